/*
 * Encrypts text with DES under a string-derived key and returns Base64 text. Each encrypt call
 * builds a fresh key and cipher from the stored bytes, and the static encode wraps the whole path,
 * turning any failure into an empty string.
 */
package com.telrelix.gamecenter.sdk.offline.helper;

import android.util.Base64;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class ScoreEncoder
{
  /**
   * Key text in the platform default charset; DESKeySpec reads only the first 8 bytes and throws
   * InvalidKeyException when fewer exist, so encode then returns "".
   */
  private byte[] key;
  
  public ScoreEncoder(String keyText)
  {
    this.key = keyText.getBytes();
  }
  
  public static String encodeBase64(byte[] data)
  {
    if (data == null) {
      return null;
    }
    // Base64.DEFAULT wraps long output and ends it with a newline, so callers receive text
    // containing line breaks.
    return new String(Base64.encode(data, Base64.DEFAULT));
  }
  
  public byte[] encrypt(byte[] data)
    throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
  {
    SecureRandom random = new SecureRandom();
    byte[] keyBytes = this.key;
    DESKeySpec spec = new DESKeySpec(keyBytes);
    SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(spec);
    Cipher cipher = Cipher.getInstance("DES");
    // Mode 1 is Cipher.ENCRYPT_MODE; the bare "DES" name leaves the mode and padding to the
    // provider's defaults.
    cipher.init(1, secretKey, random);
    return cipher.doFinal(data);
  }
  
  public String encryptString(String text)
    throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
  {
    return encodeBase64(encrypt(text.getBytes()));
  }
  
  /** encryptString with the given key; "" when it fails */
  public static String encode(String text, String keyText)
  {
    try {
      return new ScoreEncoder(keyText).encryptString(text);
    } catch (Exception e) {
      return "";
    }
  }
}
