/*
 * Encrypts text to lowercase hex and decrypts it back with DESede, building a fresh Cipher on each
 * call so no cipher state is shared between calls or threads.
 */
package com.dy.csjdy.utlis;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 3DES (DESede/ECB/PKCS5Padding) with hex text: the stats protocol's encoding.
 * The key is the UTF-8 bytes of a 24-character string. On failure both return "".
 */
public class Des3Util {
    private static final String HEX = "0123456789abcdef";

    public static String encryptToHex(String key, String text) {
        try {
            byte[] out = cipher(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : out) {
                // Each byte becomes two hex digits, high nibble first; masking with 0xf drops the
                // sign extension, so byte -1 (0xff) gives "ff" and never a negative index.
                sb.append(HEX.charAt((b >> 4) & 0xf)).append(HEX.charAt(b & 0xf));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String decryptFromHex(String key, String hex) {
        try {
            // The length is halved and rounded down, so an odd trailing digit is ignored; parseInt
            // gives 0..255 and the cast maps 255 back to byte -1.
            byte[] in = new byte[hex.length() / 2];
            for (int i = 0; i < in.length; i++) {
                in[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
            }
            return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(in), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key.getBytes("UTF-8"), "DESede"));
        return cipher;
    }
}
