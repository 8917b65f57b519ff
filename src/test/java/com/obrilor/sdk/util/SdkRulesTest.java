/*
 * Checks three helpers under Robolectric, which Crypto's use of android.util.Base64 needs:
 * Crypto.decrypt with a given key, a null key and undecodable input; Crypto.toHex; and
 * DeviceUtils.isValidMac across separators, lengths and reserved addresses.
 */
package com.obrilor.sdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SdkRulesTest {

	@Test
	public void decryptUsesTheGivenKeyAndAnswersNullForWhatDoesNotDecrypt() throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec("0123456789abcdef".getBytes(StandardCharsets.UTF_8), "AES"));
		String text = Base64.getEncoder().encodeToString(cipher.doFinal("{\"retCode\":200}".getBytes(StandardCharsets.UTF_8)));
		assertEquals("{\"retCode\":200}", Crypto.decrypt(text, "0123456789abcdef"));
		// A null key falls back to DEFAULT_KEY, which is not the key used to encrypt, so the
		// result is null.
		assertNull(Crypto.decrypt(text, null));
		// Plain JSON is not valid Base64 cipher text, so this also gives null rather than an
		// exception.
		assertNull(Crypto.decrypt("{\"retCode\":200}", null));
		assertNull(Crypto.decrypt(null, null));
	}

	@Test
	public void toHexGivesTwoLowerCaseDigitsAByte() {
		// Each byte becomes two lowercase digits through b & 0xff, so the sign is dropped: -1
		// gives ff and -128 gives 80.
		assertEquals("0a00ff7f80", Crypto.toHex(new byte[] { 10, 0, -1, 127, -128 }));
	}

	@Test
	public void isValidMacTakesSixPairsOrTwelveDigitsButNotTheReservedOnes() {
		assertTrue(DeviceUtils.isValidMac("00:1A:2b:3c:4d:5e"));
		assertTrue(DeviceUtils.isValidMac("00-1a-2b-3c-4d-5e"));
		assertTrue(DeviceUtils.isValidMac("001a2b3c4d5e"));
		assertFalse(DeviceUtils.isValidMac("00:1a:2b:3c:4d:5e:6f"));
		// Mixing ':' and '-' in one address is refused, so a single separator must be used
		// throughout.
		assertFalse(DeviceUtils.isValidMac("00:1a-2b:3c:4d:5e"));
		// Broadcast, 02:00:00:00:00:00 and all-zero addresses are refused even though they are
		// well formed.
		assertFalse(DeviceUtils.isValidMac("FF:FF:FF:FF:FF:FF"));
		assertFalse(DeviceUtils.isValidMac("02-00-00-00-00-00"));
		assertFalse(DeviceUtils.isValidMac("000000000000"));
		assertFalse(DeviceUtils.isValidMac(""));
	}
}
