/*
 * Draws a white, pill-shaped, elevated card showing two account avatars above a title string, and
 * passes taps to the caller. AccountManager hands its two optional account records to
 * AccountIcons. AccountIcons orders them and places two 20dp slots side by side with
 * ConstraintLayout. Each slot is either a BrandIcon or an EmptyAccountIcon placeholder. BrandIcon
 * takes the first picture source it has, in this order: a remote URL, a drawable resource, then
 * initials built from the team name. The functions keep no state of their own, so what is drawn
 * follows only the arguments of each recomposition.
 */
package com.dranotix.tickets.eventlist.composables.account_manager

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import coil.compose.AsyncImage
import com.dranotix.tickets.R
import com.dranotix.tickets.eventlist.viewmodels.AccountManagerAccountData
import com.dranotix.tickets.login.TMLoginApi
import com.dranotix.tickets.login.UserInfoManager
import com.dranotix.tickets.ticketssdk.TicketsSDKTheme

/**
 * A 64dp corner radius is larger than half the card's usual height, so the ends come out fully
 * round. The whole card is the click target, and the lambda only forwards to onClick.
 */
@Composable
fun AccountManager(
    modifier: Modifier = Modifier,
    hostAccountData: AccountManagerAccountData?,
    archticsAccountData: AccountManagerAccountData?,
    onClick: () -> Unit
) {

    ElevatedCard(
        onClick = { onClick() },
        modifier = modifier,
        shape = RoundedCornerShape(64.dp),
        colors = CardDefaults.elevatedCardColors(
            containerColor = Color.White
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = 8.dp)
    ) {
        Column(
            modifier = Modifier.padding(horizontal = 20.dp, vertical = 8.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // Either account may be null. AccountIcons then draws a plus placeholder in its place,
            // so the icon row keeps the same width.
            AccountIcons(
                hostAccountData = hostAccountData,
                archticsAccountData = archticsAccountData
            )

            Text(
                text = stringResource(R.string.tickets_account_manager_title),
                fontSize = 12.sp,
                fontWeight = FontWeight.W400,
                lineHeight = 17.sp
            )
        }
    }

}

/**
 * Both accounts are filled in, so the preview shows the two-account order: the Archtics record in
 * the first slot and the host record in the second.
 */
@Preview
@Composable
fun AccountManagerPreview() {
    AccountManager(
        hostAccountData = AccountManagerAccountData(
            accountIconRes = R.drawable.tickets_link_account_ticketmaster,
            username = "Chris Tester",
            accountBackendName = TMLoginApi.BackendName.HOST,
            pairedEvents = emptyList(),
            userAccountInfo = UserInfoManager.MemberInfo(
                "voluptatum", "Pat Sample", "Sam Placeholder", "Lee Demo", "pat.sample@example.com",
                "(555) 010-0100", "graece", "contentiones", "honestatis", "meliore", "saepe",
                false, false, false, false, false, null, null, null
            ),
            accountRefreshUrl = "http://www.bing.com/search?q=iuvaret"
        ),
        archticsAccountData = AccountManagerAccountData(
            accountIconRes = R.drawable.tickets_link_account_ticketmaster,
            username = "Chris Tester",
            accountBackendName = TMLoginApi.BackendName.ARCHTICS,
            pairedEvents = emptyList(),
            userAccountInfo = UserInfoManager.MemberInfo(
                "voluptatum", "Pat Sample", "Sam Placeholder", "Lee Demo", "pat.sample@example.com",
                "(555) 010-0100", "graece", "contentiones", "honestatis", "meliore", "saepe",
                false, false, false, false, false, null, null, null
            ),
            accountRefreshUrl = "http://www.bing.com/search?q=iuvaret"
        ),
        onClick = {}
    )
}


/**
 * Both slots are always drawn, whatever the inputs. With neither account given, the result is two
 * plus placeholders.
 */
@Composable
fun AccountIcons(
    modifier: Modifier = Modifier,
    hostAccountData: AccountManagerAccountData?,
    archticsAccountData: AccountManagerAccountData?
) {

    // Store data
    var firstAccount: AccountManagerAccountData? = hostAccountData
    // These are vars so the block below can reorder them. They start in host-then-Archtics order.
    var secondAccount: AccountManagerAccountData? = archticsAccountData

    // Make sure account priority first
    if (secondAccount != null) {
        // When the Archtics account is present it takes the first slot and the host account moves
        // to the second. With only the Archtics account, the first slot shows it and the second is a
        // placeholder. With only the host account, it stays first. So the first slot is never a
        // placeholder while either account exists.
        firstAccount = archticsAccountData
        secondAccount = hostAccountData
    }

    // No size is set, so the layout wraps its children. Two 20dp icons side by side make it 40dp
    // wide and 20dp tall.
    ConstraintLayout(modifier = modifier) {

        // Create references
        val (iconIdRef, iconId2Ref) = createRefs()

        // Paint frames

        // First icon
        if (firstAccount == null) {
            EmptyAccountIcon(
                modifier = Modifier.constrainAs(iconIdRef) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                }
            )
        } else {
            // BrandIcon's size parameter is a plain Int in dp. Here 20 keeps this slot the same
            // size as EmptyAccountIcon.
            BrandIcon(
                modifier = Modifier.constrainAs(iconIdRef) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                },
                size = 20,
                teamName = firstAccount.accountTeamName,
                iconUrl = firstAccount.accountIconUrl,
                iconRes = firstAccount.accountIconRes
            )
        }

        // Second icon
        if (secondAccount == null) {
            EmptyAccountIcon(
                modifier = Modifier.constrainAs(iconId2Ref) {
                    // The second slot shares the first slot's top and starts at its end edge. The
                    // two circles touch with no gap and do not overlap.
                    top.linkTo(iconIdRef.top)
                    start.linkTo(iconIdRef.end)
                }
            )
        } else {
            BrandIcon(
                modifier = Modifier.constrainAs(iconId2Ref) {
                    top.linkTo(iconIdRef.top)
                    start.linkTo(iconIdRef.end)
                },
                size = 20,
                teamName = secondAccount.accountTeamName,
                iconUrl = secondAccount.accountIconUrl,
                iconRes = secondAccount.accountIconRes
            )
        }

    }

}

