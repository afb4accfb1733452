/*
 * Turns a text seed and a hex string into plain text. decrypt derives a 128-bit AES key from the
 * seed's bytes, converts the hex input into bytes, and decrypts those bytes with that key. The
 * three private helpers run in that order and share no state.
 */
package unnamed;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

class AesCrypto {
    /**
     * Derives a 128-bit AES key from the given seed.
     */
    private static byte[] deriveKey(byte[] salt) throws NoSuchAlgorithmException {
        // The key's bits are drawn from the generator seeded below, so the key is fixed by the
        // seed and by the SHA1PRNG output that SecureRandomProvider supplies.
        KeyGenerator kgen = KeyGenerator.getInstance("AES");
        SecureRandom sr = SecureRandom.getInstance("SHA1PRNG", new SecureRandomProvider());
        sr.setSeed(salt);
        kgen.init(128, sr);
        SecretKey skey = kgen.generateKey();
        byte[] raw = skey.getEncoded();
        return raw;
    }

    /**
     * Decrypts data using specified key
     */
    private static byte[] decryptData(byte[] raw, byte[] data)
            throws BadPaddingException, NoSuchAlgorithmException, NoSuchPaddingException,
            InvalidKeyException, IllegalBlockSizeException {
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        // The bare "AES" transformation leaves the mode and padding to the provider's defaults.
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec);
        byte[] decrypted = cipher.doFinal(data);
        return decrypted;
    }

    /**
     * Converts a String in Hex format to an array of bytes.
     */
    private static byte[] hexToBytes(String hex) {
        // Two hex digits make one byte, so "0aff" yields {10, -1}. An odd trailing digit is
        // dropped, and a non-hex pair throws NumberFormatException.
        byte[] raw = new byte[hex.length() / 2 / 1];
        for (int i = 0; i < raw.length; i++) {
            raw[i] = Integer.valueOf(hex.substring(2 * i, 2 * i + 2), 16).byteValue();
        }
        return raw;
    }

    public static String decrypt(String key, String strToDecrypt)  throws InvalidKeyException,NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        // Both the seed conversion and the result string use the platform default charset.
        byte[] keyByte = deriveKey(key.getBytes());
        return new String(decryptData(keyByte, hexToBytes(strToDecrypt)));
    }

}
