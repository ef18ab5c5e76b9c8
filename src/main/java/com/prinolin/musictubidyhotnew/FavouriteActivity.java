/*
 * Shows a song list with the player panel beneath it. The boolean extra TYPE chooses which list,
 * and favourites is the default when the extra is absent. Rows come from BaseActivity.songAdapter.
 * The contents are reloaded from FavouriteStore in onRefreshData, which BaseActivity calls on
 * resume and when the player changes.
 */
package com.prinolin.musictubidyhotnew;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.prinolin.musictubidyhotnew.adapter.SearchResultAdapter;
import com.prinolin.musictubidyhotnew.database.FavouriteStore;
import com.prinolin.musictubidyhotnew.model.SearchResultItem;

import java.util.ArrayList;
import java.util.List;

// the favourites (TYPE true) or the recently played songs (TYPE false)
public class FavouriteActivity extends BaseActivity {
    private boolean favourites;
    private final List<SearchResultItem> songs = new ArrayList<>();
    private SearchResultAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favourite);
        favourites = getIntent().getBooleanExtra("TYPE", true);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(favourites ? R.string.favourites : R.string.recently_played);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initViews();
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The adapter keeps this songs list itself, so later refreshes only refill the list and
        // notify.
        adapter = songAdapter(songs);
        RecyclerView recyclerView = findViewById(R.id.my_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        FavouriteStore store = FavouriteStore.getInstance(this);
        // Cleared and refilled in place rather than replaced, because the adapter holds a
        // reference to this same list object.
        songs.clear();
        songs.addAll(favourites ? store.getFavourites() : store.getRecent());
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow closes this screen instead of going through the parent
            // activity.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
