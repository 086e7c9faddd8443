package com.lanmefen.widgetFramework.extensions

import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.lanmefen.vzsportsframework.databinding.VstContainerComposeBinding
import com.lanmefen.widgetFoundation.config.WidgetColorConfig
import com.lanmefen.widgetFramework.managers.WidgetFwkManager
import com.lanmefen.widgetFramework.utils.compose.AppCustomMaterialTheme

/**
 * Creates a [ComposeView] and sets its content to [AppCustomMaterialTheme], wrapping [content].
 * Additionally, makes sure that the [ViewCompositionStrategy] matches that of the navigation
 * for the given [Fragment].
 */
@Deprecated("", ReplaceWith("Replace with createComposeContainerView from Foundation"))
fun Fragment.createComposeContainerView(
    themeColorConfig: WidgetColorConfig? = null,
    container: ViewGroup,
    backgroundColorRes: Int? = null,
    content: @Composable () -> Unit = { /* EMPTY PADDED CONTENT */ },
): View {
    // attachToRoot is false, so the caller must add the returned root. Here container only
    // supplies layout params.
    val binding = VstContainerComposeBinding.inflate(
        LayoutInflater.from(requireContext()),
        container,
        false,
    )

    val rootView = binding.root

    // ComposeView's onMeasure is unable to receive infinite sizes from certain parent views.
    // This results in ComposeView's content not being shown properly.
    // To avoid this, we can wait for a global layout before setting the content.
    val viewTreeObserver = rootView.viewTreeObserver
    val listener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // Zero size means layout has not happened yet. The listener stays registered until
            // both dimensions are positive.
            if (rootView.measuredWidth > 0 && rootView.measuredHeight > 0) {
                // Global layout fires repeatedly, so the listener is removed first to set the
                // content only once.
                rootView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // This fixes the container to its measured pixel height, so the ComposeView never
                // measures with an unbounded height. The cast requires a ConstraintLayout parent.
                val layoutParams = (binding.container.layoutParams as ConstraintLayout.LayoutParams)
                layoutParams.height = binding.container.height
                binding.container.layoutParams = layoutParams
                binding.container.setContent {
                    AppCustomMaterialTheme(
                        config = themeColorConfig,
                        content = content,
                    )
                }
            }
        }
    }
    viewTreeObserver.addOnGlobalLayoutListener(listener)

    // An explicit color resource takes precedence over the app configuration's background color.
    binding.container.setBackgroundColor(
        if (backgroundColorRes != null) {
            ContextCompat.getColor(requireContext(), backgroundColorRes)
        } else {
            WidgetFwkManager
                .appConfiguration
                .colorConfig
                .backgroundColor
                .toArgb()
        },
    )

    // Composition is disposed with the view lifecycle, not the fragment's. viewLifecycleOwner
    // throws when the fragment has no view.
    binding.container.setViewCompositionStrategy(
        ViewCompositionStrategy.DisposeOnLifecycleDestroyed(
            viewLifecycleOwner,
        ),
    )

    return rootView
}

/**
 * Creates a [ComposeView] and sets its content to [AppCustomMaterialTheme], wrapping [content].
 * Additionally, makes sure that the [ViewCompositionStrategy] matches that of the navigation
 * for the given [Fragment].
 */
fun Fragment.createComposeContainerView(
    themeColorConfig: WidgetColorConfig? = null,
    backgroundColorRes: Int? = null,
    content: @Composable () -> Unit = { /* EMPTY PADDED CONTENT */ },
): ComposeView = ComposeView(requireContext()).also { composeView ->
    composeView.layoutParams = ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT,
    )
    composeView.fitsSystemWindows = false

    composeView.setBackgroundColor(
        if (backgroundColorRes != null) {
            ContextCompat.getColor(requireContext(), backgroundColorRes)
        } else {
            WidgetFwkManager
                .appConfiguration
                .colorConfig
                .backgroundColor
                .toArgb()
        },
    )

    // ComposeView's onMeasure is unable to receive infinite sizes from certain parent views.
    // This results in ComposeView's content not being shown properly.
    // To avoid this, we can wait for a global layout before setting the content.
    val viewTreeObserver = composeView.viewTreeObserver
    val listener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            if (composeView.measuredWidth > 0 && composeView.measuredHeight > 0) {
                composeView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // Until the first non-empty layout, only the background color is visible.
                composeView.setContent {
                    AppCustomMaterialTheme(
                        config = themeColorConfig,
                        content = content,
                    )
                }
            }
        }
    }
    viewTreeObserver.addOnGlobalLayoutListener(listener)

    composeView.setViewCompositionStrategy(
        ViewCompositionStrategy.DisposeOnLifecycleDestroyed(
            viewLifecycleOwner,
        ),
    )
}

/**
 * Shows a dialog with a positive button and, when [negativeButtonText] is given, a negative one.
 * Either button closes the dialog and then runs its action; [onDismiss] runs whenever it closes.
 */
fun Fragment.showAlertDialog(
    title: String,
    message: CharSequence,
    positiveButtonText: String,
    negativeButtonText: String? = null,
    onPositiveClick: ((DialogInterface) -> Unit)? = null,
    onNegativeClick: ((DialogInterface) -> Unit)? = null,
    onDismiss: ((DialogInterface) -> Unit)? = null,
): AlertDialog =
    MaterialAlertDialogBuilder(requireContext())
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(positiveButtonText) { dialog, _ -> onPositiveClick?.invoke(dialog) }
        .apply { negativeButtonText?.let { setNegativeButton(it) { dialog, _ -> onNegativeClick?.invoke(dialog) } } }
        .setOnDismissListener { dialog -> onDismiss?.invoke(dialog) }
        .show()
