/*
 * Shared helpers of the protocol code: hex encoding of bytes, random hex strings, a per-thread
 * timestamp format, and AES-GCM encryption and decryption. encrypt returns the nonce chosen by the
 * cipher together with the ciphertext, so decrypt can take both back from one EncryptedPayload.
 */
package device.protocol;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Locale;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import util.EncryptedPayload;

/**
 * Hex, random and timestamp helpers of the protocol, and the AES-GCM of frame 138 (12-byte nonce,
 * 128-bit tag, 16-byte key).
 */
public final class CryptoUtil {
    /** The 14-character timestamp that requests 33, 34 and 35 carry. */
    public static final ThreadLocal<SimpleDateFormat> TIMESTAMP_FORMAT =
            ThreadLocal.withInitial(() -> new SimpleDateFormat("yyyyMMddHHmmss", Locale.US));

    private static final String GCM = "AES/GCM/NoPadding";
    /**
     * One shared generator serves every randomHex call.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * Private constructor, since only the static members are used.
     */
    private CryptoUtil() {
    }

    /**
     * Null in gives null out; otherwise each byte is masked to 0–255 and becomes two lowercase hex
     * digits, so {0x0A, 0xFF} gives "0aff".
     */
    public static String toHex(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xFF));
        }
        return sb.toString();
    }

    /**
     * byteCount random bytes give twice as many characters, so randomHex(4) returns 8.
     */
    public static String randomHex(int byteCount) {
        byte[] bytes = new byte[byteCount];
        RANDOM.nextBytes(bytes);
        return toHex(bytes);
    }

    public static boolean isNonEmpty(String s) {
        return s != null && !s.isEmpty();
    }

    /** Encrypts with a nonce that the cipher draws itself. */
    public static EncryptedPayload encrypt(byte[] plain, byte[] key) throws NoSuchPaddingException,
            NoSuchAlgorithmException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        Cipher cipher = Cipher.getInstance(GCM);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        // The output is the ciphertext with the 16-byte authentication tag appended.
        byte[] cipherText = cipher.doFinal(plain);
        return new EncryptedPayload(cipherText, cipher.getIV());
    }

    public static byte[] decrypt(EncryptedPayload payload, byte[] key) throws NoSuchPaddingException,
            NoSuchAlgorithmException, InvalidAlgorithmParameterException, InvalidKeyException,
            BadPaddingException, IllegalBlockSizeException {
        // A new Cipher is made on each call, because Cipher instances are not thread-safe.
        Cipher cipher = Cipher.getInstance(GCM);
        // A wrong key or nonce, or changed ciphertext, fails the tag check and throws
        // AEADBadTagException, which is a BadPaddingException.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, payload.nonce));
        return cipher.doFinal(payload.cipherText);
    }
}
