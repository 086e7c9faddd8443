package com.alnovex.venuewallet.mobileordering.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alnovex.emvenue.EmvenueMaster;

/**
 * The ordering map: the fragment the venue module handed over (EmvenueMaster.setOrderingMapFragment)
 * in R.id.order_frame_layout. While open it is the venue module's confirmation screen, where the
 * vendor details replace the map once an order is confirmed.
 */
public class MobileOrderingLocationActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.order_frame_layout);
        setContentView(container);
        EmvenueMaster.getInstance(this).setConfirmationContext(this);
        Fragment map = EmvenueMaster.getInstance(this).getOrderingMapFragment();
        if (savedInstanceState == null && map != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.order_frame_layout, map).commit();
        }
    }

    @Override
    protected void onDestroy() {
        if (EmvenueMaster.getInstance(this).getConfirmationContext() == this) {
            EmvenueMaster.getInstance(this).setConfirmationContext(null);
        }
        super.onDestroy();
    }
}
