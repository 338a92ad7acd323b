package com.dallatra.nesthope.mqtt;

import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.eclipse.paho.client.mqttv3.internal.websocket.Base64;

public class Tools {

    /**
     * 计算 MAC 签名
     *
     * @param stringToSign 生成签名
     * @param secretKey    密钥
     * @return 签名
     * @throws InvalidKeyException      invalid key exception
     * @throws NoSuchAlgorithmException no such algorithm exception
     */
    public static String macSignature(String stringToSign, String secretKey)
            throws InvalidKeyException, NoSuchAlgorithmException {
        Charset charset = Charset.forName("UTF-8");
        String algorithm = "HmacSHA1";
        Mac mac = Mac.getInstance(algorithm);
        mac.init(new SecretKeySpec(secretKey.getBytes(charset), algorithm));
        byte[] bytes = mac.doFinal(stringToSign.getBytes(charset));
        return Base64.encodeBytes(bytes);
    }
}
