/*
 * Home screen with a navigation drawer, a two-tab pager of song lists (new and hot), and ad and
 * tracking startup. onCreate sets the toolbar, builds the pager and tabs in initViews, wires the
 * drawer toggle and menu, starts ads, and stores a default play mode and timer when missing. The
 * pager adapter keeps the fragments it creates in newSongsFragment and hotSongsFragment, so ad
 * callbacks and onRefreshData can reach them. A receiver registered in setupTracking and
 * unregistered in onDestroy resends tracking on each registration-complete broadcast. Back presses
 * close the drawer first, then collapse the player panel, then need a second press within two
 * seconds to exit.
 */
package com.prinolin.musictubidyhotnew;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.prinolin.musictubidyhotnew.fragment.SongListFragment;
import com.prinolin.musictubidyhotnew.util.DimenUtil;
import com.prinolin.musictubidyhotnew.util.NetworkUtil;
import com.prinolin.musictubidyhotnew.util.SnackbarHelper;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import homemusic.ads.ad.AdManager;
import homemusic.ads.analytics.AnalyticsHelper;
import homemusic.ads.network.AdListener;
import homemusic.ads.network.TrackingClient;
import homemusic.ads.service.gcm.RegistrationIntentService;
import homemusic.ads.utils.AdsPreferences;
import homemusic.ads.utils.ConnectionHelper;

