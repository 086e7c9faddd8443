/*
 * Downloads the image files a set of map levels needs on one shared background thread and reports
 * the outcome to an EmkitDeeplinkNotifier on the main thread. mapProcess takes the storage folder
 * from the static maps and locationId pair, then walks each MapItem for its level image and each
 * POI's thumbnails. Each file goes through download, which streams one URL to one file. The first
 * IOException ends the walk and turns the result into a failure.
 */
package com.alnovex.mapsmanager.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.alnovex.initv2.holder.EmkitDeeplinkNotifier;
import com.alnovex.initv2.model.EmkitErrorCode;
import com.alnovex.mapsmanager.holder.MapThumbnail;
import com.alnovex.mapsmanager.holder.Maps;
import com.alnovex.mapsmanager.model.MapItem;
import com.alnovex.mapsmanager.model.MapPoi;
import com.lanmefen.utils.logs.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Keeps the maps of the location shown last and stores their files for the map screens: each level's
 * map (SVG or PNG) under files/maps/&lt;location&gt;/&lt;file name&gt;.svg or .png, each POI thumbnail under
 * files/&lt;getfilename(src)&gt;.
 */
public class EmkitMapUtility {
    public static Maps maps;
    /**
     * Static and kept across calls, so when maps is null or has no location id, the last id seen,
     * or "default", is reused.
     */
    public static String locationId = "default";

    /**
     * One thread shared by all instances, so the downloads of separate mapProcess calls run one
     * after another in submission order.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The file name a POI thumbnail is stored under: the last segment of its address.
     */
    public static String getfilename(String src) {
        if (src == null)
            return "";
        String name = Uri.parse(src).getLastPathSegment();
        return name == null ? "" : "poi_" + name;
    }

    /**
     * Downloads the levels' maps and POI thumbnails, then tells the notifier (on the main thread):
     * onSuccess with the deep link once every file is stored, onFailure if one could not be had.
     */
    public void mapProcess(List<MapItem> mapItems, Context context, String deeplink, EmkitDeeplinkNotifier notifier) {
        // Read on the calling thread before the task is queued, so the folder stays fixed even if
        // maps changes later.
        if (maps != null && maps.getLocationId() != null)
            locationId = maps.getLocationId();
        File mapDir = new File(context.getFilesDir(), "maps" + File.separator + locationId);
        executor.execute(() -> {
            // Flipped to false on the first IOException; files written before it stay on disk.
            boolean stored = true;
            try {
                OkHttpClient client = new OkHttpClient();
                if (mapItems != null) {
                    for (MapItem item : mapItems) {
                        // The SVG wins; the PNG is used only when the SVG is null or empty, so a
                        // last segment "L1" becomes L1.svg or L1.png. With neither set, the level
                        // gets no map file.
                        if (item.getMapSvgImage() != null && !item.getMapSvgImage().isEmpty())
                            download(client, item.getMapSvgImage(), new File(mapDir, Uri.parse(item.getMapSvgImage()).getLastPathSegment() + ".svg"));
                        else if (item.getMapImage() != null && !item.getMapImage().isEmpty())
                            download(client, item.getMapImage(), new File(mapDir, Uri.parse(item.getMapImage()).getLastPathSegment() + ".png"));
                        if (item.getPoiList() != null) {
                            for (MapPoi poi : item.getPoiList()) {
                                if (poi.getThumbnailImages() == null)
                                    continue;
                                for (MapThumbnail thumbnail : poi.getThumbnailImages()) {
                                    // Thumbnails go to the files root, not the location folder, so
                                    // two URLs with the same last segment share one file and the
                                    // later download overwrites the earlier.
                                    if (thumbnail.getSrc() != null && !thumbnail.getSrc().isEmpty())
                                        download(client, thumbnail.getSrc(), new File(context.getFilesDir(), getfilename(thumbnail.getSrc())));
                                }
                            }
                        }
                    }
                }
            } catch (IOException e) {
                Logger.e("Map files not stored: " + e.getMessage());
                stored = false;
            }
            // Copied into an effectively final local so the main-thread lambda can read it.
            final boolean success = stored;
            mainHandler.post(() -> {
                // With no notifier the files are still downloaded, but nobody is told.
                if (notifier == null)
                    return;
                if (success) {
                    notifier.onSuccess(deeplink, null);
                } else {
                    // On failure an empty trace id is reported first, then DATA_NOT_AVAILABLE.
                    notifier.onTraceMessageId("");
                    notifier.onFailure(EmkitErrorCode.DATA_NOT_AVAILABLE);
                }
            });
        });
    }

    /**
     * Throws IOException for a non-2xx reply, a missing body or a folder that can't be made, and
     * otherwise overwrites target.
     */
    private static void download(OkHttpClient client, String url, File target) throws IOException {
        // The response is closed on every path, throws included.
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null)
                throw new IOException("HTTP " + response.code() + " for " + url);
            File parent = target.getParentFile();
            if (parent != null && !parent.exists() && !parent.mkdirs())
                throw new IOException("Can't create " + parent);
            // If reading breaks partway, the partly written target file is left in place.
            try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1)
                    out.write(buffer, 0, read);
            }
        }
    }
}
