/*
 * Holds a parcelable snapshot of a user, built from a profile plus a property map. It is refreshed
 * by merging in new properties and turned into a display name or a form model. The timestamp
 * records when the object was built.
 */
package com.lanmefen.widgetFramework.models.user

import android.os.Parcelable
import com.alnovex.venueidentity.model.VzUserProfile
import com.lanmefen.widgetFramework.models.dataModels.VstMyInfoDataModel
import kotlinx.parcelize.Parcelize

@Parcelize
data class IdentityUserObjectLocal(
    var email: String,
    val id: String,
    val userName: String,
    val profileImageURL: String? = null,
    val externalUserIds: Map<String, String>,
    val firstName: String,
    val lastName: String,
    val postalCode: String,
    val dob: String,
    val timestamp: Long = System.currentTimeMillis(),
    val vzUserId: String
) : Parcelable {

    // Non-blank values from the property map take precedence over the profile's own fields
    internal constructor(
        user: VzUserProfile?,
        properties: UserPropertyMap?
    ) : this(
        email = user?.email ?: "",
        id = user?.uuid ?: "",
        userName = user?.username ?: "",
        profileImageURL = properties?.getProfileImage()?.takeIf { it.isNotBlank() } ?: user?.photoUrl ?: "",
        externalUserIds = buildMap<String, String> {
            // Profile properties go in first, so entries from the property map written after them
            // overwrite any duplicate key. Null names are skipped and null values become empty
            // strings.
            user?.profileProperties.orEmpty().forEach { item ->
                item.propertyName?.let { this[it] = item.propertyValue.orEmpty() }
            }
            properties?.let { putAll(it.mapValues { e -> e.value.orEmpty() }) }
        },
        firstName = properties?.getFirstName()?.takeIf { it.isNotBlank() } ?: user?.firstName ?: "",
        lastName = properties?.getLastName()?.takeIf { it.isNotBlank() } ?: user?.lastName ?: "",
        postalCode = properties?.getPostalCode()?.takeIf { it.isNotBlank() } ?: user?.postalCode ?: "",
        dob = properties?.getBirthDate()?.takeIf { it.isNotBlank() } ?: user?.dob ?: "",
        timestamp = System.currentTimeMillis(),
        vzUserId = user?.vzUserId ?: ""
    )

    internal fun copyAndUpdateObject(propertyMap: Map<String, String>): IdentityUserObjectLocal {
        // New entries win when keys clash. Name, postcode and birth date are then read again from
        // the merged map only, with no fallback to the previous values, so a key absent there
        // gives an empty field. copy keeps the original timestamp.
        val props = UserPropertyMap(externalUserIds + propertyMap)
        return copy(
            externalUserIds = externalUserIds + propertyMap,
            firstName = props.getFirstName().orEmpty(),
            lastName = props.getLastName().orEmpty(),
            postalCode = props.getPostalCode().orEmpty(),
            dob = props.getBirthDate().orEmpty()
        )
    }

    /******** helpers *********/
    internal fun getFormattedUserName(): String {
        // Both names are non-null, so listOfNotNull drops nothing. With both names empty the join
        // is " ", which is blank, so the email is returned, or "" if the email is blank too.
        return listOfNotNull(firstName, lastName)
            .joinToString(" ")
            .takeIf { it.isNotBlank() }
            ?: email.takeIf { it.isNotBlank() }
            ?: ""
    }

    internal fun toMyInfoDataModel() = VstMyInfoDataModel(
        firstName = firstName,
        lastName = lastName,
        birthDate = dob,
        email = email,
        zip = postalCode
    )
}
