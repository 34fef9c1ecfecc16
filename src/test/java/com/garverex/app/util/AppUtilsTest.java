/*
 * Plain JUnit tests of the two tip-list helpers in AppUtils, using tips that share a league and
 * differ in time, odd and win.
 */
package com.garverex.app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garverex.app.util.storage.Tip;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class AppUtilsTest {
    private static Tip tip(String title, String time, String odd, String win) {
        return new Tip(title, time, "Football - Serie A", "1", odd, "-", null, win, false);
    }

    @Test
    public void sortTrustFillsEachTipAndOrdersNewestDayFirstThenByTrust() {
        // Both 17-12 tips come before the 16-12 one. Within 17-12, odd 1.30 gives trust 4 and 1.50
        // gives trust 2, so high comes before low whatever their hours.
        ArrayList<Tip> tips = new ArrayList<>(List.of(
                tip("old", "16-12-2026 10:00", "1.20", "1"),
                tip("low", "17-12-2026 09:00", "1.50", "1"),
                tip("high", "17-12-2026 22:00", "1.30", "0")));
        List<Tip> sorted = AppUtils.sortTrust(tips);
        assertEquals("high", sorted.get(0).title);
        assertEquals("low", sorted.get(1).title);
        assertEquals("old", sorted.get(2).title);
        assertEquals("4", sorted.get(0).star);
        assertEquals(Tip.TYPE_FOOTBALL, sorted.get(0).sportType);
        assertFalse(sorted.get(0).formattedTime.isEmpty());
    }

    @Test
    public void theFirstDayIsValidatedOnlyWhenEachOfItsTipsHasAResult() {
        // The newest day holds won and push, and both wins are numbers. The tip with an empty win
        // sits on the older day, which the check skips.
        ArrayList<Tip> settled = AppUtils.sortTrust(new ArrayList<>(List.of(
                tip("won", "17-12-2026 10:00", "1.20", "1"),
                tip("push", "17-12-2026 12:00", "1.40push", "2"),
                tip("open earlier", "16-12-2026 10:00", "1.20", ""))));
        assertTrue(AppUtils.isFirstDayValidated(settled));

        ArrayList<Tip> open = AppUtils.sortTrust(new ArrayList<>(List.of(
                tip("lost", "17-12-2026 10:00", "1.20", "0"),
                tip("open", "17-12-2026 12:00", "1.50", null))));
        // A null win makes Integer.parseInt throw NumberFormatException, so the newest day counts
        // as open.
        assertFalse(AppUtils.isFirstDayValidated(open));

        // An empty list has no first day, so it is reported as not validated.
        assertFalse(AppUtils.isFirstDayValidated(new ArrayList<>()));
    }
}
