package com.dranotix.tickets.base

/**
 * A presenter of the legacy screens: holds the view it drives, set once the view exists.
 */
abstract class BasePresenter<V> {

    private var attachedView: V? = null

    /** Null until setView; a presenter's calls to it are skipped meanwhile. */
    protected val view: V?
        get() = attachedView

    fun setView(view: V) {
        attachedView = view
    }
}
