package com.alnovex.emkitmanager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.alnovex.emkitmanager.emkit.EmkitAboutActivity;
import com.alnovex.emkitmanager.emkit.holder.EmViewType;
import com.alnovex.emkitmanager.emkit.holder.EmkitTransportConfigNotifier;
import com.alnovex.emkitmanager.emkit.holder.EmviewDisplayNotifier;
import com.alnovex.emkitmanager.utils.EmkitApiService;
import com.alnovex.emkitmanager.utils.EmkitUtility;
import com.alnovex.emkitproximity.holder.VzSightedPlace;
import com.alnovex.emvenue.EmvenueMaster;
import com.alnovex.emvenue.holder.EmvenueSightedPlaces;
import com.alnovex.emvenue.holder.GetAppUserID;
import com.alnovex.emvenue.holder.PermissionNotifier;
import com.alnovex.emvenue.tickets.EmVenue;
import com.alnovex.emvenue.tickets.EmVenueViewType;
import com.alnovex.emvenue.tickets.EmvenueTicketEvents;
import com.alnovex.initv2.EmWebViewFragment;
import com.alnovex.initv2.EmkitInitMaster;
import com.alnovex.initv2.holder.EmkitDeeplinkNotifier;
import com.alnovex.initv2.holder.EmkitInternalInitNotifier;
import com.alnovex.initv2.holder.EmkitMapOrderNotifier;
import com.alnovex.initv2.holder.UserSignInNotifier;
import com.alnovex.initv2.model.EmkitAppearanceConfig;
import com.alnovex.initv2.model.EmkitErrorCode;
import com.alnovex.mapsmanager.EmkitMapsMaster;
import com.alnovex.venueidentity.LanmefenIdentityManager;
import com.alnovex.venueidentity.holder.IdentityTokenNotifier;
import com.alnovex.venueidentity.holder.UserInfoNotifier;
import com.alnovex.venueidentity.model.IdentityGroupObject;
import com.alnovex.venueidentity.model.IdentityUserObject;
import com.alnovex.venueidentity.model.UpdateUserObject;
import com.alnovex.venueidentity.model.UserInfo;
import com.alnovex.venueidentity.utils.IdentityAPIService;
import com.alnovex.venueidentity.utils.IdentityUtility;
import com.alnovex.venuewallet.VenueWalletManager;
import com.lanmefen.utils.logs.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Entry point that forwards map, identity, web view, wallet and eM view requests to the other
 * venue modules. Every method reads the static context, so it must be set before any call.
 */
public class EmkitMaster implements GetAppUserID, EmkitInternalInitNotifier, PermissionNotifier, Serializable{
    /**
     * Static so anonymous callbacks and other classes can reach it through EmkitMaster.context.
     * Because it may not be an Activity, activity launches here add FLAG_ACTIVITY_NEW_TASK.
     */
    public static Context context = null;
    private EmvenueMaster emvenueMaster;
    private EmvenueTicketEvents lanmefenEvent = null;

    private void getMapForOrdering(int locationId, EmkitMapOrderNotifier mapOrderNotifier) {
        String indoorMapURL = context.getString(R.string.emkitAPIKey);
        // Builds "emvenue" + the emkitAPIKey string + "://maps/indoor/location=118". The location
        // in the URL is fixed, while locationId is passed as a separate argument.
        EmkitMapsMaster.getInstance(context).getMapForOrdering(mapOrderNotifier , "emvenue" + indoorMapURL + "://maps/indoor/location=" + 118, "indoor", locationId);
    }

    public void getMap(EmkitDeeplinkNotifier deeplinkNotifier) {
        // Opens the map for the configured location with an empty URL and an empty map type.
        EmkitMapsMaster.getInstance(context).getMap(deeplinkNotifier, "", "", context.getResources().getInteger((R.integer.emkit_location_id)));
    }

    public void getMap(EmkitDeeplinkNotifier deeplinkNotifier, String mapURL) {
        EmkitMapsMaster.getInstance(context).getMap(deeplinkNotifier, mapURL, "indoor", context.getResources().getInteger((R.integer.emkit_location_id)));
    }

