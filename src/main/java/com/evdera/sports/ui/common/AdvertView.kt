/*
 * Shows an anchored adaptive Ad Manager banner inside Compose, or a red text strip when rendered
 * in an IDE preview. AdvertView keeps one AdManagerAdView across recompositions, configures it in
 * the AndroidView factory and issues the first load from update. Failed loads raise a counter in a
 * StateFlow, and a LaunchedEffect collects it to schedule delayed reloads.
 * DisposableEffectWithLifecycle forwards the host's lifecycle events to the view's resume, pause
 * and destroy calls.
 */
package com.evdera.sports.ui.common

import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.evdera.sportsCore.utils.extensions.getScreenWidthInDp
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import timber.log.Timber

@Composable
fun AdvertView(
    modifier: Modifier = Modifier,
    adId: String,
    start: Int,
    end: Int,
    label: String = "",
    onChanged: (isLoaded: Boolean) -> Unit = {}
) {
    // Keyed on adId, so a new ad unit starts its retry counter again at 0; the collector ignores
    // that initial 0, so no reload is scheduled before the first failure.
    val reloadFlow = remember(adId) { MutableStateFlow(0) }
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current
    // Remembered once per composition, so the retry effect, both disposal paths and the
    // AndroidView all act on this same ad view.
    val advertView = remember { AdManagerAdView(context) }

    LaunchedEffect(advertView) {
        // Each failed load bumps the counter; retry after a delay, giving up after 4 attempts
        reloadFlow.collectLatest { attempt ->
            if (attempt != 0) {
                Timber.tag("#AdView").d("Reload attempt: $attempt adId: $adId")
                // Example: the fifth failure raises the counter to 5, which returns here without
                // loading, so at most four reloads follow the first load.
                if (attempt > 4) {
                    return@collectLatest
                }
                // collectLatest cancels this wait if a newer counter value arrives, so only the
                // most recent attempt goes on to load.
                delay(10.toDuration(DurationUnit.SECONDS))
                advertView.requestLayout()
                val request = AdManagerAdRequest.Builder().build()
                advertView.loadAd(request)
            }
        }
    }

    // The view is destroyed on the host's ON_DESTROY and also when this leaves composition.
    DisposableEffect(advertView) {
        onDispose { advertView.destroy() }
    }
    // Ties the ad to the host screen's lifecycle, pausing it on ON_PAUSE and resuming it on
    // ON_RESUME.
    DisposableEffectWithLifecycle(
        onResume = { advertView.resume() },
        onPause = { advertView.pause() },
        onDestroy = { advertView.destroy() }
    )

    val isPreview = LocalInspectionMode.current
    val screenWidth = getScreenWidthInDp()

    // LocalInspectionMode is true only in tooling previews, where a red text strip is drawn
    // instead of the ad view.
    if (isPreview) {
        Text(
            "Advert Here",
            modifier = modifier
                .fillMaxWidth()
                .background(Color.Red)
                .padding(horizontal = 2.dp, vertical = 6.dp),
            color = Color.White, textAlign = TextAlign.Center
        )
    } else {
        AndroidView(
            modifier = modifier
                .fillMaxWidth()
                .height(60.dp),
            factory = {
                advertView.apply {
                    adUnitId = adId
                    importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                    // The banner width is the screen width in dp minus both side insets, e.g. a
                    // 411dp screen with start 16 and end 16 gives 379dp.
                    setAdSize(
                        AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                            it,
                            (screenWidth.value.toInt() - (start + end))
                        )
                    )
                    // Set inside the factory, so the listener is attached once, when the view is
                    // first placed in the AndroidView.
                    adListener = object : AdListener() {
                        override fun onAdLoaded() {
                            super.onAdLoaded()
                            Timber.tag("#AdView").d("onAdLoaded called")
                            // Asks the whole view hierarchy to lay out again once the ad content
                            // is in place.
                            advertView.rootView.requestLayout()
                        }


                        override fun onAdImpression() {
                            super.onAdImpression()
                            Timber.tag("#AdView").d("onAdImpression called")
                        }

                        override fun onAdFailedToLoad(adError: LoadAdError) {
                            super.onAdFailedToLoad(adError)
                            // emit is a suspending call, so the counter update runs in the
                            // composition's coroutine scope, and the collector above then performs
                            // the delayed reload.
                            coroutineScope.launch {
                                reloadFlow.value++
                                reloadFlow.emit(reloadFlow.value)
                                Timber.tag("#AdView").d("reload emitted ${reloadFlow.value}")
                            }
                            Timber.tag("#AdView")
                                .e("Ad loading failed. Message: ${adError.message}, cause = ${adError.cause}, response info = ${adError.responseInfo}")
                        }
                    }
                }
            },
            update = {
                val request = AdManagerAdRequest.Builder().build()
                advertView.loadAd(request)
            }
        )
    }
}


@Composable
fun DisposableEffectWithLifecycle(
    onCreate: () -> Unit = {},
    onStart: () -> Unit = {},
    onStop: () -> Unit = {},
    onResume: () -> Unit = {},
    onPause: () -> Unit = {},
    onDestroy: () -> Unit = {},
    lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current,
) {
    // rememberUpdatedState lets the single registered observer always call the latest callbacks
    // without removing and re-adding it on every recomposition.
    val currentOnCreate by rememberUpdatedState(onCreate)
    val currentOnStart by rememberUpdatedState(onStart)
    val currentOnStop by rememberUpdatedState(onStop)
    val currentOnResume by rememberUpdatedState(onResume)
    val currentOnPause by rememberUpdatedState(onPause)
    val currentOnDestroy by rememberUpdatedState(onDestroy)

    // Keyed on lifecycleOwner, so a different owner disposes the old observer and registers a new
    // one.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_CREATE -> currentOnCreate()
                Lifecycle.Event.ON_START -> currentOnStart()
                Lifecycle.Event.ON_PAUSE -> currentOnPause()
                Lifecycle.Event.ON_RESUME -> currentOnResume()
                Lifecycle.Event.ON_STOP -> currentOnStop()
                Lifecycle.Event.ON_DESTROY -> currentOnDestroy()
                else -> Unit
            }
        }
        // A newly added observer is sent the events up to the lifecycle's current state, so
        // callbacks such as onCreate or onResume can run right after this call.
        lifecycleOwner.lifecycle.addObserver(observer)
        // Removing the observer when this leaves composition stops events from reaching callbacks
        // of a disposed composable.
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
}
