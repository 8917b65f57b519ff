/*
 * Hashes a string with MD5 and renders the 16-byte digest as 32 lowercase hex characters. The
 * public md5 method feeds the digest through the toHex overloads, which convert one byte at a time
 * with appendHexByte.
 */
package com.obrilor.sdk.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**************************************
 * ******** Md5加密方式
 * *********************
 *
 */

public class Md5Util {

    protected static char[] hexDigits = { '0', '1', '2', '3', '4', '5', '6',
            '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

    //获取String值md5
    public static String md5(String s) {
        String result = null;
        try {
            MessageDigest messagedigest = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform's default charset, so non-ASCII input can hash
            // differently on devices with different defaults.
            messagedigest.update(s.getBytes());
            result = toHex(messagedigest.digest());
        } catch (NoSuchAlgorithmException e) {
        	e.printStackTrace();
        }
        // result stays null only if the runtime has no MD5 provider.
        return result;
    }

    //将字节数组换成String
    private static String toHex(byte[] bytes){
        return toHex(bytes, 0, bytes.length);
    }
  //将字节数组换成16进制字符串
    private static String toHex(byte[] bytes, int off, int len){
        StringBuffer sb = new StringBuffer(len * 2);
  		int end = off + len;
        for (int i = off; i < end; i++)
            appendHexByte(bytes[i], sb);
        return sb.toString();
    }
    //将单个字节的16进制表示追加到缓冲区
    private static void appendHexByte(byte b, StringBuffer sb) {
        sb.append(hexDigits[(b & 0xf0) >> 4]);
        sb.append(hexDigits[b & 0xf]);
    }


}