    private void updateExternalUserProperty(String skidataUserId){
        Map<String, String> userPropertiesMap = new HashMap<String, String>();
        userPropertiesMap.put("appUserId", emvenueMaster.getAppUserId());
        // Identity_GUID is added only when it is non-null and non-empty. The other two keys are
        // always put, even when their values are null.
        if(IdentityUtility.getInstance(context).getIdentityGUID() != null && !IdentityUtility.getInstance(context).getIdentityGUID().isEmpty())
            userPropertiesMap.put("Identity_GUID",IdentityUtility.getInstance(context).getIdentityGUID());
        userPropertiesMap.put("skidataUserId", skidataUserId);
        EmkitInitMaster.getInstance(context).updateExternalObject(userPropertiesMap);
    }

    /**
     * Never returns null. A null list of sighted places gives an empty list, and only the name of
     * each place is copied.
     */
    public ArrayList<EmvenueSightedPlaces> getVenueSightedPlaces(){
        ArrayList<EmvenueSightedPlaces> venueSightedPlaces = new ArrayList<>();
        List<VzSightedPlace> sightedPlaces = getSightedPlaces();
        if(sightedPlaces != null){
            for(VzSightedPlace vzSightedPlace : sightedPlaces){
                EmvenueSightedPlaces venueSightedPlace = new EmvenueSightedPlaces();
                venueSightedPlace.setPlace_name(vzSightedPlace.getName());
                venueSightedPlaces.add(venueSightedPlace);
            }
        }

        return venueSightedPlaces;
    }

    public void getTransportConfig(EmkitTransportConfigNotifier notifier){
        EmkitApiService emkitApiService = new EmkitApiService(context);
        emkitApiService.getTransportConfig(notifier);
    }

    public void updateProfileData(UpdateUserObject updateUserObject){
        IdentityAPIService identityAPIService = new IdentityAPIService(EmkitMaster.context);
        identityAPIService.updateProfiledata(updateUserObject);
    }

    public UpdateUserObject manipulateIdentityUserObject(IdentityUserObject identityUserObject){
        UpdateUserObject updateUserObject = new UpdateUserObject();
        // Only the first group is kept; any further groups are dropped.
        if(identityUserObject.getGroups() != null && identityUserObject.getGroups().size() > 0) {
            updateUserObject.setGroups((IdentityGroupObject) identityUserObject.getGroups().get(0));
        }
        updateUserObject.setMeta(identityUserObject.getMeta());
        updateUserObject.setId(identityUserObject.getId());
        updateUserObject.setName(identityUserObject.getName());
        updateUserObject.setUserName(identityUserObject.getUsername());
        // Schemas are sent as their toString() form and left unset when null.
        if(identityUserObject.getSchemas() != null)
            updateUserObject.setSchemas(identityUserObject.getSchemas().toString());

        return updateUserObject;
    }

    public void openWebview(final String deeplink, EmkitDeeplinkNotifier deeplinkNotifier){
        Uri deeplinkUri = Uri.parse(deeplink);
        // Uses the decoded value of the "url" query parameter, or null when the deeplink has none.
        String url = deeplinkUri.getQueryParameter("url");
        Fragment fragment = EmWebViewFragment.Companion.getInstance(context, url);
        deeplinkNotifier.onSuccess(deeplink, fragment);
    }

    public void openOicWebview(final String deeplink, EmkitDeeplinkNotifier deeplinkNotifier){
        // With a Chrome-based browser the page opens in a Custom Tab. Otherwise it falls back to
        // an in-app web view fragment.
        if(isCustomTabsSupported(context)) {
            CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder();
            intentBuilder.setShowTitle(true);
            CustomTabsIntent build = intentBuilder.build();
            build.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            build.launchUrl(context, Uri.parse(deeplink));
            // The tab runs outside the app, so callers get a null fragment on this path and must
            // accept that.
            deeplinkNotifier.onSuccess(deeplink, null);
        }else{
            Fragment fragment = EmWebViewFragment.Companion.getInstance(context, deeplink);
            deeplinkNotifier.onSuccess(deeplink, fragment);
        }
    }

    public boolean isCustomTabsSupported(Context context) {
        // The https URL only serves to list the activities that can view web links; nothing is
        // loaded from it.
        Intent serviceIntent = new Intent("android.intent.action.VIEW", Uri.parse("https://www.example.com"));
        List<ResolveInfo> resolvedActivityList = context.getPackageManager().queryIntentActivities(serviceIntent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo info : resolvedActivityList) {
            // Any matching package whose name contains "chrome" counts, not only a single browser
            // package.
            if (info.activityInfo.packageName.contains("chrome")) {
                return true;
            }
        }
        return false;
    }

