/*
 * Builds the account manager's state in two steps. For LoadAccounts, process reads the stored
 * member of the host, Archtics and Microflex backends and returns AccountsLoaded as the next
 * intent. reduce then turns that map into the host account, the Archtics account and the login
 * type. reduce leaves the state unchanged for LoadAccounts, and process returns null for
 * AccountsLoaded, so the chain stops after one round. SPORTXR members are never read here.
 */
package com.dranotix.tickets.eventlist.viewmodels

import com.dranotix.authenticationsdk.TMAuthentication
import com.dranotix.core.arch.presentation.viewmodel.BaseIntent
import com.dranotix.core.arch.presentation.viewmodel.BaseState
import com.dranotix.core.arch.presentation.viewmodel.BaseViewModel
import com.dranotix.tickets.R
import com.dranotix.tickets.eventlist.AccountSwitchItem
import com.dranotix.tickets.login.TMLoginApi
import com.dranotix.tickets.login.UserInfoManager
import com.dranotix.tickets.util.BrandLogoHelper
import org.koin.android.annotation.KoinViewModel

/**
 * The account manager of the events screen: the member's signed-in accounts, one per backend, as
 * UserInfoManager keeps them after the member's details were read.
 */
@KoinViewModel
class AccountManagerViewModel(
    private val userInfoManager: UserInfoManager,
    private val brandLogoHelper: BrandLogoHelper
) : BaseViewModel<AccountManagerViewModel.Intent, AccountManagerViewModel.State>(State()) {

    /**
     * membersMap has keys only for backends with a stored member. hostAccountData may hold the
     * Microflex account, and loginType is null only when the map is empty.
     */
    data class State(
        val membersMap: Map<TMLoginApi.BackendName, AccountManagerAccountData> = emptyMap(),
        val hostAccountData: AccountManagerAccountData? = null,
        val archticsAccountData: AccountManagerAccountData? = null,
        val loginType: TMAuthentication.LoginType? = null
    ) : BaseState

    sealed class Intent : BaseIntent {
        data object LoadAccounts : Intent()
        data class AccountsLoaded(val membersMap: Map<TMLoginApi.BackendName, AccountManagerAccountData>) : Intent()
    }

    override fun reduce(state: State, intent: Intent): State = when (intent) {
        is Intent.LoadAccounts -> state
        is Intent.AccountsLoaded -> {
            val members = intent.membersMap
            // A Microflex account stands in the host's place when there is no host account.
            val host = members[TMLoginApi.BackendName.HOST] ?: members[TMLoginApi.BackendName.MICROFLEX]
            state.copy(
                membersMap = members,
                hostAccountData = host,
                archticsAccountData = members[TMLoginApi.BackendName.ARCHTICS],
                loginType = when (host?.backend) {
                    TMLoginApi.BackendName.HOST -> TMAuthentication.LoginType.HOST
                    TMLoginApi.BackendName.MICROFLEX -> TMAuthentication.LoginType.MICROFLEX
                    else -> if (members.isEmpty()) null else TMAuthentication.LoginType.ARCHTICS
                }
            )
        }
    }

    override suspend fun process(state: State, intent: Intent): Intent? = when (intent) {
        is Intent.LoadAccounts -> Intent.AccountsLoaded(
            listOf(TMLoginApi.BackendName.HOST, TMLoginApi.BackendName.ARCHTICS, TMLoginApi.BackendName.MICROFLEX)
                .mapNotNull { backend -> userInfoManager.getMemberInfoFromStorage(backend)?.let { backend to toAccountData(backend, it) } }
                .toMap()
        )
        is Intent.AccountsLoaded -> null
    }

    /**
     * Archtics accounts get a fixed drawable and no team name or icon URL. The other backends take
     * the brand's logo resource, team name and logo URL from BrandLogoHelper. The username falls
     * back to the e-mail when the name is blank.
     */
    private fun toAccountData(backend: TMLoginApi.BackendName, member: UserInfoManager.MemberInfo): AccountManagerAccountData {
        val archtics = backend == TMLoginApi.BackendName.ARCHTICS
        return AccountManagerAccountData(
            accountIconRes = if (archtics) R.drawable.tickets_link_account_ticketmaster else brandLogoHelper.brandLogoResourceId,
            username = member.name.ifBlank { member.email },
            accountBackendName = backend,
            pairedEvents = emptyList(),
            userAccountInfo = member,
            accountRefreshUrl = member.accountRefreshUrl,
            accountTeamName = if (archtics) null else brandLogoHelper.teamName,
            accountIconUrl = if (archtics) null else brandLogoHelper.brandLogoUrl,
            // An Archtics member's group holds the member itself, shown as the current account.
            relatedAccounts = if (archtics) {
                // member.id fills the first two arguments, and the full name joins firstName and
                // lastName with a space, e.g. "Ann" and "Lee" give "Ann Lee".
                listOf(AccountSwitchItem(member.id, member.id, member.name, "${member.firstName} ${member.lastName}", member.email, member.phone))
            } else emptyList()
        )
    }
}
