package com.obrilor.sdk.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Undoes the encryption of the SDK's server replies: Base64 of AES/ECB/PKCS5Padding cipher text.
 */
public class Crypto {

    /**
     * The built-in key, used when decrypt is given none (the app-key reply).
     */
    public static final String DEFAULT_KEY = "funsdk#appkey#16";

    /**
     * Returns the plain text, or null when text is null or does not decrypt.
     */
    public static String decrypt(String text, String key) {
        if (text == null) {
            return null;
        }
        try {
            byte[] raw = (key == null ? DEFAULT_KEY : key).getBytes("UTF-8");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(raw, "AES"));
            return new String(cipher.doFinal(Base64.decode(text, Base64.DEFAULT)), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    //将字节数组换成小写16进制字符串
    public static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

}
