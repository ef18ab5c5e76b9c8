package com.prinolin.musictubidyhotnew;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinolin.musictubidyhotnew.config.AppConfig;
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
import java.util.concurrent.Callable;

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
                return new ShadowMediaPlayer.MediaInfo(180000, 0);
            }
        });
        AppConfig.serverUrl = server.url() + "/";
        AppConfig.searchUrl = server.url() + "/search?limit=5&q=KEY_SEARCH";
        AppConfig.nextPageParams = "";
        PlayerState.playlist.clear();
        PlayerState.mediaPlayer = null;
        PlayerState.onChange = null;
    }

    @After
    public void stopHost() {
        server.stop();
    }

    // runs the main looper until the condition holds (background tasks run on real threads)
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    // the texts of the TextViews with that id below the view, in order
    protected static List<String> texts(View root, int id) {
        List<String> texts = new ArrayList<>();
        if (root.getId() == id && root instanceof TextView) {
            texts.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return texts;
    }
}
