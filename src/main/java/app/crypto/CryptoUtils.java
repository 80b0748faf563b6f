/*
 * Decrypts handshake data with AES or DES in ECB mode with PKCS5 padding. The algorithm name is
 * taken straight from the enum constant's name.
 */
package app.crypto;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import app.protocol.CipherType;

/**
 * The handshake's ciphers: AES with a 16-byte key, DES with an 8-byte key, both ECB with PKCS5
 * padding.
 */
public final class CryptoUtils {
    private CryptoUtils() {
    }

    public static byte[] decrypt(byte[] data, byte[] key, CipherType type) throws Exception {
        // For example, AES gives AES/ECB/PKCS5Padding. A key of the wrong length for the cipher
        // makes init throw.
        Cipher cipher = Cipher.getInstance(type.name() + "/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, type.name()));
        return cipher.doFinal(data);
    }
}
