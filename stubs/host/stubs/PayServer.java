/*
 * Serves HTTP on a loopback port the system picks and answers by path. The key route returns
 * AES-encrypted JSON with a per-package key. The order route checks an MD5 sign over the order
 * fields plus that key. The status and pay routes say paid only once a test sets paid and the
 * order or user is known. Unknown paths get 404 with an empty body. Keys and user ids come from
 * name-based UUIDs, so the same package or user always maps to the same value.
 */
package stubs;

import com.alibaba.fastjson.JSONObject;
import com.obrilor.sdk.a.ApiConfig;
import com.obrilor.sdk.util.Crypto;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.cocos2dx.cpp.IptvPayAH;
import org.cocos2dx.cpp.IptvPayHuBei;
import org.cocos2dx.cpp.MyThreadFX;

/**
 * Stand-in, on 127.0.0.1, for the servers the app talks to: the SDK's pay server (app keys,
 * signed orders), the game's pay-status server, the HB platform (login, pay) and the AH
 * start-up statistics server. It prints one line for each request it answers and keeps it in
 * requests. As a billing stand-in it answers unpaid; only tests set paid (or failing).
 */
public class PayServer {
	public static volatile boolean paid = false;
	/** Set by a test to the body of a server in trouble: every request is then answered with it. */
	public static volatile String failing = null;
	public static final List<String> requests = new CopyOnWriteArrayList<>();
	private static final Map<String, String> keys = new ConcurrentHashMap<>();
	private static final Set<String> orders = ConcurrentHashMap.newKeySet();
	private static final Set<String> users = ConcurrentHashMap.newKeySet();
	private static String url;

	/** Starts the server once and points the SDK and the game's host fields at it. */
	public static synchronized String start() throws IOException {
		if (url == null) {
			HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			server.createContext("/", PayServer::handle);
			server.start();
			url = "http://127.0.0.1:" + server.getAddress().getPort();
			ApiConfig.baseUrl = MyThreadFX.mHost = IptvPayAH.mHost = IptvPayHuBei.mHost = url;
		}
		return url;
	}

	private static void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> q = form(exchange.getRequestURI().getRawQuery());
		q.putAll(form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
		String reply;
		try {
			reply = failing != null ? failing : answer(path, q);
		} catch (GeneralSecurityException e) {
			throw new IOException(e);
		}
		String line = exchange.getRequestMethod() + " " + path + " " + q + " -> " + reply;
		System.out.println("server: " + line);
		requests.add(line);
		byte[] body = reply == null ? new byte[0] : reply.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(reply == null ? 404 : 200, body.length == 0 ? -1 : body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}

	private static String answer(String path, Map<String, String> q) throws GeneralSecurityException {
		String pkg = q.get("appPkgName");
		JSONObject json = new JSONObject();
		switch (path) {
		case "/app/v1/key":
			if (pkg == null || pkg.isEmpty()) {
				json.put("retCode", 400);
				json.put("retMsg", "appPkgName is missing");
			} else {
				json.put("retCode", 200);
				json.put("data", keys.computeIfAbsent(pkg, p -> uuid("key:" + p)));
			}
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Crypto.DEFAULT_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
			return Base64.getEncoder().encodeToString(cipher.doFinal(json.toJSONString().getBytes(StandardCharsets.UTF_8)));
		case "/api/sdk_pay/url":
			String code = q.get("appOrderCode");
			String source = q.get("accountId") + code + pkg + q.get("orderType") + q.get("commodityId")
					+ q.get("commodityType") + q.get("payMoney") + q.get("ctime") + keys.get(pkg);
			String sign = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5")
					.digest(source.getBytes(StandardCharsets.UTF_8))));
			if (keys.containsKey(pkg) && sign.equals(q.get("sign"))) {
				orders.add(pkg + "/" + code);
				JSONObject data = new JSONObject();
				data.put("appOrderCode", code);
				data.put("payUrl", url + "/sdk_pay/qr?appPkgName=" + pkg + "&appOrderCode=" + code);
				json.put("retCode", 200);
				json.put("retMsg", "ok");
				json.put("data", data.toJSONString());
			} else {
				json.put("retCode", 401);
				json.put("retMsg", "sign is wrong");
			}
			return json.toJSONString();
		case "/androidgame_manage/gameData/getPayStatus":
			json.put("status", paid && orders.contains(pkg + "/" + q.get("appOrderCode")) ? "sucess" : "unpaid");
			return json.toJSONString();
		case "/login":
			String user = uuid("user:" + q.get("packageName"));
			users.add(user);
			json.put("userId", user);
			return json.toJSONString();
		case "/pay":
			json.put("status", paid && users.contains(q.get("userId")) ? "success" : "unpaid");
			return json.toJSONString();
		case "/ahyd_web_api/stat/game/DBstartup":
			return "";
		default:
			return null;
		}
	}

	private static String uuid(String seed) {
		return UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
	}

	private static Map<String, String> form(String text) {
		Map<String, String> map = new TreeMap<>();
		if (text != null && !text.isEmpty()) {
			for (String pair : text.split("&")) {
				String[] kv = pair.split("=", 2);
				map.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
						kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
			}
		}
		return map;
	}
}
