/*
 * Loads and accepts the terms of use for the domain layer, turning data-source results and thrown
 * exceptions into BaseResult values. Loading may answer from the config source; otherwise it calls
 * the remote source and maps ApiTermsOfUse into the domain TermsOfUse. Accepting passes the
 * version straight to the remote source. Koin's Factory annotation gives a new instance on each
 * injection.
 */
package com.dranotix.tickets.newarchitecture.termsofuse.data

import com.dranotix.core.arch.data.NetworkException
import com.dranotix.core.arch.domain.result.BaseResult
import com.dranotix.core.arch.domain.result.toSuccessResult
import com.dranotix.tickets.login.ConfigManager
import com.dranotix.tickets.newarchitecture.termsofuse.domain.TermsOfUseRepository
import com.dranotix.tickets.newarchitecture.termsofuse.domain.loadterms.TermsOfUse
import org.koin.core.annotation.Factory

@Factory
class TermsOfUseRepositoryImpl(
    private val remoteDataSource: TermsOfUseRemoteDataSource,
    private val configDataSource: TermsOfUseConfigDataSource,
    private val configManager: ConfigManager
) : TermsOfUseRepository {

    override suspend fun loadTermsOfUse(): BaseResult<TermsOfUse, Exception> {
        // Read before the Archtics check, so the config source is queried on every load, even when
        // the remote path is taken.
        val configTermsOfUse = configDataSource.getTermsOfUse()
        // Archtics-only setups use the Terms of Use from the config when present,
        // skipping the call to the remote service.
        if (configManager.isArchticsOnly() && configTermsOfUse != null) {
            // The config version may be null, and TermsOfUse needs a non-null string, so null
            // becomes an empty string here.
            return TermsOfUse(configTermsOfUse.text, configTermsOfUse.version ?: "").toSuccessResult()
        }

        // NetworkException is caught before Exception, so network failures keep their status; any
        // other failure becomes GenericError with the exception attached.
        val remoteResult = try {
            BaseResult.Success(remoteDataSource.loadTermsOfUse())
        } catch (e: NetworkException) {
            BaseResult.NetworkError(e.status, e.message)
        } catch (e: Exception) {
            BaseResult.GenericError(e.message, e)
        }
        // Error results pass through unchanged; only a success is rebuilt, converting the API
        // model into the domain TermsOfUse (text first, then version).
        return when (remoteResult) {
            is BaseResult.Success -> {
                val apiTermsOfUse = remoteResult.value
                BaseResult.Success(TermsOfUse(apiTermsOfUse.text, apiTermsOfUse.version))
            }

            is BaseResult.SpecificError -> remoteResult
            is BaseResult.NetworkError -> remoteResult
            is BaseResult.GenericError -> remoteResult
        }
    }

    /**
     * Accepting has no config shortcut and no result value; failures are mapped exactly as in
     * loadTermsOfUse.
     */
    override suspend fun acceptTermsOfUse(version: String): BaseResult<Unit, Exception> {
        return try {
            remoteDataSource.acceptTermsOfUse(version)
            BaseResult.Success(Unit)
        } catch (e: NetworkException) {
            BaseResult.NetworkError(e.status, e.message)
        } catch (e: Exception) {
            BaseResult.GenericError(e.message, e)
        }
    }
}
