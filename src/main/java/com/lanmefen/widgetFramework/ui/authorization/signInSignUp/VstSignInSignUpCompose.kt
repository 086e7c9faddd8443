/*
 * Renders the sign-in / sign-up landing screen and turns user taps into view-model events.
 * SignInSignUpLandingContent builds stable callbacks that forward events to the view model, then
 * hands them with the state down through Content and CenterContent, which lay out the toolbar,
 * logo, buttons, agreement text and sponsor image. Which login buttons appear depends on flags in
 * the view state. Whether the agreement text appears depends on the links held by
 * WidgetFwkManager. AgreementText marks the "Terms of Service" and "Privacy Policy" phrases with
 * URI annotations, and a tap is mapped back through its character offset to open the link and log
 * an analytics event.
 */
package com.lanmefen.widgetFramework.ui.authorization.signInSignUp

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil3.compose.rememberAsyncImagePainter

import com.alnovex.logging.utils.LogLevel
import com.alnovex.logging.utils.LogType
import com.lanmefen.vzsportsframework.R
import com.lanmefen.widgetFoundation.config.WidgetColorConfig
import com.lanmefen.widgetFoundation.extensions.baseClickable
import com.lanmefen.widgetFoundation.ui.shared.BoxWithLoading
import com.lanmefen.widgetFoundation.ui.shared.ButtonRounded
import com.lanmefen.widgetFoundation.ui.shared.ButtonRoundedWithBorder
import com.lanmefen.widgetFoundation.ui.shared.ToolbarWithBack
import com.lanmefen.widgetFoundation.utils.compose.fontMedium
import com.lanmefen.widgetFramework.config.WidgetFwkConfigurator
import com.lanmefen.widgetFramework.managers.VstMParticleManager
import com.lanmefen.widgetFramework.managers.WidgetFwkManager
import com.lanmefen.widgetFramework.managers.WidgetLoggingManager
import com.lanmefen.widgetFramework.ui.shared.ButtonSignInTm

@Composable
fun SignInSignUpLandingContent(viewModel: VstSignInSignUpViewModel) {
    // The same state holder serves two roles: BoxWithLoading uses it as the loading state, and the
    // content reads its colors and login flags from it.
    val viewStateHolder = viewModel.state
    // These lambdas are remembered without keys. Each one is created once and keeps the viewModel
    // captured at first composition, and it keeps the same identity across recompositions.
    val openLink =
        remember {
            { url: String ->
                viewModel.handleEvent(
                    VstSignInSignUpLandingEvent.LinkOpenRequest(
                        url,
                    ),
                )
            }
        }
    val signUpClicked = remember { { viewModel.handleEvent(VstSignInSignUpLandingEvent.SignUpClicked) } }
    val signInClicked =
        remember {
            {
                viewModel.handleEvent(VstSignInSignUpLandingEvent.SignInClicked)
            }
        }
    val tmLoginClicked =
        remember {
            {
                viewModel.handleEvent(VstSignInSignUpLandingEvent.TmLoginClicked)
            }
        }
    val backClicked =
        remember {
            {
                // The back tap is logged before the BackClick event is sent, so the log entry
                // comes first even if the view model navigates away at once.
                WidgetLoggingManager.loggingEvent(
                    mapOf(
                        "tag" to "Member Login Widget",
                        "value" to "Member Login Back Clicked",
                    ),
                    LogLevel.LEVEL_2,
                    LogType.INFO,
                )
                viewModel.handleEvent(
                    VstSignInSignUpLandingEvent.BackClick,
                )
            }
        }
    // Content is placed inside BoxWithLoading, so the whole landing layout sits within whatever
    // loading presentation that box draws for the current state.
    BoxWithLoading(state = viewStateHolder) {
        Content(
            viewStateHolder.colorConfig,
            signInClicked,
            signUpClicked,
            tmLoginClicked,
            openLink,
            backClicked,
            viewStateHolder,
        )
    }
}

@Composable
private fun Content(
    config: WidgetColorConfig,
    signInClicked: () -> Unit,
    signUpClicked: () -> Unit,
    tmLoginClicked: () -> Unit,
    openLink: (String) -> Unit,
    backClicked: () -> Unit,
    viewState: VstSignInSignUpViewStateHolder,
) {
    Column(
        modifier =
            Modifier
                .fillMaxSize()
                .background(config.backgroundColor)
                .statusBarsPadding(),
    ) {
        // The toolbar config comes from the screen colors, with only the toolbar color overridden
        // to transparent. This lets the column background show behind the back button.
        ToolbarWithBack(
            Modifier,
            config.createBaseToolbarConfig().copy(
                toolbarColor = Color.Transparent,
            ),
            backClicked = backClicked,
            accessibilityId = "authorization_backButton",
        )
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            // Inside the full-size centered Box, the 100dp bottom padding pushes the centered
            // column upward. The column takes 75% of the available width.
            CenterContent(
                Modifier.padding(bottom = 100.dp).fillMaxWidth(0.75f),
                signInClicked,
                signUpClicked,
                tmLoginClicked,
                openLink, config, viewState,
            )
        }
    }
}

