/*
 * sign decodes the key, builds an RSA private key from its PKCS#8 bytes, signs the UTF-8 bytes of
 * content and Base64-encodes the signature.
 */
package com.torrelia.care.viewer.cloud.alipay;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * Signs an Alipay order string with SHA256withRSA. The private key is the caller's PKCS#8 key in
 * Base64; the signature comes back in Base64 on one line. A key that cannot be read or used gives
 * "", so the order goes out unsigned and the payment service refuses it.
 */
final class RsaSigner {

    private RsaSigner() {
    }

    static String sign(String content, String privateKey) {
        try {
            // Invalid Base64, a key that is not a PKCS#8 RSA key, or a null argument all throw and
            // end in the catch below.
            byte[] keyBytes = Base64.decode(privateKey, Base64.DEFAULT);
            PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(keyBytes));
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initSign(key);
            signature.update(content.getBytes(StandardCharsets.UTF_8));
            // NO_WRAP keeps the signature free of line breaks, so it stays one unbroken string.
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
