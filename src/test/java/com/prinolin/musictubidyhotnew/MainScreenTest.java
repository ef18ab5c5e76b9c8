/*
 * Checks MainActivity's navigation drawer and back button. The drawer test walks paired arrays of
 * menu ids and the screens they must start, then checks the share item's text. The back test
 * checks that leaving takes two presses close together.
 */
package com.prinolin.musictubidyhotnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.NavigationView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import homemusic.ads.service.gcm.RegistrationIntentService;

public class MainScreenTest extends AppTestCase {
    @Test
    public void drawerItemsOpenTheirScreens() {
        MainActivity activity = launch(MainActivity.class, null);
        ShadowActivity shadow = shadowOf(activity);
        // no ad network: onAdsFailed starts the push registration
        assertEquals(RegistrationIntentService.class.getName(), shadow.getNextStartedService().getComponent().getClassName());
        NavigationView drawer = activity.findViewById(R.id.nav_view);
        // items and screens pair by index, so both arrays must keep the same length and order.
        // Favourites and recently played both open FavouriteActivity and differ only by the TYPE
        // extra checked below.
        int[] items = {R.id.nav_my_music, R.id.nav_favourites, R.id.nav_my_playlist, R.id.nav_recently_played, R.id.nav_time};
        Class<?>[] screens = {MyMusicActivity.class, FavouriteActivity.class, PlaylistActivity.class, FavouriteActivity.class, SettingActivity.class};
        for (int i = 0; i < items.length; i++) {
            drawer.getMenu().performIdentifierAction(items[i], 0);
            Intent intent = shadow.getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            if (screens[i] == FavouriteActivity.class) {
                assertEquals(items[i] == R.id.nav_favourites, intent.getBooleanExtra("TYPE", false));
            }
        }
        drawer.getMenu().performIdentifierAction(R.id.nav_share, 0);
        // The started intent wraps the share intent in EXTRA_INTENT, as a chooser does; its text
        // is the application_url string followed by the package name.
        Intent share = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(activity.getString(R.string.application_url) + activity.getPackageName(), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void backLeavesOnlyOnASecondPressWithinTwoSeconds() {
        MainActivity activity = launch(MainActivity.class, null);
        activity.onBackPressed();
        // 2.1 seconds is past the two-second window, so the second press counts as a new first
        // press and the activity stays open; the third press, straight after, finishes it.
        idleFor(2100);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
