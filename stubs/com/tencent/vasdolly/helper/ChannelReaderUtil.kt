/*
 * Stand-in for VasDolly's channel reader (com.tencent.vasdolly:helper is not served by Maven
 * Central): reads the channel that the packaging step writes into the installed APK's Signing Block
 * (entry 0x881155ff). An APK without one, or no APK at all (as under Robolectric), gives "".
 */
package com.tencent.vasdolly.helper

import android.content.Context
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.ByteOrder

object ChannelReaderUtil {
    private const val CHANNEL_ID = 0x881155ff.toInt()
    private const val EOCD_SIGNATURE = 0x06054b50
    private const val MAGIC = "APK Sig Block 42"

    /**
     * An APK without a channel gives "" here, where VasDolly returns null; a channel written into
     * the zip comment (its v1 scheme) is not read.
     */
    @JvmStatic
    fun getChannel(context: Context): String {
        val path = context.applicationInfo?.sourceDir ?: return ""
        return try {
            RandomAccessFile(path, "r").use { readChannel(it) } ?: ""
        } catch (e: IOException) {
            ""
        } catch (e: RuntimeException) {
            // A damaged block reads as no channel.
            ""
        }
    }

    private fun RandomAccessFile.read(at: Long, size: Int): ByteBuffer {
        val bytes = ByteArray(size)
        seek(at)
        readFully(bytes)
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN)
    }

    private fun readChannel(apk: RandomAccessFile): String? {
        // The zip's end record sits in the last 64 KiB + 22 bytes; it gives the central directory.
        val tailSize = minOf(apk.length(), 0xFFFFL + 22).toInt()
        if (tailSize < 22) return null
        val tail = apk.read(apk.length() - tailSize, tailSize)
        val eocd = (tailSize - 22 downTo 0).firstOrNull { tail.getInt(it) == EOCD_SIGNATURE } ?: return null
        val centralDirectory = tail.getInt(eocd + 16).toLong() and 0xFFFFFFFFL
        // The signing block ends right before the central directory: size (8 bytes), then the magic.
        if (centralDirectory < 24) return null
        val footer = apk.read(centralDirectory - 24, 24)
        if (String(footer.array(), 8, 16, Charsets.US_ASCII) != MAGIC) return null
        // Its ID-value pairs run from after the leading size field up to the footer.
        var pos = centralDirectory - footer.getLong(0)
        while (pos + 12 <= centralDirectory - 24) {
            val pair = apk.read(pos, 12)
            val length = pair.getLong(0)
            if (length < 4 || pos + 8 + length > centralDirectory - 24) return null
            if (pair.getInt(8) == CHANNEL_ID) {
                return String(apk.read(pos + 12, (length - 4).toInt()).array(), Charsets.UTF_8)
            }
            pos += 8 + length
        }
        return null
    }
}
