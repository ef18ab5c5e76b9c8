/*
 * Base for Robolectric tests of the app. Before each test it starts a CatalogueServer, registers
 * MediaStoreProvider under the media authority, gives every played source a fixed duration, points
 * AppConfig's list and search addresses at the server, and resets static PlayerState left over
 * from earlier tests. After each test it stops the server. The static helpers launch an activity
 * through its lifecycle, run the main looper while background loads finish, and read text and song
 * titles off a screen.
 */
package com.prinolin.musictubidyhotnew;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.prinolin.musictubidyhotnew.adapter.SearchResultAdapter;
import com.prinolin.musictubidyhotnew.config.AppConfig;
import com.prinolin.musictubidyhotnew.model.SearchResultItem;
import com.prinolin.musictubidyhotnew.util.PlayerState;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubs.CatalogueServer;
import stubs.MediaStoreProvider;

// the host's part: the replacement server, the media store stand-in, audio output, AppConfig pointed at the server
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected CatalogueServer server;

    @Before
    public void startHost() throws Exception {
        server = CatalogueServer.start();
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource dataSource) {
                // Every data source reports a duration of 180000 ms with no preparation delay.
                return new ShadowMediaPlayer.MediaInfo(180000, 0);
            }
        });
        // The trailing slash lets SongListFragment append "new" or "hot" directly.
        AppConfig.serverUrl = server.url() + "/";
        AppConfig.searchUrl = server.url() + "/search?limit=5&q=KEY_SEARCH";
        // Empty next-page parameters leave a reply's next_href unchanged when the next page is
        // requested.
        AppConfig.nextPageParams = "";
        // PlayerState is static and outlives each test, so its playlist, player and listener are
        // reset here.
        PlayerState.playlist.clear();
        PlayerState.mediaPlayer = null;
        PlayerState.onChange = null;
    }

    @After
    public void stopHost() {
        server.stop();
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup runs create, start, post-create, resume and visible, so onResume's player hooks
        // are in place when this returns.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    // runs the main looper until the list holds that many rows (background tasks run on real threads)
    protected static RecyclerView waitForRows(View screen, int rows) throws Exception {
        RecyclerView list = screen.findViewById(R.id.my_recycler_view);
        // Up to 1000 rounds of idling plus a 10 ms sleep, about ten seconds in all. The AsyncTask
        // result reaches the looper only after its thread finishes, and the assert then reports
        // the count actually reached.
        for (int i = 0; i < 1000 && list.getAdapter().getItemCount() != rows; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(rows, list.getAdapter().getItemCount());
        return list;
    }

    protected static void idleFor(long millis) {
        // Advances the main looper's clock, running posted work that falls due within millis, such
        // as BaseActivity's one-second redraw.
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }

    protected static View screen(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    protected static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    protected static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        // Reads the adapter's own list, so the titles match what the rows were bound from.
        for (SearchResultItem item : ((SearchResultAdapter) list.getAdapter()).getItems()) {
            titles.add(item.getTitle());
        }
        return titles;
    }
}
