/*
 * Checks that APSCrypto.decode reverses encode for non-ASCII text and that encoding changes it,
 * and that APSCryptoMode.fromString accepts only the exact constant name, refusing other case and
 * null.
 */
package com.solroro.aps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class CryptoTest {

	@Test
	public void encodeAndDecodeRoundTrip() {
		String text = "{\"acs_key\":\"Grüße aus 東京 ✓\"}";
		String encoded = APSCrypto.getInstance().encode(text);
		assertNotEquals(text, encoded);
		assertEquals(text, APSCrypto.getInstance().decode(encoded));
	}

	@Test
	public void modeFromString() {
		assertSame(APSCryptoMode.DECODE, APSCryptoMode.fromString("DECODE"));
		assertThrows(IllegalArgumentException.class, () -> APSCryptoMode.fromString("decode"));
		assertThrows(IllegalArgumentException.class, () -> APSCryptoMode.fromString(null));
	}
}
