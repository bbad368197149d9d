package util

/**
 * AES-GCM output of frame 138: the cipher text with its tag, and the 12-byte nonce.
 */
class EncryptedPayload(@JvmField val cipherText: ByteArray, @JvmField val nonce: ByteArray)
