/*
 * Builds a top-anchored error banner from an inflated panel, filling in two message lines, an
 * optional error code and one action button, and attaches it to or detaches it from a parent view
 * group. Callers use make, which configures the instance and stores the retry callback, then call
 * show. Both the button and the close icon route to dismiss, and adding and removing the view are
 * both posted to the parent's queue rather than run immediately.
 */
package com.dranotix.tickets.customui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.dranotix.tickets.R
import com.dranotix.tickets.util.Log

class TmxSnackbar private constructor(private val parent: ViewGroup) {

    enum class ButtonType {
        BUTTON_OK, BUTTON_RETRY
    }

    companion object {

        const val BANNERS_TAG = "ErrorBanners"

        /**
         * The callback is held in the companion, so one callback is shared by every banner. Each
         * make call replaces it, and only a retry banner keeps a callback, so any earlier banner's
         * button runs the latest one.
         */
        private var action: (() -> Unit)? = null

        @JvmOverloads
        fun make(
            parent: ViewGroup,
            message1: String,
            message2: String,
            codeError: Double,
            buttonType: ButtonType,
            vShift: Int,
            callback: (() -> Unit)? = null
        ): TmxSnackbar {
            return TmxSnackbar(parent).also {
                it.setFirstLine(message1)
                it.setSecondLine(message2)
                it.setCodeError(codeError)
                it.setButtonType(buttonType)
                it.vShift = vShift
                action = if (buttonType === ButtonType.BUTTON_RETRY) callback else null
            }
        }

        /**
         * The top margin is set to vShift after the view is added. The cast expects the view's
         * layout params to be of the group's own params type.
         */
        private fun addToGroup(group: ViewGroup, snackbar: TmxSnackbar) {
            group.addView(snackbar.view)
            /* adjust topmargin according to parent.
             *
             * only FrameLayout and CoordinatorLayout parents are supported,
             * any other parent is left without margin
             */
            if (group is FrameLayout) {
                (snackbar.view.layoutParams as FrameLayout.LayoutParams).apply {
                    topMargin = snackbar.vShift
                    snackbar.view.layoutParams = this
                }
            } else if (group is CoordinatorLayout) {
                (snackbar.view.layoutParams as CoordinatorLayout.LayoutParams).apply {
                    topMargin = snackbar.vShift
                    snackbar.view.layoutParams = this
                }
            } else {
                Log.e("ErrorBanners", "cannot add margin to ${group::class.java.name}")
            }
        }
    }

    private val inflater by lazy {
        parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }
    /**
     * The panel is inflated without attaching, so it stays off-screen until show adds it. The
     * child lookups in init force this inflation at construction time.
     */
    private val view: View by lazy {
        inflater.inflate(
            R.layout.tickets_banner_panel, parent, false
        )
    }
    private val text1View: AppCompatTextView by lazy {
        view.findViewById<AppCompatTextView>(R.id.tickets_banner_text1)!!
    }
    private val text2View: AppCompatTextView by lazy {
        view.findViewById<AppCompatTextView>(R.id.tickets_banner_text2)!!
    }
    private val errorCodeTxtView: AppCompatTextView by lazy {
        view.findViewById<AppCompatTextView>(R.id.tickets_banner_error_code_textId)!!
    }
    private val buttonView: AppCompatTextView by lazy {
        view.findViewById<AppCompatTextView>(R.id.tickets_banner_button)!!
    }
    private val closeView: ImageView by lazy {
        view.findViewById<ImageView>(R.id.tickets_banner_close)!!
    }

    private var vShift: Int = 0

    init {
        initTmxSnackbar()
    }

    private fun initTmxSnackbar() {
        if (parent.context == null) {
            Log.e("ErrorBanners", "error creating TmxSnackbar - parent has no context")
            return
        }

        // Any stored callback runs before dismiss, so a retry action fires even though the banner
        // is removed right after.
        buttonView.setOnClickListener(View.OnClickListener {
            action?.invoke()
            dismiss()
        })

        closeView.setOnClickListener { dismiss() }
    }

    private fun setFirstLine(message: String) {
        text1View.text = message
    }

    private fun setSecondLine(message: String) {
        text2View.text = message
    }

    private fun setCodeError(code: Double) {
        // Two comparisons are used so that both zero and NaN leave the code view untouched. Any
        // other value is truncated toward zero: 404.9 shows "Error: 404" and -2.5 shows "Error:
        // -2".
        if (code < 0 || code > 0) {
            errorCodeTxtView.text = "Error: ${code.toInt()}"
            errorCodeTxtView.visibility = (View.VISIBLE)
        }
    }

    private fun setButtonType(buttonType: ButtonType) {
        when (buttonType) {
            ButtonType.BUTTON_OK -> {
                buttonView.setText(R.string.tickets_okay)
                // An OK banner hides the close icon because its button already dismisses. A retry
                // banner keeps the icon as a way to close without retrying.
                closeView.visibility = (View.GONE)
            }
            ButtonType.BUTTON_RETRY -> {
                buttonView.setText(R.string.tickets_operation_retry)
            }
        }
    }

    /**
     * The group passed here, not the constructor's parent, receives the view.
     */
    fun show(parent: ViewGroup) {
        parent.post {
            addToGroup(parent, this)
        }
    }

    fun dismiss() {
        Log.d("ErrorBanners", "Dismiss banner")
        parent.post {
            // The parent check makes repeated dismiss calls harmless. Removal goes through the
            // view's actual parent.
            if (view.parent != null) {
                (view.parent as ViewGroup).removeView(view)
            }
        }
    }

    /**
     * Because adding and removing are posted, this can still report the old state just after show
     * or dismiss returns.
     */
    fun isShown() = view.parent != null
}
