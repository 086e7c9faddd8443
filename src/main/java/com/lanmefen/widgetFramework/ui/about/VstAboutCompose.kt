/*
 * Renders an About screen in Jetpack Compose: a back toolbar laid over a scrollable column holding
 * an async-loaded logo and a block of version, "powered by" and id text. AboutScreen reads state
 * from VstAboutViewModel and sends two kinds of event back to it: back clicks as WidgetBaseEvent
 * and long-press copies as AboutEvent. InformationSection builds the text block from that state.
 * AboutText gives each line one shared style and uses its accessibility id as test tag and
 * semantics. On back, any running EmkitTrackingUtils tracking is stopped before BackClicked is
 * sent.
 */
package com.lanmefen.widgetFramework.ui.about

import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex

import coil3.compose.rememberAsyncImagePainter

import com.lanmefen.vzsportsframework.R
import com.lanmefen.widgetFoundation.config.WidgetFoundationManager
import com.lanmefen.widgetFoundation.ui.shared.ToolbarWithBack
import com.lanmefen.widgetFoundation.utils.base.WidgetBaseEvent
import com.lanmefen.widgetFramework.utils.EmkitTrackingUtils
import com.lanmefen.widgetFramework.utils.compose.fontNormal

@Composable
fun AboutScreen(
    viewModel: VstAboutViewModel
) {
    val state = viewModel.state
    // remember has no keys, so each lambda is built once and keeps the same identity across
    // recompositions. Both capture the viewModel seen on the first composition.
    val onEvent = remember { { event: AboutEvent -> viewModel.handleEvent(event) } }
    val onBaseEvent = remember { { event: WidgetBaseEvent -> viewModel.handleBaseEvent(event) } }

    // Keyed on state, so the draw lambda is rebuilt only when state changes; drawBehind paints the
    // background colour under all of the Box's children.
    val drawBackground: DrawScope.() -> Unit = remember(state) {
        {
            drawRect(color = state.colorConfig.backgroundColor)
        }
    }

    // Box overlaps the toolbar and the Column, so the toolbar's zIndex is what keeps it drawn on
    // top of the scrolled content.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .drawBehind(drawBackground)
        ) {
        // Read during composition because the back-click lambda runs later as an event handler,
        // where a composition local can't be read.
        val context = LocalContext.current

        ToolbarWithBack(
            modifier = Modifier.zIndex(1f), // ensure it's above content
            toolbarConfig = state.appConfiguration.toolbarConfig.copy(
                iconColor = if(state.appConfiguration.useLightTheme) Color.White else Color.Black
            ),
            backClicked = {
                if(EmkitTrackingUtils.locationTrackingStarted) {
                    // Tracking is stopped before BackClicked is emitted, and only when the flag
                    // says it was started.
                    EmkitTrackingUtils.stopTracking(context)
                }
                onBaseEvent(WidgetBaseEvent.BackClicked)
            },
            accessibilityId = "profile_aboutBackButton"
        )
        // The 50dp top padding keeps the content from starting under the overlaid toolbar.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(top = 50.dp),
            verticalArrangement = Arrangement.SpaceBetween,
        ) {
            // Logo section
            Spacer(modifier = Modifier.weight(.45f))
            // heightIn keeps the logo area at least 200dp tall even if the image has not loaded
            // yet.
            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 200.dp)
            ) {
                // With fillMaxWidth followed by a fixed 110dp height, aspectRatio then sizes the
                // box from those constraints. Fit scales the Coil-loaded logo from state.logo to
                // fit inside while keeping its proportions. The Image's own contentDescription is
                // null, so the semantics modifiers supply the spoken text.
                Image(
                    modifier = Modifier
                        .padding(start = 60.dp, end = 60.dp, bottom = 4.dp)
                        .fillMaxWidth()
                        .height(110.dp)
                        .aspectRatio(1.5909091f)
                        .testTag("profile_aboutImageLogo")
                        .semantics { this.contentDescription = "profile_aboutImageLogo" }
                        .semantics { stateDescription = "profile_aboutImageLogo" },
                    painter = rememberAsyncImagePainter(model = state.logo),
                    contentDescription = null,
                    contentScale = ContentScale.Fit,
                )
            }
            // Information section
            Spacer(modifier = Modifier.weight(.55f))
            Column(
                modifier = Modifier
                    .padding(top = 20.dp)
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The same callback is used for both the emkit id and the user GUID, and each
                // value is wrapped as AboutEvent.CopyEmkitIdToClipboard.
                InformationSection(
                    modifier = Modifier,
                    state = state,
                    copyIdToClipboard = {
                        onEvent(AboutEvent.CopyEmkitIdToClipboard(it))
                    }
                )
            }
        }
    }
}

