package com.dranotix.purchase.exception

/** A purchase page that failed: the web view's error code (0 for a page's own error) and message. */
class TMWebViewException(val errorCode: Int, message: String) : Exception(message)
