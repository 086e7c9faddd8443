package com.dranotix.foundation.entity

/** An item the web pages report as viewed: its page name and its analytics fields. */
data class UALViewItem(val pageName: String, val data: Map<String, String>)