/**
 * Only the host account is given, so the host icon takes the first slot and a plus placeholder
 * takes the second.
 */
@Preview
@Composable
fun AccountIconsPreview() {
    AccountIcons(
        hostAccountData = AccountManagerAccountData(
            accountIconRes = R.drawable.tickets_link_account_ticketmaster,
            username = "Chris Tester",
            accountBackendName = TMLoginApi.BackendName.HOST,
            pairedEvents = emptyList(),
            userAccountInfo = UserInfoManager.MemberInfo(
                "voluptatum", "Pat Sample", "Sam Placeholder", "Lee Demo", "pat.sample@example.com",
                "(555) 010-0100", "graece", "contentiones", "honestatis", "meliore", "saepe",
                false, false, false, false, false, null, null, null
            ),
            accountRefreshUrl = "http://www.bing.com/search?q=iuvaret"
        ),
        archticsAccountData = null
    )
}


/**
 * All three branches draw the same frame: the size in dp, a 0.5dp gray circular border, and a clip
 * before the primary-colour background. Because of that order, the fill stays inside the circle.
 */
@Composable
fun BrandIcon(
    modifier: Modifier = Modifier,
    size: Int,
    teamName: String?,
    iconUrl: String?,
    @DrawableRes iconRes: Int?
) {

    // Any non-null URL takes this branch, even when iconRes is also set. Whether the picture loads
    // is up to Coil; the local resource is not used as a fallback.
    if (iconUrl != null) {
        // Networking icon, use handled first, it has more priority
        AsyncImage(
            modifier = modifier
                .size(size.dp)
                .border(0.5.dp, Color.Gray, CircleShape)
                .clip(CircleShape)
                .background(TicketsSDKTheme.colors.primary),
            model = iconUrl,
            contentDescription = null,
        )
    } else if (iconRes != null && iconRes != 0) {
        // Local resource if icon not received from networking
        Image(
            modifier = modifier
                .size(size.dp)
                .border(0.5.dp, Color.Gray, CircleShape)
                .clip(CircleShape)
                .background(TicketsSDKTheme.colors.primary),
            painter = painterResource(iconRes),
            contentDescription = null
        )
    } else {
        // If icon absent, text with initials placed
        Row(
            modifier = modifier
                .size(size.dp)
                .border(0.5.dp, Color.Gray, CircleShape)
                .clip(CircleShape)
                .background(TicketsSDKTheme.colors.primary),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {

            // With a null team name the text is empty, so the circle shows only its background
            // colour.
            val teamInitials = teamName?.getTeamInitials() ?: ""
            // The font size is half the circle, using integer division: size 20 gives 10sp, and
            // size 21 also gives 10sp.
            Text(
                text = teamInitials,
                color = TicketsSDKTheme.colors.onPrimary,
                fontSize = (size / 2).sp,
                textAlign = TextAlign.Center,
                lineHeight = (size / 2).sp
            )
        }
    }

}

// Uppercased first letters of the first word and of the rest of the name
private fun String.getTeamInitials(): String {
    val items = this.split(" ", limit = 2).map { if (it.isNotEmpty()) it else null }
    return "${items.firstOrNull()?.get(0)?.uppercaseChar() ?: '?'}${
        if (items.size > 1 && !items[1].isNullOrEmpty()) items[1]?.get(0)
            ?.uppercaseChar() else '\u0000'
    }"
}

@Preview
@Composable
fun BrandIconPreview() {
    // With no URL or resource, the initials branch runs and shows "NY" at 10sp on the primary
    // colour.
    BrandIcon(
        size = 20,
        teamName = "New York Yankees",
        iconRes = null,
        iconUrl = null
    )
}


/**
 * The placeholder matches BrandIcon's 20dp slot, so a missing account does not shift the layout.
 */
@Composable
fun EmptyAccountIcon(modifier: Modifier = Modifier) {

    val icon = Icons.Filled.Add
    // Padding comes after the background and border. The circle stays 20dp, while the plus glyph
    // is inset to 14dp (20 minus 3 on each side).
    Icon(
        imageVector = Icons.Default.Add,
        contentDescription = null,
        modifier = modifier
            .size(20.dp)
            .background(Color.White, CircleShape)
            .border(
                width = 1.dp,
                color = Color.Black,
                shape = CircleShape
            )
            .padding(3.dp)
    )
}


/**
 * This preview shows the placeholder alone, with no layout constraints.
 */
@Preview
@Composable
fun EmptyAccountIconPreview() {
    EmptyAccountIcon()
}
