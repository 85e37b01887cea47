/*
 * Encrypts strings with AES/CBC/PKCS5Padding and returns Base64 text, using the same key
 * derivation and buffer handling as AesCodec; encrypt is its only public method. encrypt hashes
 * the passphrase through sha256Hex to 32 hex characters. crypt then copies that key and the IV
 * into buffers kept by the instance before it initialises the shared Cipher, so calls on one
 * instance must not overlap.
 */
package com.pellefen.tunerview;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesEncryptor {
   private final Cipher cipher;
   private final byte[] key;
   private final byte[] iv;
   private enum CipherMode {ENCRYPT, DECRYPT}
   
   public AesEncryptor() throws NoSuchAlgorithmException, NoSuchPaddingException {
      cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
      key = new byte[32]; // 256 bit key space
      iv = new byte[16]; // 128 bit IV
   }

   /**
    * Returns the lowercase hex of the SHA-256 of keyString's UTF-8 bytes, 64 characters, cut to
    * length when length is smaller; with 32 that is the first 16 digest bytes written as 32 ASCII
    * characters.
    */
   private static String sha256Hex(String keyString, int length) throws UnsupportedEncodingException, NoSuchAlgorithmException {
      StringBuilder sb = new StringBuilder();
      MessageDigest digest = MessageDigest.getInstance("SHA-256");
      digest.update(keyString.getBytes("UTF-8"));
      byte[] keyConvenience = digest.digest();

      for (byte anAsBytesConvenienceKeyConvenience : keyConvenience) {
         sb.append(String.format("%02x", anAsBytesConvenienceKeyConvenience));
      }
      return (length > sb.toString().length() ? sb.toString() : sb.toString().substring(0, length));
   }

   private String crypt(String message, String secretKey, AesEncryptor.CipherMode mode, String iv) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
      String result = "";
      int keyLength = secretKey.getBytes("UTF-8").length;
      if (secretKey.getBytes("UTF-8").length > this.key.length) {
         keyLength = this.key.length;
      }

      // An IV longer than 16 bytes is cut to 16. A shorter one overwrites only its own length, so
      // the tail of the buffer keeps bytes left by the previous call on this instance.
      int ivLength = iv.getBytes("UTF-8").length;
      if (iv.getBytes("UTF-8").length > this.iv.length) {
         ivLength = this.iv.length;
      }

      System.arraycopy(secretKey.getBytes("UTF-8"), 0, this.key, 0, keyLength);
      System.arraycopy(iv.getBytes("UTF-8"), 0, this.iv, 0, ivLength);
      SecretKeySpec keySpec = new SecretKeySpec(this.key, "AES");
      IvParameterSpec ivSpec = new IvParameterSpec(this.iv);
      if (mode.equals(AesEncryptor.CipherMode.ENCRYPT)) {
         // Mode 1 is Cipher.ENCRYPT_MODE; the message's UTF-8 bytes are encrypted and then
         // Base64-encoded with the DEFAULT flag.
         this.cipher.init(1, keySpec, ivSpec);
         byte[] results = this.cipher.doFinal(message.getBytes("UTF-8"));
         result = Base64.encodeToString(results, 0);
      }

      if (mode.equals(AesEncryptor.CipherMode.DECRYPT)) {
         this.cipher.init(2, keySpec, ivSpec);
         byte[] decodedValue = Base64.decode(message.getBytes(), 0);
         byte[] decryptedVal = this.cipher.doFinal(decodedValue);
         result = new String(decryptedVal);
      }

      return result;
   }

   /**
    * The IV string is passed through as given, not hashed like the passphrase.
    */
   public String encrypt(String data, String secretKey, String iv) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException {
      return this.crypt(data, sha256Hex(secretKey, 32), AesEncryptor.CipherMode.ENCRYPT, iv);
   }
}
