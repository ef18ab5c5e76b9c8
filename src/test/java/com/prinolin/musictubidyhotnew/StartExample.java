package com.prinolin.musictubidyhotnew;

import android.widget.TextView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

import org.junit.Test;

// The start: MyApplication (from the manifest) then MainActivity, against the replacement server
// (AppTestCase does the host's part); prints what the screen shows. Run by the README's start command.
public class StartExample extends AppTestCase {
    @Test
    public void start() throws Exception {
        MainActivity activity = launch(MainActivity.class, null);
        SmartTabLayout tabs = activity.findViewById(R.id.viewpagertab);
        System.out.println("== tab " + ((TextView) tabs.getTabAt(0)).getText());
        // One title per line, each indented two spaces.
        System.out.println("  " + String.join("\n  ", titles(waitForRows(activity.newSongsFragment.getView(), 10))));
        System.out.println("== tab " + ((TextView) tabs.getTabAt(1)).getText());
        System.out.println("  " + String.join("\n  ", titles(waitForRows(activity.hotSongsFragment.getView(), 10))));
    }
}
