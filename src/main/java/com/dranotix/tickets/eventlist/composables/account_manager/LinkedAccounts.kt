/*
 * Renders the account manager's linked-accounts section in Compose. LinkedAccounts splits the
 * members into Archtics and Host/Mfx accounts, draws each Archtics group through
 * LinkedArchticsAccounts, then shows either the Host/Mfx list with a logout button, or a team
 * sign-in button plus an outlined logout button. Dismiss, account switching and logout go out
 * through the actions callback. Sign-in instead calls TMLoginApi.logIn directly, using the hosting
 * FragmentActivity found by walking the Context wrapper chain. The login API and ConfigManager are
 * fetched from the Koin context on each composition.
 */
package com.dranotix.tickets.eventlist.composables.account_manager

import android.content.Context
import android.content.ContextWrapper
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.FragmentActivity
import com.dranotix.authenticationsdk.AuthSource
import com.dranotix.authenticationsdk.TMAuthentication
import com.dranotix.tickets.R
import com.dranotix.tickets.di.TicketsSdkKoinContext
import com.dranotix.tickets.eventlist.composables.common.CustomPrimaryButton
import com.dranotix.tickets.eventlist.composables.common.OutlinedButton
import com.dranotix.tickets.eventlist.composables.common.PrimaryButton
import com.dranotix.tickets.eventlist.viewmodels.AccountManagerAccountData
import com.dranotix.tickets.login.ConfigManager
import com.dranotix.tickets.login.TMLoginApi
import com.dranotix.tickets.login.UserInfoManager
import com.dranotix.tickets.util.BrandLogoHelper

/**
 * Requires a non-empty members list, because first() throws NoSuchElementException on an empty
 * one. The first account decides the team label for the sign-in button. The configured second
 * login backend decides which login type that button requests.
 */
@Composable
internal fun LinkedAccounts(
    members: List<AccountManagerAccountData>,
    brandLogoHelper: BrandLogoHelper,
    actions: (LinkedAccountsActions) -> Unit
) {
    val isDarkTheme = isSystemInDarkTheme()
    val api = TicketsSdkKoinContext.koin.get<TMLoginApi>()
    // Composition fails with IllegalStateException when no FragmentActivity is reachable, because
    // the sign-in branch passes this activity to logIn.
    val activity = LocalContext.current.findFragmentActivity()
        ?: throw IllegalStateException("SingleAccount must be hosted in a FragmentActivity or its ContextWrapper")
    val firstAccount = members.first()
    val configManager = TicketsSdkKoinContext.koin.get<ConfigManager>()
    // Example: a first account on ARCHTICS or SPORTXR labels the button with the
    // tickets_ticketmaster string. Any other backend uses the configured team display name, or an
    // empty string when that is null.
    val teamName = if (firstAccount.backend == TMLoginApi.BackendName.ARCHTICS ||
        firstAccount.backend == TMLoginApi.BackendName.SPORTXR
    ) {
        stringResource(R.string.tickets_ticketmaster)
    } else {
        configManager.getTeamDisplayName() ?: ""
    }
    // Reads the entry at LINKED_AUTH_SOURCE_INDEX (1) of the configured login combination, so the
    // sign-in button targets that backend.
    val currentAuthSource =
        configManager.loginServiceCombination.backendsToLogin[LINKED_AUTH_SOURCE_INDEX]
    // Only ARCHTICS, HOST and MFX map to a login type. Any other source yields null, and that null
    // is passed unchanged to logIn.
    val loginType = when (currentAuthSource) {
        AuthSource.ARCHTICS -> {
            TMAuthentication.LoginType.ARCHTICS
        }

        AuthSource.HOST -> {
            TMAuthentication.LoginType.HOST
        }

        AuthSource.MFX -> {
            TMAuthentication.LoginType.MICROFLEX
        }

        else -> {
            null
        }
    }

    // Separate accounts into Archtics accounts and Host/Mfx accounts
    val (archticksAccounts, hostMfxAccounts) = members.partition { it.isArchtics() }

    // Show Archticks accounts and their linked accounts
    LinkedArchticsAccounts(archticksAccounts, brandLogoHelper, actions, isDarkTheme)

    // Show Host and Mfx accounts grouped together, or a sign-in button if neither exists
    if (hostMfxAccounts.isNotEmpty()) {
        // Show Host and Mfx accounts in a grouped section
        LinkedHostMfxAccounts(hostMfxAccounts, isDarkTheme)
        // Separates the Host/Mfx list from the logout button, with its colour following the dark
        // theme flag.
        HorizontalDivider(
            thickness = 2.dp,
            color = if (isDarkTheme) colorResource(R.color.tickets_cosmos) else colorResource(R.color.tickets_very_light_gray)
        )
        // The click lambda is remembered against actions, so it is rebuilt only when the callback
        // instance changes.
        PrimaryButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            buttonText = stringResource(R.string.tickets_logout),
            buttonIcon = painterResource(R.drawable.ic_sign_out),
            onButtonClick = remember(actions) { { actions(LinkedAccountsActions.OnLogout) } }
        )
    } else {
        // Reached only when no Host/Mfx account exists. The remembered lambda is rebuilt if the
        // API, activity or login type changes, so a new auth source takes effect.
        CustomPrimaryButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .padding(top = 16.dp),
            onButtonClick = remember(api, activity, loginType) {
                { api.logIn(activity, loginType, true) }
            }) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center
            ) {
                Text(
                    text = stringResource(
                        R.string.tickets_account_manager_signin_team,
                        teamName
                    ), color = Color.White
                )
            }
        }
        // Keeps logout reachable in the sign-in branch, so the user can still log out without any
        // Host/Mfx account.
        OutlinedButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .padding(top = 8.dp, bottom = 16.dp),
            text = stringResource(R.string.tickets_logout),
            onClick = remember(actions) { { actions(LinkedAccountsActions.OnLogout) } }
        )
    }
}

