/*
 * Shows a web page's fullscreen content by adding the view that WebView hands over on top of the
 * activity's decor view, hiding the system bars and letting the user rotate. onHideCustomView
 * removes that view, restores the saved orientation and bar behavior, and tells WebView through
 * its callback. Both paths report the fullscreen state through onFullScreenStateChange, and page
 * titles are forwarded through onTileReceived. The state between show and hide lives in the
 * m-fields, so hide depends on show having filled them first.
 */
package com.lanmefen.widgetFoundation.ui.media.storyDetails

import android.app.Activity
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

class VstCustomWebChromeClient(
    val activity: Activity,
    val onTileReceived: (String?) -> Unit = {},
    val onFullScreenStateChange: (Boolean) -> Unit = {},
) : WebChromeClient() {
    // Non-null only while fullscreen content is attached; onShowCustomView also uses it as the
    // "already showing" flag.
    private var mCustomView: View? = null
    private var mCustomViewCallback: CustomViewCallback? = null
    // Saved by onShowCustomView and written back to the activity by onHideCustomView.
    private var mOriginalOrientation = 0
    private var mOriginalSystemBarsBehavior = 0

    // Lazy, so the activity's window is only read on first use.
    private val windowInsetsController by lazy {
        WindowCompat.getInsetsController(activity.window, activity.window.decorView)
    }

    override fun onHideCustomView() {
        (activity.window.decorView as FrameLayout).removeView(mCustomView)
        mCustomView = null

        windowInsetsController.systemBarsBehavior = mOriginalSystemBarsBehavior
        windowInsetsController.show(WindowInsetsCompat.Type.systemBars())

        activity.requestedOrientation = mOriginalOrientation
        // WebView is told only after the view has left the decor view, so it can take its content
        // back.
        mCustomViewCallback?.onCustomViewHidden()
        mCustomViewCallback = null

        windowInsetsController.show(WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.navigationBars())

        onFullScreenStateChange(
            false
        )
    }

    override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
        // A second show while one is already up works as a toggle: it hides the current view and
        // returns without attaching the new one.
        if (mCustomView != null) {
            onHideCustomView()
            return
        }
        onFullScreenStateChange(
            true
        )
        WindowCompat.setDecorFitsSystemWindows(activity.window, false)

        windowInsetsController.systemBarsBehavior =
            WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        windowInsetsController.hide(WindowInsetsCompat.Type.systemBars())

        mCustomView = view

        mOriginalSystemBarsBehavior = windowInsetsController.systemBarsBehavior

        mOriginalOrientation = activity.requestedOrientation
        mCustomViewCallback = callback

        (activity.window.decorView as FrameLayout).addView(mCustomView, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        ))

        windowInsetsController.systemBarsBehavior =
            WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE

        // SCREEN_ORIENTATION_USER lets the user's own rotation setting choose the orientation
        // during fullscreen.
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER
        windowInsetsController.hide(WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.navigationBars())
        updateControls()
    }

    // Replaces WebView's default poster with a 10x10 ARGB_8888 bitmap, which stays transparent
    // because nothing draws into it.
    override fun getDefaultVideoPoster(): Bitmap? {
        return Bitmap.createBitmap(
            10, 10, Bitmap.Config.ARGB_8888
        )
    }

    override fun onReceivedTitle(view: WebView?, title: String?) {
        super.onReceivedTitle(view, title)

        onTileReceived(title)
    }

    // Changes only the bottom padding of the fullscreen view and keeps the other three; it does
    // nothing when no view is shown.
    fun updateBottomPadding(padding: Int) {
        mCustomView?.setPadding(
            mCustomView!!.paddingLeft, mCustomView!!.paddingTop, mCustomView!!.paddingRight, padding
        )
    }


    // Clears the margins and makes the view fill the decor view; it does nothing if the layout
    // params are not FrameLayout.LayoutParams.
    private fun updateControls() {
        val params = mCustomView?.layoutParams as? FrameLayout.LayoutParams
        params?.topMargin = 0
        params?.leftMargin = 0
        params?.rightMargin = 0
        params?.height = ViewGroup.LayoutParams.MATCH_PARENT
        params?.width = ViewGroup.LayoutParams.MATCH_PARENT
        mCustomView?.layoutParams = params
    }

}
