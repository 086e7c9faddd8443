/*
 * Backs a POI list screen. User actions arrive through the callbacks in stateActions, which log,
 * record analytics and emit one-shot effects on effectFlow or the base class's effect channel.
 * Loaded data is written into the VstPoiViewStateHolder. At construction, loadData sets loading
 * flags, emits LoadData and starts the sponsor banner request. loadPoiList needs a Context, so it
 * is started from outside; it fills the list from the map SDK callback and clears the loading
 * flag.
 */
package com.lanmefen.widgetFramework.ui.poiList

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import com.alnovex.logging.utils.LogLevel
import com.alnovex.logging.utils.LogType
import com.alnovex.mapsmanager.holder.Maps
import com.alnovex.mapsmanager.model.MapPoi
import com.alnovex.mapsmanager.model.MapPoiAction
import com.alnovex.mapsmanager.model.MapPoiMultiCategories
import com.alnovex.mapsmanager.notifier.MapDetailsNotifier
import com.lanmefen.widgetFoundation.extensions.launchOnDefaultDispatcher
import com.lanmefen.widgetFoundation.extensions.launchOnIODispatcher
import com.lanmefen.widgetFoundation.extensions.launchOnMainDispatcher
import com.lanmefen.widgetFoundation.utils.base.WidgetBaseEffect
import com.lanmefen.widgetFoundation.utils.base.WidgetBaseEvent
import com.lanmefen.widgetFoundation.utils.base.WidgetBaseViewModel
import com.lanmefen.widgetFoundation.utils.connection.NetworkConnectivityService
import com.lanmefen.widgetFramework.extensions.tryEmitAsExceptionWithTraceId
import com.lanmefen.widgetFramework.managers.VstMParticleManager
import com.lanmefen.widgetFramework.managers.WidgetFwkManager
import com.lanmefen.widgetFramework.managers.WidgetLoggingManager
import com.lanmefen.widgetFramework.models.VzMenuItem
import com.lanmefen.widgetFramework.providers.ThirdPartyProvider
import com.lanmefen.widgetFramework.providers.WidgetProvider
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class VstPOIListViewModel(
  networkConnectivityService: NetworkConnectivityService,
  savedStateHandle: SavedStateHandle
) :
  WidgetBaseViewModel(networkConnectivityService) {

  /**
   * The flow has no replay or buffer, so emit suspends until every current collector has taken the
   * value. An effect emitted while nothing collects is lost.
   */
  internal val _effectFlow = MutableSharedFlow<VstPOIEffect>()
  val effectFlow: Flow<VstPOIEffect> = _effectFlow.asSharedFlow()

  /**
   * These callbacks are handed to the state holder below. Most of them launch a main-dispatcher
   * coroutine because emitting to the shared flow is a suspend call.
   */
  val stateActions = object : VstPOIsActions {
    override fun onPOIClicked(poi: MapPoi, index: Int) {
      launchOnMainDispatcher {
        VstMParticleManager.logEvent(
          VstMParticleManager.AnalyticsEvent.POIListItemClicked(index,poi)
        )
        WidgetLoggingManager.loggingEvent(
          buildMap {
            put(
              "tag",
              "Map Poi Widget"
            )
            put(
              "value",
              "Map Poi Clicked"
            )
          },
          LogLevel.LEVEL_2, LogType.INFO
        )
        _effectFlow.emit(VstPOIEffect.OpenPOIDetails(poi))

      }
    }

    override fun onReservationsClicked(poi: MapPoi) {
      launchOnMainDispatcher {
        WidgetLoggingManager.loggingEvent(
          buildMap {
            put(
              "tag",
              "Map Poi Widget"
            )
            put(
              "value",
              "Map Poi Reservations Clicked"
            )
          },
          LogLevel.LEVEL_2, LogType.INFO
        )
        _effectFlow.emit(VstPOIEffect.OpenReservations(poi))
      }
    }

    // Logging and analytics run at once on the caller's thread, and only the effect is emitted in
    // a coroutine. The effect depends on the action's type: a null type or any other string emits
    // nothing. The website case takes the URL from the POI, while the call and weblink cases pass
    // the action itself.
    override fun onPoiActionClick(
      poi: MapPoiAction,
      mapPoi: MapPoi,
      index: Int
    ) {
      VstMParticleManager.logEvent(
        VstMParticleManager.AnalyticsEvent.POIListActionClicked(poi, index, mapPoi)
      )
      WidgetLoggingManager.loggingEvent(
        buildMap {
          put(
            "tag",
            "Map Poi Widget"
          )
          put(
            "value",
            "Map Poi Actions Clicked"
          )
        },
        LogLevel.LEVEL_2, LogType.INFO
      )
      launchOnMainDispatcher {
        poi.type?.let {
          when (it) {
            "POI_WEBSITE" -> {
              _effectFlow.emit(
                VstPOIEffect.OpenPOIWebsite(
                  mapPoi.websiteUrl
                )
              )
            }

            "POI_CALL" -> {
              _effectFlow.emit(VstPOIEffect.OpenDialler(poi))
            }

            "POI_CUSTOM_WEBLINK" -> {
              _effectFlow.emit(VstPOIEffect.OpenBrowser(poi))
            }
          }
        }
      }
    }

    override fun onBannerClick(item: VzMenuItem) {
      launchOnMainDispatcher {
        _effectFlow.emit(
          VstPOIEffect.OpenBannerDeepLink(item)
        )
      }
    }

    // Inside one coroutine, StopTracking is emitted on this view model's flow before GoBack goes
    // to the base effect channel.
    override fun onBack() {
      launchOnMainDispatcher {
        _effectFlow.emit(
          VstPOIEffect.StopTracking
        )
        WidgetLoggingManager.loggingEvent(
          buildMap {
            put(
              "tag",
              "Map Poi Widget"
            )
            put(
              "value",
              "Map Poi Back Clicked"
            )
          },
          LogLevel.LEVEL_2, LogType.INFO
        )
        emitBaseEffect(WidgetBaseEffect.GoBack)
      }
    }

    // Waits 100 ms before emitting. When the menu config or its navBar is null, 0 is passed.
    override fun onSponsorClicked() {
      launchOnMainDispatcher {
        delay(100)
        emitBaseEffect(
          WidgetBaseEffect.SponsorClicked(
            WidgetFwkManager.appConfiguration.menuConfig?.navBar ?: 0,
            WidgetFwkManager.appConfiguration
          )
        )
      }
    }

    // Runs synchronously, with no coroutine, and hands refreshing to the base class as a
    // Refresh(true) event.
    override fun onRefresh() {
      WidgetLoggingManager.loggingEvent(
        buildMap {
          put(
            "tag",
            "Map Poi Widget"
          )
          put(
            "value",
            "Map Poi onRefresh Called"
          )
        },
        LogLevel.LEVEL_2, LogType.INFO
      )
      handleBaseEvent(WidgetBaseEvent.Refresh(true))
    }

    override fun onMenuItemClicked(item: VzMenuItem) {

    }
  }
  /**
   * Must come after stateActions in the class body, because property initializers run in order and
   * the holder takes the actions object at construction.
   */
  val state = VstPoiViewStateHolder(stateActions)

  /**
   * The saved-state keys are read after loadData(true) is called, and any missing key leaves its
   * field null.
   */
  init {
    loadData(true)
    state.categoryId = savedStateHandle.get<String>("categoryId")
    state.locationId = savedStateHandle.get<String>("locationId")
    state.sponsorBannerId = savedStateHandle.get<Int>("sponsorBannerId")
  }


  /**
   * Shows the loading indicator only when refreshing, then asks the screen to load through the
   * LoadData effect, then starts the separate sponsor request.
   */
  override fun loadData(
    refresh: Boolean,
    showPullToRefreshLoading: Boolean
  ): Job = launchOnMainDispatcher {
    state.isLoading = refresh
    state.isPullToRefreshLoadingVisible = showPullToRefreshLoading
    _effectFlow.emit(VstPOIEffect.LoadData)
    loadSponsor()
  }

  private fun loadSponsor() {
    // A null id passes this check. For example, a null sponsorBannerId gives null != 0, which is
    // true, and the request below is then made with id 0.
    if (state.sponsorBannerId != 0) {
      launchOnIODispatcher {
        // A failure is reported through tryEmitAsExceptionWithTraceId and then reads as an empty
        // list. An empty result leaves sponsorBannerItem as it was, and only the first item of a
        // non-empty list is used.
        val response = WidgetProvider.useCaseProvider.getMenuUseCase(
          WidgetFwkManager.appConfiguration.venueId, state.sponsorBannerId ?: 0
        ).onFailure {
          tryEmitAsExceptionWithTraceId(it)
        }
        val list = response.getOrDefault(listOf())
        if (list.isNotEmpty()) {
          state.sponsorBannerItem = list.get(0)
        }
      }
    }
  }

  fun loadPoiList(context: Context) {
    launchOnDefaultDispatcher {
      // The SDK answers through the notifier, so state is written from inside its callbacks rather
      // than after this call returns.
      ThirdPartyProvider(context).emkitMaster
        .getMapPOI(state.locationId, object : MapDetailsNotifier {
          override fun mapDetailsSuccess(res: Maps?) {
            val poiList = mutableListOf<MapPoi>()
            // Only the first map is read. A POI is kept when any of its categories has an id equal
            // to categoryId, and a null categoryId is compared as "".
            res?.maps?.firstOrNull()?.let { item ->
              item.poiList.forEach { poi ->
                if (hasCategory(
                    state.categoryId ?: "",
                    poi.multiCategories
                  )
                ) {
                  poiList.add(
                    poi.apply {
                      // apply changes the SDK's POI object itself, replacing its actions with a
                      // copy ordered by ordinal.
                      mapPoiActions = mapPoiActions.sortedBy { it.ordinal }
                    }
                  )
                }
              }
            }
            // The list is always replaced, even with an empty result, and loading is cleared only
            // afterwards.
            state.poiList = poiList
            state.isLoading = false
            WidgetLoggingManager.loggingEvent(
              buildMap {
                put(
                  "tag",
                  "Map Poi Widget"
                )
                put("value", poiList)
              },
              LogLevel.LEVEL_3, LogType.INFO
            )
            // The screen-view name comes from the first kept POI, or "" when none matched.
            VstMParticleManager.logScreenViewEvent(
              VstMParticleManager.AnalyticsScreenView.ListPageView(
                if (state.poiList.isNotEmpty()) state.poiList[0].categoryName else ""
              )
            )


          }

          // On failure, the previous poiList stays as it was and only the loading flag is cleared
          // before the warning and breadcrumb are logged.
          override fun mapDetailsFailure() {
            state.isLoading = false
            WidgetLoggingManager.loggingEvent(
              buildMap {
                put(
                  "tag",
                  "Map Poi Widget"
                )
                put(
                  "value",
                  "Map Poi failure response"
                )
              },
              LogLevel.LEVEL_3, LogType.WARNING
            )
            WidgetLoggingManager.recordBreadcrumb(
              "Map Poi Initial Launch",
              mutableMapOf(
                "button" to "click map poi",
                "location" to "VstPOIListViewModel"
              )
            )
          }
        })
    }
  }

  /**
   * This is a linear scan that returns on the first match. An empty list returns false; for
   * example, categoryId "7" against ids ["3", "7"] returns true at the second entry.
   */
  internal fun hasCategory(
    categoryId: String,
    categories: List<MapPoiMultiCategories>
  ): Boolean {
    for (i in categories) {
      if (i.id == categoryId) {
        return true
      }
    }
    return false
  }

}
