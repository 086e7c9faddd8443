/*
 * Renders a list that mixes section headers and event entries, inflating a new row on each call
 * instead of reusing convertView. Header rows show a title and have their click handling removed.
 * Entry rows show a subtitle and a coloured box picked from the event type and its invitations,
 * and carry their entry as the view tag.
 */
package com.alnovex.emvenue.myevents.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnovex.emvenue.R;
import com.alnovex.emvenue.myevents.model.Item;
import com.alnovex.emvenue.myevents.model.SectionItem;
import com.alnovex.emvenue.myevents.model.Ski_EntryItem;

import java.util.ArrayList;

public class SkiEntryAdapter extends ArrayAdapter<Item> {

	private ArrayList<Item> items;
	private LayoutInflater vi;
	
	public SkiEntryAdapter(Context context,ArrayList<Item> items) {
		super(context,0, items);
		this.items = items;
		vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		// For a null item the recycled convertView is returned as it is.
		final Item i = items.get(position);
		if (i != null) {
			// isSection alone decides the cast below, so it must agree with the item's real class.
			if(i.isSection()){
				SectionItem si = (SectionItem)i;
				v = vi.inflate(R.layout.emvenue_layout_event_list_item_section, null);
				 
				v.setOnClickListener(null);
				v.setOnLongClickListener(null);
				v.setLongClickable(false);
				 
				TextView sectionView = (TextView) v.findViewById(R.id.list_item_section_text);
				sectionView.setText(si.getTitle());
			}else{
				Ski_EntryItem ei = (Ski_EntryItem)i;
				v = vi.inflate(R.layout.emvenue_layout_event_list_item_entry, null);
				
				final TextView subtitleView = (TextView)v.findViewById(R.id.list_item_entry_summary);
				
				if (subtitleView != null) {
					subtitleView.setText(ei.subtitle);
				}
				
				//CircleBox
				ImageView imgView = (ImageView) v.findViewById(R.id.list_item_entry_drawable);
				// Type id "3" gets orange, "4" gets green and any other id gets blue; the
				// comparison ignores case.
				if (ei.event.getEventTypeID().equalsIgnoreCase("3")) {
					imgView.setImageResource(R.drawable.emkit_vendor_orange_box);
				} else if (ei.event.getEventTypeID().equalsIgnoreCase("4")) {
					imgView.setImageResource(R.drawable.green_box);
				} else {
					imgView.setImageResource(R.drawable.emkit_vendor_blue_box);
				}
				// Any invitation replaces the type colour with red.
				if (ei.event.getInvitations() != null && ei.event.getInvitations().size() > 0) {
					imgView.setImageResource(R.drawable.red_box);
				}
				// Lets click handlers get the entry back from the row view.
				v.setTag(ei);
			}
		}
		return v;
	}
}
