/*
 * Renders a short accessibility notice for a ticket: an icon and a title in a row, with a
 * description below them. The public composable asks a private lookup to turn an AccessibleType
 * into an AccessibilityInfo holding drawable and string resource ids, and it resolves those ids
 * while composing. Types with no mapping give null, and the composable then emits nothing, so
 * callers can place it without checking the type first. The preview functions each render one
 * case, including one that yields an empty preview.
 */
package com.dranotix.tickets.newarchitecture.ticketdetails.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.dranotix.tickets.R
import com.dranotix.tickets.newarchitecture.ticketdetails.domain.models.AccessibleType
import com.dranotix.tickets.newarchitecture.ticketdetails.ui.models.AccessibilityInfo
import com.dranotix.tickets.ticketssdk.TicketsSDKTheme

/**
 * The modifier comes first and has a default, so callers usually pass accessibleType by name, as
 * the previews do. The modifier applies only to the outer column, and the 8dp gaps between the
 * header row and the description are fixed.
 */
@Composable
fun TicketDetailsAccessibilityContent(
    modifier: Modifier = Modifier,
    accessibleType: AccessibleType,
) {
    // Returning here, before any layout is built, means an unmapped type leaves no column or
    // spacing in the parent. For example, UNKNOWN reaches the lookup's else branch and nothing is
    // drawn.
    val accessibilityDetails = getAccessibilityInfo(accessibleType) ?: return

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // A null content description stops screen readers from announcing the icon, so the
            // title text beside it is what describes the feature.
            Image(
                painter = painterResource(accessibilityDetails.icon),
                contentDescription = null,
                modifier = Modifier.size(20.dp)
            )

            Text(
                text = stringResource(accessibilityDetails.title),
                style = TicketsSDKTheme.typography.titleSmall
            )
        }

        Text(
            text = stringResource(accessibilityDetails.description),
            style = TicketsSDKTheme.typography.bodyMedium
        )
    }
}

/**
 * Maps each supported type to its icon, title and description resource ids. The ids are resolved
 * later, during composition, through painterResource and stringResource.
 */
private fun getAccessibilityInfo(accessibleType: AccessibleType): AccessibilityInfo? {
    // The else branch returns null for every type not listed here, so a new AccessibleType needs
    // its own branch or it will render nothing without any error.
    return when (accessibleType) {
        AccessibleType.ESSENTIAL_COMPANION -> AccessibilityInfo(
            icon = R.drawable.ic_companion_ticket,
            title = R.string.tickets_ticket_details_drawer_companion_ticket_title,
            description = R.string.tickets_ticket_details_drawer_companion_ticket_description
        )

        AccessibleType.WHEELCHAIR_ACCESSIBLE -> AccessibilityInfo(
            icon = R.drawable.ic_wheelchair_accessible,
            title = R.string.tickets_ticket_details_drawer_wheelchair_accessible_title,
            description = R.string.tickets_ticket_details_drawer_wheelchair_accessible_description
        )

        AccessibleType.AMBULANT_DISABLED -> AccessibilityInfo(
            icon = R.drawable.ic_mobility_accessible,
            title = R.string.tickets_ticket_details_drawer_mobility_accessible_title,
            description = R.string.tickets_ticket_details_drawer_mobility_accessible_description
        )

        AccessibleType.SIGHT_IMPAIRED -> AccessibilityInfo(
            icon = R.drawable.ic_blind_low_vision_accessible,
            title = R.string.tickets_ticket_details_drawer_blind_low_vision_accessible_title,
            description = R.string.tickets_ticket_details_drawer_blind_low_vision_accessible_description
        )

        AccessibleType.HEARING_IMPAIRED -> AccessibilityInfo(
            icon = R.drawable.ic_deaf_hard_hearing_accessible,
            title = R.string.tickets_ticket_details_drawer_deaf_hard_hearing_accessible_title,
            description = R.string.tickets_ticket_details_drawer_deaf_hard_hearing_accessible_description
        )

        // Reuses the companion ticket icon from ESSENTIAL_COMPANION but has its own title and
        // description strings, so the two cases differ only in their text.
        AccessibleType.SIGHT_HEARING_IMPAIRED -> AccessibilityInfo(
            icon = R.drawable.ic_companion_ticket,
            title = R.string.tickets_ticket_details_drawer_deaf_blind_ticket_title,
            description = R.string.tickets_ticket_details_drawer_deaf_blind_ticket_description
        )

        else -> null
    }
}

@Preview(showBackground = true)
@Composable
fun TicketDetailsAccessibilityContentEssentialCompanionPreview() {
    TicketDetailsAccessibilityContent(accessibleType = AccessibleType.ESSENTIAL_COMPANION)
}

@Preview(showBackground = true)
@Composable
fun TicketDetailsAccessibilityContentWheelchairAccessiblePreview() {
    TicketDetailsAccessibilityContent(accessibleType = AccessibleType.WHEELCHAIR_ACCESSIBLE)
}

@Preview(showBackground = true)
@Composable
fun TicketDetailsAccessibilityContentAmbulantDisabledPreview() {
    TicketDetailsAccessibilityContent(accessibleType = AccessibleType.AMBULANT_DISABLED)
}

@Preview(showBackground = true)
@Composable
fun TicketDetailsAccessibilityContentSightImpairedPreview() {
    TicketDetailsAccessibilityContent(accessibleType = AccessibleType.SIGHT_IMPAIRED)
}

@Preview(showBackground = true)
@Composable
fun TicketDetailsAccessibilityContentHearingImpairedPreview() {
    TicketDetailsAccessibilityContent(accessibleType = AccessibleType.HEARING_IMPAIRED)
}

@Preview(showBackground = true)
@Composable
fun TicketDetailsAccessibilityContentSightHearingImpairedPreview() {
    TicketDetailsAccessibilityContent(accessibleType = AccessibleType.SIGHT_HEARING_IMPAIRED)
}

/**
 * Exercises the null path, so this preview is expected to appear blank.
 */
@Preview(showBackground = true)
@Composable
fun TicketDetailsAccessibilityContentUnknownPreview() {
    TicketDetailsAccessibilityContent(accessibleType = AccessibleType.UNKNOWN)
}
