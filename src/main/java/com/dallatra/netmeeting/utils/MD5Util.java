/*
 * Turns strings into MD5 digests written out as hexadecimal text. MD5Encode encodes the text with
 * a charset the caller chooses and writes the digest through byteArrayToHexString and
 * byteToHexString, which look up each half-byte in hexDigits. The other three public methods each
 * encode as UTF-8 and format with Integer.toHexString; they differ only in the case and length of
 * the result. The constant digit table is the only shared state.
 */
package com.dallatra.netmeeting.utils;

import android.annotation.SuppressLint;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * md5加密
 *
 */
public class MD5Util {
    /**
     * Lower-case digits indexed 0 to 15, so each half-byte value maps straight to its character.
     */
    private static final String[] hexDigits = { "0", "1", "2", "3", "4", "5",
            "6", "7", "8", "9", "a", "b", "c", "d", "e", "f" };

    /**
     * 获取md5加密后的字符串
     */
    public static String MD5Encode(String originstr, String charsetname) {
        String resultString = null;
        try {
            // Seeding the result with the input means any exception below, including a null
            // originstr or an unknown charset name, returns the input unchanged (null for null
            // input) instead of a digest.
            resultString = originstr;
            MessageDigest md = MessageDigest.getInstance("MD5");
            // A null or empty charset name falls back to String.getBytes(), which uses the
            // platform default charset.
            if (charsetname == null || "".equals(charsetname))
                resultString = byteArrayToHexString(md.digest(resultString
                        .getBytes()));
            else
                resultString = byteArrayToHexString(md.digest(resultString
                        .getBytes(charsetname)));
        } catch (Exception exception) {
        }
        return resultString;
    }

    /**
     * Each byte yields exactly two characters, so a 16-byte MD5 digest becomes 32 characters.
     */
    public static String byteArrayToHexString(byte[] btArr) {
        StringBuilder resultSb = new StringBuilder();
        for (byte value : btArr) {
            resultSb.append(byteToHexString(value));
        }
        return resultSb.toString();
    }

    private static String byteToHexString(byte bt) {
        int n = bt;
        // Java bytes are signed; adding 256 maps -128..-1 onto 128..255. For example, byte -1
        // becomes 255, giving d1 = 15, d2 = 15 and "ff", while byte 10 gives "0a".
        if (n < 0)
            n = 256 + n;
        int d1 = n / 16;
        int d2 = n % 16;
        return hexDigits[d1] + hexDigits[d2];
    }

    @SuppressLint("DefaultLocale")
    public static String getUpperMD5Str(String str) {
        final int intValue = 0xFF;

        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            md5.reset();
            // Only the two checked exceptions are caught, so a null str throws
            // NullPointerException out of this method.
            md5.update(str.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // md5 stays null only when getInstance failed, and then an empty string is returned
        // instead of a digest.
        if (md5 == null) {
            return "";
        }

        byte[] md5Data = md5.digest();
        StringBuilder sb = new StringBuilder();
        for (byte d : md5Data) {
            // Masking with 0xFF makes the byte unsigned before formatting, so -1 becomes 255 and
            // prints as "ff" rather than "ffffffff".
            int b = intValue & d;
            // toHexString drops leading zeros, so values below 16 get a "0" in front to keep two
            // characters per byte.
            if (Integer.toHexString(b).length() == 1) {
                sb.append("0").append(Integer.toHexString(b));
            } else {
                sb.append(Integer.toHexString(b));
            }
        }
        return sb.toString().toUpperCase();
    }

    @SuppressLint("DefaultLocale")
    public static String getUpperMD5Str16(String str) {
        final int intValue = 0xFF;

        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            md5.reset();
            md5.update(str.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        if (md5 == null) {
            return "";
        }

        byte[] md5Data = md5.digest();
        StringBuilder sb = new StringBuilder();
        for (byte d : md5Data) {
            int b = intValue & d;
            if (Integer.toHexString(b).length() == 1) {
                sb.append("0").append(Integer.toHexString(b));
            } else {
                sb.append(Integer.toHexString(b));
            }
        }
        // Characters 8 to 23 of the 32-character upper-case hex string, which are digest bytes 4
        // through 11, form the 16-character result.
        return sb.toString().toUpperCase().substring(8, 24);
    }

    public static String packetMD5(String str) {
        final int intValue = 0xFF;

        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            md5.reset();
            md5.update(str.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        if (md5 == null) {
            return "";
        }

        byte[] md5Data = md5.digest();
        StringBuilder sb = new StringBuilder();
        for (byte d : md5Data) {
            int b = intValue & d;
            if (Integer.toHexString(b).length() == 1) {
                sb.append("0").append(Integer.toHexString(b));
            } else {
                sb.append(Integer.toHexString(b));
            }
        }
        // Same digest formatting as getUpperMD5Str but left in lower case, 32 characters long.
        return sb.toString();
    }
}
