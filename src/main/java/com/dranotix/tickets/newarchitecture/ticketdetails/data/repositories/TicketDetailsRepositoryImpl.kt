/*
 * Loads the ticket details for an event and converts them to domain models, deciding for each
 * ticket how its barcode is to be shown. loadTicketDetails reads stored tickets first and calls
 * the remote source only when none are stored. Either list goes through addRetVersion, which maps
 * each ticket and asks getRetVersion for its mode; signed tickets look up a device key through the
 * auth SDK singleton on the IO dispatcher. Every failure is returned inside a BaseResult instead
 * of being thrown.
 */
package com.dranotix.tickets.newarchitecture.ticketdetails.data.repositories

import android.content.Context
import com.dranotix.authenticationsdk.AuthSource
import com.dranotix.authenticationsdk.TMAuthentication
import com.dranotix.core.arch.data.NetworkException
import com.dranotix.core.arch.domain.result.BaseResult
import com.dranotix.tickets.eventlist.TmxEventListModel
import com.dranotix.tickets.eventlist.toAuthSource
import com.dranotix.tickets.newarchitecture.ticketdetails.data.datasources.TicketDetailsLocalDataSource
import com.dranotix.tickets.newarchitecture.ticketdetails.data.datasources.TicketDetailsRemoteDataSource
import com.dranotix.tickets.newarchitecture.ticketdetails.data.mappers.toDomain
import com.dranotix.tickets.newarchitecture.ticketdetails.data.mappers.toTicketInfo
import com.dranotix.tickets.newarchitecture.ticketdetails.data.models.ApiTicketInfo
import com.dranotix.tickets.newarchitecture.ticketdetails.data.models.BarcodeFormat
import com.dranotix.tickets.newarchitecture.ticketdetails.data.models.RetVersion
import com.dranotix.tickets.newarchitecture.ticketdetails.domain.models.TicketDetails
import com.dranotix.tickets.newarchitecture.ticketdetails.domain.models.TicketInfo
import com.dranotix.tickets.newarchitecture.ticketdetails.domain.repositories.TicketDetailsRepository
import com.dranotix.tickets.ticketssdk.TicketsSDKSingleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.annotation.Factory

@Factory
internal class TicketDetailsRepositoryImpl(
    private val remoteDataSource: TicketDetailsRemoteDataSource,
    private val localDataSource: TicketDetailsLocalDataSource,
    private val context: Context
) : TicketDetailsRepository {

    override suspend fun loadTicketDetails(
        eventInfo: TmxEventListModel.EventInfo,
        isNfcSupported: Boolean,
        storedTicketsFileName: String,
        filterForSuperbowlOnly: Boolean
    ): BaseResult<TicketDetails, Exception> = try {
        // The local source is always read first, and filterForSuperbowlOnly applies on both paths.
        val localDetails = localDataSource.loadTicketDetails(storedTicketsFileName, filterForSuperbowlOnly)
        // Stored tickets take precedence; fall back to the remote source only when none are stored
        val details = if (localDetails.ticketInfoList.isNotEmpty()) {
            val tickets = localDetails.ticketInfoList.addRetVersion()
            localDetails.toDomain().copy(ticketInfoList = tickets)
        } else {
            // eventInfo and isNfcSupported matter only on this path, when no stored tickets were
            // found.
            val remoteDetails = remoteDataSource.loadTicketDetails(eventInfo, isNfcSupported, filterForSuperbowlOnly)
            val tickets = remoteDetails.ticketInfoList.addRetVersion()
            remoteDetails.toDomain().copy(ticketInfoList = tickets)
        }

        BaseResult.Success(details)
    } catch (e: NetworkException) {
        // This catch comes before the general one so a NetworkException keeps its status; any
        // other exception becomes GenericError with the exception attached.
        BaseResult.NetworkError(status = e.status, message = e.message)
    } catch (e: Exception) {
        BaseResult.GenericError(message = e.message, exception = e)
    }

    /**
     * Tickets are handled one after another in list order, and each may suspend while its device
     * key is looked up.
     */
    suspend fun List<ApiTicketInfo>.addRetVersion(): List<TicketInfo> =
        map { ticket ->
            ticket.toTicketInfo().apply {
                // Sets retVersion on the mapped ticket in place. A null eventSource gives a null
                // authSource, which makes a signed ticket fall back to Encrypted.
                retVersion = getRetVersion(
                    context = context,
                    retVersion = ticket.retVersion,
                    barcodeFormat = ticket.barcodeFormat,
                    authSource = ticket.eventSource?.toAuthSource()
                )
            }
        }

    private suspend fun getRetVersion(
        context: Context,
        retVersion: RetVersion,
        barcodeFormat: BarcodeFormat,
        authSource: AuthSource?
    ): com.dranotix.presence.RetVersion = when (retVersion) {
        RetVersion.SIGNED -> {
            // The result is Encrypted when there is no TMAuthentication or when authSource is
            // null, because either let then yields null and the elvis supplies the fallback.
            TicketsSDKSingleton.getTMAuthentication()?.let { tmAuthentication ->
                authSource?.let {
                    // The device key lookup runs on Dispatchers.IO rather than on the caller's
                    // dispatcher.
                    withContext(Dispatchers.IO) {
                        getRetVersionSigned(
                            authentication = tmAuthentication,
                            context = context,
                            authSource = authSource,
                            tmAccountRetVersionListener = this@TicketDetailsRepositoryImpl,
                            barcodeFormat = barcodeFormat
                        )
                    }
                }
            } ?: com.dranotix.presence.RetVersion.Encrypted(barcodeFormat = getBarcodeFormat(barcodeFormat))
        }

        // Suppressed and default tickets carry no barcode format and need no device key.
        RetVersion.SUPPRESSED -> com.dranotix.presence.RetVersion.Suppressed
        RetVersion.DEFAULT, RetVersion.UNKNOWN -> com.dranotix.presence.RetVersion.Default
    }

    /**
     * A device-bound ticket shows a code signed for this device: the key the auth SDK keeps for
     * the app, with its attestation as the signature. Without one the code stays encrypted only.
     */
    private suspend fun getRetVersionSigned(
        authentication: TMAuthentication,
        context: Context,
        authSource: AuthSource,
        tmAccountRetVersionListener: TicketDetailsRepository,
        barcodeFormat: BarcodeFormat
    ): com.dranotix.presence.RetVersion {
        // Any result other than Success counts as no key, so a failed lookup still yields
        // Encrypted and is never raised as an error.
        val deviceKey = (authentication.findDeviceKey(context, authSource, context.packageName) as? BaseResult.Success)?.value
        val signature = deviceKey?.attestation
        return if (deviceKey != null && signature != null) {
            com.dranotix.presence.RetVersion.SignedAndEncrypted(
                com.dranotix.presence.DeviceKey(deviceKey.keyId, signature), getBarcodeFormat(barcodeFormat)
            )
        } else {
            com.dranotix.presence.RetVersion.Encrypted(barcodeFormat = getBarcodeFormat(barcodeFormat))
        }
    }

    /**
     * Only PDF_417 keeps its own format; every other value, for example AZTEC or any further enum
     * entry, maps to AZTEC.
     */
    fun getBarcodeFormat(barcodeFormat: BarcodeFormat): com.dranotix.presence.BarcodeFormat {
        return if (barcodeFormat == BarcodeFormat.PDF_417) {
            com.dranotix.presence.BarcodeFormat.PDF_417
        } else {
            com.dranotix.presence.BarcodeFormat.AZTEC
        }
    }
}
