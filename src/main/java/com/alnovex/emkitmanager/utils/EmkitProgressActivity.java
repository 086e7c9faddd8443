package com.alnovex.emkitmanager.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.alnovex.emkitmanager.EmkitMaster;

/**
 * A progress screen shown while EmkitMaster signs in from the ticket provider's web page; it is
 * the master's progress context until it closes.
 */
public class EmkitProgressActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        ProgressBar progressBar = new ProgressBar(this);
        root.addView(progressBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(root);
        if (EmkitMaster.getInstance() != null) {
            EmkitMaster.getInstance().setProgressContext(this);
        }
    }

    /**
     * Shows the message; closing it closes this screen.
     */
    public void displayAlert(String message) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> finish())
                .show();
    }

    @Override
    protected void onDestroy() {
        if (EmkitMaster.getInstance() != null && EmkitMaster.getInstance().getProgressContext() == this) {
            EmkitMaster.getInstance().setProgressContext(null);
        }
        super.onDestroy();
    }
}
