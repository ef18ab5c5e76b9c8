package com.prinolin.musictubidyhotnew;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.analytics.lifecycle.AnalyticsLifecycle;
import com.prinolin.musictubidyhotnew.adapter.PlaylistAdapter;
import com.prinolin.musictubidyhotnew.componentui.ItemSpacingDecoration;
import com.prinolin.musictubidyhotnew.database.PlaylistStore;
import com.prinolin.musictubidyhotnew.dialog.PlaylistDialog;
import com.prinolin.musictubidyhotnew.model.PlaylistItem;
import com.prinolin.musictubidyhotnew.util.DimenUtil;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import homemusic.ads.helper.AdsHelper;

import java.util.ArrayList;
import java.util.List;

public class PlaylistActivity extends BaseActivity{

    private Context context;
    RecyclerView recyclerView;
    FloatingActionButton fab;
    private LinearLayout emptyView;
    private PlaylistDialog createDialog;
    private LinearLayoutManager layoutManager;
    private List<PlaylistItem> playlists;
    private PlaylistStore playlistStore;
    public PlaylistAdapter adapter;
    private AsyncTask<Void,Void,List<PlaylistItem>> loadTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsLifecycle.onCreate(this);
        setContentView(R.layout.activity_playlist);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        playlistStore = PlaylistStore.getInstance(this);
        context = this;

        initViews();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        AnalyticsLifecycle.onPostCreate(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        Toolbar toolbar = findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView textViewTitle = toolbar.findViewById(R.id.myTextViewTitle);
        textViewTitle.setText(getString(R.string.my_playlist));
        createDialog = new PlaylistDialog(this);
        emptyView = findViewById(R.id.myLayoutEmptyList);
        emptyView.setVisibility(View.GONE);
        playlists = new ArrayList<>();

        adapter = new PlaylistAdapter(context, playlists);
        recyclerView = findViewById(R.id.my_recycler_view);
        recyclerView.setHasFixedSize(true);
        layoutManager = new GridLayoutManager(this, screenWidth/160);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new ItemSpacingDecoration(1, DimenUtil.toPx(this, 1), true));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createDialog.show();
                createDialog.setItem(null);
            }
        });
        createDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                loadPlaylists();
            }
        });

        loadPlaylists();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean control = true;
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                finish();
                break;
            case R.id.action_search:
                openSearch();
                break;
            default:
                control= super.onOptionsItemSelected(item);
        }
        return control;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    private void openSearch() {
        startActivity(new Intent(this, SearchActivity.class));
    }

    public void loadPlaylists()
    {
        loadTask = new AsyncTask<Void,Void,List<PlaylistItem>>(){
            @Override
            protected List<PlaylistItem> doInBackground(Void... voids) {
                return queryPlaylists(voids);
            }

            @Override
            protected void onPostExecute(List<PlaylistItem> playlistItems) {
                showPlaylists(playlistItems);
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                emptyView.setVisibility(View.GONE);
            }

            protected List<PlaylistItem> queryPlaylists(Void... voids)
            {
                return playlistStore.getAll();
            }
            protected void showPlaylists(List<PlaylistItem> data)
            {
                playlists.clear();
                if(data != null && data.size() > 0) {
                    playlists.addAll(data);
                    emptyView.setVisibility(View.GONE);
                }
                else
                {
                    emptyView.setVisibility(View.VISIBLE);
                }
                adapter.notifyDataSetChanged();
                super.onPostExecute(data);
            }
        };
        loadTask.execute();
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
        if (slidingPanel != null && (slidingPanel.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED
                || slidingPanel.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED)) {
            slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        } else {
            AdsHelper.showInterstitial(this);
            super.onBackPressed();
        }
    }
}
