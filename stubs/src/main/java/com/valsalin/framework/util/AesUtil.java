// Stand-in for the maker's framework (field encryption): AES the way MySQL's AES_ENCRYPT does it
// (AES-128-ECB, PKCS5 padding, key bytes folded by XOR into 16), as upper-case hex.
package com.valsalin.framework.util;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.HexFormat;

public final class AesUtil {
    private AesUtil() {
    }

    /** Encrypts text; null stays null. */
    public static String encryptMysql(String text, String key) {
        if (text == null) {
            return null;
        }
        return HexFormat.of().withUpperCase().formatHex(run(Cipher.ENCRYPT_MODE, text.getBytes(StandardCharsets.UTF_8), key));
    }

    /** Decrypts hex made by encryptMysql; null stays null. */
    public static String decryptMysql(String hex, String key) {
        if (hex == null) {
            return null;
        }
        return new String(run(Cipher.DECRYPT_MODE, HexFormat.of().parseHex(hex), key), StandardCharsets.UTF_8);
    }

    private static byte[] run(int mode, byte[] input, String key) {
        byte[] folded = new byte[16];
        byte[] raw = key.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < raw.length; i++) {
            folded[i % 16] ^= raw[i];
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(folded, "AES"));
            return cipher.doFinal(input);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("AES failed", e);
        }
    }
}
