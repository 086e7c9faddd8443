/*
 * Renders a full-screen picker where the user chooses one location mode from a list and confirms
 * it with a save button or leaves with cancel. MultiModeScreen keeps two ids, both read from
 * WidgetFwkManager.appConfiguration on first composition. One is the id active when the screen
 * opens and never changes; the other is the id tapped last and moves with each tap. Each row is
 * drawn by ImageLocationRow, which reports taps through onSelection, shows the radio for the
 * tapped id and a label for the opening id. Save hands the tapped id to the caller and stays
 * disabled while it equals the opening id.
 */
package com.evdera.sports.ui.multi

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.evdera.sports.R
import com.evdera.sports.domain.common.MultiModeConfigModel
import com.evdera.sports.ui.common.FillPrimaryButton
import com.evdera.sports.ui.common.TextMainTextColorButton
import com.evdera.sports.ui.theme.disableDarkColor
import com.evdera.sports.ui.theme.disableLightColor
import com.evdera.sports.ui.theme.montserratFamily
import com.lanmefen.widgetFoundation.extensions.baseClickable
import com.lanmefen.widgetFoundation.extensions.dropShadow
import com.lanmefen.widgetFramework.managers.WidgetFwkManager

/**
 * onLocationChange fires on every tap, onSelectLocation only on save with the final tapped id, and
 * onCancelClick on cancel; the screen itself writes nothing back to appConfiguration.
 */
