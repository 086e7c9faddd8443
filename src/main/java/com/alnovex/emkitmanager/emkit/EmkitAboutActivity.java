/*
 * Builds a plain vertical layout in code that shows the app's version name and the SDK's version.
 */
package com.alnovex.emkitmanager.emkit;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmefen.utils.android.AndroidUtils;

/**
 * The SDK's about screen: the app's version and the SDK's version.
 */
public class EmkitAboutActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // Converts 16 dp to pixels: on a screen with density 3.0 this gives 48.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        // Stays empty if the package lookup fails, so the line then reads "App version " with
        // nothing after it.
        String appVersion = "";
        try {
            appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        TextView app = new TextView(this);
        app.setText("App version " + appVersion);
        TextView sdk = new TextView(this);
        sdk.setText("SDK version " + AndroidUtils.getSdkVersion());
        root.addView(app);
        root.addView(sdk);
        setContentView(root);
    }
}
