package com.prinolin.musictubidyhotnew;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;

import com.prinolin.musictubidyhotnew.config.AppConfig;

import org.junit.Test;

import java.util.Arrays;

import stubs.CatalogueServer;

public class SearchAndListsTest extends AppTestCase {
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
    }

    @Test
    public void failuresShowTheirMessagesAndRetryOnTap() throws Exception {
        SearchActivity search = launch(SearchActivity.class, null);
        ((SearchView) search.findViewById(R.id.searchView)).setQuery("zzzz", true);
        waitForRows(screen(search), 0);
        idleFor(100);
        assertEquals(search.getString(R.string.no_result), text(screen(search), R.id.loading_message));

        server.stop();
        MainActivity main = launch(MainActivity.class, null);
        View newTab = main.newSongsFragment.getView();
        for (int i = 0; i < 100 && text(newTab, R.id.loading_message).isEmpty(); i++) {
            idleFor(10);
            Thread.sleep(10);
        }
        assertEquals(main.getString(R.string.can_not_connect), text(newTab, R.id.loading_message));
        server = CatalogueServer.start();
        AppConfig.serverUrl = server.url() + "/";
        newTab.findViewById(R.id.loading_message).performClick();
        waitForRows(newTab, 10);
    }
}
