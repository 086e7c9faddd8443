package com.dranotix.tickets.login.config

import com.dranotix.tickets.login.TMLoginApi
import java.io.Serializable

/**
 * Sign-in settings of one backend, built from the client configuration and kept on disk.
 */
data class TMLoginConfiguration(
    val consumerKey: String,
    val consumerSecret: String,
    val redirectUri: String,
    val clientName: String,
    val clientId: String?,
    val scope: String?,
    val apiKey: String,
    val backendName: TMLoginApi.BackendName
) : Serializable
