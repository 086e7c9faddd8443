/*
 * Binds a list of card records to list rows, showing each card's name and either its thumbnail or
 * the application icon when the card has no thumbnail URL. The adapter keeps the list it is given
 * rather than a copy. Changes to that list show up in the count and in the rows the next time the
 * list view asks for them.
 */
package com.alnovex.cardsmanager.adaptors;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnovex.cardsmanager.R;
import com.alnovex.cardsmanager.holder.CardResponse;
import com.lanmefen.utils.network.images.ImageLoader;

import java.util.ArrayList;

public class CardlistviewAdaptor extends BaseAdapter {
    Context context;

    ArrayList<CardResponse> cardList;

    public CardlistviewAdaptor(Context context, ArrayList<CardResponse> cardList) {
        this.context = context;
        this.cardList = cardList;
    }

    @Override
    public int getCount() {
        return cardList.size();
    }

    @Override
    public Object getItem(int position) {
        return cardList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id, so ids shift when cards are inserted or removed
        // ahead of a row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A fresh row layout is inflated only when no recycled row is passed in. Otherwise the
        // reused view is rebound with this position's card, and its name text is always
        // overwritten.
        if (convertView == null) {
            convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.cardlist_child_items, null);
        }

        TextView cardName = (TextView) convertView.findViewById(R.id.cardname);
        ImageView cardImage = (ImageView) convertView.findViewById(R.id.imageview);
        CardResponse cardItem = cardList.get(position);
        String ObjCardName = cardItem.getCardName();
        cardName.setText(ObjCardName);

        // Only a non-null, non-empty thumbnail string goes to the image loader; anything else
        // takes the icon fallback.
        if(cardItem.cardThumbnailImage!=null && !cardItem.cardThumbnailImage.equalsIgnoreCase("")) {
            ImageLoader.load(cardItem.cardThumbnailImage).into(cardImage);
        }else {
            // No thumbnail: fall back to the app icon
            try {
                Drawable mIcon = context.getPackageManager().getApplicationIcon(context.getApplicationInfo());
                cardImage.setImageDrawable(mIcon);
            }catch (Exception e){
                ;
            }
        }

        return convertView;
    }
}
