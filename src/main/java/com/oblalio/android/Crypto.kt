/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS7 padding, using the same fixed IV
 * in both directions. Ciphertext travels as Base64 text, and the key string's UTF-8 bytes serve
 * directly as the AES key, so a key that isn't 16, 24 or 32 bytes long makes cipher.init throw.
 * Every error is printed and reported as null.
 */
package com.oblalio.android

import android.util.Base64

import java.nio.charset.Charset

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class Crypto {

    companion object {
        private const val CIPHER_TRANSFORMATION = "AES/CBC/PKCS7Padding"
        private const val CIPHER_ALGORITHM = "AES"
        val iv: ByteArray = "iR2a4FgPkQp3cwqb".toByteArray(Charsets.UTF_8)
        val AESKEY = "YOUR_AES_KEY_PLACEHOLDER"
        fun encrypt(message: String, key: String): String? {
            try {
                val secretKeySpec = SecretKeySpec(key.toByteArray(Charset.forName("UTF-8")), CIPHER_ALGORITHM)
                val cipher = Cipher.getInstance(CIPHER_TRANSFORMATION)
                cipher.init(
                    Cipher.ENCRYPT_MODE, secretKeySpec,
                    IvParameterSpec(iv)
                )

                val encrypt_bytearray = message.toByteArray(Charset.forName("UTF-8"))
                val encrypt_bytes = cipher.doFinal(encrypt_bytearray)
                // Base64.DEFAULT wraps lines at 76 characters and adds a trailing newline, and
                // decrypt decodes with the same flag, so the two calls stay compatible.
                return Base64.encodeToString(encrypt_bytes, Base64.DEFAULT)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }

        fun decrypt(msg: String?, key: String?): String? {
            try {
                // A null or empty message, or a null key, skips decryption and falls through to
                // the null return.
                if (!msg.isNullOrEmpty())
                    if (key != null) {
                        val secretKeySpec = SecretKeySpec(key.toByteArray(Charset.forName("UTF-8")), CIPHER_ALGORITHM)
                        val cipher = Cipher.getInstance(CIPHER_TRANSFORMATION)
                        cipher.init(
                            Cipher.DECRYPT_MODE, secretKeySpec,
                            IvParameterSpec(iv)
                        )
                        // The plaintext is read back as UTF-8, mirroring how encrypt turned the
                        // message into bytes.
                        return String(
                            cipher.doFinal(Base64.decode(msg, Base64.DEFAULT)),
                            Charsets.UTF_8
                        )
                    }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }
    }
}
