package com.lanmefen.utils.views

/** Told when a view starts loading its content and when it is done (or failed). */
interface ViewLoadingListener {
    fun onLoading()
    fun onLoaded()
}
