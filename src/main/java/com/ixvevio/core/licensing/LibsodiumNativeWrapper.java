/*
 * Decodes hex strings to bytes and passes the keys, nonce and ciphertext to the native decrypt
 * routine, returning the recovered plaintext. The static block loads the native library "core" and
 * calls initSodium before any native method can run. Malformed hex, a wrong nonce size or a
 * non-zero native result all end in a RuntimeException.
 */
package com.ixvevio.core.licensing;

import com.ixvevio.core.utility.NativeLibraryHelper;

import java.util.Arrays;

final class LibsodiumNativeWrapper {
    
    static {
        NativeLibraryHelper.loadLibrary("core");
        
        initSodium();
    }
    
    private static int hexDigitValue(final char c, final int i) {
        // Both upper and lower case digits are accepted; the index serves only the error message.
        final int value = Character.digit(c, 16);
        
        if (value == -1) {
            throw new RuntimeException("Illegal hexadecimal character " + c + " at index " + i);
        }
        
        return value;
    }
    
    private static byte[] hexStringToBytes(final String str) {
        return hexCharsToBytes(str != null ? str.toCharArray() : new char[0]);
    }
    
    private static byte[] hexCharsToBytes(final char[] hex) {
        // Null or empty input gives an empty array.
        final int length = hex == null ? 0 : hex.length;
        
        if ((length & 1) != 0) {
            throw new RuntimeException("Odd number of characters.");
        }
        
        final byte[] out = new byte[length >> 1];
        
        // Two characters make one byte, high digit first, so "0aF3" gives 0x0A then 0xF3.
        for (int i = 0, j = 0; j < length; i++) {
            int f = hexDigitValue(hex[j], j) << 4;
            j++;
            f |= hexDigitValue(hex[j], j);
            j++;
            out[i] = (byte) (f & 0xFF);
        }
        
        return out;
    }
    
    private static void checkLength(final byte[] value, final int length) {
        if ((value == null) || (value.length != length)) {
            throw new RuntimeException("Invalid size: " + value.length);
        }
    }
    
    /**
     * Returns true or throws; it never returns false.
     */
    private static boolean checkResult(final int returnValue, final String errorMessage) {
        if (returnValue != 0) {
            throw new RuntimeException(errorMessage);
        }
        
        return true;
    }
    
    private static byte[] prependZeros(final int num, final byte[] source) {
        final byte[] result = new byte[source.length + num];
        
        Arrays.fill(result, (byte) 0);
        
        System.arraycopy(source, 0, result, num, source.length);
        
        return result;
    }
    
    private static byte[] skipBytes(final int index, final byte[] source) {
        return Arrays.copyOfRange(source, index, source.length);
    }
    
    /**
     * Decrypts a hex-encoded ciphertext with the given hex-encoded keys and nonce.
     */
    public static byte[] decryptMessage(final String serverPublicKeyHex, final String secretKeyHex,
            final String nonceHex, final String encryptedMessageHex) {
        final byte[] serverPublicKey = hexStringToBytes(serverPublicKeyHex);
        final byte[] secretKey = hexStringToBytes(secretKeyHex);
        final byte[] nonce = hexStringToBytes(nonceHex);
        final byte[] encryptedMessage = hexStringToBytes(encryptedMessageHex);
    
        // Only the nonce size is checked here; 24 bytes means 48 hex characters.
        checkLength(nonce, 24);
    
        // Pad with zeros
        final byte[] c = prependZeros(16, encryptedMessage);
        // The plaintext buffer has the padded length, which is also passed as mlen; for example, a
        // 48-byte ciphertext gives 64-byte c and m and a 32-byte result after the skip below.
        final byte[] m = new byte[c.length];
    
        // A failed check throws, so no plaintext leaves this method after a non-zero native
        // result.
        checkResult(decrypt(m, c, m.length, nonce, serverPublicKey, secretKey), "Decryption failed. Ciphertext failed verification.");
    
        // Skip the 32 leading zero bytes
        return skipBytes(32, m);
    }
    
    private static native int initSodium();
    
    private static native int decrypt(byte[] m, byte[] c, int mlen, byte[] nonce, byte[] pk, byte[] sk);
}
