package com.dranotix.tickets.login

import android.content.Context
import com.dranotix.authenticationsdk.TMMemberInfo
import com.dranotix.tickets.di.TicketsSdkKoinContext
import com.google.gson.Gson
import java.io.Serializable
import org.koin.core.annotation.Single

/**
 * The signed-in member of each backend, kept in the SDK's preferences, and the member whose
 * events are shown (the selected one).
 */
@Single
class UserInfoManager(context: Context) {

    data class MemberInfo(
        val id: String,
        val name: String,
        val firstName: String,
        val lastName: String,
        val email: String,
        val phone: String,
        val localId: String,
        val hmacId: String,
        val countryCode: String,
        val postalCode: String,
        val language: String,
        val isPrimary: Boolean,
        val isDefault: Boolean,
        val isLinked: Boolean,
        val isDependant: Boolean,
        val isMfaVerified: Boolean,
        val globalUserId: String?,
        val accountRefreshUrl: String?,
        val backendName: TMLoginApi.BackendName?
    ) : Serializable

    private val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
    private val gson = Gson()

    /**
     * The member id that filters the events; the default account's id when none was selected.
     */
    var memberId: String = ""
        private set

    /**
     * True while no other member than the signed-in account is selected.
     */
    var isDefaultAccount: Boolean = true
        private set

    var tmMemberInfo: TMMemberInfo? = null
        private set

    /**
     * The global user id of the first signed-in backend that has one; "" when none has.
     */
    val globalUserId: String
        get() = TMLoginApi.BackendName.entries.firstNotNullOfOrNull { getMemberInfoFromStorage(it)?.globalUserId } ?: ""

    init {
        updateAndGetMemberId()
    }

    fun getMemberInfoFromStorage(backendName: TMLoginApi.BackendName): MemberInfo? =
        preferences.getString(KEY_MEMBER + backendName.name, null)?.let { gson.fromJson(it, MemberInfo::class.java) }

    fun setMemberInfo(backendName: TMLoginApi.BackendName, memberInfo: MemberInfo?) {
        preferences.edit().apply {
            if (memberInfo == null) remove(KEY_MEMBER + backendName.name)
            else putString(KEY_MEMBER + backendName.name, gson.toJson(memberInfo))
        }.apply()
        updateAndGetMemberId()
    }

    fun setTmMemberInfo(memberInfo: TMMemberInfo?) {
        tmMemberInfo = memberInfo
    }

    /**
     * Selects another member's events; null or blank goes back to the default account.
     */
    fun selectMember(selectedMemberId: String?) {
        preferences.edit().putString(KEY_SELECTED_MEMBER, selectedMemberId?.takeIf { it.isNotBlank() }).apply()
        updateAndGetMemberId()
    }

    /**
     * Reads the selection again: the selected member, else the Archtics, then the host member.
     */
    @Synchronized
    fun updateAndGetMemberId(): String {
        val defaultId = getMemberInfoFromStorage(TMLoginApi.BackendName.ARCHTICS)?.id
            ?: getMemberInfoFromStorage(TMLoginApi.BackendName.HOST)?.id ?: ""
        val selected = preferences.getString(KEY_SELECTED_MEMBER, null)
        isDefaultAccount = selected == null || selected == defaultId
        memberId = selected ?: defaultId
        return memberId
    }

    fun clear() {
        preferences.edit().clear().apply()
        tmMemberInfo = null
        updateAndGetMemberId()
    }

    companion object {
        private const val PREFERENCES_NAME = "tmx_user_info"
        private const val KEY_MEMBER = "member_"
        private const val KEY_SELECTED_MEMBER = "selected_member_id"

        @Deprecated("Hook up host class with Koin and inject in constructor instead. If not possible, use `by inject()`")
        fun getInstance(): UserInfoManager = TicketsSdkKoinContext.koin.get()

        /**
         * The account number of an Archtics member id ("1234567" or "1234567.2" give 1234567);
         * null when it has none.
         */
        fun getArchticsAccountId(memberId: String): Long? = memberId.substringBefore('.').toLongOrNull()
    }
}
