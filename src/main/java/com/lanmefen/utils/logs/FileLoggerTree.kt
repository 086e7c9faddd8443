/*
 * Plugs into Timber as a tree that turns each non-verbose log call into one timestamped text line
 * and hands it to a TextFileWriter, which appends it to logs/app_logs.txt under the app's files
 * directory. sendLogs attaches that same file to an email chooser through a file provider. clear
 * and setMaxFileSize only adjust the writer, so their effects land on the next logged line.
 */
package com.lanmefen.utils.logs

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import com.lanmefen.utils.LanmefenFileProvider
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import timber.log.Timber

class FileLoggerTree(context: Context) : Timber.DebugTree() {

    private val applicationId: String = context.packageName
    private var logsFile: File = File(context.filesDir, "/logs/app_logs.txt")
    private var textFileWriter = TextFileWriter(logsFile.path)

    /**
     * A mailto: selector limits the chooser to email apps, while the SEND intent carries the file
     * URI and the read grant. The authority must match a provider named packageName plus
     * ".files.provider". Exceptions from starting the chooser, such as no app to handle it, are
     * swallowed, but getUriForFile runs outside that try.
     */
    fun sendLogs(context: Context, vararg emails: String) {
        val selectorIntent = Intent(Intent.ACTION_SENDTO)
        val sendIntent = Intent(Intent.ACTION_SEND)
        sendIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        val uri =
            LanmefenFileProvider.getUriForFile(context, "$applicationId.files.provider", logsFile)
        sendIntent.putExtra(Intent.EXTRA_STREAM, uri)
        selectorIntent.data = Uri.parse("mailto:")
        sendIntent.putExtra(Intent.EXTRA_EMAIL, emails)
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Lanmefen Logs by Email")
        sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        sendIntent.selector = selectorIntent
        try {
            context.startActivity(Intent.createChooser(sendIntent, "Send Logs"))
        } catch (_: Exception) {
        }
    }

    /**
     * Only queues a truncation in the writer; the file is actually emptied when the next log line
     * is written.
     */
    fun clear() {
        textFileWriter.reset()
    }

    /**
     * Takes a whole number with a b, kb, mb or gb unit in any case, in powers of 1024: "10MB"
     * lowercases to "10mb", loses the "mb" suffix and sets 10 * 1048576 = 10485760 bytes. Input
     * where the unit is not at the end or the number is not whole, such as "1.5GB" or "100 kb",
     * keeps the previous limit.
     */
    fun setMaxFileSize(size: String) {
        if (size.isNotBlank()) {
            var suffix = B
            var multiplier = 1L

            // Larger units are tested first because every unit string contains "b"; testing b
            // first would read "10mb" as bytes.
            if (size.contains(GB, ignoreCase = true)) {
                suffix = GB
                multiplier = 1024L * 1024 * 1024
            } else if (size.contains(MB, ignoreCase = true)) {
                suffix = MB
                multiplier = 1024L * 1024
            } else if (size.contains(KB, ignoreCase = true)) {
                suffix = KB
                multiplier = 1024L
            } else if (!size.contains(B, ignoreCase = true)) {
                logInvalidSize()
                suffix = ""
            }

            getDigits(size, suffix)?.let {
                textFileWriter.maxFileSize = multiplier * it
            } ?: logInvalidSize()
        } else {
            logInvalidSize()
        }
    }

    private fun getDigits(string: String, suffix: String): Long? {
        return string.lowercase(Locale.US).removeSuffix(suffix).toLongOrNull()
    }

    private fun logInvalidSize() {
        Timber.e("the max file size is not a correct value. Using default size instead")
    }

    /**
     * Each line has the shape time/packageName level/tag: message, with time formatted as
     * yyyy-MM-dd HH:mm:ss.SSS in the default locale. Verbose calls are dropped, and ASSERT or any
     * other unlisted level is tagged "I".
     */
    override fun log(priority: Int, tag: String?, message: String, throwable: Throwable?) {
        if (priority == Log.VERBOSE) {
            return
        }
        val calendar = Calendar.getInstance()
        val time = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault())
            .format(calendar.time)

        val priorityValue: String = when (priority) {
            Log.DEBUG -> "D"
            Log.INFO -> "I"
            Log.WARN -> "W"
            Log.ERROR -> "E"
            else -> "I"
        }

        writeLog("$time/$applicationId $priorityValue/$tag: $message")
    }

    private fun writeLog(message: String) {
        textFileWriter.addLine(message)
    }

    companion object {
        private const val B = "b"
        private const val KB = "kb"
        private const val MB = "mb"
        private const val GB = "gb"
    }

}
