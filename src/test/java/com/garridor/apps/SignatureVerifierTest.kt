/*
 * Checks SignatureVerifier.verifyWithEncodedKey against a fresh RSA key pair. A SHA1withRSA
 * signature over the exact payload is accepted, each listed mismatch returns false, and Base64
 * that decodes to something other than a key throws IOException.
 */
package com.garridor.apps

import android.util.Base64
import com.garridor.apps.security.SignatureVerifier
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.IOException
import java.security.KeyPairGenerator
import java.security.Signature

@RunWith(RobolectricTestRunner::class)
class SignatureVerifierTest {
    private val keys = KeyPairGenerator.getInstance("RSA").apply { initialize(1024) }.generateKeyPair()
    /**
     * The public key in its X.509 encoding, turned into Base64 with the DEFAULT flag, which wraps
     * lines.
     */
    private val key = Base64.encodeToString(keys.public.encoded, Base64.DEFAULT)

    private fun sign(payload: String): String {
        // SHA1withRSA must match what the verifier checks, or the first assertion fails.
        val signer = Signature.getInstance("SHA1withRSA")
        signer.initSign(keys.private)
        signer.update(payload.toByteArray())
        return Base64.encodeToString(signer.sign(), Base64.DEFAULT)
    }

    @Test
    fun aPayloadSignedWithTheKeyIsAcceptedAndAnythingElseIsNot() {
        val payload = """{"productId":"premium_mensual"}"""
        assertTrue(SignatureVerifier.verifyWithEncodedKey(key, payload, sign(payload)))
        // In order, these give false rather than throwing: a signature of another payload,
        // non-Base64 text, an empty payload even when correctly signed, an empty key and an empty
        // signature.
        assertFalse(SignatureVerifier.verifyWithEncodedKey(key, payload, sign("other")))
        assertFalse(SignatureVerifier.verifyWithEncodedKey(key, payload, "%%%"))
        assertFalse(SignatureVerifier.verifyWithEncodedKey(key, "", sign("")))
        assertFalse(SignatureVerifier.verifyWithEncodedKey("", payload, sign(payload)))
        assertFalse(SignatureVerifier.verifyWithEncodedKey(key, payload, ""))
    }

    @Test(expected = IOException::class)
    fun aKeyThatIsNotAKeyIsAnError() {
        // Unlike an empty key, valid Base64 that is not a key is expected to surface as
        // IOException.
        SignatureVerifier.verifyWithEncodedKey("AAAA", "payload", sign("payload"))
    }
}