public class MainActivity extends BaseActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    private Toolbar toolbar;
    private MainPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    private SmartTabLayout tabLayout;

    NavigationView navigationView;
    DrawerLayout drawerLayout;

    AdManager adManager;
    AnalyticsHelper analyticsHelper;

    /**
     * The length of this array sets both the page count and the offscreen page limit.
     */
    private final int[] tabTitles = {
            R.string.home_album_new,
            R.string.home_album_hot
    };

    /**
     * These stay null until getItem runs for each position, so refreshFragmentAds and
     * reloadFragments check for null first.
     */
    SongListFragment newSongsFragment;
    SongListFragment hotSongsFragment;

    /**
     * Each broadcast matching the filter in setupTracking triggers another tracking send.
     */
    BroadcastReceiver registrationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            TrackingClient.getInstance(MainActivity.this).sendTracking();
        }
    };

    /**
     * Created with the activity on the main thread; it is used to delay closing the drawer after a
     * menu pick.
     */
    Handler handler = new Handler();

    Runnable drawerCloser = new Runnable() {
        @Override
        public void run() {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
    };

    /**
     * Set to true by the first back press that reaches the exit branch, and cleared 2000 ms later.
     */
    boolean exitPending = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        initViews();

        drawerLayout = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawerLayout, toolbar, 0, 0);
        drawerLayout.setDrawerListener(toggle);
        // syncState makes the toolbar icon match the drawer's current open or closed state.
        toggle.syncState();

        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // setupAds also registers the tracking receiver, which onDestroy unregisters.
        setupAds();

        // set default preferences when missing

        if (NetworkUtil.getPlayMode(this) == -1) {
            NetworkUtil.setPlayMode(appContext, 0);
        }

        if (NetworkUtil.getTimerValue(this) <= 0) {
            NetworkUtil.setTimerValue(this, 30);
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        drawerLayout = findViewById(R.id.drawer_layout);
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        // Just set viewPager
        viewPager = findViewById(R.id.viewPage);
        viewPager.setAdapter(pagerAdapter);
        // With two tabs the limit is 1, so the tab next to the current one is kept alive instead
        // of being rebuilt.
        viewPager.setOffscreenPageLimit(tabTitles.length-1);
        // just set viewPager
        tabLayout = findViewById(R.id.viewpagertab);
        tabLayout.setDistributeEvenly(true);

        // Every tab gets the same inflated layout; the titles are set below, after setViewPager
        // creates the tabs.
        tabLayout.setCustomTabView(new SmartTabLayout.TabProvider() {
            @Override
            public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                return inflater.inflate(R.layout.custom_tab_text, container, false);
            }
        });

        tabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(final int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

        });

        tabLayout.setViewPager(viewPager);
        ((TextView) tabLayout.getTabAt(0)).setText(tabTitles[0]);
        ((TextView) tabLayout.getTabAt(1)).setText(tabTitles[1]);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                // The home button toggles the drawer instead of navigating up.
                if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    drawerLayout.closeDrawer(GravityCompat.START);
                } else {
                    drawerLayout.openDrawer(GravityCompat.START);
                }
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

    private void openSearch() {
        Intent intent = new Intent(this, SearchActivity.class);
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivity(intent);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.nav_my_music) {
            openMyMusic();
        } else if (id == R.id.nav_favourites) {
            openFavourites(true);
        } else if (id == R.id.nav_my_playlist) {
            openPlaylists();
        } else if (id == R.id.nav_recently_played) {
            openFavourites(false);
        } else if (id == R.id.nav_share) {
            // share applications
            DimenUtil.shareText(this, getString(R.string.share),
                    getString(R.string.application_url) + getPackageName());
        } else if (id == R.id.nav_time) {
            openSettings();
        }

        // The drawer closes 100 ms after any item is picked, including items that start another
        // activity.
        handler.postDelayed(drawerCloser, 100);
        return true;
    }

    public void openMyMusic() {
        Intent intent = new Intent(this, MyMusicActivity.class);
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivity(intent);
    }

    public void openPlaylists() {
        Intent intent = new Intent(this, PlaylistActivity.class);
        intent.setAction(Intent.ACTION_GET_CONTENT);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public void openSettings() {
        Intent intent = new Intent(this, SettingActivity.class);
        startActivity(intent);
    }

    public void openFavourites(boolean isFavourite) {
        Intent intent = new Intent(this, FavouriteActivity.class);
        intent.setAction(Intent.ACTION_GET_CONTENT);
        Bundle bundle = new Bundle();
        // TYPE true opens favourites, and false opens the recently played list.
        bundle.putBoolean("TYPE", isFavourite);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
        else if (slidingPanel != null &&
                (slidingPanel.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED ||
                        slidingPanel.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED)) {
            slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        }
        else {
            // a second back press within two seconds exits
            if(exitPending) super.onBackPressed();
            else {
                exitPending = true;
                SnackbarHelper.getInstance(this).show(getString(R.string.msg_press_back_press_again));
                // A new Handler is made on each first press, and it clears the flag after 2000 ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        exitPending = false;
                    }
                }, 2000);
            }
        }
    }

    public class MainPagerAdapter extends FragmentPagerAdapter {

        public MainPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 gets HOT false and position 1 gets HOT true. Any other position returns
            // null, which getCount of 2 never requests.
            Fragment fragment = null;
            switch (position){
                case 0:
                    newSongsFragment = new SongListFragment();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("HOT", false);
                    newSongsFragment.setArguments(bundle);
                    fragment = newSongsFragment;
                    break;
                case 1:
                    hotSongsFragment = new SongListFragment();
                    Bundle bundle2 = new Bundle();
                    bundle2.putBoolean("HOT", true);
                    hotSongsFragment.setArguments(bundle2);
                    fragment = hotSongsFragment;
                    break;
            }

            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getString(tabTitles[position]);

        }
    }

    private void setupAds() {
        adManager = new AdManager(this);
        // All four callbacks refresh the fragments' ads. The primary and secondary ready callbacks
        // also show their ad right after registering.
        adManager.setAdListener(new AdListener() {
            @Override
            public void onSecondaryAdReady() {
                refreshFragmentAds();
                // send registration intent
                startRegistrationIfNeeded();
                adManager.showSecondaryAd();
            }

            @Override
            public void onPrimaryAdReady() {
                refreshFragmentAds();
                // send registration intent
                startRegistrationIfNeeded();
                adManager.showPrimaryAd();
            }

            @Override
            public void onAdsReady() {
                refreshFragmentAds();
                // send registration intent
                startRegistrationIfNeeded();
            }

            @Override
            public void onAdsFailed() {
                // After a failure, registration is tried only with a network connection, while the
                // ads refresh regardless.
                if (ConnectionHelper.getInstance(MainActivity.this).isConnected()){
                    startRegistrationIfNeeded();
                }
                refreshFragmentAds();
            }
        });

        setupTracking();
    }

    private void refreshFragmentAds(){
        if (newSongsFragment != null)
            newSongsFragment.refreshAds();
        if (hotSongsFragment != null)
            hotSongsFragment.refreshAds();
    }

    private void startRegistrationIfNeeded(){
        // The service starts only while the stored token equals the empty string; any other value
        // skips it.
        if (AdsPreferences.getRegistrationToken(this).equals("")){
            startService(new Intent(this, RegistrationIntentService.class));
        }
    }

    private void setupTracking(){
        analyticsHelper = new AnalyticsHelper(this);
        // Registered once from onCreate through setupAds, which matches the single
        // unregisterReceiver in onDestroy.
        registerReceiver(registrationReceiver, new IntentFilter("iclick.com.tracking.google.REG_COMPLETE"));
        // Tracking is sent right away, and again each time the receiver fires.
        TrackingClient.getInstance(this).sendTracking();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        unregisterReceiver(registrationReceiver);
        // The ad manager is destroyed after the receiver is removed, so no broadcast reaches a
        // destroyed screen.
        adManager.destroy();
    }

    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        // Both fragments that exist so far reload their data; a tab not yet created is skipped.
        reloadFragments();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void reloadFragments(){
        if(hotSongsFragment != null)  hotSongsFragment.reloadData();
        if(newSongsFragment != null)  newSongsFragment.reloadData();
    }
}
