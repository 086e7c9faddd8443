/*
 * Holds the OAuth consumer key, secret and redirect URL for the host and Archtics backends, and
 * carries them across parcels. fromApigeeResponse builds a Login for a backend only when that
 * backend's consumer key is present. Parceling writes a 0/1 presence flag before each Login, and
 * Creator reads the flag to decide whether to read that Login's three strings. Host must come
 * before archtics on both sides.
 */
package com.dranotix.authenticationsdk

import android.os.Parcel
import android.os.Parcelable
import com.dranotix.authenticationsdk.internal.configuration.data.ApigeeService

/**
 * Federated (OAuth client) login keys of the client configuration, one set per backend.
 */
class Federated(
    val host: Login?,
    val archtics: Login?
) : Parcelable {

    /**
     * Login is not Parcelable itself. Its write and read helpers are called only by Federated,
     * which writes the presence flag around them.
     */
    class Login(
        val consumerKey: String?,
        val consumerSecret: String?,
        val redirectURL: String?
    ) {
        internal fun writeToParcel(parcel: Parcel) {
            parcel.writeString(consumerKey)
            parcel.writeString(consumerSecret)
            parcel.writeString(redirectURL)
        }

        internal companion object {
            /**
             * Reads the three strings in the order writeToParcel wrote them: key, secret, redirect
             * URL.
             */
            fun readFromParcel(parcel: Parcel) = Login(parcel.readString(), parcel.readString(), parcel.readString())
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A flag of 0 means no Login follows. Without the flag, the reader could not tell a
        // missing host login from the start of archtics data.
        parcel.writeInt(if (host == null) 0 else 1)
        host?.writeToParcel(parcel)
        parcel.writeInt(if (archtics == null) 0 else 1)
        archtics?.writeToParcel(parcel)
    }

    class Creator : Parcelable.Creator<Federated> {
        override fun createFromParcel(parcel: Parcel) = Federated(
            if (parcel.readInt() == 0) null else Login.readFromParcel(parcel),
            if (parcel.readInt() == 0) null else Login.readFromParcel(parcel)
        )

        override fun newArray(size: Int) = arrayOfNulls<Federated>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Federated> = Creator()

        /**
         * A backend without a consumer key has no login; null when neither has one.
         */
        internal fun fromApigeeResponse(apigeeResponse: ApigeeService.ApigeeResponse): Federated? {
            val host = apigeeResponse.hostConsumerKey?.let {
                Login(it, apigeeResponse.hostConsumerSecret, apigeeResponse.hostRedirectURL)
            }
            val archtics = apigeeResponse.teamConsumerKey?.let {
                Login(it, apigeeResponse.teamConsumerSecret, apigeeResponse.teamRedirectURL)
            }
            // Example: a response with only teamConsumerKey set gives Federated(null, Login(...)).
            // With neither key, callers get null rather than an object with two null logins.
            return if (host == null && archtics == null) null else Federated(host, archtics)
        }
    }
}
