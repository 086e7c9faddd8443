package com.dranotix.tickets.base

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * A bottom sheet of the legacy screens: its height, whether it can be dragged, and a lock that
 * keeps it open while a request runs.
 */
abstract class TmxBaseBottomSheetFragment : BottomSheetDialogFragment() {

    private val behavior: BottomSheetBehavior<*>?
        get() = (dialog as? BottomSheetDialog)?.behavior

    /** Opens the sheet at the given height in dp. */
    protected fun setHeight(heightDp: Float) {
        behavior?.apply {
            peekHeight = (heightDp * resources.displayMetrics.density).toInt()
            state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    protected fun enableDragging() {
        behavior?.isDraggable = true
    }

    protected fun disableDragging() {
        behavior?.isDraggable = false
    }

    /** A locked sheet can be neither dragged nor cancelled. */
    protected fun setDialogLocked(locked: Boolean) {
        isCancelable = !locked
        behavior?.isDraggable = !locked
    }
}
