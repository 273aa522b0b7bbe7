/*
 * Checks a purchase's JSON against its signature with the developer's base64-encoded RSA public
 * key (SHA1withRSA). A key that does not decode or parse throws IOException; empty data, a
 * signature that does not decode or one that does not match gives false.
 */
package app.billing;

import android.text.TextUtils;
import android.util.Base64;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

public final class SignatureVerifier
{
    public static boolean verify(String base64PublicKey, String signedData, String signature)
    throws IOException
    {
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signature))
        {
            return false;
        }
        PublicKey key;
        try
        {
            byte[] decodedKey = Base64.decode(base64PublicKey, Base64.DEFAULT);
            key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(decodedKey));
        }
        catch (IllegalArgumentException | GeneralSecurityException e)
        {
            throw new IOException("Invalid key specification: " + e);
        }
        try
        {
            byte[] signatureBytes = Base64.decode(signature, Base64.DEFAULT);
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(key);
            verifier.update(signedData.getBytes(StandardCharsets.UTF_8));
            return verifier.verify(signatureBytes);
        }
        catch (IllegalArgumentException | GeneralSecurityException e)
        {
            return false;
        }
    }
}
