package com.base.utils;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA加密: the server's public key, for the sid that the browser appends to page URLs.
 */
public class RSAUtils {

	/** 服务器公钥 (X.509, base64) */
	private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDgheLx0g+IR8inPuu+L7UlQFCNNEylIntFVp7VAxYlmSh0htX31K1uw/fiBEMrvu1M6blo3PzKVOc2RhVbmUD4inwrsSOG//D7j3Xvo4oppyDPuE5aNoR9jTNWntUysM7J6ZOQEi8mrUHaehIA9VmTvcSnvgvNaGmYgy4yJ2bDMQIDAQAB";

	/**
	 * 公钥加密 (RSA/ECB/PKCS1Padding, so at most 117 bytes of UTF-8); base64 without line breaks
	 */
	public static String rsaEncrypt(String content) throws Exception {
		PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(PUBLIC_KEY, Base64.DEFAULT)));
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.ENCRYPT_MODE, key);
		return Base64.encodeToString(cipher.doFinal(content.getBytes("UTF-8")), Base64.NO_WRAP);
	}
}
