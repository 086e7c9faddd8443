/*
 * Wraps a fragment of another SDK, given by class name and an argument bundle, in a FrameLayout
 * with the configured background. It adds that fragment as a child on first creation only. The
 * FrameLayout gets a generated view id that is kept in the saved state. After re-creation the
 * fragment manager can then reattach the restored child to a container with the same id.
 */
package com.lanmefen.widgetFramework.ui.emkitHost

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.ui.graphics.toArgb
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.lanmefen.widgetFramework.managers.WidgetFwkManager

/**
 * Hosts a screen of the emkit SDK, named by its fragment class, as a child fragment, so it can be
 * put in the app's container and its back stack like the widget screens.
 */
class WidgetEmkitHostScreenFragment : Fragment() {

    companion object {
        private const val emkitFragmentClassNameKey = "com.lanmefen.widgetFramework.ui.emkitHost.-className"
        private const val emkitFragmentArgsKey = "com.lanmefen.widgetFramework.ui.emkitHost.-args"
        private const val containerViewIdKey = "com.lanmefen.widgetFramework.ui.emkitHost.-containerViewId"

        /**
         * The class name must name a Fragment the child fragment factory can instantiate. The args
         * bundle may be null and is passed to the child unchanged.
         */
        fun newInstance(emkitFragmentClassName: String, emkitFragmentArgs: Bundle?) =
            WidgetEmkitHostScreenFragment().apply {
                arguments = bundleOf(
                    emkitFragmentClassNameKey to emkitFragmentClassName,
                    emkitFragmentArgsKey to emkitFragmentArgs
                )
            }
    }

    /**
     * View.NO_ID means no id has been generated yet.
     */
    private var containerViewId = View.NO_ID

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        containerViewId = savedInstanceState?.getInt(containerViewIdKey, View.NO_ID) ?: View.NO_ID
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(containerViewIdKey, containerViewId)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply {
            // Reuses the saved id, or generates one on first creation. For example, a generated id
            // 42 is saved in onSaveInstanceState and read back in onCreate, so the restored child
            // finds its container at id 42 again.
            id = containerViewId.takeIf { it != View.NO_ID } ?: View.generateViewId().also { containerViewId = it }
            setBackgroundColor(WidgetFwkManager.appConfiguration.colorConfig.backgroundColor.toArgb())
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The child is added once; after a re-creation the fragment manager restores it.
        if (savedInstanceState != null) return
        // Without a class name nothing is added and the container stays empty.
        val className = arguments?.getString(emkitFragmentClassNameKey) ?: return
        // Instantiation goes through the child fragment factory, so a custom factory set on
        // childFragmentManager applies. A class name it cannot load throws here.
        val fragment = childFragmentManager.fragmentFactory.instantiate(requireContext().classLoader, className)
        fragment.arguments = arguments?.getBundle(emkitFragmentArgsKey)
        childFragmentManager.beginTransaction().replace(view.id, fragment).commit()
    }
}
