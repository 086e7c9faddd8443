/*
 * Keeps a correction between device time and an SNTP server so that rotating barcodes use server
 * time. getInstance hands out one clock per host from a synchronized map. syncTime runs a single
 * exchange on a single-thread executor shared by every clock, so syncs run one after another; it
 * stores the measured offset, and now() adds that offset to the device time. The offset is
 * volatile, so now() on any thread sees the last sync.
 */
package com.dranotix.presence.time

import android.content.Context
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.util.Date
import java.util.concurrent.Executors

/**
 * The time the rotating barcodes are made for: device time corrected by the offset an SNTP
 * server gave at the last sync (no correction before the first sync succeeds).
 */
class SecureEntryClock private constructor(private val ntpHost: String) {

    /**
     * Both methods run on the executor thread, so any UI work needs to be posted elsewhere.
     */
    interface Callback {
        fun onComplete(offset: Long, now: Date)
        fun onError()
    }

    @Volatile
    private var offset: Long = 0

    /**
     * For example, a device time of 10_000 ms with an offset of -2_000 gives 8_000.
     */
    fun now(): Date = Date(System.currentTimeMillis() + offset)

    /**
     * Asks the SNTP server for the time in the background; the callback runs on that thread.
     */
    fun syncTime(callback: Callback? = null) {
        executor.execute {
            // Any exception, such as a timeout after TIMEOUT_MS or an unknown host, leads to
            // onError, and the previous offset stays.
            val result = try {
                requestOffset()
            } catch (e: Exception) {
                null
            }
            if (result == null) {
                callback?.onError()
            } else {
                offset = result
                callback?.onComplete(result, now())
            }
        }
    }

    /**
     * One SNTP (RFC 4330) exchange: offset = ((T2 - T1) + (T3 - T4)) / 2.
     */
    private fun requestOffset(): Long {
        // use closes the socket on failure too.
        DatagramSocket().use { socket ->
            socket.soTimeout = TIMEOUT_MS
            val buffer = ByteArray(NTP_PACKET_SIZE)
            // The first byte holds the header of a client request; the other bytes stay zero.
            buffer[0] = NTP_MODE_CLIENT_VERSION_3
            val requestTime = System.currentTimeMillis()
            writeTimestamp(buffer, TRANSMIT_TIME_OFFSET, requestTime)
            socket.send(DatagramPacket(buffer, buffer.size, InetAddress.getByName(ntpHost), NTP_PORT))
            // The reply is read into the same buffer and overwrites the request.
            val response = DatagramPacket(buffer, buffer.size)
            socket.receive(response)
            val responseTime = System.currentTimeMillis()
            val receiveTime = readTimestamp(buffer, RECEIVE_TIME_OFFSET)
            val transmitTime = readTimestamp(buffer, TRANSMIT_TIME_OFFSET)
            // With T1 = 1000, T2 = 1600, T3 = 1610 and T4 = 1200, the offset is (600 + 410) / 2 =
            // 505 ms.
            return ((receiveTime - requestTime) + (transmitTime - responseTime)) / 2
        }
    }

    private fun readTimestamp(buffer: ByteArray, offset: Int): Long {
        val seconds = read32(buffer, offset)
        val fraction = read32(buffer, offset + 4)
        // NTP seconds count from 1900, so the subtraction moves them to Unix milliseconds; the
        // fraction is in units of 1/2^32 second, so 0x80000000 becomes 500 ms.
        return (seconds - OFFSET_1900_TO_1970) * 1000 + fraction * 1000L / 0x100000000L
    }

    /**
     * Reads a big-endian unsigned 32-bit value; masking each byte with 0xFF prevents sign
     * extension.
     */
    private fun read32(buffer: ByteArray, offset: Int): Long =
        (0 until 4).fold(0L) { acc, i -> (acc shl 8) or (buffer[offset + i].toLong() and 0xFF) }

    private fun writeTimestamp(buffer: ByteArray, offset: Int, time: Long) {
        val seconds = time / 1000 + OFFSET_1900_TO_1970
        // For example, 250 ms gives 0x40000000.
        val fraction = (time % 1000) * 0x100000000L / 1000
        for (i in 0 until 4) {
            buffer[offset + i] = (seconds shr (24 - 8 * i)).toByte()
            buffer[offset + 4 + i] = (fraction shr (24 - 8 * i)).toByte()
        }
    }

    companion object {
        private const val DEFAULT_NTP_HOST = "pool.ntp.org"
        private const val NTP_PORT = 123
        private const val NTP_PACKET_SIZE = 48
        private const val NTP_MODE_CLIENT_VERSION_3: Byte = 0x1B
        private const val RECEIVE_TIME_OFFSET = 32
        private const val TRANSMIT_TIME_OFFSET = 40
        private const val TIMEOUT_MS = 5_000
        /**
         * Seconds between 1900 and 1970: 70 years plus 17 leap days.
         */
        private const val OFFSET_1900_TO_1970 = (365L * 70L + 17L) * 24L * 60L * 60L

        private val executor = Executors.newSingleThreadExecutor()
        private val instances = mutableMapOf<String, SecureEntryClock>()

        /**
         * One clock per NTP host.
         */
        @Synchronized
        fun getInstance(context: Context, ntpHost: String = DEFAULT_NTP_HOST): SecureEntryClock =
            instances.getOrPut(ntpHost) { SecureEntryClock(ntpHost) }
    }
}
