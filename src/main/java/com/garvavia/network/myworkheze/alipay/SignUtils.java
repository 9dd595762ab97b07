/*
 * Signs the UTF-8 bytes of content and returns the signature as a single line of base64.
 */
package com.garvavia.network.myworkheze.alipay;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * RSA 签名 (SHA1withRSA) with the caller's base64 PKCS#8 private key; null when the key can't be used.
 */
public class SignUtils {

    public static String sign(String content, String privateKey) {
        try {
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT));
            PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(keySpec);
            Signature signature = Signature.getInstance("SHA1WithRSA");
            signature.initSign(key);
            signature.update(content.getBytes("UTF-8"));
            // NO_WRAP leaves out the line breaks that Base64.DEFAULT would insert.
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any failure, such as bad base64, a key that is not RSA PKCS#8 or a null argument, is
        // printed and gives null.
        return null;
    }
}
