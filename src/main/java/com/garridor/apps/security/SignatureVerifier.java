package com.garridor.apps.security;

import android.text.TextUtils;
import android.util.Base64;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

/**
 * Verifies RSA signatures of data against a Base64-encoded public key.
 */
public class SignatureVerifier
{
    /**
     * Decodes the public key and verifies that the signature matches the payload.
     * Returns false if any of the arguments is empty.
     */
    public static boolean verifyWithEncodedKey(
            final String base64EncodedPublicKey,
            final String payload,
            final String signature) throws IOException
    {
        // These checks run before decoding, so an empty key never reaches decodePublicKey and an
        // empty signature is never verified.
        if (TextUtils.isEmpty(payload)
                || TextUtils.isEmpty(base64EncodedPublicKey)
                || TextUtils.isEmpty(signature))
        {
            return false;
        }

        // An invalid key specification throws IOException here instead of returning false.
        final PublicKey key = decodePublicKey(base64EncodedPublicKey);
        return verifySignature(key, payload, signature);
    }

    /**
     * Generates a PublicKey instance from a string containing the Base64-encoded public key.
     *
     * @param encodedPublicKey Base64-encoded public key
     * @throws IOException if the key specification is invalid
     */
    public static PublicKey decodePublicKey(final String encodedPublicKey) throws IOException
    {
        try
        {
            final byte[] decodedKey = Base64.decode(encodedPublicKey, Base64.DEFAULT);
            final KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            return keyFactory.generatePublic(new X509EncodedKeySpec(decodedKey));
        }
        catch (final NoSuchAlgorithmException e)
        {
            // "RSA" is guaranteed to be available.
            throw new RuntimeException(e);
        }
        catch (InvalidKeySpecException e)
        {
            final String msg = "Invalid key specification: " + e;
            // The cause's text is kept only in the message.
            throw new IOException(msg);
        }
    }

    /**
     * Verifies that the signature matches the computed signature on the data.
     * Returns true if the data is correctly signed.
     *
     * @param publicKey  The public key to use for signature verification.
     * @param signedData The data that was signed.
     * @param signature  The Base64-encoded signature to verify.
     */
    public static boolean verifySignature(
            final PublicKey publicKey,
            final String signedData,
            final String signature)
    {
        final Signature sig;
        byte[] signatureBytes;
        try
        {
            // A malformed Base64 signature counts as unsigned rather than as an error.
            signatureBytes = Base64.decode(signature, Base64.DEFAULT);
        }
        catch (IllegalArgumentException e)
        {
            return false;
        }

        try
        {
            sig = Signature.getInstance("SHA1withRSA");
            sig.initVerify(publicKey);
            // getBytes() uses the platform default charset, so the payload must have been signed
            // as those exact bytes.
            sig.update(signedData.getBytes());
            return sig.verify(signatureBytes);
        }
        catch (final NoSuchAlgorithmException e)
        {
            // "RSA" is guaranteed to be available.
            throw new RuntimeException(e);
        }
        catch (final InvalidKeyException | SignatureException e)
        {
            // An unusable key or a corrupt signature gives false, not an exception.
            return false;
        }
    }
}
