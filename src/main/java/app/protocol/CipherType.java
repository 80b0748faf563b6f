/*
 * Cipher names that CryptoUtils uses verbatim as both the algorithm and the key type.
 */
package app.protocol;

public enum CipherType {
    AES, DES
}
