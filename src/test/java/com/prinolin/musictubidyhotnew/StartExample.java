package com.prinolin.musictubidyhotnew;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.prinolin.musictubidyhotnew.adapter.SearchResultAdapter;
import com.prinolin.musictubidyhotnew.model.SearchResultItem;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

// The start: MyApplication (from the manifest) then MainActivity, against the replacement server
// (AppTestCase does the host's part); prints what the screen shows. Run by the README's start command.
public class StartExample extends AppTestCase {
    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        SmartTabLayout tabs = (SmartTabLayout) activity.findViewById(R.id.viewpagertab);
        print(((TextView) tabs.getTabAt(0)).getText(), (RecyclerView) activity.newSongsFragment.getView().findViewById(R.id.my_recycler_view));
        print(((TextView) tabs.getTabAt(1)).getText(), (RecyclerView) activity.hotSongsFragment.getView().findViewById(R.id.my_recycler_view));
    }

    private void print(CharSequence tab, final RecyclerView list) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() > 0;
            }
        });
        System.out.println("== tab " + tab);
        for (SearchResultItem song : ((SearchResultAdapter) list.getAdapter()).getItems()) {
            System.out.println("  " + song.getTitle() + " - " + song.getArtist());
        }
    }
}
