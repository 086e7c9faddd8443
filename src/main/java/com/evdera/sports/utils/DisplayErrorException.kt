/*
 * An exception whose message is meant to be shown to the user. displayMessage also becomes the
 * Exception message.
 */
package com.evdera.sports.utils

class DisplayErrorException(val displayMessage: String) : Exception(displayMessage)