@Composable
fun MultiModeScreen(
    modifier: Modifier = Modifier,
    locations: List<MultiModeConfigModel>,
    onSelectLocation: (String) -> Unit,
    onLocationChange: (String) -> Unit,
    onCancelClick: () -> Unit
) {
    // Read once on first composition and kept, so later changes to the app configuration do not
    // reach this screen until it leaves composition and is shown again.
    val colorConfig by remember { mutableStateOf(WidgetFwkManager.appConfiguration.colorConfig) }
    // Track which location is tapped (next selected)
    var selectedId by remember { mutableStateOf(WidgetFwkManager.appConfiguration.selectionId) }
    // Location that is active when the screen is opened
    val currentSelectedId by remember { mutableStateOf(WidgetFwkManager.appConfiguration.selectionId) }
    // Tells the caller first, then moves the radio by updating selectedId, which recomposes the
    // rows and the save button. It is remembered without keys, so the same lambda instance goes to
    // every row across recompositions.
    val onSelection = remember {
        { data: MultiModeConfigModel ->
            onLocationChange(data.selectionId)
            selectedId = data.selectionId
        }
    }
    // Because selectedId is a state delegate, the lambda reads its value at click time, not when
    // it is created. Example: opened with "a", tapped "b" then "c", save calls
    // onSelectLocation("c").
    val onSaveClick = remember { { onSelectLocation(selectedId) } }
    var isHidePic by remember(locations) {
        mutableStateOf(locations.all { it.logoUrl.isNullOrBlank() })
    }
    Column(
        modifier = modifier.then(
            Modifier
                .clickable(onClick = {}) // Prevents click-through
                .fillMaxSize()
                .background(colorConfig.backgroundColor)
        )
    ) {
        // The same string goes to layoutId, testTag, content description and state description, so
        // tests and accessibility tools can find the header by any of them.
        Text(
            modifier = Modifier
                .layoutId("multi_mode_location_header")
                .testTag("multi_mode_location_header")
                .semantics {
                    contentDescription = "multi_mode_location_header"
                    stateDescription = "multi_mode_location_header"
                }
                .height(50.dp).padding(horizontal = 13.dp, vertical = 14.dp),
            text = stringResource(id = R.string.multi_mode_select_mode), color = colorConfig.mainTextColor, fontSize = 12.5.sp,
            fontWeight = FontWeight.Bold, fontFamily = montserratFamily
        )

        // Horizontal padding for the cardholder
        val horizontalPadding = 10.dp
        // Vertical padding for top and bottom white space
        val verticalPadding = 0.dp
        val borderWidthPx = 0.1.dp
        // Takes all leftover height, so the list scrolls within it and the save and cancel buttons
        // sit at the bottom however few rows there are.
        Box(modifier = Modifier.weight(1f)) {
            // Modifiers apply in chain order. The 10dp side padding insets the card from the
            // screen edges and the shadow is drawn on that inset area. The further 3dp padding
            // keeps the rounded toolbar-coloured background inside the shadow.
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = horizontalPadding, vertical = verticalPadding)
                    .dropShadow(
                        RoundedCornerShape(5.dp),
                        Color.Black.copy(alpha = 0.1f),
                        6.5.dp,
                        borderWidthPx,
                        0.dp,
                        0.dp
                    )
                    .padding(3.dp)
                    .background(colorConfig.toolbarColor, RoundedCornerShape(5.dp))
            ) {
                // selectionId is the item key, so every location needs a distinct selectionId;
                // LazyColumn rejects duplicate keys at runtime. An empty list leaves an empty
                // card, with the buttons still at the bottom.
                items(locations, key = { it.selectionId }) { location ->
                    val isSelected = currentSelectedId == location.selectionId
                    // hideLogo is always true from this screen, so rows show only the name, the
                    // optional label and the radio.
                    ImageLocationRow(
                        modifier = Modifier.fillMaxWidth().heightIn(min = 56.dp),
                        hideLogo = true,
                        model = location,
                        onSelection = onSelection,
                        selectedId = selectedId,
                        isCurrent = isSelected
                    )
                    // Drawn after every row, the last one included.
                    HorizontalDivider(
                        thickness = 1.dp,
                        color = disableDarkColor
                    )
                }
            }
        }

        // The footer shares the toolbar colour with the card, and navigationBarsPadding keeps both
        // buttons above the system navigation bar.
        Column(modifier = Modifier.background(colorConfig.toolbarColor).fillMaxWidth().padding(horizontal = 13.dp).navigationBarsPadding()) {
            val isDisabled = WidgetFwkManager.appConfiguration.useLightTheme
            // Light theme gives disableDarkColor and dark theme gives disableLightColor. The value
            // is keyed on the theme flag, so it is recomputed when that flag differs at a
            // recomposition.
            val primaryButtonColor by remember(isDisabled) {
                mutableStateOf(
                    if (WidgetFwkManager.appConfiguration.useLightTheme) {
                        disableDarkColor
                    } else {
                        disableLightColor
                    }
                )
            }
            FillPrimaryButton(
                modifier = Modifier
                    .layoutId("multi_mode_location_savebutton")
                    .testTag("multi_mode_location_savebutton")
                    .semantics {
                        contentDescription = "multi_mode_location_savebutton"
                        stateDescription = "multi_mode_location_savebutton"
                    }
                    .padding(12.dp)
                    .fillMaxWidth()
                    .height(44.dp),
                onClick = onSaveClick,
                text = stringResource(R.string.multi_mode_save_mode),
                textColor = if (currentSelectedId == selectedId) {
                    primaryButtonColor
                } else {
                    null
                },
                disabled = currentSelectedId == selectedId
            )
            // Cancel goes straight to the caller and the tapped id is not saved, although
            // onLocationChange has already been called for each tap.
            TextMainTextColorButton(
                modifier = Modifier
                    .layoutId("multi_mode_location_cancelbutton")
                    .testTag("multi_mode_location_cancelbutton")
                    .padding(vertical = 10.dp)
                    .semantics {
                        contentDescription = "multi_mode_location_cancelbutton"
                        stateDescription = "multi_mode_location_cancelbutton"
                    }
                    .fillMaxWidth()
                    .height(34.dp),
                onClick = onCancelClick,
                text = stringResource(R.string.cancel)
            )
        }
    }
}

/**
 * Draws one location row. selectedId drives the radio, isCurrent adds the current-mode label under
 * the name, and hideLogo skips the logo image entirely.
 */
