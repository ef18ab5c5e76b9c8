package com.prinolin.musictubidyhotnew;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.analytics.lifecycle.AnalyticsLifecycle;
import com.prinolin.musictubidyhotnew.adapter.SearchResultAdapter;
import com.prinolin.musictubidyhotnew.componentui.ItemSpacingDecoration;
import com.prinolin.musictubidyhotnew.componentui.LoadingLayout;
import com.prinolin.musictubidyhotnew.config.AppConfig;
import com.prinolin.musictubidyhotnew.database.FavouriteStore;
import com.prinolin.musictubidyhotnew.listener.OnResultClickListener;
import com.prinolin.musictubidyhotnew.listener.OnSearchRetryListener;
import com.prinolin.musictubidyhotnew.model.SearchResultItem;
import com.prinolin.musictubidyhotnew.network.ResultParser;
import com.prinolin.musictubidyhotnew.util.DimenUtil;
import com.prinolin.musictubidyhotnew.util.NetworkUtil;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import homemusic.ads.helper.AdsHelper;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends BaseActivity {
    private Context context;
    RecyclerView recyclerView;
    private LoadingLayout loadingLayout;
    private LinearLayoutManager layoutManager;
    private List<SearchResultItem> results;
    public SearchResultAdapter resultAdapter;
    SearchTask searchTask;
    int firstVisiblePosition, visibleCount, totalCount;
    private final int MODE_NEW = 0, MODE_MORE = 1;
    private FavouriteStore favouriteStore;
    private SearchView searchView;
    private int totalResults = 100;
    private String nextHref  ="";

    private boolean loading = false;
    private View rootView;
    int prefetchThreshold = 1;
    private String query = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsLifecycle.onCreate(this);
        setContentView(R.layout.activity_search);
        favouriteStore = FavouriteStore.getInstance(this);
        setupSearchView();
        context = this;
        initViews();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        AnalyticsLifecycle.onPostCreate(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean control = true;
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                finish();
                break;
            default:
                control=  super.onOptionsItemSelected(item);
                break;
        }
        return control;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    private void setupSearchView() {
        Toolbar toolbar = findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        searchView = findViewById(R.id.searchView);
        searchView.setIconified(false);
        searchView.setIconifiedByDefault(false);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                query = s;
                search(MODE_NEW);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                return false;
            }
        });
    }

    @Override
    protected void initViews() {
        super.initViews();
        rootView = findViewById(R.id.myLayoutRootView);
        rootView.setVisibility(View.GONE);
        results = new ArrayList<>();
        resultAdapter = new SearchResultAdapter(this, results, new OnSearchRetryListener() {
            @Override
            public void onRetry(int position) {
                hideLoading();
                startPlayer();
            }
        }, new OnResultClickListener() {
            @Override
            public void onResultClick(SearchResultItem item) {
                onSongSelected(item);
            }
        });

        recyclerView = findViewById(R.id.my_recycler_view);
        recyclerView.setHasFixedSize(true);
        layoutManager = new GridLayoutManager(this, screenWidth/320);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new ItemSpacingDecoration(1, DimenUtil.toPx(this, 1), true));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(resultAdapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                visibleCount = recyclerView.getChildCount();
                totalCount = layoutManager.getItemCount();
                firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();

                if (((totalCount - visibleCount) <= (firstVisiblePosition + prefetchThreshold)) && !loading) {
                    if (totalResults > 0 && resultAdapter.getItems().size() > 0 && resultAdapter.getItems().size() < totalResults && nextHref != null && !nextHref.equals("")) {
                        search(MODE_MORE);
                    }
                }
            }
        });

        loadingLayout = findViewById(R.id.myLoadingLayout);
        loadingLayout.setOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search(MODE_NEW);
            }
        });
        hideLoading();
    }
    private void search(int mode)
    {
        DimenUtil.hideKeyboard(this, searchView);
        if(!loading) {
            if (AppConfig.searchUrl != null && !AppConfig.searchUrl.equals("") && NetworkUtil.getConnectionType(this) == 1) {
                searchTask = new SearchTask(this, mode);
                loading = true;
                String url = mode == MODE_NEW ? AppConfig.searchUrl.replace("KEY_SEARCH", encodeQuery(query)) : nextHref + AppConfig.nextPageParams;
                searchTask.execute(url);
            } else {
                hideLoading();
                rootView.setVisibility(View.GONE);
                showError(getString(R.string.can_not_connect));
            }
        }
    }

    // the query is placed into a URL, so reserved characters must be escaped
    private String encodeQuery(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    protected void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
        loadingLayout.setLoading(true);
    }

    protected void showError(String message) {
        loadingLayout.setVisibility(View.VISIBLE);
        loadingLayout.showMessage(message, false);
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
        AnalyticsLifecycle.onDestroy(this);
        super.onDestroy();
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

    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        resultAdapter.notifyDataSetChanged();
    }

    private class SearchTask extends AsyncTask<String, Void, String> {
        Context context;
        int mode;

        public SearchTask(Context c, int mode) {
            this.mode = mode;
            this.context = c;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if(mode == MODE_NEW) {
                rootView.setVisibility(View.GONE);
                showLoading();
            }
            else
            {
                rootView.setVisibility(View.VISIBLE);
                hideLoading();
            }
        }

        @Override
        protected String doInBackground(String... urls) {
            return fetchResults(urls);
        }

        protected String fetchResults(String... urls) {
            String response = null;
            if (urls != null && urls.length > 0) {
                String url = urls[0];
                if (url != null && !url.equals("")) {
                    try {
                        OkHttpClient okHttpClient = new OkHttpClient();
                        okHttpClient.setConnectTimeout(10, TimeUnit.SECONDS);
                        okHttpClient.setReadTimeout(10, TimeUnit.SECONDS);
                        Request.Builder builder = new Request.Builder()
                                .url(new URL(url))
                                .header("User-Agent", "Mozilla/5.0 (Windows NT 6.1; rv:14.0) Gecko/20100101 Firefox/14.0.1");
                        Response internalResponse = okHttpClient.newCall(builder.build()).execute();
                        response = internalResponse.body().string();
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            return response;
        }


        @Override
        protected void onPostExecute(String response) {
            onResultsLoaded(response);
        }

        protected void onResultsLoaded(String response)
        {
            super.onPostExecute(response);
            hideLoading();
            rootView.setVisibility(View.GONE);
            loading = false;
            if(response != null && !response.equals("")) {
                try {
                    List<SearchResultItem> data = ResultParser.parse(response);
                    JSONObject jsonObject = new JSONObject(response);
                    totalResults = jsonObject.optInt("total_results");
                    nextHref = jsonObject.getString("next_href");
                    if (mode == MODE_NEW) {
                        results.clear();
                    }
                    if (data != null && data.size() > 0) {

                        // mark results that are already in the favourites
                        for(SearchResultItem item : data){
                            if(favouriteStore.getFavourite(item.getId()) != null){
                                item.setFavourite(true);
                            }
                        }
                        results.addAll(data);
                        searchView.clearFocus();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                resultAdapter.notifyDataSetChanged();
                if (resultAdapter.getItems().size() == 0) {
                    showError(getString(R.string.no_result));
                }
            }
            else if(resultAdapter.getItems().size() == 0)
            {
                showError(getString(R.string.no_result));
            }
        }

    }


}
