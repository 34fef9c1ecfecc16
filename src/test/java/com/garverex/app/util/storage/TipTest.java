/*
 * Plain JUnit tests of Tip.fillData and of DayTipContainer's last tip. fillData derives the time
 * text, the day timestamp, trust, stars, sport type and the trimmed league from a tip's raw
 * fields.
 */
package com.garverex.app.util.storage;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Locale;
import java.util.TimeZone;

public class TipTest {
    private static Tip tip(String time, String league, String odd, String star) {
        Tip t = new Tip("A - B", time, league, "1", odd, "-", star, null, false);
        t.fillData();
        return t;
    }

    @Test
    public void fillDataShowsBucharestTimeInTheDeviceZoneAndSkipsATimeThatDoesNotParse() {
        TimeZone zone = TimeZone.getDefault();
        Locale locale = Locale.getDefault();
        // Fixing the zone and locale makes the formatted text predictable; the finally block
        // restores both for the other tests.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        Locale.setDefault(Locale.US);
        try {
            Tip t = tip("17-12-2026 20:00", "Football", "1.5", null);
            // A feed time of 20:00 is read as Bucharest time, two hours ahead of UTC in December,
            // so it is shown as 18:00 UTC.
            assertEquals("17 Dec | 18:00", t.formattedTime);
            assertEquals(1797465600000L, t.timestamp_day);

            Tip bad = tip("2026/12/17 20:00", "Football", "1.5", null);
            // A time in another pattern leaves the timestamp at 0 and the text empty, without
            // throwing.
            assertEquals(0, bad.timestamp);
            assertEquals("", bad.formattedTime);
        } finally {
            TimeZone.setDefault(zone);
            Locale.setDefault(locale);
        }
    }

    @Test
    public void trustFallsInBandsAsTheOddRises() {
        // The odds step through the five bands, giving trust 5 down to 1. The push suffix still
        // lets 1.40 fall in band 3.
        String[] odds = {"1.20", "1.25", "1.40push", "1.50", "1.60"};
        for (int i = 0; i < odds.length; i++) {
            Tip t = tip(null, "Football", odds[i], null);
            assertEquals(odds[i], 5 - i, t.trust);
            assertEquals("" + (5 - i), t.star);
        }
        // An odd that does not parse falls back to the given star, 4, for both trust and star.
        Tip unparsed = tip(null, "Football", "n/a", "4");
        assertEquals(4, unparsed.trust);
        assertEquals("4", unparsed.star);
    }

    @Test
    public void theSportIsFoundInTheLeagueAndCutFromIt() {
        // The sport word and the dash after it are cut, so "Basketball - NBA" leaves NBA.
        Tip basket = tip(null, "Basketball - NBA", "1.5", null);
        assertEquals(Tip.TYPE_BASKET, basket.sportType);
        assertEquals("NBA", basket.newLeague);
        assertEquals(Tip.TYPE_TENNIS, tip(null, "Tenis ATP Finals", "1.5", null).sportType);
        assertEquals("ATP Finals", tip(null, "Tenis ATP Finals", "1.5", null).newLeague);
        assertEquals(Tip.TYPE_UNKNOWN, tip(null, "Champions League", "1.5", null).getSportType());
        // A null league gives the unknown type instead of throwing.
        assertEquals(Tip.TYPE_UNKNOWN, tip(null, null, "1.5", null).sportType);
    }

    @Test
    public void theLastTipOfADayIsNullWhenItHasNone() {
        DayTipContainer day = new DayTipContainer();
        // An empty day returns null for its last tip rather than throwing.
        assertEquals(null, day.getLastTip());
        Tip last = tip(null, "Football", "1.5", null);
        day.getTips().add(tip(null, "Football", "1.2", null));
        day.getTips().add(last);
        assertEquals(last, day.getLastTip());
    }
}
