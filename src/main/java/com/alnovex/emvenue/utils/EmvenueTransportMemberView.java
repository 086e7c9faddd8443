/*
 * Shows a horizontal list of transport services for one event and opens the chosen service's app
 * or web page. The constructor inflates the layout and prepares the list and cancel button.
 * updateMemberView then fetches the event by id. Its success callback stores the event, the venue
 * coordinates and a flag that is set when a venue place name matches a sighted place, then calls
 * loadJSONFromServer with a type chosen from the transport string. That method gathers services
 * from the rideshare and/or navigation configs, may replace the coordinates with a configured
 * destination, and binds an adapter whose clicks reach the ride launchers, which read the shared
 * latitude, longitude, geofenceFlag and context fields.
 */
package com.alnovex.emvenue.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alnovex.emvenue.EmvenueMaster;
import com.alnovex.emvenue.R;
import com.alnovex.emvenue.adapters.EmvenueTransportItemsAdapter;
import com.alnovex.emvenue.holder.EmvenueSightedPlaces;
import com.alnovex.emvenue.holder.GetEventByEventIdNotifier;
import com.alnovex.emvenue.holder.TransportItemClick;
import com.alnovex.emvenue.model.EmvenueEvents;
import com.alnovex.emvenue.model.TransportService;
import com.alnovex.emvenue.tickets.EmkitPlace;
import com.alnovex.initv2.utility.InitV2Utility;
import com.lanmefen.utils.analytics.VzAnalyticsManager;
import com.lanmefen.utils.analytics.model.LogEvent;
import com.lanmefen.utils.android.AndroidUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Compound view: the layout XML supplies the heading, cancel text, progress bar and recycler view
 * that initView looks up by id.
 */
public class EmvenueTransportMemberView extends LinearLayout {
    private static final String LYFT_CLIENT_ID = "YOUR_LYFT_CLIENT_ID";
    /**
     * Starts as the inflating context and is replaced by the Activity passed to updateMemberView;
     * analytics, startActivity and every app launch use it.
     */
    private Context context;
    private RecyclerView mRecyclerView;
    private ProgressBar progressBar;
    private CancelOnClickNotifier notifier;
    /**
     * True after a fetch when a venue place name equals a sighted place name; the ride launchers
     * then use a URI without destination coordinates.
     */
    boolean geofenceFlag = false;
    /**
     * Read inside the fetch callback, so it must be assigned before callingApi runs; a null value
     * throws there and lands in the catch block.
     */
    private String transport;
    /**
     * Both coordinates start empty; if no fetch ever sets them, the launch URIs carry empty
     * values, e.g. "google.navigation:q=,".
     */
    private String latitude = "";
    private String longitude = "";
    /**
     * Null until the fetch succeeds; loadJSONFromServer does nothing while it is null.
     */
    private EmvenueEvents lookupEvent = null;

