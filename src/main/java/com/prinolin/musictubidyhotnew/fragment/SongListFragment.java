/*
 * Loads a song list from the server on a background task and shows it through the hosting
 * BaseActivity's songAdapter. A LoadingLayout reports failure or an empty reply, and tapping its
 * message loads again. fetchSongs builds the request from AppConfig.serverUrl and the optional
 * AppConfig.requestHeaders and hands the body to ResultParser. loadSongs runs it off the main
 * thread and refills the shared songs list on return. Each redraw goes through reloadData, which
 * first marks favourites from FavouriteStore.
 */
package com.prinolin.musictubidyhotnew.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prinolin.musictubidyhotnew.BaseActivity;
import com.prinolin.musictubidyhotnew.R;
import com.prinolin.musictubidyhotnew.adapter.SearchResultAdapter;
import com.prinolin.musictubidyhotnew.componentui.LoadingLayout;
import com.prinolin.musictubidyhotnew.config.AppConfig;
import com.prinolin.musictubidyhotnew.database.FavouriteStore;
import com.prinolin.musictubidyhotnew.model.SearchResultItem;
import com.prinolin.musictubidyhotnew.network.ResultParser;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

// the server's new songs, or its hot ones (argument "HOT")
public class SongListFragment extends Fragment {
    private final List<SearchResultItem> songs = new ArrayList<>();
    private SearchResultAdapter adapter;
    private LoadingLayout loadingLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        // The host must be a BaseActivity for this cast. The adapter keeps this songs list, so
        // later loads refill it in place.
        adapter = ((BaseActivity) getActivity()).songAdapter(songs);
        RecyclerView recyclerView = view.findViewById(R.id.my_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        loadingLayout = view.findViewById(R.id.myLoadingLayout);
        loadingLayout.setOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadSongs();
            }
        });
        loadSongs();
        return view;
    }

    // null when the songs can't be had
    protected List<SearchResultItem> fetchSongs() throws Exception {
        // Missing arguments count as not hot. serverUrl is joined directly to "hot" or "new", so
        // it needs its trailing separator, as the test base supplies.
        boolean hot = getArguments() != null && getArguments().getBoolean("HOT");
        Request.Builder builder = new Request.Builder().url(AppConfig.serverUrl + (hot ? "hot" : "new"));
        if (AppConfig.requestHeaders != null) {
            for (Map.Entry<String, String> header : AppConfig.requestHeaders.entrySet()) {
                // header replaces any earlier value with the same name, so each configured header
                // is sent once.
                builder.header(header.getKey(), header.getValue());
            }
        }
        // The call runs synchronously, so this method must stay off the main thread; network and
        // parse errors go up to the caller.
        return ResultParser.parse(new OkHttpClient().newCall(builder.build()).execute().body().string());
    }

    private void loadSongs() {
        new AsyncTask<Void, Void, List<SearchResultItem>>() {
            @Override
            protected void onPreExecute() {
                // Shown again on each load, because a successful earlier load hid it.
                loadingLayout.setVisibility(View.VISIBLE);
                loadingLayout.setLoading(true);
            }

            @Override
            protected List<SearchResultItem> doInBackground(Void... params) {
                try {
                    return fetchSongs();
                } catch (Exception e) {
                    // Any exception becomes null, which onPostExecute shows as the cannot-connect
                    // message.
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            protected void onPostExecute(List<SearchResultItem> result) {
                // The task can finish after the fragment is detached; getString would then throw,
                // so the result is dropped.
                if (!isAdded()) {
                    return;
                }
                if (result == null) {
                    loadingLayout.showMessage(getString(R.string.can_not_connect), false);
                } else if (result.isEmpty()) {
                    loadingLayout.showMessage(getString(R.string.no_result), false);
                } else {
                    loadingLayout.setVisibility(View.GONE);
                }
                // Cleared even on failure, so an old result never stays visible under an error
                // message.
                songs.clear();
                if (result != null) {
                    songs.addAll(result);
                }
                reloadData();
            }
        }.execute();
    }

    // no ad network here: the list only redraws
    public void refreshAds() {
        reloadData();
    }

    // favourites may have changed
    public void reloadData() {
        // adapter is null until onCreateView runs, so an earlier call does nothing.
        if (adapter != null) {
            FavouriteStore.getInstance(getActivity()).markFavourites(songs);
            adapter.notifyDataSetChanged();
        }
    }
}