/**
 * Draws a bold section title, then one row per Host/Mfx account, labelled with the account's
 * localId. No click handler or brand logo helper is passed to these rows.
 */
@Composable
internal fun LinkedHostMfxAccounts(
    hostMfxAccounts: List<AccountManagerAccountData>,
    isDarkTheme: Boolean
) {
    // Section title
    Text(
        text = stringResource(R.string.tickets_account_manager_linked_accounts_title),
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 24.dp, bottom = 16.dp)
            .padding(horizontal = 16.dp),
        color = if (isDarkTheme) Color.White else colorResource(
                                        R.color.tickets_cosmos
                                    ),
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Start,
        lineHeight = 23.sp
    )


    // Display each Host/Mfx account
    hostMfxAccounts.forEach { account ->
        AccountRow(
            modifier = Modifier.padding(horizontal = 16.dp), account,
            accountId = account.account.localId
        )
    }
}

/**
 * Position within backendsToLogin that LinkedAccounts reads to pick the sign-in source.
 */
private const val LINKED_AUTH_SOURCE_INDEX = 1

/**
 * For each Archtics account, walks its relatedAccounts. The entry whose memberId equals the
 * account's own id is drawn as the highlighted current account; every other entry is a clickable
 * row. A divider closes each group. An account with no related accounts produces only that
 * divider.
 */
@Composable
internal fun LinkedArchticsAccounts(
    archticksAccounts: List<AccountManagerAccountData>,
    brandLogoHelper: BrandLogoHelper,
    actions: (LinkedAccountsActions) -> Unit,
    isDarkTheme: Boolean
) {
    // Display each Archticks account + its linked accounts
    archticksAccounts.forEach { archticksAccount ->
        // Show all accounts from the same relatedAccounts group
        archticksAccount.relatedAccounts.forEach { linkedAccount ->
            if (linkedAccount.memberId != archticksAccount.account.id) {
                // These rows are clickable and carry a brand logo. The remember call runs inside
                // the loops, so its cached lambda is tied to the row's position in this sequence,
                // keyed on actions and linkedAccount.
                AccountRow(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    account = linkedAccount,
                    brandLogoHelper = brandLogoHelper,
                    onClick = remember(actions, linkedAccount) {
                        {
                            // Dismiss is always sent first. The switch follows only when memberId
                            // is non-null, so a null memberId just dismisses.
                            actions(LinkedAccountsActions.OnDismiss)
                            linkedAccount.memberId?.let {
                                actions(LinkedAccountsActions.OnAccountSwitch(it))
                            }
                        }
                    }
                )
            } else {
                // Padding applied before background insets the gray rounded box by 8dp. The 16dp
                // padding after it keeps the row content away from the box edge. The label comes
                // from UserInfoManager.getArchticsAccountId rather than localId.
                AccountRow(
                    modifier = Modifier
                        .padding(horizontal = 8.dp, vertical = 8.dp)
                        .background(
                            Color.Gray.copy(alpha = 0.3f),
                            RoundedCornerShape(4.dp)
                        )
                        .padding(horizontal = 16.dp),
                    account = archticksAccount,
                    accountId = UserInfoManager.getArchticsAccountId(archticksAccount.account.id).toString()
                )
            }
        }
        // One divider per Archtics group, drawn even when the group rendered no rows.
        HorizontalDivider(
            thickness = 2.dp,
            color = if (isDarkTheme) colorResource(R.color.tickets_cosmos) else colorResource(R.color.tickets_very_light_gray)
        )
    }
}

/**
 * Climbs the chain of baseContext links until it reaches a FragmentActivity. It returns null once
 * it meets a Context that is not a ContextWrapper.
 */
private fun Context.findFragmentActivity(): FragmentActivity? {
    var currentContext = this
    while (currentContext is ContextWrapper) {
        if (currentContext is FragmentActivity) {
            return currentContext
        }
        // Example: a theme wrapper around the activity needs one step here before the activity is
        // found on the next check.
        currentContext = currentContext.baseContext
    }
    return null
}
