/*
 * Assembles a modal dialog from three inflated bindings (title, body text and a button row) and
 * hands them to the base dialog's top, center and bottom slots. The setters write into those
 * bindings, and title changes pass the top binding to the base again. Each added button is tagged
 * with its position in the row, and a shared listener reports that position to the result listener
 * or, if none is set, dismisses the dialog.
 */
package com.dranotix.tickets.customui.dialog

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.text.Spanned
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.compose.ui.graphics.toArgb
import androidx.core.view.ViewCompat
import com.dranotix.tickets.R
import com.dranotix.tickets.databinding.TicketsDialogAuroraModalBottomBinding
import com.dranotix.tickets.databinding.TicketsDialogAuroraModalCenterBinding
import com.dranotix.tickets.databinding.TicketsDialogAuroraModalTopBinding
import com.dranotix.tickets.ticketssdk.TicketsSDKSingleton
import com.dranotix.tickets.util.dpToPx

class AuroraDialog(context: Context) : AuroraBaseDialog(context) {

    companion object {
        private const val AURORA_BUTTON_MARGIN = 16f
        private const val AURORA_BUTTON_HEIGHT = 36f
        private const val AURORA_BUTTON_PADDING = 4f
    }

    private val topView: TicketsDialogAuroraModalTopBinding
    private val centerView: TicketsDialogAuroraModalCenterBinding
    private val bottomView: TicketsDialogAuroraModalBottomBinding

    enum class ButtonStyle {
        COLOR, WHITE
    }

    /**
     * The bindings are inflated once here, and the setters below modify these same bindings
     * instead of creating new ones.
     */
    init {
        topView = TicketsDialogAuroraModalTopBinding.inflate(layoutInflater)
        centerView = TicketsDialogAuroraModalCenterBinding.inflate(layoutInflater)
        bottomView = TicketsDialogAuroraModalBottomBinding.inflate(layoutInflater)
        super.setTopView(topView)
        super.setCentralView(centerView)
        super.setBottomView(bottomView)
    }

    fun setTitle(title: String) {
        topView.auroraTitleText.text = title
        topView.auroraTitleIcon.contentDescription = title
        super.setTopView(topView)
    }

    override fun setTitle(title: Int) {
        topView.auroraTitleText.setText(title)
        topView.auroraTitleIcon.contentDescription = context.resources.getString(title)
        super.setTopView(topView)
    }

    fun setTitleSize(size: Int) {
        topView.auroraTitleText.textSize = size.toFloat()
        super.setTopView(topView)
    }

    fun getTitleIcon(): ImageView {
        return topView.auroraTitleIcon
    }

    fun setText(text: String) {
        centerView.auroraText.text = text
    }

    fun setText(text: Int) {
        centerView.auroraText.setText(text)
    }

    fun setText(text: Spanned) {
        centerView.auroraText.text = text
    }

    /**
     * Horizontal padding, vertical padding and fixed height come from 16, 4 and 36 passed through
     * dpToPx.
     */
    fun addButton(text: String?, style: ButtonStyle) {
        val wrap = bottomView.auroraBottomWrap
        val button = if (style == ButtonStyle.COLOR) createBrandedButton() else createFlatButton()
        var padding = context.dpToPx(AURORA_BUTTON_MARGIN).toInt();
        val magicPadding = context.dpToPx(AURORA_BUTTON_PADDING).toInt();
        button.setPadding(padding, magicPadding, padding, magicPadding)
        button.text = text
        button.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
        button.isAllCaps = false
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // Only buttons after the first get a left margin, so gaps appear between buttons but not
        // before the first one.
        if (wrap.childCount > 0) {
            params.leftMargin =
                context.dpToPx(AURORA_BUTTON_MARGIN).toInt()
        }
        params.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
        button.height = context.dpToPx(AURORA_BUTTON_HEIGHT).toInt()
        button.layoutParams = params
        // The tag is the child count before adding, so the first button is 0, the second is 1, and
        // so on. This is the result number that the click listener reads back.
        button.tag = wrap.childCount
        button.setOnClickListener(buttonClickListener)
        wrap.addView(button)
    }

    /**
     * When a result listener is set, it receives the dialog and the button's position and is left
     * to close the dialog itself. Without one, any button simply dismisses.
     */
    private val buttonClickListener = View.OnClickListener {
        val resultNo = it.tag as Int
        if (auroraResultListener != null) {
            auroraResultListener?.invoke(this@AuroraDialog, resultNo)
        } else {
            dismiss()
        }
    }

    private fun createBrandedButton(): Button {
        val button = Button(context)
        // The background tint and text color come from the SDK's client colors, primary and
        // on-primary, converted from Compose colors to ARGB ints.
        val buttonColorStateList = ColorStateList.valueOf(TicketsSDKSingleton.getClientColors().primary.toArgb())
        ViewCompat.setBackgroundTintList(button, buttonColorStateList)
        button.setTextColor(TicketsSDKSingleton.getClientColors().onPrimary.toArgb())
        // Clearing the state list animator drops the button's default state-driven elevation
        // animation.
        button.stateListAnimator = null
        return button
    }

    private fun createFlatButton(): Button {
        val button = Button(context, null)
        val buttonColorStateList = ColorStateList.valueOf(
            context.resources.getColor(R.color.tickets_white)
        )
        ViewCompat.setBackgroundTintList(button, buttonColorStateList)
        button.setTextColor(context.resources.getColor(R.color.tickets_tm_brand_blue))
        button.stateListAnimator = null
        return button
    }
}
