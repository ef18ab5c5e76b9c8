/*
 * Checks that the main screen shows the new tab first and the hot tab second, and that each orders
 * its songs its own way. Only the first three of ten rows are compared: they differ between the
 * tabs, and Lovesick Lanterns is third in both.
 */
package com.prinolin.musictubidyhotnew;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

import org.junit.Test;

import java.util.Arrays;

public class MainActivityTest extends AppTestCase {
    @Test
    public void startShowsNewAndHotTabsInTheirOrders() throws Exception {
        MainActivity activity = launch(MainActivity.class, null);
        SmartTabLayout tabs = activity.findViewById(R.id.viewpagertab);
        assertEquals(activity.getString(R.string.home_album_new), ((TextView) tabs.getTabAt(0)).getText().toString());
        assertEquals(activity.getString(R.string.home_album_hot), ((TextView) tabs.getTabAt(1)).getText().toString());
        assertEquals(Arrays.asList("Marigold Circuit", "Lovelight Avenue", "Lovesick Lanterns"),
                titles(waitForRows(activity.newSongsFragment.getView(), 10)).subList(0, 3));
        assertEquals(Arrays.asList("Lovelight Avenue", "Love in the Static Hour", "Lovesick Lanterns"),
                titles(waitForRows(activity.hotSongsFragment.getView(), 10)).subList(0, 3));
    }
}
