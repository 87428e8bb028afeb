/*
 * Decrypts the server's encrypted "data": Base64 text of AES/CBC with PKCS7 padding. The key text
 * is zero-padded to the next AES key size (16, 24 or 32 bytes) and the IV text to 16 bytes.
 */
package com.telrera.anywhere.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesUtils {
    public static String decryptPkcs7(String key, String iv, byte[] data) throws Exception {
        byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
        int size = keyBytes.length <= 16 ? 16 : keyBytes.length <= 24 ? 24 : 32;
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOf(keyBytes, size), "AES"),
                new IvParameterSpec(Arrays.copyOf(iv.getBytes(StandardCharsets.UTF_8), 16)));
        return new String(cipher.doFinal(Base64.decode(data, Base64.DEFAULT)), StandardCharsets.UTF_8);
    }
}
