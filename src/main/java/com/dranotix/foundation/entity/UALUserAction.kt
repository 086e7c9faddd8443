package com.dranotix.foundation.entity

/** A user action the web pages report (their analytics fields, as strings). */
data class UALUserAction(val data: Map<String, String>)
