package com.dranotix.presence.signing

import java.nio.ByteBuffer
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * Signs the moment a rotating barcode is made for: a time-based one-time code (RFC 6238: HMAC-SHA1
 * over the 30-second step, six digits) of a ticket's key, so the code changes as the barcode rotates.
 */
class RetSigner {

    fun oneTimeCode(key: String, timeMillis: Long): String {
        val step = timeMillis / 1000 / TIME_STEP_SECONDS
        val mac = Mac.getInstance(ALGORITHM)
        mac.init(SecretKeySpec(key.toByteArray(Charsets.UTF_8), ALGORITHM))
        val hash = mac.doFinal(ByteBuffer.allocate(8).putLong(step).array())
        val offset = hash[hash.size - 1].toInt() and 0x0F
        val binary = ((hash[offset].toInt() and 0x7F) shl 24) or
            ((hash[offset + 1].toInt() and 0xFF) shl 16) or
            ((hash[offset + 2].toInt() and 0xFF) shl 8) or
            (hash[offset + 3].toInt() and 0xFF)
        return (binary % 1_000_000).toString().padStart(DIGITS, '0')
    }

    companion object {
        private const val ALGORITHM = "HmacSHA1"
        private const val TIME_STEP_SECONDS = 30L
        private const val DIGITS = 6
    }
}
