package com.oblalio.android

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The rewards login sends its callback URL AES-encrypted: what is encrypted must decrypt back, and only with the key. */
@RunWith(RobolectricTestRunner::class)
class CryptoTest {
    @Test
    fun callbackRoundTripsWithTheKeyOnly() {
        val callback = "oblalio://sreward"
        val secret = Crypto.encrypt(callback, Crypto.AESKEY)!!
        assertNotEquals(callback, secret)
        assertEquals(callback, Crypto.decrypt(secret, Crypto.AESKEY))
        assertNull(Crypto.decrypt(secret, "0123456789abcdef01234567"))
        assertNull(Crypto.decrypt("", Crypto.AESKEY))
    }
}