@Composable
private fun CenterContent(
    modifier: Modifier,
    signInClicked: () -> Unit,
    signUpClicked: () -> Unit,
    tmLoginClicked: () -> Unit,
    openLink: (String) -> Unit,
    config: WidgetColorConfig,
    viewState: VstSignInSignUpViewStateHolder,
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The 35dp value spaces three gaps: below the logo, above the agreement text and above the
        // sponsor image.
        val paddingTop = 35.dp
        // The logo fills the width left after 30dp of horizontal padding, and its height follows
        // from the fixed ratio. Passing true makes aspectRatio try the incoming height constraints
        // first.
        val imageModifier =
            Modifier
                .padding(bottom = paddingTop)
                .padding(horizontal = 30.dp)
                .fillMaxWidth()
                .aspectRatio(1.4784395f, true)
                .testTag("authorization_logoImage")
                .semantics {
                    this.contentDescription = "authorization_logoImage"
                }.semantics {
                    this.stateDescription = "authorization_logoImage"
                }
        Image(
            painter =
                rememberAsyncImagePainter(
                    if (WidgetFwkManager.appConfiguration.authLogo != null && WidgetFwkManager.appConfiguration.authLogo!!.isNotBlank()) {
                        WidgetFwkManager.appConfiguration.authLogo
                    } else {
                        WidgetFwkManager.getAuthScreenConfig().appLogoUrl
                    },
                ),
            contentDescription = null,
            modifier = imageModifier,
            contentScale = ContentScale.Fit,
        )
        // The two login flags are checked on their own, so the screen can show the TM button, the
        // sign-in/sign-up pair, both, or neither.
        if (viewState.useTmLogin) {
            ButtonSignInTm(modifier = Modifier.padding(bottom = 8.dp).baseClickable(tmLoginClicked))
        }
        if (viewState.useIs7Login) {
            // Sign-in is a filled button in primaryColor with text in clientPrimaryColor. The tap
            // is wired through baseClickable, not an onClick parameter.
            ButtonRounded(
                modifier = Modifier.fillMaxWidth().baseClickable(signInClicked),
                text = stringResource(R.string.vst_sign_in),
                backgroundColor = config.primaryColor,
                textColor = config.clientPrimaryColor,
                accessibilityId = "",
            )
            Box(
                modifier = Modifier.padding(top = 8.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                val borderWidth = 0.dp

                // Sign-up is fixed at 44dp high with a transparent border. Its text color and size
                // (clientPrimaryColor, 15sp) come through textStyle, and the tap is wired through
                // onClick.
                ButtonRoundedWithBorder(
                    modifier = Modifier.fillMaxWidth().height(44.dp),
                    text = stringResource(R.string.vst_sign_up),
                    onClick = signUpClicked,
                    borderColor = Color.Transparent,
                    textStyle =
                        fontMedium.copy(
                            color = config.clientPrimaryColor,
                            fontSize = 15.sp,
                        ),
                )
            }
        }

        // The agreement text is shown when at least one link is non-empty. AgreementText itself
        // picks the wording for the case at hand.
        if (WidgetFwkManager.termsOfServicesLink.isNotEmpty() || WidgetFwkManager.privacyPolicyLink.isNotEmpty()) {
            AgreementText(
                Modifier.padding(top = paddingTop),
                config, openLink,
            )
        }
        // This image is composed even when there is no sponsor, because the URL then falls back to
        // "". Its 108dp-wide slot and top spacing therefore always remain in the layout.
        Image(
            painter =
                rememberAsyncImagePainter(
                    WidgetFwkManager.sppSponsor?.menuImage ?: "",
                ),
            contentDescription = null,
            modifier =
                Modifier
                    .padding(top = paddingTop)
                    .width(108.dp)
                    .aspectRatio(remember { 1.4848485f })
                    .testTag("authorization_sponsorLogo")
                    .semantics {
                        this.contentDescription = "authorization_sponsorLogo"
                    }.semantics {
                        this.stateDescription = "authorization_sponsorLogo"
                    },
            contentScale = ContentScale.Fit,
        )
    }
}

