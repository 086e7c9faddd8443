/*
 * Shows a list of TransportService items in a RecyclerView, one inflated row per item. Each row
 * shows the service type name in the app's custom text color and an image loaded from its URL.
 * Each bound row gets a click listener that passes the service and its position to the
 * TransportItemClick given at construction. The list is held by reference, so changes to it appear
 * only after the caller notifies the adapter.
 */
package com.alnovex.emvenue.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alnovex.emvenue.R;
import com.alnovex.emvenue.holder.TransportItemClick;
import com.alnovex.emvenue.model.TransportService;
import com.alnovex.emvenue.utils.AppThemeColorUtils;
import com.lanmefen.utils.network.images.ImageLoader;

import java.util.List;

public class EmvenueTransportItemsAdapter extends RecyclerView.Adapter<EmvenueTransportItemsAdapter.ViewHolder> {

    private TransportItemClick transportListener;
    private List<TransportService> gettingHereItems;

    /**
     * A null listener is allowed, and clicks then do nothing; the list must not be null, since
     * getItemCount reads its size.
     */
    public EmvenueTransportItemsAdapter(List<TransportService> gettingHereItems, TransportItemClick transportListener) {
        this.gettingHereItems = gettingHereItems;
        this.transportListener = transportListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.emvenue_transport_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.gettingHereName.setText(gettingHereItems.get(position).getServiceType());
        holder.gettingHereName.setTextColor(AppThemeColorUtils.getCustomTextColor());
        ImageLoader.load(gettingHereItems.get(position).getServiceTypeImageUrl()).into(holder.imgThumbnail);

         // The click handler is set at bind time rather than in the ViewHolder constructor, so a
         // recycled row reports the item it currently shows.
         holder.bindContent(gettingHereItems.get(position),position);
    }

    @Override
    public int getItemCount() {
        return gettingHereItems.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgThumbnail;
        TextView gettingHereName;
        private View view;
        public ViewHolder(View itemView) {
            super(itemView);
            this.imgThumbnail = itemView.findViewById(R.id.emvenue_transport_image);
            this.gettingHereName = itemView.findViewById(R.id.emvenue_transport_title);
            this.view = itemView;
        }
        /**
         * position is the value captured when the row was bound; it goes stale if items are
         * inserted or removed without the row being rebound.
         */
        void bindContent(final TransportService transportService, final int position) {

            view.setOnClickListener(v -> {
                if (transportListener != null)
                transportListener.onClick(transportService,position);
            });

        }

    }

}
