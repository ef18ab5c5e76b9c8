package com.prinolin.musictubidyhotnew;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.analytics.lifecycle.AnalyticsLifecycle;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.prinolin.musictubidyhotnew.fragment.mymusic.MusicListFragment;
import com.prinolin.musictubidyhotnew.fragment.mymusic.PlaylistFragment;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import homemusic.ads.helper.AdsHelper;

public class MyMusicActivity extends BaseActivity {

    private SmartTabLayout tabLayout;
    TabPagerAdapter pagerAdapter;
    private final int[] tabTitleIds = new int[]{R.string.tracks, R.string.artist};
    private ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsLifecycle.onCreate(this);
        setContentView(R.layout.activity_mymusic);
        initViews();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        AnalyticsLifecycle.onPostCreate(this);
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        AppBarLayout abLayout = findViewById(R.id.app_bar);
        abLayout.setExpanded(true);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setupToolbar();

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());

        viewPager = findViewById(R.id.viewPage);

        viewPager.setAdapter(pagerAdapter);

        viewPager.setOffscreenPageLimit(tabTitleIds.length - 1);

        tabLayout = findViewById(R.id.viewpagertab);
        tabLayout.setDistributeEvenly(true);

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
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tabLayout.setViewPager(viewPager);
        ((TextView) tabLayout.getTabAt(0)).setText(tabTitleIds[0]);
        ((TextView) tabLayout.getTabAt(1)).setText(tabTitleIds[1]);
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

    MusicListFragment musicFragment;
    PlaylistFragment playlistFragment;
    public class TabPagerAdapter extends FragmentStatePagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return tabTitleIds.length;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                    musicFragment = new MusicListFragment();
                    fragment = musicFragment;
                    break;
                case 1:
                    playlistFragment = new PlaylistFragment();
                    fragment = playlistFragment;
                    break;
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getString(tabTitleIds[position]);
        }
    }


    private void openSearch() {
        startActivity(new Intent(this, SearchActivity.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AnalyticsLifecycle.onDestroy(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void refreshMusicFragment() {
        if (musicFragment != null) {
            musicFragment.reloadData();
        }
    }

    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        refreshMusicFragment();
    }
}
