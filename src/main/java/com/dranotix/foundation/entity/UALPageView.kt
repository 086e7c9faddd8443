package com.dranotix.foundation.entity

/** A page view the web pages report (their analytics fields, as strings). */
data class UALPageView(val data: Map<String, String>)
