/*
 * Small blocking HTTP helpers that return the response as a String rather than throwing. httpGet
 * uses URLConnection and returns null on any failure. httpPost sends a UTF-8 form body through the
 * Apache client and reports failure as text in the same return value.
 */
package com.obrilor.sdk.util;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class HttpUtil {

	
    /**
     * Returns the body with "\r\n" appended after every line, including the last one. Any
     * exception, including an error status surfacing from getInputStream, is printed and gives
     * null.
     */
    public static String httpGet(String url) {
        String result = null;
        BufferedReader in = null;
        try {
        	URL realUrl = new URL(url);
        	// 打开和URL之间的连接
        	URLConnection connection = realUrl.openConnection();
        	// 设置通用的请求属性
        	connection.setRequestProperty("accept", "*/*");
        	// Setting these request properties before connect() matters, because headers can't be
        	// changed once the connection is open.
        	connection.setRequestProperty("connection", "Keep-Alive");
        	connection.setRequestProperty("user-agent",
        			"Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;SV1)");
        	// 建立实际的连接
        	connection.connect();
        	// 获取所有响应头字段
        	connection.getHeaderFields();
        	// 定义BufferedReader输入流来读取URL的响应
        	in = new BufferedReader(new InputStreamReader(
        			connection.getInputStream()));
        	String line;
        	StringBuffer sb = new StringBuffer();
        	while ((line = in.readLine()) != null) {
        		sb.append(line).append("\r\n");
        	}
        	result = sb.toString();

        } catch (Exception e) {
            System.out.println("发送GET请求出现异常！" + e);
            e.printStackTrace();

        } finally {
            try {
            	if (in != null) {
            		in.close();
            	}
            } catch (Exception e2) {
            	e2.printStackTrace();
            }
        }
      return result;
    }

	//通过POST请求获取响应内容，失败时返回状态码
	public static String httpPost(String mHttpUrl, List<NameValuePair> mList ){
	    HttpResponse mHttpResponse = null;
	    String result = "fail";
	    HttpPost mHttpPost = new HttpPost(mHttpUrl);
	    // A new client is built on every call and shut down after it, so no connections are
	    // reused between calls.
	    DefaultHttpClient mHttpClient = new DefaultHttpClient();
	    try {
	    	mHttpPost.setEntity(new UrlEncodedFormEntity(mList,HTTP.UTF_8));
	    	mHttpResponse = mHttpClient.execute(mHttpPost);
	    	if(mHttpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
	    		result = EntityUtils.toString(mHttpResponse.getEntity());
	    	}else{
	    		result= Integer.toString(mHttpResponse.getStatusLine().getStatusCode());
	    	}
	    } catch (Exception e) {
	        e.printStackTrace();
	        result = "fail exception";
	    } finally {
	    	// Shutting down in finally releases the client's connections on every path, including
	    	// after an exception.
	    	mHttpClient.getConnectionManager().shutdown();
	    }
	    return result;        
	}
}
