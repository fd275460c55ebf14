/*
 * Encrypts a sid string with the app's RSA helper and decrypts it with the private key kept among
 * the test resources, expecting the original text back.
 */
package com.base.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

/** The browser's sid must be readable by the server holding the private key. */
@RunWith(RobolectricTestRunner.class)
public class RSAUtilsTest {

	@Test
	public void sidDecryptsWithTheServersPrivateKey() throws Exception {
		String content = "0f1e2d3c4b5a69788796a5b4c3d2e1f0@2@1700000000";
		String sid = RSAUtils.rsaEncrypt(content);

		InputStream in = getClass().getResourceAsStream("/sid_private_key.b64");
		// The key file is Base64 PKCS#8; the MIME decoder below skips any line breaks in it.
		String b64 = new String(in.readAllBytes(), StandardCharsets.US_ASCII).trim();
		in.close();
		// The padding here must match what rsaEncrypt uses, or decryption fails.
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getMimeDecoder().decode(b64))));
		// The sid itself must be plain Base64 without line breaks, because the basic decoder
		// rejects them.
		assertEquals(content, new String(cipher.doFinal(Base64.getDecoder().decode(sid)), StandardCharsets.UTF_8));
	}
}