@Composable
internal fun ImageLocationRow(
    modifier: Modifier = Modifier,
    hideLogo: Boolean,
    model: MultiModeConfigModel,
    onSelection: (MultiModeConfigModel) -> Unit = {},
    selectedId: String,
    isCurrent: Boolean
) {
    // The padding and tags are chained before the click handler, so the whole padded row, radio
    // included, is one tap target.
    Row(
        modifier = modifier
            .then(
                Modifier
                    .padding(start = 21.dp)
                    .layoutId("multi_mode_location_row_" + model.name)
                    .testTag("multi_mode_location_row_" + model.name)
                    .semantics {
                        contentDescription = "multi_mode_location_row_" + model.name
                        stateDescription = "multi_mode_location_row_" + model.name
                    }
            )
            .baseClickable {
                // Passes the whole model up; the caller decides which field to store as the
                // selection.
                onSelection.invoke(model)
            },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // Each row reads the colour config once into its own remembered state.
        val colorConfig by remember { mutableStateOf(WidgetFwkManager.appConfiguration.colorConfig) }
        val isPreview = LocalInspectionMode.current
        if (!hideLogo) {
            // In previews LocalInspectionMode is true, so a bundled drawable is drawn instead of
            // loading logoUrl through Coil.
            if (isPreview) {
                Image(
                    modifier = Modifier.width(56.dp).heightIn(max = 56.dp),
                    painter = painterResource(R.drawable.splash_image),
                    contentDescription = null
                )
            } else {
                // Loads logoUrl through Coil and scales it with Fit into a 56dp-wide slot at most
                // 56dp tall.
                AsyncImage(
                    modifier = Modifier
                        .layoutId("multi_mode_location_row_logo_" + model.name)
                        .testTag("multi_mode_location_row_logo_" + model.name)
                        .semantics {
                            contentDescription = "multi_mode_location_row_logo_" + model.name
                            stateDescription = "multi_mode_location_row_logo_" + model.name
                        }
                        .padding(start = 21.dp)
                        .width(56.dp)
                        .heightIn(max = 56.dp)
                        .padding(vertical = 2.dp),
                    model = model.logoUrl,
                    contentDescription = null,
                    contentScale = ContentScale.Fit
                )
            }
        }

        Column {
            Text(
                modifier = Modifier
                    .layoutId("multi_mode_location_row_name_" + model.name)
                    .testTag("multi_mode_location_row_name_" + model.name)
                    .semantics {
                        contentDescription = "multi_mode_location_row_name_" + model.name
                        stateDescription = "multi_mode_location_row_name_" + model.name
                    },
                text = model.name,
                style = locationNameStyle,
                color = colorConfig.mainTextColor,
                textAlign = TextAlign.Start
            )
            // Shown only on the row that was active when the screen opened; it does not move when
            // the user taps another row.
            if (isCurrent) {
                Text(
                    modifier = Modifier
                        .layoutId("multi_mode_location_row_name_" + model.name)
                        .testTag("multi_mode_location_row_name_" + model.name)
                        .semantics {
                            contentDescription = "multi_mode_location_row_name_" + model.name
                            stateDescription = "multi_mode_location_row_name_" + model.name
                        },
                    text = stringResource(id = R.string.multi_mode_current_mode_label),
                    style = locationCurrentStyle,
                    color = colorConfig.mainTextColor,
                    textAlign = TextAlign.Start
                )
            }
        }
        // Takes the leftover width, so the radio sits at the row's end whatever the name length.
        Spacer(Modifier.weight(1f))
        RadioButton(
            modifier = Modifier
                .layoutId("multi_mode_location_row_radio_" + model.name)
                .testTag("multi_mode_location_row_radio_" + model.name)
                .semantics {
                    contentDescription = "multi_mode_location_row_radio_" + model.name
                    stateDescription = "multi_mode_location_row_radio_" + model.name
                }
                .padding(end = 21.dp),
            selected = model.selectionId == selectedId,
            onClick = null, // Keep null - handled by Row clickable
            colors = RadioButtonDefaults.colors(
                selectedColor = colorConfig.mainTextColor,
                unselectedColor = colorConfig.mainTextColor
            )
        )
    }
}

/**
 * The black colour here is overridden by the color argument passed alongside this style in each
 * Text that uses it.
 */
private val locationNameStyle = TextStyle(
    color = Color.Black,
    fontSize = 12.sp,
    fontWeight = FontWeight.Bold,
    fontFamily = montserratFamily,
    lineHeight = 16.sp
)

/**
 * Smaller and lighter than the name style for the current-mode label; its black colour is likewise
 * overridden by the Text's color argument.
 */
private val locationCurrentStyle = TextStyle(
    color = Color.Black,
    fontSize = 11.sp,
    fontWeight = FontWeight.Medium,
    fontFamily = montserratFamily,
    lineHeight = 15.sp
)