    public void openNativeLoginSsoWebview(final String deeplink, EmkitDeeplinkNotifier deeplinkNotifier){
        // Final so the anonymous token callback can write id_token into it.
        final HashMap<String,String> nativeHashmap = new HashMap<>();
        nativeHashmap.put("content_type", EmkitMaster.context.getString(R.string.content_type));
        if(isUserSignedIn()){
            LanmefenIdentityManager.getInstance(EmkitMaster.context).getJwtToken(new IdentityTokenNotifier() {
                @Override
                public void onSuccess(String s) {
                    // A null or empty token falls back to the id_token string resource, the same
                    // as failure or being signed out.
                    if(s != null && !s.isEmpty())
                        nativeHashmap.put("id_token", s);
                    else
                        nativeHashmap.put("id_token", EmkitMaster.context.getString(R.string.id_token));
                }

                @Override
                public void onFailure(int i, String s, String s1) {
                    nativeHashmap.put("id_token", EmkitMaster.context.getString(R.string.id_token));
                }
            });
        }else{
            nativeHashmap.put("id_token", EmkitMaster.context.getString(R.string.id_token));
        }
        Gson gson = new Gson();
        // The map is serialised here, so only values already in it at this point reach the web
        // view.
        Fragment fragment = EmWebViewFragment.Companion.getInstance(EmkitMaster.context, deeplink, gson.toJson(nativeHashmap));
        deeplinkNotifier.onSuccess(deeplink, fragment);
    }

