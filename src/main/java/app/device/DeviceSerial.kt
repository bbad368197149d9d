/*
 * Resolves one identifier per process: the hardware serial when usable, otherwise a random UUID
 * kept in a file under the app's files directory so it survives restarts. ensureSerial fills the
 * single shared holder once, and getStore hands it to readers.
 */
package app.device

import top.melvibex.charge.R
import android.content.Context
import android.os.Build
import android.text.TextUtils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.RandomAccessFile
import java.util.UUID

/**
 * Android 设备序列号解析。
 * 先用硬件 SERIAL；若为空或在排除列表中则生成并持久化 installationId。
 */
class DeviceSerial private constructor() {

    /**
     * Stays empty until ensureSerial runs, and an empty value is what makes ensureSerial do its
     * work.
     */
    var serial: String = ""

    object SingletonHolder {
        private val INSTANCE = DeviceSerial()

        fun getStore(): DeviceSerial = INSTANCE
    }
    companion object SerialResolver {
        fun getStore(): DeviceSerial = DeviceSerial.SingletonHolder.getStore()

        fun ensureSerial(context: Context) {
            // Returning early keeps the first resolved value for the rest of the process.
            if (!TextUtils.isEmpty(getStore().serial)) {
                return
            }
            val systemSerial = Build.SERIAL
            if (isBlockedSerial(context, systemSerial)) {
                getStore().serial = InstallationId.getInstallationId(context)
            } else {
                getStore().serial = systemSerial
            }
        }

        fun isBlockedSerial(context: Context, deviceSerial: String): Boolean {
            // An empty serial always counts as blocked and falls back to the installation id;
            // otherwise a case-insensitive match against the blocked_serials string array blocks
            // it.
            if (TextUtils.isEmpty(deviceSerial)) {
                return true
            }
            val blockedSerials = context.resources.getStringArray(R.array.blocked_serials)
            blockedSerials.forEach { blocked ->
                if (deviceSerial.equals(blocked, ignoreCase = true)) {
                    return true
                }
            }
            return false
        }

        object InstallationId {
            const val FILE_NAME = "Growatt-InstallationID"

            private var cachedId: String = ""

            @Synchronized
            fun getInstallationId(context: Context): String {
                // Only the first call touches disk, and @Synchronized stops concurrent first calls
                // from each writing a new file.
                if (TextUtils.isEmpty(cachedId)) {
                    val installation = File(context.filesDir, FILE_NAME)
                    try {
                        // An existing file is reused, so the id stays the same across launches;
                        // only a missing file gets a new UUID.
                        if (!installation.exists()) {
                            writeId(installation)
                        }
                        cachedId = readId(installation)
                    } catch (e: Exception) {
                        // Any I/O failure is rethrown unchecked, so callers get an exception
                        // rather than an empty id.
                        throw RuntimeException(e)
                    }
                }
                return cachedId
            }

            @Throws(IOException::class)
            fun readId(installation: File): String {
                RandomAccessFile(installation, "r").use { file ->
                    val bytes = ByteArray(file.length().toInt())
                    // Reads the whole file; a 36-character UUID fills a 36-byte buffer.
                    file.readFully(bytes)
                    return String(bytes)
                }
            }

            @Throws(IOException::class)
            fun writeId(installation: File) {
                FileOutputStream(installation).use { out ->
                    val id = UUID.randomUUID().toString()
                    out.write(id.toByteArray())
                }
            }
        }
    }
}
