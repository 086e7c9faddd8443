/*
 * Draws a full-width, vertically scrolling sheet with a bold title, a divider and then the
 * linked-account list. Colors follow the system dark-theme setting. The map's keys are discarded
 * and only its values reach LinkedAccounts, along with the caller's actions callback, so account
 * events go straight back to the caller.
 */
package com.dranotix.tickets.eventlist.composables.account_manager

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dranotix.tickets.R
import com.dranotix.tickets.eventlist.viewmodels.AccountManagerAccountData
import com.dranotix.tickets.login.TMLoginApi
import com.dranotix.tickets.util.BrandLogoHelper

@Composable
fun AccountManagerSheet(
    modifier: Modifier = Modifier,
    members: Map<TMLoginApi.BackendName, AccountManagerAccountData>,
    brandLogoHelper: BrandLogoHelper,
    actions: (LinkedAccountsActions) -> Unit,
) {
    // Read once and shared by the background, title and divider branches, so all three always use
    // the same theme.
    val isDarkTheme = isSystemInDarkTheme()
    val background =
        if (isDarkTheme) colorResource(R.color.tickets_obsidian) else Color.White
    // The caller's modifier comes first, so fillMaxWidth, background and scrolling are chained
    // after whatever the caller set. Scrolling lets a long account list exceed the sheet height.
    Column(
        modifier =
            modifier.fillMaxWidth()
                .background(background)
                .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The title is obsidian-backed white in dark theme and cosmos on white in light theme.
        Text(
            text = stringResource(R.string.tickets_account_manager_title),
            color = if (!isDarkTheme) colorResource(R.color.tickets_cosmos) else Color.White,
            fontSize = 16.sp,
            fontWeight = androidx.compose.ui.text.font.FontWeight.Bold,
            lineHeight = 23.sp,
        )
        // The asymmetric padding (16dp above, 32dp below) puts more space between the divider and
        // the list than between the title and the divider.
        HorizontalDivider(
            modifier = Modifier.padding(top = 16.dp, bottom = 32.dp),
            thickness = 2.dp,
            color =
                if (!isDarkTheme) {
                    colorResource(R.color.tickets_very_light_gray)
                } else {
                    colorResource(R.color.tickets_cosmos)
                },
        )
        // The list order is the map's iteration order. An empty map still shows the title and
        // divider.
        LinkedAccounts(
            members = members.values.toList(),
            brandLogoHelper = brandLogoHelper,
            actions = actions,
        )
    }
}
