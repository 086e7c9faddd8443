package com.dranotix.tickets.login.config

import com.dranotix.tickets.datastore.TmxObjectDataStorage
import com.dranotix.tickets.login.TMLoginApi
import org.koin.core.annotation.Single

/**
 * Keeps the sign-in settings of each backend, in memory and in a file per backend, so they
 * outlive the process.
 */
@Single
class TmxLoginConfigManager(
    private val storage: TmxObjectDataStorage<TMLoginConfiguration>
) {
    private val configurations = mutableMapOf<TMLoginApi.BackendName, TMLoginConfiguration>()

    /**
     * The host consumer key is the API key of the SDK's requests; empty before any is set.
     */
    val consumerApiKey: String
        @Synchronized get() = loadLoginConfiguration(TMLoginApi.BackendName.HOST).consumerKey

    /**
     * The Archtics (team) API key; null when the client has no team backend.
     */
    val archticsApiKey: String?
        @Synchronized get() = load(TMLoginApi.BackendName.ARCHTICS)?.apiKey?.takeIf { it.isNotEmpty() }

    fun setHostLoginConfiguration(configuration: TMLoginConfiguration) =
        save(TMLoginApi.BackendName.HOST, configuration)

    fun setArchticsLoginConfiguration(configuration: TMLoginConfiguration) =
        save(TMLoginApi.BackendName.ARCHTICS, configuration)

    /**
     * A backend with no settings gets empty ones.
     */
    @Synchronized
    fun loadLoginConfiguration(backendName: TMLoginApi.BackendName): TMLoginConfiguration =
        load(backendName) ?: TMLoginConfiguration("", "", "", "", null, null, "", backendName)

    fun getClientId(backendName: TMLoginApi.BackendName): String? = load(backendName)?.clientId

    @Synchronized
    private fun save(backendName: TMLoginApi.BackendName, configuration: TMLoginConfiguration) {
        configurations[backendName] = configuration
        storage.storeLatestDataToLocalFile(configuration, fileName(backendName))
    }

    @Synchronized
    private fun load(backendName: TMLoginApi.BackendName): TMLoginConfiguration? =
        configurations[backendName] ?: storage.getLatestKnownDataFromLocalFile(fileName(backendName))
            ?.also { configurations[backendName] = it }

    private fun fileName(backendName: TMLoginApi.BackendName) = "login_config_${backendName.name.lowercase()}.ser"
}
