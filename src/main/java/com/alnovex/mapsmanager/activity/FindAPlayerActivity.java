/*
 * Loads a group's players through MapAPIService and lists each player's title and last location in
 * one text view, optionally limited to followed ids. Followed ids live in favList, which is read
 * at start from a comma-joined preference and rewritten on each tap in the adapter. The adapter
 * shares favList with buildingMap. The refocus button and each successful load rebuild the text
 * from posts.
 */
package com.alnovex.mapsmanager.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alnovex.mapsmanager.R;
import com.alnovex.mapsmanager.holder.MapPlayerGroupData;
import com.alnovex.mapsmanager.notifier.MapPlayerGroupsNotifier;
import com.alnovex.mapsmanager.utils.MapAPIService;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Find a player: the players of the group ("groupCode") where they were last seen, all of them or
 * only the followed ones (the star), and a search by name that lists the matching players.
 */
public class FindAPlayerActivity extends Activity implements MapPlayerGroupsNotifier {
    /**
     * Preference key in the "emkit_info" file; its value is ids joined by commas, for example
     * "12,40".
     */
    private static final String FAVORITES = "favPlayers";

    /**
     * buildingMap treats 1 as the followed-only filter; any other value shows every player.
     */
    int followpos = 0;
    ArrayList<String> favList = new ArrayList<>();
    /**
     * Ids that buildingMap also counts as followed, alongside favList.
     */
    ArrayList<String> gigyafavList = new ArrayList<>();
    /**
     * Players from the latest successful response, used as the source of every rebuild.
     */
    ArrayList<MapPlayerGroupData> posts = new ArrayList<>();
    ArrayList<String> playerstitles = new ArrayList<>();
    ArrayList<String> playersids = new ArrayList<>();
    ArrayList<String> playerImages = new ArrayList<>();
    PlayersRecyclerAdapter playersRecyclerAdapter;

    ImageView follow_imageView;
    TextView mapView;
    RecyclerView recyclerView;
    View top_layout;
    Button emkit_btn_outdoor_refocus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences preferences = getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
        String favorites = preferences.getString(FAVORITES, "");
        // The empty check keeps a missing preference from adding a blank id; a value of "12,40"
        // gives ids 12 and 40.
        if (!TextUtils.isEmpty(favorites))
            favList.addAll(Arrays.asList(favorites.split(",")));

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        EditText search = new EditText(this);
        search.setSingleLine(true);
        search.addTextChangedListener(new SearchTextWatcher(this));
        follow_imageView = new ImageView(this);
        follow_imageView.setImageResource(R.drawable.emkit_map_favorite_off);
        follow_imageView.setOnClickListener(new FollowClickListener(this));
        top_layout = new TextView(this);
        top_layout.setVisibility(View.GONE);
        mapView = new TextView(this);
        recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setVisibility(View.GONE);
        emkit_btn_outdoor_refocus = new Button(this);
        emkit_btn_outdoor_refocus.setText("\u25CE");
        // Rebuilds the text from the players already held, without making a new request.
        emkit_btn_outdoor_refocus.setOnClickListener(v -> buildingMap());
        layout.addView(search);
        layout.addView(follow_imageView);
        layout.addView(top_layout);
        layout.addView(mapView);
        layout.addView(recyclerView);
        layout.addView(emkit_btn_outdoor_refocus);
        setContentView(layout);

        String groupCode = getIntent().getStringExtra("groupCode");
        // Sends "{}" as the request body and uses group "1" when the intent has no groupCode; the
        // result comes back through this activity's notifier methods.
        new MapAPIService(this).getPlayerGroupsData("{}", groupCode != null ? groupCode : "1", this);
    }

    /**
     * Shows each player (all, or the followed ones while the star is on) with where the player
     * was last seen.
     */
    void buildingMap() {
        StringBuilder text = new StringBuilder();
        for (MapPlayerGroupData player : posts) {
            // With the filter on, a player is skipped unless either list holds its id: with
            // favList ["7"] and players 7 and 9, only player 7 is shown.
            if (followpos == 1 && !favList.contains(player.getExternalEntityId()) && !gigyafavList.contains(player.getExternalEntityId()))
                continue;
            if (text.length() > 0)
                text.append('\n');
            text.append(player.getEntityTitle());
            // The location follows the title after a separator only when it is present, so a
            // player with no location shows its title alone.
            if (!TextUtils.isEmpty(player.getLocation()))
                text.append(" \u2013 ").append(player.getLocation());
        }
        mapView.setText(text);
    }

    @Override
    public void mapPlayerGroupDatasSuccess(ArrayList<MapPlayerGroupData> response, String traceId) {
        // Replaces rather than appends; a null response clears the list, and the rebuild then
        // shows empty text.
        posts.clear();
        if (response != null)
            posts.addAll(response);
        buildingMap();
    }

    @Override
    public void mapPlayerGroupDatasFailure() {
    }

    /**
     * The players matching the search; a tap follows or unfollows the player.
     */
    class PlayersRecyclerAdapter extends RecyclerView.Adapter<PlayersRecyclerAdapter.ViewHolder> {
        private final Context context;
        private final ArrayList<String> titles;
        private final ArrayList<String> ids;
        private final ArrayList<String> images;

        PlayersRecyclerAdapter(Context context, ArrayList<String> titles, ArrayList<String> ids, ArrayList<String> images) {
            this.context = context;
            // Copies the lists, so later changes to the caller's lists do not reach the rows.
            this.titles = new ArrayList<>(titles);
            this.ids = new ArrayList<>(ids);
            this.images = new ArrayList<>(images);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView row = new TextView(context);
            // Converts 12dp to pixels and truncates: at density 2.625, 31.5 becomes 31.
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            row.setPadding(pad, pad, pad, pad);
            return new ViewHolder(row);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            String id = ids.get(position);
            ((TextView) holder.itemView).setText((favList.contains(id) ? "\u2605 " : "") + titles.get(position));
            holder.itemView.setOnClickListener(v -> {
                // Toggles the id; the contains check keeps it from being added twice.
                if (favList.contains(id))
                    favList.remove(id);
                else
                    favList.add(id);
                // Saves the whole list as one comma-joined string; apply writes it in the
                // background.
                getSharedPreferences("emkit_info", Context.MODE_PRIVATE).edit()
                        .putString(FAVORITES, TextUtils.join(",", favList)).apply();
                // Uses the holder's current position, because the bound position may have moved;
                // the map text is not rebuilt here.
                notifyItemChanged(holder.getAdapterPosition());
            });
        }

        @Override
        public int getItemCount() {
            return titles.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            ViewHolder(View itemView) {
                super(itemView);
            }
        }
    }
}
