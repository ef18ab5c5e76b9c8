/*
 * Lists named collections, each showing its name and track count, and opens ListSongActivity for
 * the tapped one. The listType given at construction is sent as TYPE together with the item's id,
 * name, song count and artwork, so one adapter serves both kinds of list. The adapter keeps the
 * caller's list object, so the caller changes rows by changing that list and notifying.
 */
package com.prinolin.musictubidyhotnew.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinolin.musictubidyhotnew.ListSongActivity;
import com.prinolin.musictubidyhotnew.R;
import com.prinolin.musictubidyhotnew.model.PlaylistItem;

import java.util.List;

// playlists (opened as ListSongActivity TYPE 2) or local artists (TYPE 1)
public class PlaylistAdapter extends RecyclerView.Adapter<PlaylistAdapter.PlaylistHolder> {
    private final Context context;
    private final List<PlaylistItem> items;
    private final int listType;

    public PlaylistAdapter(Context context, List<PlaylistItem> items) {
        this(context, items, 2);
    }

    public PlaylistAdapter(Context context, List<PlaylistItem> items, int listType) {
        this.context = context;
        this.items = items;
        this.listType = listType;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public PlaylistHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PlaylistHolder(LayoutInflater.from(context).inflate(R.layout.item_playlist, parent, false));
    }

    @Override
    public void onBindViewHolder(PlaylistHolder holder, int position) {
        PlaylistItem item = items.get(position);
        holder.name.setText(item.getName());
        // The suffix is fixed text; for example, 12 is shown as "12 Tracks".
        holder.count.setText(item.getSongCount() + " Tracks");
    }

    class PlaylistHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView count;

        PlaylistHolder(View view) {
            super(view);
            name = view.findViewById(R.id.playlist_name);
            count = view.findViewById(R.id.playlist_count);
            // The listener is set once per holder and looks up the row at click time through
            // getAdapterPosition, so a recycled holder opens whichever item it currently shows.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PlaylistItem item = items.get(getAdapterPosition());
                    Intent intent = new Intent(context, ListSongActivity.class);
                    // The receiving screen reads these values under these exact keys, and ALBUM_ID
                    // holds the item's id whichever kind of list this is.
                    intent.putExtra("TYPE", listType);
                    intent.putExtra("ALBUM_ID", item.getId());
                    intent.putExtra("ALBUM", item.getName());
                    intent.putExtra("TRACK", item.getSongCount());
                    intent.putExtra("THUMB", item.getArtwork());
                    context.startActivity(intent);
                }
            });
        }
    }
}
