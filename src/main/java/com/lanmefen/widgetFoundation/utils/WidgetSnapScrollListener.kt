/*
 * Reports which adapter position a SnapHelper has settled on once a RecyclerView stops scrolling.
 * Each time scrolling turns idle, notifySnapChanged asks getSnapPosition for the snapped view's
 * position. It invokes the listener only when that differs from the last reported value, so
 * repeated idles on the same item stay silent.
 */
package com.lanmefen.widgetFoundation.utils

import android.view.View

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

/**
 * Detect the snap position and calls listener when the SnapHelper updates the snap position
 */
class WidgetSnapScrollListener(
    private val snapHelper: SnapHelper?,
    private val listener: ((Int) -> Unit)?
) : RecyclerView.OnScrollListener() {

    /**
     * Starts at -1, so the first idle reports unless that position is also -1 (NO_POSITION).
     */
    private var mSnapPosition = -1

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            notifySnapChanged(recyclerView)
        }
    }


    private fun notifySnapChanged(recyclerView: RecyclerView) {
        val snapPosition = getSnapPosition(recyclerView)
        val snapPositionChanged = snapPosition != mSnapPosition
        if (snapPositionChanged) {
            listener?.invoke(snapPosition)
            mSnapPosition = snapPosition
        }
    }

    private fun getSnapPosition(recyclerView: RecyclerView?): Int {
        if (recyclerView == null || snapHelper == null) {
            return -1
        }
        val layoutManager = recyclerView.layoutManager ?: return RecyclerView.NO_POSITION
        val snapView: View = snapHelper.findSnapView(layoutManager) ?: return RecyclerView.NO_POSITION

        return layoutManager.getPosition(snapView)
    }
}
