/*
 * Holds the Modern Accounts web sign-in settings (a redirect scheme and one Login per backend) and
 * carries them across parcels. fromApigeeResponse makes a host or Archtics Login only when that
 * backend's Modern Accounts flag is on, and returns null when neither is. Login's openId does not
 * come from the response; it is set later through setOpenId and travels with the Login in the
 * parcel. writeToParcel writes the scheme, then for each backend a 0/1 presence flag followed by
 * that Login's seven strings, and Creator reads them back in the same order.
 */
package com.dranotix.authenticationsdk

import android.os.Parcel
import android.os.Parcelable
import com.dranotix.authenticationsdk.internal.configuration.data.ApigeeService

/**
 * Modern Accounts (web sign-in) part of the client configuration, one login per backend.
 */
class ModernAccounts(
    val redirectScheme: String?,
    val host: Login?,
    val archtics: Login?
) : Parcelable {

    /**
     * All fields are nullable, so a Login built because its flag is on may still lack a client id
     * or scope.
     */
    class Login(
        val clientId: String?,
        val scope: String?,
        val visualPresets: String?,
        val integratorId: String?,
        val placementId: String?,
        val intSiteToken: String?
    ) {
        /**
         * OpenID token handed over by an external login; the web sign-in sends it along.
         */
        var openId: String? = null
            /**
             * The setter is private, so outside code changes openId only through setOpenId.
             */
            private set

        fun setOpenId(openId: String?) {
            this.openId = openId
        }

        internal fun writeToParcel(parcel: Parcel) {
            parcel.writeString(clientId)
            parcel.writeString(scope)
            parcel.writeString(visualPresets)
            parcel.writeString(integratorId)
            parcel.writeString(placementId)
            parcel.writeString(intSiteToken)
            // openId is written after the six constructor strings, matching readFromParcel, which
            // sets it after construction.
            parcel.writeString(openId)
        }

        internal companion object {
            /**
             * Reads in this order: clientId, scope, visualPresets, integratorId, placementId,
             * intSiteToken, and finally openId through setOpenId.
             */
            fun readFromParcel(parcel: Parcel) = Login(
                parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                parcel.readString(), parcel.readString()
            ).apply { setOpenId(parcel.readString()) }
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(redirectScheme)
        // The redirect scheme is written first and unconditionally. Each presence flag lets
        // Creator skip reading an absent Login.
        parcel.writeInt(if (host == null) 0 else 1)
        host?.writeToParcel(parcel)
        parcel.writeInt(if (archtics == null) 0 else 1)
        archtics?.writeToParcel(parcel)
    }

    class Creator : Parcelable.Creator<ModernAccounts> {
        override fun createFromParcel(parcel: Parcel) = ModernAccounts(
            parcel.readString(),
            if (parcel.readInt() == 0) null else Login.readFromParcel(parcel),
            if (parcel.readInt() == 0) null else Login.readFromParcel(parcel)
        )

        override fun newArray(size: Int) = arrayOfNulls<ModernAccounts>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ModernAccounts> = Creator()

        /**
         * A backend has a login only when its Modern Accounts sign-in is enabled; null when none is.
         */
        internal fun fromApigeeResponse(apigeeResponse: ApigeeService.ApigeeResponse): ModernAccounts? {
            // The host login uses the unprefixed modernAccounts fields; the Archtics login uses
            // the archtics-prefixed ones.
            val host = if (apigeeResponse.hostLoginModernAccountsEnabled.toBoolean()) {
                Login(
                    apigeeResponse.modernAccountsClientId, apigeeResponse.modernAccountsScope,
                    apigeeResponse.modernAccountsVisualPresets, apigeeResponse.modernAccountsIntegratorId,
                    apigeeResponse.modernAccountsPlacementId, apigeeResponse.modernAccountsIntSiteToken
                )
            } else null
            val archtics = if (apigeeResponse.archticsLoginModernAccountsEnabled.toBoolean()) {
                Login(
                    apigeeResponse.archticsModernAccountsClientId, apigeeResponse.archticsModernAccountsScope,
                    apigeeResponse.archticsModernAccountsVisualPresets, apigeeResponse.archticsModernAccountsIntegratorId,
                    apigeeResponse.archticsModernAccountsPlacementId, apigeeResponse.archticsModernAccountsIntSiteToken
                )
            } else null
            // Example: host flag "true" and Archtics flag "false" give ModernAccounts(scheme,
            // Login(...), null). Both off give null, even when a redirect scheme is present.
            return if (host == null && archtics == null) null
            else ModernAccounts(apigeeResponse.modernAccountsRedirectScheme, host, archtics)
        }
    }
}