    public void openAbout(){
        Intent intent = new Intent(context, EmkitAboutActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

    }

    public void GetUserInfo(){
        IdentityAPIService identityAPIService = new IdentityAPIService(context);
        identityAPIService.GetUserInfo(new UserInfoNotifier() {
            @Override
            public void onUserInfoSuccess(UserInfo userInfo) {
            }

            @Override
            public void onUserInfoFailure() {

            }
        });
    }

    public void openEmView(){
        HashMap<String,String> paramList = new HashMap<>();
        // Fixed shop parameters. The colour entries are merged into the same map, so a single map
        // carries both.
        paramList.put("eMExternalEventID","r470");
        paramList.put("eMShopCategory","tickets");
        HashMap<String,String> colorMap = new HashMap<>();
        colorMap.put("primaryColor","#dd0000");
        colorMap.put("primaryTextColor","#ffffff");
        colorMap.put("secondaryColor","#083f77");
        colorMap.put("secondaryTextColor","#ffffff");
        paramList.putAll(colorMap);
        EmVenue.getInstance(context).displayeMVenueView(EmVenueViewType.EMVENUEVIEW_SHOP,paramList);
    }

    /**
     * Does nothing and never calls the notifier when hashMap is null or empty.
     */
    public void displayEmView(final EmViewType emViewType, HashMap<String, String> hashMap, final EmviewDisplayNotifier notifier) {
        // Reset so an event from an earlier call cannot supply promo data. Promo fields stay empty
        // unless isEmVenueEvent leaves it set.
        lanmefenEvent = null;
        if(hashMap != null && hashMap.size() > 0) {
            // Stays "-1" when eMExternalEventID is absent or its value is null.
            String externalEventId = "-1";
            String primaryColor = "";
            String primaryTextColor = "";
            String seconaryColor = "";
            String secondaryTextColor = "";
            EmkitAppearanceConfig emkitAppearanceConfig;

            Iterator it = hashMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry pairs = (Map.Entry) it.next();
                // Keys match case-insensitively. If two keys differ only in case, whichever the
                // HashMap iterates last wins.
                if (pairs.getKey().toString().equalsIgnoreCase("eMShopCategory")) {
                    if(pairs.getValue() != null) {
                        pairs.getValue().toString();
                    }
                }
                if (pairs.getKey().toString().equalsIgnoreCase("eMExternalEventID")) {
                    if(pairs.getValue() != null) {
                        externalEventId = pairs.getValue().toString();
                    }
                }
                if (pairs.getKey().toString().equalsIgnoreCase("eMServiceType")) {
                    if(pairs.getValue() != null) {
                        pairs.getValue().toString();
                    }
                }
                // A colour key with a null or empty value gets the resource default. An absent key
                // leaves the colour as "".
                if (pairs.getKey().toString().equalsIgnoreCase("primaryColor")) {
                    if(pairs.getValue() != null && !pairs.getValue().equals(""))
                        primaryColor = pairs.getValue().toString();
                    else
                        primaryColor = context.getResources().getString(R.string.default_primary_color);
                }
                if (pairs.getKey().toString().equalsIgnoreCase("primaryTextColor")) {
                    if(pairs.getValue() != null && !pairs.getValue().equals(""))
                        primaryTextColor = pairs.getValue().toString();
                    else
                        primaryTextColor = context.getResources().getString(R.string.default_primarytext_color);
                }
                if (pairs.getKey().toString().equalsIgnoreCase("secondaryColor")) {
                    if(pairs.getValue() != null && !pairs.getValue().equals(""))
                        seconaryColor = pairs.getValue().toString();
                    else
                        seconaryColor = context.getResources().getString(R.string.default_secondary_color);
                }
                if (pairs.getKey().toString().equalsIgnoreCase("secondaryTextColor")) {
                    if(pairs.getValue() != null && !pairs.getValue().equals(""))
                        secondaryTextColor = pairs.getValue().toString();
                    else
                        secondaryTextColor = context.getResources().getString(R.string.default_secondarytext_color);
                }
            }
            String promoCardType = "";
            String promoCardDiscountPercentage = "";
            String walletConfigDescription = "";
            if(isEmVenueEvent(externalEventId) && lanmefenEvent != null){
                promoCardType = lanmefenEvent.getWalletConfig().getDiscount_card_type();
                // Card types other than "mc" are passed through unchanged, including null.
                if(promoCardType != null && !promoCardType.trim().equals("") && promoCardType.equalsIgnoreCase("mc")){//For master card, promo card type is 2.
                    promoCardType = "2";
                }
                promoCardDiscountPercentage = lanmefenEvent.getWalletConfig().getDiscount_percentage();
                walletConfigDescription = lanmefenEvent.getWalletConfig().getCopy_text();
            }
            emkitAppearanceConfig = new EmkitAppearanceConfig();
            emkitAppearanceConfig.setPrimaryColor(primaryColor);
            emkitAppearanceConfig.setPrimaryTextColor(primaryTextColor);
            emkitAppearanceConfig.setSecondaryColor(seconaryColor);
            emkitAppearanceConfig.setSecondaryTextColor(secondaryTextColor);
            // The credit card promo text is always switched off here, whatever the wallet config
            // holds.
            emkitAppearanceConfig.setDisplayCCPromoText(false);
            emkitAppearanceConfig.setPromoCardType(promoCardType);
            emkitAppearanceConfig.setPromoCardDiscountPercentage(promoCardDiscountPercentage);
            emkitAppearanceConfig.setWalletConfigDescription(walletConfigDescription);
            getEmkitMaster().setAppearenceConfig(emkitAppearanceConfig);

            Gson gson = new Gson();
            gson.toJson(emkitAppearanceConfig);
            // Only the wallet view is handled. Every other type gets NOT_SUPPORTED followed by an
            // empty trace id.
            switch (emViewType) {
                case EMVIEW_WALLET:
                    if (isUserSignedIn()) {
                        // When the wallet module is unavailable nothing opens and the notifier is
                        // not called.
                        if(EmkitUtility.getInstance(context).isWalletModuleAvailable()) {
                            VenueWalletManager.getInstance(context).openWallet(context);
                        }
                    } else {
                        // The listener is set before displayGettingScreen(false) runs, so a
                        // sign-in result from that flow has a receiver.
                        EmkitInitMaster.getInstance(context).setUserSignInNotifier(new UserSignInNotifier() {
                            @Override
                            public void onTraceMessageId(String traceMessageId) {
                                if (traceMessageId != null) {
                                    Logger.i("Trace", traceMessageId);
                                }
                            }

                            @Override
                            public void signInSuccess() {
                                if(EmkitUtility.getInstance(context).isWalletModuleAvailable()) {
                                    VenueWalletManager.getInstance(context).openWallet(context);
                                }
                                // Cleared after use so a later sign-in does not open the wallet
                                // again.
                                EmkitInitMaster.getInstance(context).setUserSignInNotifier(null);
                            }

                            @Override
                            public void signInFailure(EmkitErrorCode error) {
                                // Always reports Unauthorized, whatever error sign-in returned.
                                notifier.failure(EmkitErrorCode.Unauthorized);
                                notifier.onTraceMessageId("");
                                EmkitInitMaster.getInstance(context).setUserSignInNotifier(null);
                            }
                        });
                        displayGettingScreen(false);
                    }
                    break;
                default:
                    notifier.failure(EmkitErrorCode.NOT_SUPPORTED);
                    notifier.onTraceMessageId("");
            }
        }
    }

}
