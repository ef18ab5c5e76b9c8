/*
 * Shows the songs of one album, artist or playlist chosen by the launching intent, under a
 * collapsing header and in a grid list. onCreate reads the intent extras into fields before
 * calling initViews, because initViews uses listType, thumbUrl, albumId, albumName, artist and
 * trackCount to pick the header art and text, and then starts loadSongs. loadSongs fetches the
 * songs on an AsyncTask. Back on the main thread, it refills the songs list that the adapter
 * already holds, marks favourites and enables the shuffle button. The shuffle button copies songs
 * into PlayerState.playlist, picks a start index and calls startPlayer.
 */
package com.prinolin.musictubidyhotnew;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.prinolin.musictubidyhotnew.adapter.SearchResultAdapter;
import com.prinolin.musictubidyhotnew.componentui.ItemSpacingDecoration;
import com.prinolin.musictubidyhotnew.componentui.LoadingLayout;
import com.prinolin.musictubidyhotnew.database.FavouriteStore;
import com.prinolin.musictubidyhotnew.database.MusicLibrary;
import com.prinolin.musictubidyhotnew.listener.OnResultClickListener;
import com.prinolin.musictubidyhotnew.listener.OnSearchRetryListener;
import com.prinolin.musictubidyhotnew.model.SearchResultItem;
import com.prinolin.musictubidyhotnew.service.AlbumService;
import com.prinolin.musictubidyhotnew.util.DimenUtil;
import com.prinolin.musictubidyhotnew.util.NetworkUtil;
import com.prinolin.musictubidyhotnew.util.PlayerState;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.squareup.picasso.Picasso;
import com.analytics.lifecycle.AnalyticsLifecycle;

import homemusic.ads.helper.AdsHelper;
import homemusic.ads.utils.RandomUtil;

import java.util.ArrayList;
import java.util.List;

public class ListSongActivity extends BaseActivity {
    String artist;
    private Context context;
    RecyclerView recyclerView;
    private ImageView thumbImage;
    private LoadingLayout loadingLayout;

    private FavouriteStore favouriteStore;
    public SearchResultAdapter adapter;

    /**
     * This is the same list instance given to the adapter in initViews, so it is changed in place
     * and never reassigned.
     */
    private List<SearchResultItem> songs;
    FloatingActionButton fab;
    private String albumName;
    private AsyncTask<Void,Void,List<SearchResultItem>> loadTask;
    /**
     * Despite its name, this id is passed as the album id for type 0, the artist id for type 1 and
     * the playlist id for any other type.
     */
    private long albumId;
    private int trackCount;

    /**
     * 0 loads an album, 1 loads an artist, and any other value loads a playlist; 2 also switches
     * the header to the remote thumbnail and the "Playlist:" title.
     */
    private int listType = 0;
    private MusicLibrary musicLibrary;

    private LinearLayoutManager layoutManager;

    private TextView titleView;
    private TextView descView;

    private String thumbUrl;
    private RoundedImageView roundedIcon;
    private Bitmap albumBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsLifecycle.onCreate(this);

        setContentView(R.layout.activity_detail);
        setSupportActionBar(findViewById(R.id.toolbar));
        setupToolbar();

        Bundle extras = getIntent().getExtras();

        favouriteStore  = FavouriteStore.getInstance(this);
        musicLibrary = MusicLibrary.getInstance(this);

        // finish() does not stop onCreate, so without extras initViews still runs with default
        // fields: type 0, id 0 and null names.
        if(extras != null) {
            thumbUrl = extras.getString("THUMB");
            albumId = extras.getLong("ALBUM_ID");
            listType = extras.getInt("TYPE");
            albumName = extras.getString("ALBUM");
            artist = extras.getString("ARTIST");
            trackCount = extras.getInt("TRACK");
        }else {
            finish();
        }

        // Assigned before initViews because initViews passes context to AlbumService.getAlbumArt
        // and the load task uses it for its queries.
        context = this;

        initViews();

        fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty or null list leaves the click with no effect; the button is also
                // disabled after a load that returns no songs.
                if (songs != null && songs.size() > 0)
                {
                    // With one song the start index is 0. Otherwise RandomUtil.randomInt(0, size)
                    // picks it, and shuffle mode is stored as on.
                    int current = songs.size() == 1 ? 0 : RandomUtil.randomInt(0, songs.size());
                    NetworkUtil.setCurrentIndex(context, current);
                    NetworkUtil.setShuffleEnabled(context, true);

                    // The stored position, duration and buffer progress are reset so the new
                    // playlist does not inherit progress from the previous track.
                    PlayerState.currentPosition = 0;
                    PlayerState.currentDuration = 0;
                    PlayerState.bufferProgress = 0;

                    // The shared player playlist is cleared and refilled from songs, then saved,
                    // before startPlayer reads it.
                    PlayerState.playlist.clear();
                    PlayerState.playlist.addAll(songs);

                    PlayerState.savePlaylist(context);
                    startPlayer();
                    updatePlayerView();
                }
            }
        });
    }

    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        // Redraws every row from the current songs list without fetching it again.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        AnalyticsLifecycle.onPostCreate(this);
    }

    private void setupToolbar() {
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        final CollapsingToolbarLayout collapsingToolbar =
                findViewById(R.id.collapsing_toolbar);
        // A single space keeps the title blank while expanded; the offset listener shows albumName
        // only when the bar is fully collapsed.
        collapsingToolbar.setTitle(" ");
        final AppBarLayout appBarLayout = findViewById(R.id.app_bar);
        appBarLayout.setExpanded(true);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean titleShown = false;
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(final AppBarLayout appBarLayout, final int offset) {
                // The total scroll range is read once on the first callback. With a range of 300,
                // the bar is fully collapsed when offset reaches -300, so range plus offset is 0.
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                // Appearing.
                if (scrollRange + offset == 0) {
                    collapsingToolbar.setTitle(albumName);
                    titleShown = true;
                }
                // Disappearing.
                else if (titleShown) {
                    collapsingToolbar.setTitle(" ");
                    titleShown = false;
                }
            }
        });
    }


    @Override
    protected void initViews() {
        super.initViews();

        titleView = findViewById(R.id.myTextViewAlbumTitle);
        descView = findViewById(R.id.myTextViewAlbumDes);
        roundedIcon = findViewById(R.id.myImageViewIcon);

        songs = new ArrayList<>();
        adapter = new SearchResultAdapter(this, songs, new OnSearchRetryListener() {
            @Override
            public void onRetry(int position) {
                startPlayer();
                updatePlayerView();
            }
        }, new OnResultClickListener() {
            @Override
            public void onResultClick(SearchResultItem songResult) {
                onSongSelected(songResult);
            }
        });

        recyclerView = findViewById(R.id.my_recycler_view);
        recyclerView.setHasFixedSize(true);
        // The column count is screenWidth / 320 with integer division: 1080 gives 3 columns and
        // 720 gives 2.
        layoutManager = new GridLayoutManager(this, screenWidth  / 320);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new ItemSpacingDecoration(1, DimenUtil.toPx(this, 1), true));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        thumbImage = findViewById(R.id.thumb);

        // For playlists, Picasso loads the remote thumbnail into both the header and the round
        // icon at 200x200. The loading drawable is used both while loading and on error.
        if(listType == 2)
        {
            if (thumbUrl != null && !thumbUrl.equals(""))
            {
                Picasso.with(this)
                        .load(thumbUrl)
                        .error(R.drawable.ic_holoder_loading)
                        .placeholder(R.drawable.ic_holoder_loading)
                        .resize(200, 200)
                        .into(thumbImage);

                Picasso.with(this)
                        .load(thumbUrl)
                        .error(R.drawable.ic_holoder_loading)
                        .placeholder(R.drawable.ic_holoder_loading)
                        .resize(200, 200)
                        .into(roundedIcon);
            }
            else {
                thumbImage.setImageResource(R.drawable.ic_holoder_loading);
                roundedIcon.setImageResource(R.drawable.ic_holoder_loading);
            }
        }
        else {
            // For albums and artists, the header uses a fixed background and the icon shows album
            // art read by albumId. The default album drawable is used when no bitmap comes back.
            albumBitmap = AlbumService.getAlbumArt(context, albumId);
            thumbImage.setImageResource(R.drawable.nav_header_bg);
            if(albumBitmap != null) {
                roundedIcon.setImageBitmap(albumBitmap);
            }
            else
                roundedIcon.setImageResource(R.drawable.ic_default_albulm);
        }

        if(listType == 2)
            titleView.setText("Playlist: " + albumName);
        else
        titleView.setText(albumName);

        // A non-empty artist is shown as is; otherwise the track count is shown, for example 12
        // becomes "12 Tracks".
        if(artist != null && !artist.equals(""))
            descView.setText(artist);
        else
        descView.setText(trackCount + " Tracks");

        loadingLayout = findViewById(R.id.myLoadingLayout);
        // The loading layout is hidden at once, so the load below runs without a visible spinner.
        hideLoading();

        // fab is looked up in onCreate after initViews returns. This is still in time, because
        // onPostExecute is posted to the main thread and can only run after onCreate finishes.
        loadSongs();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Items handled here return true; unknown items fall through to the superclass result.
        boolean result = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;

            case R.id.action_search:
                openSearch();
                break;

            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.main, menu);

        return true;
    }

    private void openSearch() {
        Intent intent = new Intent(this, SearchActivity.class);
        startActivity(intent);
    }

    public void loadSongs() {

        // Each call builds a new task; loadTask keeps only the latest one.
        loadTask = new AsyncTask<Void, Void, List<SearchResultItem>>(){


            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected List<SearchResultItem> doInBackground(Void... params) {
                return fetchSongs(params);
            }

            @Override
            protected void onPostExecute(List<SearchResultItem> songs) {
                applySongs(songs);
            }

            protected List<SearchResultItem> fetchSongs(Void[] params) {

                // Chooses the query from listType, running on the background thread.
                if(listType == 0)
                {
                    return AlbumService.getSongsByAlbum(context, albumId);
                }
                else if(listType == 1)
                {
                    return AlbumService.getSongsByArtist(context, albumId);
                }
                else
                {
                    return musicLibrary.getPlaylistSongs(albumId);
                }
            }

            protected void applySongs(List<SearchResultItem> songsResult) {
                // Favourites are read on the main thread, inside onPostExecute.
                List<SearchResultItem> favoriteList = favouriteStore.getFavourites();

                // removeAll(songs) empties the list in place, so the adapter keeps the same
                // reference.
                songs.removeAll(songs);
                songs.addAll(songsResult);

                // mark songs that are already in the favourites
                for (int i=0;i<songs.size();i++){
                    for
                    ( SearchResultItem fv : favoriteList
                            ) {
                        if(fv.getId().equals(songs.get(i).getId()))
                        {
                            songs.get(i).setFavourite(true);
                            break;
                        }
                    }
                }

                // The shuffle button is enabled only when at least one song loaded.
                if( songs != null && songs.size() > 0)
                {
                    fab.setEnabled(true);
                }
                else {
                    fab.setEnabled(false);
                }
                // The adapter is not notified here; the rows are redrawn through updatePlayerView
                // or a later onRefreshData.
                updatePlayerView();
                super.onPostExecute(songsResult);
            }
        };



        // doInBackground runs on AsyncTask's default executor, and onPostExecute then calls
        // applySongs on the main thread.
        loadTask.execute();
    }

    protected void hideLoading() {
        loadingLayout.setVisibility(View.GONE);
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AnalyticsLifecycle.onDestroy(this);
    }


    @Override
    public void onBackPressed() {
        // An expanded or anchored player panel is collapsed first. Only otherwise is the
        // interstitial shown and the activity closed.
        if (slidingPanel != null &&
                (slidingPanel.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED ||
                        slidingPanel.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED)) {
            slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        } else {
            // check ads
            AdsHelper.showInterstitial(this);
            super.onBackPressed();
        }
    }
}
