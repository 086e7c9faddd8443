/*
 * Holds a set of optional string settings read from JSON through Gson's SerializedName keys, plus
 * one string-to-string map, and moves them across Android Parcels. writeToParcel writes the 25
 * strings in constructor order, then the map. Creator.createFromParcel reads them back purely by
 * position, so both methods must list the properties in the same order. The companion object
 * publishes the creator for Android's Parcelable lookup.
 */
package com.lanmefen.widgetFoundation.appcheck.config

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.LinkedHashMap

data class AppKeysConfig(
	@SerializedName("airship_app_key") val airshipAppKey: String? = null,
	@SerializedName("airship_app_secret") val airshipAppSecret: String? = null,
	@SerializedName("axs_login_client_id") val axsLoginClientId: String? = null,
	@SerializedName("axs_client_id") val axsClientId: String? = null,
	@SerializedName("axs_client_secret") val axsClientSecret: String? = null,
	@SerializedName("cash_wallet_account_type") val cashWalletAccountType: String? = null,
	@SerializedName("cash_wallet_property_code") val cashWalletPropertyCode: String? = null,
	@SerializedName("emkit_fls_secret") val emkitFlsSecret: String? = null,
	@SerializedName("emkit_x_api_key") val emkitXApiKey: String? = null,
	@SerializedName("idmission_client_secret") val idmissionClientSecret: String? = null,
	@SerializedName("idmission_login_id") val idmissionLoginId: String? = null,
	@SerializedName("idmission_merchant_id") val idmissionMerchantId: String? = null,
	@SerializedName("idmission_password") val idmissionPassword: String? = null,
	@SerializedName("mparticle_api_key_android") val mparticleApiKeyAndroid: String? = null,
	@SerializedName("mparticle_secret_key_android") val mparticleSecretKeyAndroid: String? = null,
	@SerializedName("new_relic_key_android") val newRelicKeyAndroid: String? = null,
	@SerializedName("radar_api_key") val radarApiKey: String? = null,
	@SerializedName("seatgeek_api_key_android") val seatgeekApiKey: String? = null,
	@SerializedName("tm_api_key") val tmApiKey: String? = null,
	@SerializedName("tm_api_key_android") val tmApiKeyAndroid: String? = null,
	@SerializedName("widget_pass_key") val widgetPassKey: String? = null,
	@SerializedName("wso2_client_id") val wso2ClientId: String? = null,
	@SerializedName("wso2_organisation_id") val wso2OrganisationId: String? = null,
	@SerializedName("zaplox_site_zuid") val zaploxSiteZuid: String? = null,
	@SerializedName("appsflyer_android_key") val appsFlyerKey: String? = null,
	@SerializedName("tm_api_keys_android") val tmApiKeysAndroid: Map<String, String>? = null
) : Parcelable {
	// Returns 0 because only strings and ints are written, with no file descriptors.
	override fun describeContents(): Int {
		return 0
	}

	// This write order is the wire format, so adding, removing or reordering a property means
	// making the same change in createFromParcel.
	override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
		writeString(airshipAppKey)
		writeString(airshipAppSecret)
		writeString(axsLoginClientId)
		writeString(axsClientId)
		writeString(axsClientSecret)
		writeString(cashWalletAccountType)
		writeString(cashWalletPropertyCode)
		writeString(emkitFlsSecret)
		writeString(emkitXApiKey)
		writeString(idmissionClientSecret)
		writeString(idmissionLoginId)
		writeString(idmissionMerchantId)
		writeString(idmissionPassword)
		writeString(mparticleApiKeyAndroid)
		writeString(mparticleSecretKeyAndroid)
		writeString(newRelicKeyAndroid)
		writeString(radarApiKey)
		writeString(seatgeekApiKey)
		writeString(tmApiKey)
		writeString(tmApiKeyAndroid)
		writeString(widgetPassKey)
		writeString(wso2ClientId)
		writeString(wso2OrganisationId)
		writeString(zaploxSiteZuid)
		writeString(appsFlyerKey)
		// A leading int flag tells a null map (0) apart from a present one (1), so an empty map
		// comes back empty rather than null.
		if (tmApiKeysAndroid == null) {
			writeInt(0)
		} else {
			writeInt(1)
			// The size comes first so the reader knows how many pairs follow. For example, {"a" to
			// "x"} is written as 1, 1, "a", "x".
			writeInt(tmApiKeysAndroid.size)
			// Each entry is written as key then value, in the map's own iteration order.
			tmApiKeysAndroid.entries.forEach { pair ->
				this.writeString(pair.key)
				this.writeString(pair.value)
			}
		}
	}

	class Creator : Parcelable.Creator<AppKeysConfig> {
		/**
		 * Each readString call takes the next string in write order, so the nth read fills the nth
		 * constructor parameter.
		 */
		override fun createFromParcel(parcel: Parcel) = AppKeysConfig(parcel.readString(),
			parcel.readString(),
			parcel.readString(),
			parcel.readString(),
			parcel.readString(),
			parcel.readString(),
			parcel.readString(),
			parcel.readString(),
			parcel.readString(),
			parcel.readString(),
			parcel.readString(),
			parcel.readString(),
			parcel.readString(),
			parcel.readString(),
			parcel.readString(),
			parcel.readString(),
			parcel.readString(),
			parcel.readString(),
			parcel.readString(),
			parcel.readString(),
			parcel.readString(),
			parcel.readString(),
			parcel.readString(),
			parcel.readString(),
			parcel.readString(),
			parcel.readInt().let {
				// Only a flag of 0 yields null, and any other value is read as a present map.
				if (it == 0) {
					null
				} else {
					// Size sets both the initial capacity and the loop count, so a size of 0 gives
					// an empty map. LinkedHashMap keeps the pairs in the order they were written.
					val size = parcel.readInt()
					// Entries are stored as read, without null checks on keys or values
					@Suppress("UNCHECKED_CAST")
					(LinkedHashMap<String?, String?>(size)
						.apply { (0 until size).forEach { _ -> this[parcel.readString()] = parcel.readString() } }) as Map<String, String>
				}
			})

		/**
		 * The array starts with every element null.
		 */
		override fun newArray(size: Int): Array<AppKeysConfig?> = arrayOfNulls(size)
	}

	companion object {
		/**
		 * JvmField makes CREATOR a true static field, which is where Android looks for a
		 * Parcelable's creator.
		 */
		@JvmField
		val CREATOR: Parcelable.Creator<AppKeysConfig> = Creator()
	}
}