@Composable
fun AgreementText(
    modifier: Modifier,
    colorConfig: WidgetColorConfig,
    openLink: (String) -> Unit,
) {
    // The branches are checked in order. Both links present gives the two-line sentence. An empty
    // terms link gives the privacy-only sentence, which is also the result when both links are
    // empty. Otherwise the privacy link is empty and the terms-only sentence is used.
    val intro =
        if (WidgetFwkManager.termsOfServicesLink.isNotEmpty() && WidgetFwkManager.privacyPolicyLink.isNotEmpty()) {
            "By signing up you agree to our\nTerms of Service and Privacy Policy"
        } else if (WidgetFwkManager.termsOfServicesLink.isEmpty()) {
            "By signing up you agree to our Privacy Policy"
        } else if (WidgetFwkManager.privacyPolicyLink.isEmpty()) {
            "By signing up you agree to our Terms of Service"
        } else {
            ""
        }
    // Each phrase is located by substring search, giving -1 when absent. Each end index assumes
    // the full phrase follows the keyword, which holds for every sentence above. For example, with
    // both links present, Terms spans 31 to 47 and Privacy spans 52 to 66.
    val termsIndex = intro.indexOf("Terms")
    val termsLastIndex = termsIndex + "Terms of Service".length
    val privacyIndex = intro.indexOf("Privacy")
    val privacyLastIndex = privacyIndex + "Privacy Policy".length
    val builder =
        buildAnnotatedString {
            this.append(intro)
            // This guard skips styling and annotating the terms phrase when the sentence lacks it.
            // Without it, the -1 start would make an invalid range.
            if (termsIndex >= 0) {
                addStyle(
                    SpanStyle(
                        color =
                            remember {
                                WidgetFwkConfigurator.resourceConfig.authorizationLandingTextColor?.let {
                                    Color(
                                        it,
                                    )
                                } ?: colorConfig.mainTextColor
                            },
                        textDecoration = TextDecoration.Underline,
                    ),
                    start = termsIndex,
                    end = termsLastIndex,
                )
                // The "URI" tag is the key that onClick queries. The annotation payload is the
                // link itself, remembered at first composition.
                addStringAnnotation(
                    tag = "URI",
                    annotation = remember { WidgetFwkManager.termsOfServicesLink },
                    start = termsIndex,
                    end = termsLastIndex,
                )
            }

            // On the privacy-only sentence, the span runs from 31 to 45, ending exactly at the
            // string's length.
            if (privacyIndex >= 0) {
                addStyle(
                    SpanStyle(
                        color =
                            remember {
                                WidgetFwkConfigurator.resourceConfig.authorizationLandingTextColor?.let {
                                    Color(
                                        it,
                                    )
                                } ?: colorConfig.mainTextColor
                            },
                        textDecoration = TextDecoration.Underline,
                    ),
                    start = privacyIndex,
                    end = privacyLastIndex,
                )
                addStringAnnotation(
                    tag = "URI",
                    annotation = remember { WidgetFwkManager.privacyPolicyLink },
                    start = privacyIndex,
                    end = privacyLastIndex,
                )
            }
        }

    // The base text uses the same color resolution as the link spans, so the linked phrases stand
    // out only by their underline.
    val style =
        fontMedium.copy(
            color =
                remember {
                    WidgetFwkConfigurator.resourceConfig.authorizationLandingTextColor?.let {
                        Color(
                            it,
                        )
                    } ?: colorConfig.mainTextColor
                },
            fontSize = 12.sp,
            textAlign = TextAlign.Center,
            lineHeight = 17.5.sp,
        )

    // ClickableText reports the character offset of each tap, which onClick below resolves against
    // the annotations.
    ClickableText(
        text = builder,
        modifier =
            modifier
                .testTag("authorization_agreementText")
                .semantics {
                    this.contentDescription = "authorization_agreementText"
                }.semantics {
                    this.stateDescription = "authorization_agreementText"
                },
        style = style,
        onClick = { offset ->
            builder.getStringAnnotations("URI", offset, offset).firstOrNull()?.let {
                openLink(it.item)
                // The analytics event is chosen by matching the tapped annotation's start against
                // the stored indices. An index of -1 can never match, so an absent phrase is never
                // logged.
                if (it.start == privacyIndex) {
                    VstMParticleManager.logEvent(VstMParticleManager.AnalyticsEvent.CreateAccountPrivacy)
                } else if (it.start == termsIndex) {
                    VstMParticleManager.logEvent(VstMParticleManager.AnalyticsEvent.CreateAccountTerms)
                }
            }
        },
    )
}
