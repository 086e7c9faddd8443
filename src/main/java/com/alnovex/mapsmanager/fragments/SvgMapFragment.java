/*
 * Shows one level of a location's map as an image inside a zoomable WebView. onViewCreated asks
 * MapAPIService for the maps of the "locationID" argument, with this fragment as the notifier.
 * mapDetailsSuccess then picks a level and wraps its image in a small HTML page. The two public
 * static fields belong to the class, not to any instance.
 */
package com.alnovex.mapsmanager.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alnovex.mapsmanager.R;
import com.alnovex.mapsmanager.holder.Maps;
import com.alnovex.mapsmanager.model.MapItem;
import com.alnovex.mapsmanager.model.MapPoi;
import com.alnovex.mapsmanager.notifier.MapDetailsNotifier;
import com.alnovex.mapsmanager.utils.MapAPIService;

/**
 * The indoor map of a location ("locationID"): the picture of its default level. poiData is the
 * place last picked on a map, read by the place details.
 */
public class SvgMapFragment extends Fragment implements MapDetailsNotifier {
    public static MapPoi poiData;
    /** Where the indoor map was opened from; the map page asks for it (getZoom). */
    public static String mapFrom = "";

    /**
     * Created in onCreateView and returned as the fragment's whole view; mapDetailsSuccess does
     * nothing while it is null.
     */
    private WebView webView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        webView = new WebView(requireContext());
        webView.getSettings().setBuiltInZoomControls(true);
        return webView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments or an id, no request is made and the view stays blank.
        String locationId = getArguments() != null ? getArguments().getString("locationID") : null;
        if (locationId != null)
            new MapAPIService(requireContext()).getNewMap(getString(R.string.emkitAPIKey), locationId, this);
    }

    @Override
    public void mapDetailsSuccess(Maps maps) {
        if (webView == null || maps == null || maps.getMaps() == null || maps.getMaps().isEmpty())
            return;
        // Starts from the first level, then the loop keeps the last level whose defaultActive
        // equals "true" in any case. With none marked the first level is shown, and with several
        // marked the last one wins.
        MapItem level = maps.getMaps().get(0);
        for (MapItem item : maps.getMaps()) {
            if ("true".equalsIgnoreCase(item.getDefaultActive()))
                level = item;
        }
        // A non-empty SVG image is preferred over the plain image; if both are missing, nothing is
        // drawn.
        String image = level.getMapSvgImage() != null && !level.getMapSvgImage().isEmpty() ? level.getMapSvgImage() : level.getMapImage();
        if (image != null)
            webView.loadDataWithBaseURL(null, "<html><body style=\"margin:0\"><img src=\"" + image + "\" style=\"width:100%\"/></body></html>", "text/html", "utf-8", null);
    }

    /**
     * A failed request leaves the WebView as it was.
     */
    @Override
    public void mapDetailsFailure() {
    }
}
