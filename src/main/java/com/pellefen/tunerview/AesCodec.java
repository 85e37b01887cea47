/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, carrying the ciphertext
 * as Base64 text. encrypt and decrypt hash the passphrase with sha256Hex, then crypt copies the
 * key and IV bytes into buffers owned by the instance and runs its one shared Cipher. Every call
 * reuses that Cipher and both buffers, so calls on one instance must not overlap.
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

public class AesCodec {
   private enum CipherMode {ENCRYPT, DECRYPT}
   private final Cipher cipher;
   private final byte[] key;
   private final byte[] iv;
   
   AesCodec() throws NoSuchAlgorithmException, NoSuchPaddingException {
      cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
      key = new byte[32]; // 256 bit key space
      iv = new byte[16]; // 128 bit IV
   }

   /**
    * Returns the SHA-256 of keyString's UTF-8 bytes as lowercase hex, two characters per byte and
    * 64 in all. When maxLength is 64 or less the result is cut to maxLength characters, so 32
    * keeps the hex of the first 16 digest bytes.
    */
   private static String sha256Hex(String keyString, int maxLength) throws UnsupportedEncodingException, NoSuchAlgorithmException {
      StringBuilder sb = new StringBuilder();
      MessageDigest digest = MessageDigest.getInstance("SHA-256");
      digest.update(keyString.getBytes("UTF-8"));
      byte[] keyConvenience = digest.digest();

      for (byte anAsBytesConvenienceKeyConvenience : keyConvenience) {
         sb.append(String.format("%02x", anAsBytesConvenienceKeyConvenience));
      }
      return (maxLength > sb.toString().length() ? sb.toString() : sb.toString().substring(0, maxLength));
   }

   private String crypt(String message, String secretKey, AesCodec.CipherMode mode, String iv) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
      String result = "";
      // Key and IV are cut to 32 and 16 bytes. Shorter input overwrites only its own length, and
      // the rest of each buffer stays as an earlier call wrote it. The 32-character hex key from
      // sha256Hex fills the key buffer exactly.
      int keyLength = secretKey.getBytes("UTF-8").length;
      if (secretKey.getBytes("UTF-8").length > key.length) {
         keyLength = key.length;
      }

      int ivLength = iv.getBytes("UTF-8").length;
      if (iv.getBytes("UTF-8").length > this.iv.length) {
         ivLength = this.iv.length;
      }

      System.arraycopy(secretKey.getBytes("UTF-8"), 0, key, 0, keyLength);
      System.arraycopy(iv.getBytes("UTF-8"), 0, this.iv, 0, ivLength);
      SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
      IvParameterSpec ivSpec = new IvParameterSpec(this.iv);
      // Mode 1 is Cipher.ENCRYPT_MODE and 2 is DECRYPT_MODE; Base64 flag 0 is DEFAULT.
      if (mode.equals(AesCodec.CipherMode.ENCRYPT)) {
         cipher.init(1, keySpec, ivSpec);
         byte[] results = cipher.doFinal(message.getBytes("UTF-8"));
         result = Base64.encodeToString(results, 0);
      }

      // Decryption needs the same passphrase and IV that were used to encrypt; with others,
      // doFinal throws or returns garbled text.
      if (mode.equals(AesCodec.CipherMode.DECRYPT)) {
         cipher.init(2, keySpec, ivSpec);
         byte[] decodedValue = Base64.decode(message.getBytes(), 0);
         byte[] decryptedVal = cipher.doFinal(decodedValue);
         result = new String(decryptedVal);
      }

      return result;
   }

   String decrypt(String data, String secretKey, String iv) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException {
      return crypt(data, sha256Hex(secretKey, 32), AesCodec.CipherMode.DECRYPT, iv);
   }

   String encrypt(String data, String secretKey, String iv) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException {
      return crypt(data, sha256Hex(secretKey, 32), AesCodec.CipherMode.ENCRYPT, iv);
   }
}
