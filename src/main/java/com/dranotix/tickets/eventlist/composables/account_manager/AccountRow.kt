/*
 * Renders one account as a horizontal row: a brand icon on the left and a column of five text
 * lines on the right showing name, email, full name, an ID and a phone number. Two overloads share
 * the same layout and styling. The first takes AccountManagerAccountData and receives the ID as a
 * separate argument. The second takes an AccountSwitchItem, gets its brand icon data from a
 * BrandLogoHelper, and makes the whole row clickable. Any change to spacing or colors has to be
 * made in both overloads to keep them in step.
 */
package com.dranotix.tickets.eventlist.composables.account_manager

import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dranotix.tickets.R
import com.dranotix.tickets.eventlist.AccountSwitchItem
import com.dranotix.tickets.eventlist.viewmodels.AccountManagerAccountData
import com.dranotix.tickets.util.BrandLogoHelper

/**
 * Non-clickable variant; both the brand icon inputs and the text fields come from the nested
 * account data.
 */
@Composable
internal fun AccountRow(
    modifier: Modifier = Modifier,
    account: AccountManagerAccountData,
    accountId: String
) {
    // Each row ends with 32dp of bottom padding, which separates it from the next stacked row; the
    // icon and the text column are 12dp apart.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(bottom = 32.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Team name, icon URL and icon resource are passed through unchanged, so BrandIcon decides
        // which source to draw.
        BrandIcon(
            size = 25,
            teamName = account.accountTeamName,
            iconUrl = account.accountIconUrl,
            iconRes = account.accountIconRes
        )
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = account.account.name,
                modifier = Modifier.padding(top = 8.dp),
                color = if (isSystemInDarkTheme()) {
                    Color.White
                } else {
                    colorResource(id = R.color.tickets_cosmos)
                },
                fontSize = 16.sp,
                fontWeight = FontWeight.W600,
                lineHeight = 23.sp
            )
            Text(
                text = account.account.email,
                color = Color(0xFF949494),
                fontSize = 16.sp,
                lineHeight = 23.sp
            )
            // Full name is built from first and last name joined by a single space.
            Text(
                text = "${account.account.firstName} ${account.account.lastName}",
                color = Color(0xFF949494),
                fontSize = 16.sp,
                lineHeight = 23.sp
            )
            // The ID is the accountId parameter, not a field of the account object, so callers
            // must supply the matching value.
            Text(
                text = "ID: $accountId",
                color = Color(0xFF949494),
                fontSize = 16.sp,
                lineHeight = 23.sp
            )
            // The phone value fills the format argument of the tickets_account_manager_phone
            // string resource, so its label and wording come from resources.
            Text(
                text = stringResource(
                    id = R.string.tickets_account_manager_phone,
                    account.account.phone
                ),
                color = Color(0xFF949494),
                fontSize = 16.sp,
                lineHeight = 23.sp
            )
        }
    }
}

/**
 * Clickable variant; the brand icon data comes from brandLogoHelper rather than from the item
 * itself.
 */
@Composable
internal fun AccountRow(
    modifier: Modifier = Modifier,
    account: AccountSwitchItem,
    brandLogoHelper: BrandLogoHelper,
    onClick: () -> Unit
) {
    // clickable is applied before padding, so the 32dp bottom gap is also inside the tappable
    // area.
    Row(
        modifier = modifier
            .clickable(
                onClick = { onClick() }
            )
            .fillMaxWidth()
            .padding(bottom = 32.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        BrandIcon(
            size = 25,
            teamName = brandLogoHelper.teamName,
            iconUrl = brandLogoHelper.brandLogoUrl,
            iconRes = brandLogoHelper.brandLogoResourceId
        )
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Unlike the other overload, this primary line has no 8dp top padding, so the two row
            // types align slightly differently.
            Text(
                text = account.nickname.toString(),
                color = if (isSystemInDarkTheme()) {
                    Color.White
                } else {
                    colorResource(id = R.color.tickets_cosmos)
                },
                fontSize = 16.sp,
                fontWeight = FontWeight.W600,
                lineHeight = 23.sp
            )
            Text(
                text = account.email.toString(),
                color = Color(0xFF949494),
                fontSize = 16.sp,
                lineHeight = 23.sp
            )
            Text(
                text = account.name.toString(),
                color = Color(0xFF949494),
                fontSize = 16.sp,
                lineHeight = 23.sp
            )
            Text(
                text = "ID: ${account.accountId}",
                color = Color(0xFF949494),
                fontSize = 16.sp,
                lineHeight = 23.sp
            )
            // The phone is turned into a string by template interpolation before being passed as
            // the resource format argument.
            Text(
                text = stringResource(
                    id = R.string.tickets_account_manager_phone,
                    "${account.phone}"
                ),
                color = Color(0xFF949494),
                fontSize = 16.sp,
                lineHeight = 23.sp
            )
        }
    }
}
