/*
 * Shows songs as rows with artwork, title, artist, a favourite check box and an add button, and
 * carries out the three row actions. Tapping a row replaces PlayerState's playlist with this
 * adapter's whole list, stores the tapped index, turns shuffle off, saves the playlist, and then
 * calls the retry listener. The check box writes to FavouriteStore, and the add button hands the
 * song to the click listener. The list is the caller's own object, so its owner refills it and
 * notifies.
 */
package com.prinolin.musictubidyhotnew.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinolin.musictubidyhotnew.R;
import com.prinolin.musictubidyhotnew.database.FavouriteStore;
import com.prinolin.musictubidyhotnew.listener.OnResultClickListener;
import com.prinolin.musictubidyhotnew.listener.OnSearchRetryListener;
import com.prinolin.musictubidyhotnew.model.SearchResultItem;
import com.prinolin.musictubidyhotnew.util.NetworkUtil;
import com.prinolin.musictubidyhotnew.util.PlayerState;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.SongHolder> {
    private final Context context;
    private final List<SearchResultItem> items;
    private final OnSearchRetryListener retryListener;
    private final OnResultClickListener clickListener;

    public SearchResultAdapter(Context context, List<SearchResultItem> items,
                               OnSearchRetryListener retryListener, OnResultClickListener clickListener) {
        this.context = context;
        this.items = items;
        this.retryListener = retryListener;
        this.clickListener = clickListener;
    }

    /**
     * Returns the field itself, so callers read and change the same list the rows are bound from.
     */
    public List<SearchResultItem> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public SongHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SongHolder(LayoutInflater.from(context).inflate(R.layout.item_song, parent, false));
    }

    @Override
    public void onBindViewHolder(SongHolder holder, int position) {
        SearchResultItem item = items.get(position);
        holder.title.setText(item.getTitle());
        holder.artist.setText(item.getArtist());
        // Set on every bind, so a recycled row never keeps the previous song's checked state.
        holder.favourite.setChecked(item.isFavourite());
        // A null or empty artwork skips the load and shows the placeholder directly. When a URL is
        // present, the same drawable appears while loading and on failure.
        if (item.getArtwork() != null && !item.getArtwork().equals("")) {
            Picasso.with(context).load(item.getArtwork()).placeholder(R.drawable.ic_holoder_loading)
                    .error(R.drawable.ic_holoder_loading).into(holder.artwork);
        } else {
            holder.artwork.setImageResource(R.drawable.ic_holoder_loading);
        }
    }

    class SongHolder extends RecyclerView.ViewHolder {
        final ImageView artwork;
        final TextView title;
        final TextView artist;
        final CheckBox favourite;

        SongHolder(View view) {
            super(view);
            artwork = view.findViewById(R.id.song_artwork);
            title = view.findViewById(R.id.song_title);
            artist = view.findViewById(R.id.song_artist);
            favourite = view.findViewById(R.id.song_favourite);
            // play the list from this row
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // Refilled in place and in the same order, so PlayerState keeps its own list
                    // object and a stored index of 3 points at the fourth row, the one tapped.
                    PlayerState.playlist.clear();
                    PlayerState.playlist.addAll(items);
                    NetworkUtil.setCurrentIndex(context, position);
                    // Shuffle is turned off and the list is saved before onRetry, so whatever
                    // onRetry starts sees the new list, index and shuffle setting.
                    NetworkUtil.setShuffleEnabled(context, false);
                    PlayerState.savePlaylist(context);
                    retryListener.onRetry(position);
                }
            });
            favourite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SearchResultItem item = items.get(getAdapterPosition());
                    // The item's flag follows the box first, so the store call and later binds
                    // agree with what the user sees.
                    item.setFavourite(favourite.isChecked());
                    if (item.isFavourite()) {
                        FavouriteStore.getInstance(context).addFavourite(item);
                    } else {
                        FavouriteStore.getInstance(context).removeFavourite(item.getId());
                    }
                }
            });
            view.findViewById(R.id.song_add).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the item rather than the position, so the listener needs no access to
                    // the list.
                    clickListener.onResultClick(items.get(getAdapterPosition()));
                }
            });
        }
    }
}
