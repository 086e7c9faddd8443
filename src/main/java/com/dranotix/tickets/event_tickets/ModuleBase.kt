package com.dranotix.tickets.event_tickets

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.dranotix.tickets.R
import com.dranotix.tickets.newarchitecture.cmsmodules.domain.model.Order

/**
 * One module of the event tickets screen: a header card (hidden until a header is set) over up to
 * three buttons (each hidden until its text is set).
 */
class ModuleBase @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs), TicketsSDKModule {

    /** Changes the image of a module's header (given by the host app). */
    fun interface ImageOverride {
        fun override(imageView: ImageView?)
    }

    /** Changes a text of a module's header (given by the host app). */
    fun interface TextOverride {
        fun override(textView: TextView?)
    }

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.tickets_view_module_base, this, true)
    }

    private val header: View = requireViewById(R.id.tickets_module_header)
    private val headerContainer: ConstraintLayout = requireViewById(R.id.tickets_module_header_container)
    private val leftButton: Button = requireViewById(R.id.tickets_module_left_button)
    private val middleButton: Button = requireViewById(R.id.tickets_module_middle_button)
    private val rightButton: Button = requireViewById(R.id.tickets_module_right_button)

    /** Shows the view as the header; it gets ConstraintLayout params unless it has them. */
    fun setHeader(view: View) {
        headerContainer.removeAllViews()
        if (view.layoutParams !is ConstraintLayout.LayoutParams) {
            view.layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
            )
        }
        headerContainer.addView(view)
        header.visibility = View.VISIBLE
    }

    /** Shows the layout as the header and gives back its root, for the caller to look into. */
    fun setHeader(@LayoutRes layoutId: Int): View =
        LayoutInflater.from(context).inflate(layoutId, headerContainer, false).also { setHeader(it) }

    fun setLeftButtonText(text: String) = leftButton.show(text)

    fun setMiddleButtonText(text: String) = middleButton.show(text)

    fun setRightButtonText(text: String) = rightButton.show(text)

    fun setLeftClickListener(listener: () -> Unit) = leftButton.setOnClickListener { listener() }

    fun setMiddleClickListener(listener: () -> Unit) = middleButton.setOnClickListener { listener() }

    fun setRightClickListener(listener: () -> Unit) = rightButton.setOnClickListener { listener() }

    /** The order chosen for a module's action; none when the module is given no orders to choose from. */
    data class ExtraData(val order: Order? = null)

    /** The module stands for one order (the CMS view builds it for one), so the action gets no other order. */
    fun setLeftClickListenerWithOrderSelector(listener: (ExtraData) -> Unit) =
        leftButton.setOnClickListener { listener(ExtraData()) }

    fun getFirstButton(): Button = leftButton

    /** A module already built is its own module. */
    override fun build(context: Context, intentActivityResultLauncher: ActivityResultLauncher<Intent>): ModuleBase = this

    private fun Button.show(label: String) {
        text = label
        visibility = View.VISIBLE
    }
}
