/*
 * Checks search and the online song lists against CatalogueServer. It covers paging that loads
 * more at the end of the list, a tapped result playing, and the messages shown for no result, no
 * network and an unreachable server. The message helper polls the loading layout until text
 * appears, so background loads have time to finish.
 */
package com.prinolin.musictubidyhotnew;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;

import com.prinolin.musictubidyhotnew.config.AppConfig;

import org.junit.Test;

import java.util.Arrays;

import stubs.CatalogueServer;

public class SearchAndListsTest extends AppTestCase {
    // the loading layout's message, once the background task has shown one
    private static String message(View screen) throws InterruptedException {
        // Tries up to 1000 times, idling the main looper and sleeping the test thread 10 ms on
        // each try, about 20 seconds at most, so work on other threads can finish. It returns an
        // empty string if no message ever appears.
        for (int i = 0; i < 1000 && text(screen, R.id.loading_message).isEmpty(); i++) {
            idleFor(10);
            Thread.sleep(10);
        }
        return text(screen, R.id.loading_message);
    }

    @Test
    public void searchShowsAPageAndLoadsTheNextAtTheEndOfTheList() throws Exception {
        SearchActivity activity = launch(SearchActivity.class, null);
        ((SearchView) activity.findViewById(R.id.searchView)).setQuery("love", true);
        // pages of five: the first page's rows fit on the screen, so the list's end is in view and the next page loads
        assertEquals(Arrays.asList("Love in the Static Hour", "LOVE ON A LOW TIDE", "Lovelight Avenue", "Northbound Clover",
                "Slow love, Fast Trains", "Beloved Static", "Lovesick Lanterns", "Quiet Engine of Love"),
                titles(waitForRows(screen(activity), 8)));
        ((RecyclerView) activity.findViewById(R.id.my_recycler_view)).getChildAt(0).performClick();
        idleFor(10);
        assertEquals("Love in the Static Hour", text(screen(activity), R.id.player_title));
        // a new search with no match clears the old rows
        ((SearchView) activity.findViewById(R.id.searchView)).setQuery("zzzz", true);
        assertEquals(activity.getString(R.string.no_result), message(screen(activity)));
        waitForRows(screen(activity), 0);
    }

    @Test
    public void failuresShowTheirMessagesAndRetryOnTap() throws Exception {
        SearchActivity search = launch(SearchActivity.class, null);
        SearchView searchView = search.findViewById(R.id.searchView);
        searchView.setQuery("zzzz", true);
        assertEquals(search.getString(R.string.no_result), message(screen(search)));
        // With no active network, the next search shows can_not_connect instead of results.
        shadowOf((ConnectivityManager) search.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        searchView.setQuery("love", true);
        assertEquals(search.getString(R.string.can_not_connect), message(screen(search)));

        server.stop();
        // The server is stopped, so a freshly launched MainActivity's new tab also ends on
        // can_not_connect.
        MainActivity main = launch(MainActivity.class, null);
        View newTab = main.newSongsFragment.getView();
        assertEquals(main.getString(R.string.can_not_connect), message(newTab));
        // The new server may listen on another port, so AppConfig.serverUrl must point at it
        // before the retry; tapping the message then loads the ten rows.
        server = CatalogueServer.start();
        AppConfig.serverUrl = server.url() + "/";
        newTab.findViewById(R.id.loading_message).performClick();
        waitForRows(newTab, 10);
    }
}
