package com.elrivo.hassoun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivity3Test {
    /** Test-only: answers the package name that the check in onCreate expects. */
    public static class BehindTheCheck extends MainActivity3 {
        @Override
        public String getPackageName() {
            return packageNamePart1 + packageNamePart2 + packageNamePart3;
        }
    }

    private MainActivity3 activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(BehindTheCheck.class).setup().get();
    }

    @Test
    public void startedAsBuiltStopsAtThePackageCheck() {
        NullPointerException stop = assertThrows(NullPointerException.class, () -> Robolectric.buildActivity(MainActivity3.class).setup());
        assertEquals("onCreate", stop.getStackTrace()[0].getMethodName());
    }

    @Test
    public void opensWithTheTwentyTitlesInOrderAndLoadsTheBanner() {
        ListView list = activity.findViewById(R.id.listView);
        assertEquals(20, list.getAdapter().getCount());
        for (int i = 0; i < 20; i++) {
            TextView row = list.getAdapter().getView(i, null, list).findViewById(R.id.textView);
            assertEquals(activity.fullsongpath.get(i).Titles, row.getText().toString());
        }
        assertEquals("ariana grande - thank u next", activity.fullsongpath.get(0).Titles);
        assertEquals("Polo G Feat Lil Tjay - Pop Out", activity.fullsongpath.get(19).Titles);
        assertTrue(ShadowLog.getLogsForTag("Ads").stream().anyMatch(log -> log.msg.startsWith("AdView asked to load")));
    }
}
