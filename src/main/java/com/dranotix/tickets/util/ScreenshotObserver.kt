/*
 * Watches the external image MediaStore for changes and reacts to each one in two ways. It shows a
 * warning dialog straight away on the main thread. It also queues a background query of the
 * changed entry on a single-thread executor, and that query sends an analytics event if the entry
 * looks like a screenshot. startListeningForScreenshots registers the observer and recreates the
 * executor if it was shut down. stopListeningForScreenshots unregisters the observer and shuts the
 * executor down. The alertShown flag keeps more than one dialog from being open at a time.
 */
package com.dranotix.tickets.util

import android.annotation.SuppressLint
import android.database.ContentObserver
import android.database.Cursor
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.dranotix.tickets.R
import com.dranotix.tickets.eventanalytic.TmxProxyAnalyticsApi
import com.dranotix.tickets.permissions.ReadExternalPermissioner
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class ScreenshotObserver(
    private val context: AppCompatActivity,
    private val readExternalPermissioner: ReadExternalPermissioner
) {
    /**
     * This is a var so startListeningForScreenshots can replace it after a stop has shut it down.
     */
    private var executor: ExecutorService = Executors.newSingleThreadExecutor()
    /**
     * Set when the dialog opens and cleared by its cancel and dismiss listeners. Both happen on
     * the main thread.
     */
    private var alertShown = false

    private fun checkFileData(cursor: Cursor) {
        try {
            val columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA)
            cursor.run {
                while (moveToNext()) {
                    val data = getString(columnIndex)
                    if (data.contains("screenshot", ignoreCase = true)) {
                        sendScreenshotTakenToAnalytics()
                    }
                }
            }
        } catch (ex: Exception) {
            Log.e("ScreenshotObserver", "Screenshot cannot be sent to analytics")
        }
    }

    private fun checkFilePath(cursor: Cursor) {
        try {
            val columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.RELATIVE_PATH)
            val displayIndex = cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME)
            cursor.run {
                while (moveToNext()) {
                    val displayName = getString(displayIndex)
                    val path = getString(columnIndex)
                    // Each matching row sends its own analytics event, so two matching rows send
                    // two events. A null name or path, or a missing column (index -1), throws. The
                    // catch below logs it and no further rows are checked.
                    if (displayName.contains("screenshot", ignoreCase = true) ||
                        path.contains("screenshot", ignoreCase = true)) {
                        sendScreenshotTakenToAnalytics()
                    }
                }
            }
        } catch (ex: Exception) {
            Log.e("ScreenshotObserver", "Screenshot cannot be sent to analytics")
        }
    }

    /**
     * Runs on the executor thread. It does nothing when the change has no URI or read permission
     * has not been granted.
     */
    private fun checkIfIsAScreenshot(uri: Uri?) {
        if (null == uri || !readExternalPermissioner.isReadPermissionsGranted()) {
            return
        }

        queryRelativeDataColumn(uri)
    }

    private fun queryRelativeDataColumn(uri: Uri) {
        val projection = arrayOf(
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.RELATIVE_PATH,
        )

        // A null cursor skips the check. use closes the cursor even if checkFilePath throws.
        context.contentResolver.query(uri, projection, null, null, null)?.use { cursor ->
            checkFilePath(cursor)
        }
    }

    private fun queryDataColumn(uri: Uri) {
        val projection = arrayOf(
            MediaStore.Images.ImageColumns.DATA
        )

        context.contentResolver.query(uri, projection, null, null, null)?.use { cursor ->
            checkFileData(cursor)
        }
    }

    // Api ContentObserver
    private val contentObserver: ContentObserver = object : ContentObserver(Handler(Looper.getMainLooper())) {
        override fun onChange(selfChange: Boolean, uri: Uri?) {
            super.onChange(selfChange, uri)

            // The dialog appears for any image-store change, before the background check decides
            // whether it was a screenshot.
            showScreeshotDialog()

            // Changes that arrive after stopListeningForScreenshots has shut the executor down are
            // not submitted, because submit on a shut-down executor would throw.
            if (!executor.isShutdown) {
                executor.submit {
                    checkIfIsAScreenshot(uri)
                }
            }
        }
    }

    fun startListeningForScreenshots() {
        if (executor.isShutdown) {
            executor = Executors.newSingleThreadExecutor()
        }
        context.contentResolver.registerContentObserver(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            true,
            contentObserver
        )
    }

    fun stopListeningForScreenshots() {
        context.contentResolver.unregisterContentObserver(contentObserver)
        executor.shutdown()
    }

    private fun sendScreenshotTakenToAnalytics() {
        TmxProxyAnalyticsApi.instance.screenshotTaken()
    }

    @SuppressLint("VisibleForTests")
    private fun showScreeshotDialog() {
        if (alertShown) {
            return
        }
        alertShown = true
        val builder: AlertDialog.Builder = AlertDialog.Builder(context)
        val alert: AlertDialog = builder
            .setTitle(context.getString(R.string.trying_to_screenshot))
            .setMessage(context.getString(R.string.screenshot_message))
            .setPositiveButton(context.getString(R.string.tickets_tickets_cannot_transfer_resale_button_label)) { dialog, _ ->
                dialog.dismiss()
            }
            .setOnCancelListener {
                alertShown = false
            }
            .setOnDismissListener {
                alertShown = false
            }
            .create()
        alert.show()
    }
}
