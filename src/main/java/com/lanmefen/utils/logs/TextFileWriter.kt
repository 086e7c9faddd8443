/*
 * Buffers log lines in a thread-safe queue and, on every addLine, drains the whole queue into the
 * file at filePath, opening an appending FileWriter for each line. A marker string in the same
 * queue stands for truncation, so a reset or a size rollover stays in order with the lines around
 * it. The File object itself is the lock for length checks, creation and each write.
 */
package com.lanmefen.utils.logs

import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue
import timber.log.Timber

class TextFileWriter(private val filePath: String) {

    private var file: File = File(filePath)
    private val contentQueue: Queue<String> = ConcurrentLinkedQueue()

    /**
     * In bytes; defaults to 1 MiB and is changed through FileLoggerTree.setMaxFileSize.
     */
    var maxFileSize: Long = 1024L * 1024

    fun addLine(line: String?) {
        val length = try {
            synchronized(file) { file.length() }
        } catch (e: SecurityException) {
            Timber.e("the file: $filePath is not readable")
            0L
        }
        // Size is checked before the new line is appended, so the file can pass maxFileSize by one
        // line. The line that reaches the limit becomes the first line of the emptied file.
        if (length >= maxFileSize) {
            reset()
        }
        if (line != null) {
            contentQueue.offer(line)
        }
        // If a write throws, the item being written is lost, but the rest of the queue stays for
        // the next addLine.
        try {
            appendContent()
        } catch (e: IOException) {
            // A failed write is dropped here; logging it would come back through this writer.
        }
    }

    fun reset() {
        contentQueue.offer(CLEAR_FILE_TOKEN)
    }

    private fun appendContent() {
        // The parent directory is found by cutting the last path segment off filePath. When that
        // directory already exists nothing is created here, and the FileWriter below creates the
        // file on its first write.
        if (!file.exists()) {
            val fileName = filePath.split("/").last()
            val directoryPath = filePath.substringBefore(fileName)

            val directory = File(directoryPath)

            try {
                if (!directory.isDirectory) {
                    directory.mkdirs()
                    synchronized(file) {
                        file.createNewFile()
                    }
                }
            } catch (e: SecurityException) {
                Timber.e("the file: $filePath is not writable")
            }
        }
        while (contentQueue.isNotEmpty()) {
            // Another thread can drain the queue between the emptiness check and poll, so a null
            // poll ends the loop.
            val content = contentQueue.poll() ?: break
            synchronized(file) {
                if (content == CLEAR_FILE_TOKEN) {
                    val filWriter = FileWriter(file, false)
                    try {
                        filWriter.write("")
                        filWriter.flush()
                    } finally {
                        filWriter.close()
                    }
                } else {
                    val writer = FileWriter(file, true)
                    try {
                        writer.append(content).appendLine()
                        writer.flush()
                    } finally {
                        writer.close()
                    }
                }
            }
        }
    }

    companion object {
        // Queue marker that empties the file instead of being written to it
        private const val CLEAR_FILE_TOKEN = "!@#\$%^&*()CLEAR_FILE()*&^%$#@!"
    }
}