    /**
     * Inflation attaches the layout to this view before initView runs, which matters because
     * initView finds its children by id.
     */
    public EmvenueTransportMemberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.emvenue_transport_memberview, this, true);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_VERTICAL);
        initView();
    }

    public void initView() {
        RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.getting_here_main);
        TextView heading = (TextView) findViewById(R.id.gettinghere_textview);
        TextView cancel = (TextView) findViewById(R.id.cancel_textView);
        mainLayout.setBackgroundColor(AppThemeColorUtils.getCustomBackgroundColor());
        heading.setTextColor(AppThemeColorUtils.getCustomTextColor());
        cancel.setTextColor(AppThemeColorUtils.getCustomTextColor());

        progressBar = findViewById(R.id.progressbar);
        // The spinner stays visible until venue data or a service list arrives; a failed fetch
        // never hides it.
        progressBar.setVisibility(VISIBLE);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setHasFixedSize(true);

        // Horizontal, not reversed, so services appear left to right in list order.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        // Clicks only log and forward when a notifier has been set; with none, the tap does
        // nothing at all.
        cancel.setOnClickListener(v -> {
            if (notifier != null) {
                logEvent(context, "Button_click", "Transport", "cancel");
                notifier.onCancelClick();
            }
        });
    }

    /**
     * Entry point after construction: swaps in the Activity so later startActivity calls have one,
     * and stores the transport type that the callback reads.
     */
    public void updateMemberView(Activity mactivity, String eventId, String transportType, ArrayList<EmvenueSightedPlaces> sightedArray) {
        this.context = mactivity;
        this.transport = transportType;
        callingApi(eventId, sightedArray);
    }

    private void callingApi(String eventId, ArrayList<EmvenueSightedPlaces> sightedArray) {
        EmvenueMaster.getInstance(context).getEventByEventId(eventId, new GetEventByEventIdNotifier() {
            @Override
            public void onEventByEventIdSuccess(EmvenueEvents venueEvent) {
                lookupEvent = venueEvent;

                try {
                    // Runs only when the venue and both its coordinates are non-null; otherwise
                    // the earlier coordinates and flag stay unchanged and the spinner is hidden
                    // later by loadJSONFromServer.
                    if (venueEvent.getVenue() != null && venueEvent.getVenue().getGpsLatitude() != null && venueEvent.getVenue().getGpsLongitude() != null) {
                        latitude = venueEvent.getVenue().getGpsLatitude();
                        longitude = venueEvent.getVenue().getGpsLongitude();
                        ArrayList<EmkitPlace> placeNameArray = venueEvent.getVenue().getPlaceNames();
                        String placeNameStr = null;
                        // Finds the first venue place whose name equals any sighted place's name.
                        // The inner break leaves the sighted loop and isSightedExist ends the
                        // outer loop. Example: venue places [A, B] and sighted [B] give no match
                        // for A, then a match for B, so placeNameStr becomes "B".
                        if (placeNameArray != null && placeNameArray.size() > 0 && sightedArray != null && sightedArray.size() > 0) {
                            boolean isSightedExist = false;
                            for (EmkitPlace sightedlayer : placeNameArray) {
                                for (EmvenueSightedPlaces places : sightedArray) {
                                    if (sightedlayer.getPlaceName() != null && sightedlayer.getPlaceName().equals(places.getPlace_name())) {
                                        isSightedExist = true;
                                        placeNameStr = sightedlayer.getPlaceName();
                                        break;
                                    }
                                }
                                if (isSightedExist == true) {
                                    break;
                                }
                            }

                        }
                        // Recomputed on every pass through this block, so a later event with no
                        // match clears a flag set earlier.
                        geofenceFlag = placeNameStr != null ? true : false;
                        progressBar.setVisibility(View.GONE);
                    }

                    // "TransportOptions" maps to 0 (both groups), "RideshareOptions" to 1 and
                    // "NavigateOptions" to 2; any other string loads nothing and leaves the list
                    // without an adapter.
                    if (transport.equals("TransportOptions")) {
                        loadJSONFromServer(0);
                    } else if (transport.equals("RideshareOptions")) {
                        loadJSONFromServer(1);
                    } else if (transport.equals("NavigateOptions")) {
                        loadJSONFromServer(2);
                    }
                } catch (Exception e) {
                    // Any exception in the callback, including a null transport, is logged and
                    // only the spinner is hidden.
                    Log.e("EmvenueTransportMemberView", "Failed to load transport options", e);
                    progressBar.setVisibility(View.GONE);
                }

            }

            @Override
            public void onEventByEventIdFailure() {

            }
        });

    }

    /**
     * Must be set before cancel clicks can reach a listener.
     */
    public void setCancelNotifier(CancelOnClickNotifier cancelNotifier) {
        this.notifier = cancelNotifier;
    }

    public interface CancelOnClickNotifier {
        void onCancelClick();
    }

    /**
     * Fills a LogEvent with the user id from InitV2Utility and empty screen reference and session
     * id, then sends it through the analytics framework.
     */
    private void logEvent(Context context, String eventType, String eventCategory, String value) {
        LogEvent logEvent = new LogEvent();
        logEvent.setEmp2UserId(InitV2Utility.getInstance(context).getEmp2UserId());
        logEvent.setEventCategory(eventCategory);
        logEvent.setEventType(eventType);
        logEvent.setEventValue(value);
        logEvent.setScreenReference("");
        logEvent.setSessionId("");
        VzAnalyticsManager.logEventFwk(logEvent);
    }

    /**
     * The analytics URL prefers the Android web URL and falls back to the deep link, and the
     * position is reported 1-based, so the first item logs "1". The deep link string itself is
     * never opened; when present, the service-type launcher builds its own URI.
     */
    private TransportItemClick transportItemClickListener = new TransportItemClick() {
        @Override
        public void onClick(TransportService transportObj, int position) {
            String tempUrl;
            if(TextUtils.isEmpty(transportObj.getAndroidWebUrl())){
                tempUrl = transportObj.getDeepLink();
            }else{
                tempUrl = transportObj.getAndroidWebUrl();
            }
            VzAnalyticsManager.logAnalyticsEvent(new VzAnalyticsManager.AnalyticsEvent.DirectionsSelect(context.getResources().getString(R.string.emvenue_venue_id), context.getString(R.string.emkitAPIKey), String.valueOf(position + 1), transportObj.getServiceType(), tempUrl));
            // A web URL is opened directly only when there is no deep link; a service with neither
            // goes to the type-based launcher.
            if(TextUtils.isEmpty(transportObj.getDeepLink())){ //Deeplink Not Found
                if (transportObj.getAndroidWebUrl()!= null && transportObj.getAndroidWebUrl().length() > 0) {
                    String webUrl = transportObj.getAndroidWebUrl();
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl));
                    // Relies on context being the Activity set in updateMemberView, since starting
                    // an activity from a plain context usually needs FLAG_ACTIVITY_NEW_TASK.
                    context.startActivity(intent);
                } else {
                    handleTransportServices(transportObj);
                }
            }else{ //Deeplink Found
                handleTransportServices(transportObj);
            }
        }
    };

    /**
     * Type 1 uses the rideshare config and type 2 the navigation config. Any other value,
     * including 0, combines both, with navigation services first and rideshare services after
     * them.
     */
    public void loadJSONFromServer(int transportType) {
        if (lookupEvent != null) {
            List<TransportService> services = new ArrayList<>();
            if (transportType == 1) {
                if(lookupEvent.getTransportRideshareConfig() != null)
                     if(lookupEvent.getTransportRideshareConfig().getTransportServices() != null) {
                        services = lookupEvent.getTransportRideshareConfig().getTransportServices();
                }
                // Coordinates are overridden only when the destination has non-empty latitude and
                // longitude; otherwise the venue coordinates from the callback stay.
                if (lookupEvent.getTransportRideshareConfig() != null && lookupEvent.getTransportRideshareConfig().getDestinationAddress() != null && lookupEvent.getTransportRideshareConfig().getDestinationAddress().getGpsLatitude() != null && !lookupEvent.getTransportRideshareConfig().getDestinationAddress().getGpsLatitude().isEmpty() && lookupEvent.getTransportRideshareConfig().getDestinationAddress().getGpsLongitude() != null && !lookupEvent.getTransportRideshareConfig().getDestinationAddress().getGpsLongitude().isEmpty()) {
                    latitude = lookupEvent.getTransportRideshareConfig().getDestinationAddress().getGpsLatitude();
                    longitude = lookupEvent.getTransportRideshareConfig().getDestinationAddress().getGpsLongitude();
                }

            } else if (transportType == 2) {
                if(lookupEvent.getTransportNavigationTrafficConfig() != null)
                    if(lookupEvent.getTransportNavigationTrafficConfig().getTransportServices() != null)
                        services = lookupEvent.getTransportNavigationTrafficConfig().getTransportServices();
                if (lookupEvent.getTransportNavigationTrafficConfig() != null && lookupEvent.getTransportNavigationTrafficConfig().getDestinationAddress() != null && lookupEvent.getTransportNavigationTrafficConfig().getDestinationAddress().getGpsLatitude() != null && !lookupEvent.getTransportNavigationTrafficConfig().getDestinationAddress().getGpsLatitude().isEmpty() && lookupEvent.getTransportNavigationTrafficConfig().getDestinationAddress().getGpsLongitude() != null && !lookupEvent.getTransportNavigationTrafficConfig().getDestinationAddress().getGpsLongitude().isEmpty()) {
                    latitude = lookupEvent.getTransportNavigationTrafficConfig().getDestinationAddress().getGpsLatitude();
                    longitude = lookupEvent.getTransportNavigationTrafficConfig().getDestinationAddress().getGpsLongitude();
                }


            } else {
                // In the combined case each destination is applied in turn, so when both configs
                // have valid destinations the rideshare one, applied last, is what the launchers
                // use.
                if(lookupEvent.getTransportNavigationTrafficConfig() != null)
                    if(lookupEvent.getTransportNavigationTrafficConfig().getTransportServices() != null) {
                        services.addAll(lookupEvent.getTransportNavigationTrafficConfig().getTransportServices());
                        if (lookupEvent.getTransportNavigationTrafficConfig() != null && lookupEvent.getTransportNavigationTrafficConfig().getDestinationAddress() != null && lookupEvent.getTransportNavigationTrafficConfig().getDestinationAddress().getGpsLatitude() != null && !lookupEvent.getTransportNavigationTrafficConfig().getDestinationAddress().getGpsLatitude().isEmpty() && lookupEvent.getTransportNavigationTrafficConfig().getDestinationAddress().getGpsLongitude() != null && !lookupEvent.getTransportNavigationTrafficConfig().getDestinationAddress().getGpsLongitude().isEmpty()) {
                            latitude = lookupEvent.getTransportNavigationTrafficConfig().getDestinationAddress().getGpsLatitude();
                            longitude = lookupEvent.getTransportNavigationTrafficConfig().getDestinationAddress().getGpsLongitude();
                        }
                    }
                if(lookupEvent.getTransportRideshareConfig() != null)
                    if(lookupEvent.getTransportRideshareConfig().getTransportServices() != null) {
                    services.addAll(lookupEvent.getTransportRideshareConfig().getTransportServices());
                        if (lookupEvent.getTransportRideshareConfig() != null && lookupEvent.getTransportRideshareConfig().getDestinationAddress() != null && lookupEvent.getTransportRideshareConfig().getDestinationAddress().getGpsLatitude() != null && !lookupEvent.getTransportRideshareConfig().getDestinationAddress().getGpsLatitude().isEmpty() && lookupEvent.getTransportRideshareConfig().getDestinationAddress().getGpsLongitude() != null && !lookupEvent.getTransportRideshareConfig().getDestinationAddress().getGpsLongitude().isEmpty()) {
                            latitude = lookupEvent.getTransportRideshareConfig().getDestinationAddress().getGpsLatitude();
                            longitude = lookupEvent.getTransportRideshareConfig().getDestinationAddress().getGpsLongitude();
                        }
                    }

            }
            // Removes every service whose serviceTypeId is "104". Iterator.remove avoids the
            // ConcurrentModificationException that removing inside a for-each would throw.
            Iterator<TransportService> itr = services.iterator();
            while (itr.hasNext()) {
                TransportService tempVal = itr.next();
                if (tempVal.getServiceTypeId() != null && tempVal.getServiceTypeId().equals("104")) {
                    itr.remove();
                }
            }
            // A new adapter replaces any earlier one each call, so repeated loads show only the
            // latest list.
            EmvenueTransportItemsAdapter adapter = new EmvenueTransportItemsAdapter(services, transportItemClickListener);
            mRecyclerView.setAdapter(adapter);
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Matches the lower-cased service type against four fixed names, so "Google Maps" and "google
     * maps" both match; any other type does nothing. getServiceType must be non-null here.
     */
    private void handleTransportServices(TransportService tranobj) {
        switch (tranobj.getServiceType().toLowerCase()) {
            case "google maps":
                googleMapRide();
                break;
            case "waze":
                wazeRide();
                break;
            case "uber":
                uberRide();
                break;
            case "lyft":
                lyftRide();
                break;
            default:
        }
    }

    /**
     * Takes the client id from string resources. With geofenceFlag set, the app URI carries only
     * the pickup action, but the web fallback always includes dropoff. Example: latitude "1.5" and
     * longitude "2.5" give "...&dropoff[latitude]=1.5&dropoff[longitude]=2.5".
     */
    public void uberRide() {
        Resources resources = this.context.getResources();
        final String UBER_CLIENT_ID = resources.getString(R.string.emvenue_uber_clientid);
        logEvent(context, "Getting Here", "Getting Here Pop-up", "Uber");
        final Uri venueUrl = Uri.parse("uber://?client_id=" + UBER_CLIENT_ID + "&action=setPickup" + "&dropoff[latitude]=" + latitude + "&dropoff[longitude]=" + longitude);
        final Uri testVenueUrl = Uri.parse("uber://?client_id=" + UBER_CLIENT_ID + "&action=setPickup");
        Uri uri = geofenceFlag ? testVenueUrl : venueUrl;
        // The boolean result decides the fallback: when the app URI is not opened, the mobile web
        // URL is tried.
        if (!AndroidUtils.openAppPackage(context, uri, true)) {
            // If app not found,web view
            Uri uberWebUrl = Uri.parse("https://m.uber.com/?client_id=" + UBER_CLIENT_ID + "&action=setPickup" + "&dropoff[latitude]=" + latitude + "&dropoff[longitude]=" + longitude);
            AndroidUtils.openAppPackage(context, uberWebUrl, true);
        }
    }

    public void wazeRide() {
        logEvent(context, "Getting Here", "Getting Here Pop-up", "Waze");
        final Uri wazedeeplink = Uri.parse("waze://?ll=" + latitude + "," + longitude + "&navigate=yes");
        String textviewrtype = getResources().getString(R.string.emvenue_preview_venueid);
        Uri urlval;
        if (!TextUtils.isEmpty(textviewrtype)) {
            urlval = Uri.parse("https://waze.com/ul?preview_venue_id=" + textviewrtype);
        } else if (geofenceFlag) {
            urlval = Uri.parse("waze://?navigate=yes");
        } else {
            urlval = wazedeeplink;
        }

        // check if app is installed, if not, take user to Play Store
        if (!AndroidUtils.openAppPackage(context, urlval, true)) {
            // The store fallback passes false as the last argument, unlike the app attempts.
            AndroidUtils.openAppPackage(context, Uri.parse("market://details?id=com.waze"), false);
        }
    }

    /**
     * Same flag rule as uberRide. The web fallback always carries the destination and uses
     * LYFT_CLIENT_ID as the partner value.
     */
    private void lyftRide() {
        logEvent(context, "Getting Here", "Getting Here Pop-up", "Lyft");
        String CLIENT_ID = LYFT_CLIENT_ID;
        final Uri venueUrl = Uri.parse("lyft://ridetype?id=lyft&destination[latitude]=" + latitude + "&destination[longitude]=" + longitude);
        final Uri testUrl = Uri.parse("lyft://ridetype?id=lyft");
        Uri uri = geofenceFlag ? testUrl : venueUrl;
        if (!AndroidUtils.openAppPackage(context, uri, true)) {
            // Open web app
            Uri lyftWebUrl = Uri.parse("https://lyft.com/ride?id=lyft&partner=" + CLIENT_ID + "&destination[latitude]=" + latitude + "&destination[longitude]=" + longitude);
            AndroidUtils.openAppPackage(context, lyftWebUrl, true);
        }
    }

    /**
     * Ignores geofenceFlag, always navigates to the current coordinates, e.g.
     * "google.navigation:q=1.5,2.5", and has no fallback when the launch fails.
     */
    public void googleMapRide() {
        logEvent(context, "Getting Here", "Getting Here Pop-up", "Google Maps");
        Uri mapuri = Uri.parse("google.navigation:q=" + latitude + "," + longitude);
        AndroidUtils.openAppPackage(context, mapuri, true);
    }

}
