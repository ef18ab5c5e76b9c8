package com.prinolin.musictubidyhotnew;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.concurrent.Callable;

public class MainActivityTest extends AppTestCase {
    @Test
    public void startShowsNewAndHotTabsWithTheNewestSongs() throws Exception {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        SmartTabLayout tabs = (SmartTabLayout) activity.findViewById(R.id.viewpagertab);
        assertEquals(activity.getString(R.string.home_album_new), ((TextView) tabs.getTabAt(0)).getText().toString());
        assertEquals(activity.getString(R.string.home_album_hot), ((TextView) tabs.getTabAt(1)).getText().toString());
        final RecyclerView list = (RecyclerView) activity.newSongsFragment.getView().findViewById(R.id.my_recycler_view);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() > 0;
            }
        });
        assertEquals(Arrays.asList("Marigold Circuit", "Lovelight Avenue", "Lovesick Lanterns"),
                texts(list, R.id.song_title).subList(0, 3));
    }
}
