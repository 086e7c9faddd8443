package com.alnovex.venuewallet.mobileordering.fragments;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * Shown in the ordering screen once an order is confirmed. The vendor details come from the
 * wallet module's ordering service, which this app doesn't ship, so it says that ordering is
 * not available.
 */
public class OrderVendorsDetailsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView text = new TextView(inflater.getContext());
        text.setGravity(Gravity.CENTER);
        text.setText("Mobile ordering is not available");
        return text;
    }
}
