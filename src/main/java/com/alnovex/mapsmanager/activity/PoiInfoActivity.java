/*
 * Shows a place's text fields as a padded vertical stack of labels, built in code without a layout
 * file. getDataIntent packs the place and a from-map flag into an intent, and onCreate reads the
 * place back and adds one label for each non-empty field.
 */
package com.alnovex.mapsmanager.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnovex.mapsmanager.model.MapPoi;

/**
 * The details of a place of the map: its title, category, description, address and phone.
 */
public class PoiInfoActivity extends Activity {
    private static final String EXTRA_POI = "poiData";
    private static final String EXTRA_FROM_MAP = "fromMap";

    /**
     * The place goes in as a Serializable extra, matching the getSerializableExtra cast in
     * onCreate.
     */
    public static Intent getDataIntent(Context context, MapPoi poi, boolean fromMap) {
        Intent intent = new Intent(context, PoiInfoActivity.class);
        intent.putExtra(EXTRA_POI, poi);
        intent.putExtra(EXTRA_FROM_MAP, fromMap);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Converts 16 dp to pixels, so on a density of 2.0 each side gets 32 px.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        MapPoi poi = (MapPoi) getIntent().getSerializableExtra(EXTRA_POI);
        // A missing extra leaves an empty padded page instead of failing.
        if (poi != null) {
            // Labels keep this order, and null or empty fields are skipped.
            for (String text : new String[]{poi.getTitle(), poi.getCategoryName(), poi.getDescription(), poi.getAddress(), poi.getTelephoneNumber()}) {
                if (text != null && !text.isEmpty()) {
                    TextView textView = new TextView(this);
                    textView.setText(text);
                    // The first label added gets 20sp and later ones 15sp, so when the title is
                    // missing the category becomes the large heading.
                    textView.setTextSize(layout.getChildCount() == 0 ? 20 : 15);
                    layout.addView(textView);
                }
            }
        }
        setContentView(layout);
    }
}
