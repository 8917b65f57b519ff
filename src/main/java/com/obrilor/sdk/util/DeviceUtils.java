/*
 * Builds a device identifier and caches it in a static field for the life of the process.
 * getDeviceId2 first reads the eth0 hardware address from sysfs. If that is empty, getDeviceId
 * tries, in order, the IMEI, the SIM serial, a valid wlan0 MAC and a UUID kept in PrefsStore, and
 * prefixes whichever it finds. getMac only returns the cached value, so it stays "" until
 * getDeviceId2 has run.
 */
package com.obrilor.sdk.util;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.net.NetworkInterface;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeviceUtils {

    private static String mac = "";
    private static boolean mac_check = false;
    private static boolean mac_detect = false;

    /**
     * Returns the cached identifier without computing it, so callers must call getDeviceId2 first
     * to get a non-empty value.
     */
    public static String getMac() {
    	Log.i("Utils", "Utils, mac = " + mac);
    	return mac;
    }

    public static String getDeviceId2(Context context) {
    	String local_mac = "";
    	// Once the cache is set, every later call returns it at once. Each branch below leaves mac
    	// non-empty, because getDeviceId never returns an empty string.
    	if (!TextUtils.isEmpty(mac)) {
	    	return mac;
    	}

    	local_mac = getLocalEthMacAddress();
    	Log.i("Utils", "getLocalEthMacAddress, mac = " + local_mac);
    	// Any non-empty text read from eth0 is cached as it is, without an isValidMac check.
    	if (!TextUtils.isEmpty(local_mac)) {
	    	mac = local_mac;
    	} else {
    		local_mac = getDeviceId(context);
    		Log.i("Utils", "getDeviceId, mac = " + local_mac);
    		mac = local_mac;
    	}
    	return mac;
    }

    /**
     * Accepts six hex pairs joined by '-' or ':', or twelve bare hex digits. For example
     * "AA:bb:CC:dd:EE:ff" matches the second pattern and is valid. All-zero, all-ff (in any case)
     * and the 02-00-00-00-00-00 address are rejected in each of the three forms.
     */
    public static boolean isValidMac(String mac) {
    	boolean isValid = false;
    	if (!TextUtils.isEmpty(mac)) {
            String exp1 = "^[A-Fa-f0-9]{2}(-[A-Fa-f0-9]{2}){5}$";
            String exp2 = "^[A-Fa-f0-9]{2}(:[A-Fa-f0-9]{2}){5}$";
            String exp3 = "^[A-Fa-f0-9]{12}$";

	        Pattern pattern1 = Pattern.compile(exp1);
            Matcher matcher1 = pattern1.matcher(mac);

	        Pattern pattern2 = Pattern.compile(exp2);
            Matcher matcher2 = pattern2.matcher(mac);

	        Pattern pattern3 = Pattern.compile(exp3);
            Matcher matcher3 = pattern3.matcher(mac);

    		if (matcher1.find()) {
	    		if (!"00-00-00-00-00-00".equals(mac) && !"ff-ff-ff-ff-ff-ff".equals(mac.toLowerCase())
			    	&& !"02-00-00-00-00-00".equals(mac)) {
			    	isValid = true;
			    }
    		} else if (matcher2.find()) {
	    		if (!"00:00:00:00:00:00".equals(mac) && !"ff:ff:ff:ff:ff:ff".equals(mac.toLowerCase())
			    	&& !"02:00:00:00:00:00".equals(mac)) {
			    	isValid = true;
			    }
    		} else if (matcher3.find()) {
	    		if (!"000000000000".equals(mac) && !"ffffffffffff".equals(mac.toLowerCase())
			    	&& !"020000000000".equals(mac)) {
			    	isValid = true;
			    }
    		}
    	}
    	return isValid;
    }

    /**
     * Reads the whole sysfs file in chunks of 24 characters until read reports end of stream. If
     * the file is missing or fails part way, the exception is logged and the text read so far is
     * returned, usually "".
     */
    private static String getLocalEthMacAddress() {
        BufferedReader reader = null;
        
        StringBuilder sb = new StringBuilder(12);
        try {
            reader = new BufferedReader(new FileReader("/sys/class/net/eth0/address"));
            char[] buffer = new char[24];
            int n = 0;
            while (true) {
                n = reader.read(buffer);
                if (n <= 0) {
                    break;
                }
                sb.append(buffer, 0, n);
            }
        } catch (Exception e) {
            Log.e("Utils", "Couldn't read mac address", e);
            e.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                    reader = null;
                }
            } catch (IOException e) {
            	e.printStackTrace();
            }
        }
        // The trim drops the newline that ends the file's contents.
        return sb.toString().trim();
    }

    /**
     * Each source is tried in its own try block, so an exception or empty value from one falls
     * through to the next. The prefix ("imei", "sn", "wifi" or "id") records which source won, and
     * "unknown" is returned only if all four fail.
     */
    private static String getDeviceId(Context context) {
		StringBuilder sb = new StringBuilder();
		String deviceId = null;

		try {
			deviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
			if (!TextUtils.isEmpty(deviceId)) {
				sb.append("imei");
				sb.append(deviceId);
				Log.i("Utils", "getDeviceId IMEI: " + sb.toString());
				return sb.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			deviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimSerialNumber();
			if (!TextUtils.isEmpty(deviceId)) {
				sb.append("sn");
				sb.append(deviceId);
				Log.i("Utils", "getDeviceId sn: " + sb.toString());
				return sb.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			NetworkInterface ni = NetworkInterface.getByName("wlan0");
			if (ni != null) {
				byte[] mac = ni.getHardwareAddress();
				if (mac != null) {
					deviceId = Crypto.toHex(mac);
					// The wlan0 address is used only if its hex text passes isValidMac.
					if (isValidMac(deviceId)) {
						sb.append("wifi");
						sb.append(deviceId);
						Log.i("Utils", "getDeviceId wifiMac: " + sb.toString());
						return sb.toString();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			deviceId = getOrCreateUuid(context);
			if (!TextUtils.isEmpty(deviceId)) {
				sb.append("id");
				sb.append(deviceId);
				Log.i("Utils", "getDeviceId uuid: " + sb.toString());
				return sb.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return "unknown"; 

	}

	/**
	 * Creates and stores a random UUID only when none is saved, so the same value comes back for
	 * as long as the preferences persist.
	 */
	private static String getOrCreateUuid(Context context) {		
		String uuid = PrefsStore.getString(context, "uuid", null);
		if (TextUtils.isEmpty(uuid)) {
			uuid = UUID.randomUUID().toString();
			PrefsStore.putString(context, "uuid", uuid);
		}
		return uuid;
	}

}
