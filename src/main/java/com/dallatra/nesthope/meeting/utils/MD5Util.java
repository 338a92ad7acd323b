/*
 * Computes MD5 digests of strings and renders them as lowercase or uppercase hexadecimal text.
 * MD5Encode uses a table-driven encoder (byteArrayToHexString and byteToHexString). packetMD5,
 * getUpperMD5Str and getUpperMD5Str16 each hash the UTF-8 bytes and build the hex text inline with
 * Integer.toHexString, adding a leading zero to single-digit bytes. The methods share no state
 * apart from the constant digit table, so they can be called in any order.
 */
package com.dallatra.nesthope.meeting.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {
    /**
     * Index i holds the hex character for value i, so any value from 0 to 15 maps straight to its
     * digit.
     */
    private static final String[] hexDigits = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f"};

    // 转换字节数组为16进制字串
    public static String byteArrayToHexString(byte[] b) {
        // Output has exactly two characters per input byte, so a 16-byte MD5 digest gives 32
        // characters and an empty array gives an empty string.
        StringBuilder sb = new StringBuilder();
        for (byte value : b) {
            sb.append(byteToHexString(value));
        }
        return sb.toString();
    }

    private static String byteToHexString(byte b) {
        // Java bytes are signed, and adding 256 maps negatives onto 0..255: -1 becomes 255, so d1
        // = 15, d2 = 15 and the result is "ff". A negative n would index the table out of bounds.
        int n = b;
        if (n < 0)
            n = 256 + n;
        int d1 = n / 16;
        int d2 = n % 16;
        return hexDigits[d1] + hexDigits[d2];
    }

    /**
     * A null or empty charsetName hashes origin with the platform default charset from getBytes();
     * any other value hashes the bytes in that named charset.
     */
    public static String MD5Encode(String origin, String charsetName) {
        String resultString = null;
        try {
            resultString = origin;
            MessageDigest md = MessageDigest.getInstance("MD5");
            if (null == charsetName || "".equals(charsetName))
                resultString = byteArrayToHexString(md.digest(resultString.getBytes()));
            else
                resultString = byteArrayToHexString(md
                        .digest(resultString.getBytes(charsetName)));
        } catch (Exception ignored) {
        }
        return resultString;
    }

    /**
     * Hashes the UTF-8 bytes of str into 32 lowercase hex characters. For the byte 0x0a,
     * toHexString gives "a", which has length 1, so "0" is prefixed to give "0a". A null str
     * throws NullPointerException, which the catch does not cover.
     */
    public static String packetMD5(String str) {
        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.reset();
            messageDigest.update(str.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // messageDigest is still null only when getInstance threw, and an empty string is returned
        // in that case.
        if (null == messageDigest) {
            return "";
        }
        byte[] byteArray = messageDigest.digest();
        StringBuilder md5StrBuff = new StringBuilder();
        for (byte b : byteArray) {
            if (Integer.toHexString(0xFF & b).length() == 1) {
                md5StrBuff.append("0").append(Integer.toHexString(0xFF & b));
            } else {
                md5StrBuff.append(Integer.toHexString(0xFF & b));
            }
        }
        return md5StrBuff.toString();
    }

    public static String getUpperMD5Str(String str) {
        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.reset();
            messageDigest.update(str.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (null == messageDigest) {
            return "";
        }
        byte[] byteArray = messageDigest.digest();
        StringBuilder md5StrBuff = new StringBuilder();
        for (byte b : byteArray) {
            if (Integer.toHexString(0xFF & b).length() == 1) {
                md5StrBuff.append("0").append(Integer.toHexString(0xFF & b));
            } else {
                md5StrBuff.append(Integer.toHexString(0xFF & b));
            }
        }
        // Same 32-character hex text as packetMD5, upper-cased.
        return md5StrBuff.toString().toUpperCase();
    }

    public static String getUpperMD5Str16(String str) {
        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.reset();
            messageDigest.update(str.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (null == messageDigest) {
            return "";
        }
        byte[] byteArray = messageDigest.digest();
        StringBuilder md5StrBuff = new StringBuilder();
        for (byte b : byteArray) {
            if (Integer.toHexString(0xFF & b).length() == 1) {
                md5StrBuff.append("0").append(Integer.toHexString(0xFF & b));
            } else {
                md5StrBuff.append(Integer.toHexString(0xFF & b));
            }
        }

        // Keeps characters 8 through 23 of the 32-character upper-case text, which are the 16
        // characters encoding digest bytes 4 to 11.
        return md5StrBuff.toString().toUpperCase().substring(8, 24);
    }

}