@Composable
private fun InformationSection(
    modifier: Modifier,
    state: AboutViewState,
    copyIdToClipboard: (String) -> Unit
) {
    val about = state.about

    // navigationBarsPadding adds the system navigation bar inset on top of the fixed 45dp, so the
    // last rows stay above that bar.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(bottom = 45.dp)
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        AboutText(
            modifier = Modifier.padding(bottom = 4.dp),
            text = stringResource(R.string.vst_version),
            accessibilityId = "profile_versionNameLabel"
        )
        AboutText(
            text = about.version,
            accessibilityId = "profile_versionValueLabel"
        )
        AboutText(
            modifier = Modifier.padding(top = 15.dp, bottom = 6.dp),
            text = stringResource(R.string.vst_powered_by),
            accessibilityId = "profile_PoweredByValueLabel"
        )
        // FillBounds stretches the badge to exactly 125x50dp without keeping its proportions.
        Image(
            modifier = modifier
                .width(125.dp)
                .height(50.dp)
                .testTag("profile_PoweredByImageLogo")
                .semantics { this.contentDescription = "profile_PoweredByImageLogo" }
                .semantics { stateDescription = "profile_PoweredByImageLogo" },
            painter = rememberAsyncImagePainter(model =
                if (state.appConfiguration.useLightTheme) {
                    // useLightTheme true selects the on-dark badge, in line with the white toolbar
                    // icon chosen for the same flag; false selects the on-light one.
                    R.drawable.vst_ic_be_on_dark
                } else {
                    R.drawable.vst_ic_be_on_light
                }
            ),
            contentDescription = null,
            contentScale = ContentScale.FillBounds,
        )
        AboutText(
            modifier = Modifier.padding(top = 20.dp),
            text = stringResource(R.string.vst_id),
            accessibilityId = "profile_idNameLabel"
        )
        // Long press copies the id
        AboutText(
            modifier = Modifier
                .pointerInput(about.emkitId) {
                    // Only long presses copy the id; plain taps on the row do nothing. The key is
                    // the id, so this gesture block restarts when the id changes.
                    detectTapGestures(
                        onLongPress = {
                            copyIdToClipboard(about.emkitId)
                        }
                    )
                },
            text = about.emkitId,
            accessibilityId = "profile_idValueLabel"
        )
        // Both GUID rows appear only when userGUID has a non-whitespace character, so an empty or
        // blank GUID hides the label as well as the value.
        if(about.userGUID.isNotBlank()){
            AboutText(
                modifier = Modifier.padding(top = 20.dp),
                text = stringResource(R.string.widget_user_GUID),
                accessibilityId = ""
            )
            // Keyed on Unit, unlike the emkit id row, so this gesture block is started once and is
            // not restarted while the row stays in composition.
            AboutText(
                modifier = Modifier
                    .pointerInput(Unit) {
                        detectTapGestures(
                            onLongPress = {
                                copyIdToClipboard(about.userGUID)
                            }
                        )
                    },
                text = about.userGUID,
                accessibilityId = ""
            )
        }
    }
}

@Composable
private fun AboutText(modifier: Modifier = Modifier, text: String, accessibilityId: String ) {
    // The text colour comes from the global WidgetFoundationManager configuration, not from the
    // screen state, and the 13sp size overrides fontNormal's size. The single accessibilityId is
    // used three times: as the test tag, the content description and the state description.
    Text(
        modifier = modifier
            .testTag(accessibilityId)
            .semantics { this.contentDescription = accessibilityId }
            .semantics { stateDescription = accessibilityId }
        ,
        text = text,
        style = fontNormal.copy(
            color = WidgetFoundationManager.appConfiguration.colorConfig.mainTextColor,
            fontSize = 13.sp
        )
    )
}
