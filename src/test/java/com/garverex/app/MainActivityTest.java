/*
 * Robolectric tests that drive the real MainActivity. They start it, let the tips download from
 * the served games feed, click its buttons and menu rows, and then check the views, started
 * intents, scheduled jobs and log lines that follow. Work that clicks and callbacks post to the
 * main looper runs only when a test runs it with idle, idleFor or runOneTask, so each assertion
 * sees only the work already run. Download answers come back on their own, so startLoaded and
 * Loops.until poll for the menu instead of idling once.
 */
package com.garverex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.garverex.app.clickchecker.SofaClickChecker;
import com.garverex.app.ui.GamesAdapter;
import com.garverex.app.util.GlobalSingleton;
import com.garverex.app.util.storage.Tip;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * setup takes the activity through create, start and resume and makes it visible, without
     * waiting for any looper work.
     */
    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * The bt1 button appears only once the menu is shown, which these tests treat as the tips
     * having loaded.
     */
    private static MainActivity startLoaded() {
        MainActivity activity = start();
        Loops.until(() -> activity.findViewById(R.id.bt1) != null);
        return activity;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Gives the resource id that the image's drawable was created from, so a row's icon can be
     * compared with an R.drawable value.
     */
    private static int image(View row, int id) {
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static ListAdapter openList(MainActivity activity, int button) {
        activity.findViewById(button).performClick();
        // Idling runs what the click posted, so R.id.list belongs to the newly shown screen before
        // its adapter is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ((ListView) activity.findViewById(R.id.list)).getAdapter();
    }

    /** Robolectric draws no frames: the drawer's slide runs on from computeScroll, as a frame would. */
    private static void settle(DrawerLayout drawer) {
        // Moving the clock on by a second lets the drawer's scroller reach its end; computeScroll
        // then applies that position, as a drawn frame would.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper's tasks one at a time, so that no answer from the server is handled
     * before the condition is checked.
     */
    private static void runTasksUntil(BooleanSupplier done) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // The loop is capped at 20 tasks, so a condition that never holds fails the assert below
        // instead of looping for ever.
        for (int i = 0; i < 20 && !done.getAsBoolean(); i++) {
            looper.runOneTask();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void startsWithItsLayoutAndTheSideMenuOpensAndClosesOnBack() {
        MainActivity activity = start();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        assertTrue(activity.findViewById(R.id.container) != null);

        // Before settle the slide has not finished, so isDrawerOpen would still be false.
        activity.showSideMenu();
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.LEFT));

        // With the drawer open, Back only closes it; the last assert checks that the activity was
        // not finished.
        activity.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.LEFT));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theTipsLoadSortedAndTheMenuShows() {
        MainActivity activity = startLoaded();
        ArrayList<Tip> daily = GlobalSingleton.getInstance().games;
        ArrayList<Tip> bonus = GlobalSingleton.getInstance().games_2;
        // The feed holds four daily tips, and the titles are read back in their sorted order, with
        // the bonus list kept in its own field.
        assertEquals(4, daily.size());
        assertEquals("Lakers - Celtics", daily.get(0).title);
        assertEquals("Arsenal - Chelsea", daily.get(1).title);
        assertEquals("Bayern - Dortmund", bonus.get(0).title);
        // Once the tips are in, the loading spinner is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.loading).getVisibility());
    }

    @Test
    public void dailyTipsShowARowPerTipUnderTheNoGamesCell() {
        MainActivity activity = startLoaded();
        ListAdapter list = openList(activity, R.id.bt1);
        assertEquals("DAILY TIPS", text(activity.findViewById(R.id.container), R.id.title));
        // There are five rows for four tips because the list starts with the no-games cell, so the
        // tip rows sit at positions 1 to 4.
        assertEquals(5, list.getCount());
        View top = list.getView(0, null, null);
        assertEquals(activity.getString(R.string.no_games), ((TextView) top).getText().toString());

        View lakers = list.getView(1, null, null);
        assertEquals("Basketball - NBA", text(lakers, R.id.league));
        // The row is compared with the tip's own formattedTime, so the test does not depend on the
        // device time zone.
        assertEquals(GlobalSingleton.getInstance().games.get(0).formattedTime, text(lakers, R.id.date));
        assertEquals("Lakers", text(lakers, R.id.team_1));
        assertEquals("Celtics", text(lakers, R.id.team_2));
        assertEquals("105:99", text(lakers, R.id.score));
        assertEquals("Over 210.5", text(lakers, R.id.prediction));
        assertEquals("1.30", text(lakers, R.id.odd));
        // The Lakers tip shows the fail icon, and its stars are filled up to s4 with s5 empty,
        // which matches a trust of four for odd 1.30.
        assertEquals(R.drawable.fail, image(lakers, R.id.m_icon));
        assertEquals(R.drawable.star, image(lakers, R.id.s4));
        assertEquals(R.drawable.star_e, image(lakers, R.id.s5));

        View arsenal = list.getView(2, null, null);
        assertEquals("1.50", text(arsenal, R.id.odd));
        assertEquals(R.drawable.won, image(arsenal, R.id.m_icon));
        assertEquals("Nadal", text(list.getView(3, null, null), R.id.team_1));
        // The fourth tip row shows the push icon.
        assertEquals(R.drawable.push, image(list.getView(4, null, null), R.id.m_icon));

        Tip whole = new Tip("A - B", null, "Football", "1", "2", "-", null, null, false);
        // This tip is built directly, with no time and no win. Its odd "2" has no decimal point
        // and is shown unchanged.
        assertEquals("2", text(new GamesAdapter(activity, 0, List.of(whole)).getView(0, null, null), R.id.odd));
    }

    @Test
    public void bonusTipsStartWithTheNewestTipWhenItsDayIsOpen() {
        MainActivity activity = startLoaded();
        ListAdapter list = openList(activity, R.id.bt2);
        // There are three rows and no no-games cell: the newest bonus tip comes first because its
        // day is still open.
        assertEquals(3, list.getCount());
        View bayern = list.getView(0, null, null);
        assertEquals("Bayern", text(bayern, R.id.team_1));
        assertEquals(R.drawable.won, image(bayern, R.id.m_icon));
        // The second bonus tip shows the undisputed drawable.
        assertEquals(R.drawable.undisputed, image(list.getView(1, null, null), R.id.m_icon));
    }

    @Test
    public void termsAndPrivacyShowTheServersPageAndCloseBackToTheMenu() {
        MainActivity activity = startLoaded();
        // menu_3 and menu_4 open the two pages whose text is fetched, so the loop polls until the
        // content view has any text.
        for (int row : new int[] {R.id.menu_3, R.id.menu_4}) {
            activity.findViewById(row).performClick();
            Loops.until(() -> activity.findViewById(R.id.content) != null
                    && ((TextView) activity.findViewById(R.id.content)).getText().length() > 0);
            String page = ((TextView) activity.findViewById(R.id.content)).getText().toString();
            // Passing page as the message prints the shown text if the check fails.
            assertTrue(page, page.contains(row == R.id.menu_3 ? "opinions" : "push choice"));

            activity.findViewById(R.id.close).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // After close, the content view is removed and the menu's first button is shown again.
            assertNull(activity.findViewById(R.id.content));
            assertTrue(activity.findViewById(R.id.bt1).isShown());
        }
    }

    @Test
    public void aFailedDownloadShowsTheErrorAndARetryLoadsTheMenu() {
        File feed = new File("stubs/www/tips/games.json");
        File away = new File("stubs/www/tips/games.json.away");
        // With the feed renamed away the download fails. The finally block puts it back even if
        // the wait times out, so later tests still find it.
        assertTrue(feed.renameTo(away));
        MainActivity activity;
        try {
            activity = start();
            Loops.until(() -> activity.findViewById(R.id.layout_err).getVisibility() == View.VISIBLE);
            // The spinner is hidden while the error shows; wait turns it back on when the next try
            // starts.
            assertEquals(View.GONE, activity.findViewById(R.id.loading).getVisibility());
        } finally {
            assertTrue(away.renameTo(feed));
        }
        // The retry is due after the 500 ms network checks: wait shows the spinner.
        runTasksUntil(() -> activity.findViewById(R.id.loading).getVisibility() == View.VISIBLE);
        // With the feed restored, the retried download loads the menu and hides the error layout.
        Loops.until(() -> activity.findViewById(R.id.bt1) != null);
        assertEquals(View.GONE, activity.findViewById(R.id.layout_err).getVisibility());
    }

    @Test
    public void withNoNetworkTheNoInternetViewShowsUntilItComesBack() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo offline = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED);
        // A disconnected network is set before the activity starts, so its first check already
        // finds no connection.
        shadowOf(cm).setActiveNetworkInfo(offline);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_no_internet).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.loading).getVisibility());

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Running tasks one at a time lets the next network check see the connection. The spinner
        // then shows as loading begins.
        runTasksUntil(() -> activity.findViewById(R.id.layout_no_internet).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loading).getVisibility());

        // A paused screen stops checking the network, and checks again once it resumes.
        controller.pause();
        shadowOf(cm).setActiveNetworkInfo(offline);
        // One second spans two of the 500 ms checks, yet the no-internet view stays hidden while
        // the activity is paused.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, activity.findViewById(R.id.layout_no_internet).getVisibility());
        controller.resume();
        // No idling is done here, so resume itself runs a check and shows the view at once.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_no_internet).getVisibility());
    }

    @Test
    public void theSideMenuRowsShareRateAndContact() {
        MainActivity activity = start();
        activity.findViewById(R.id.menu_1).performClick();
        // getNextStartedActivity returns and removes the oldest started intent, so each click is
        // checked against its own intent.
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Hey check out this app at: https://play.google.com/store/apps/details?id=com.garverex.app",
                share.getStringExtra(Intent.EXTRA_TEXT));

        activity.findViewById(R.id.menu_2).performClick();
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.garverex.app", rate.getDataString());

        activity.findViewById(R.id.menu_5).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The mail intent is wrapped in a chooser and read back from its EXTRA_INTENT extra.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("support@apps.example", mail.getData().getSchemeSpecificPart());
    }

    private static CheckBox pushSwitch(MainActivity activity) {
        // Finds the push switch as the last child of the group that holds menu_5.
        ViewGroup menu = (ViewGroup) activity.findViewById(R.id.menu_5).getParent();
        return (CheckBox) menu.getChildAt(menu.getChildCount() - 1);
    }

    private static List<ShadowLog.LogItem> topicLog() {
        // Topic subscribe and unsubscribe calls are logged under this tag, so the messages show
        // what the switch did.
        return ShadowLog.getLogsForTag("FirebaseMessaging");
    }

    @Test
    public void thePushSwitchSubscribesAndKeepsItsChoiceAcrossARestart() {
        CheckBox push = pushSwitch(start());
        assertTrue(push.isChecked());
        // On a first start the switch is on, and subscribing is the first logged line.
        assertEquals("subscribed to notif_tips, topics [notif_tips]", topicLog().get(0).msg);

        push.performClick();
        assertEquals("unsubscribed from notif_tips, topics []", topicLog().get(1).msg);

        // A second start reads the saved choice: the switch is off, and it unsubscribes again at
        // start, which makes the third log line.
        push = pushSwitch(start());
        assertFalse(push.isChecked());
        assertEquals("unsubscribed from notif_tips, topics []", topicLog().get(2).msg);

        push.performClick();
        assertEquals("subscribed to notif_tips, topics [notif_tips]", topicLog().get(3).msg);
    }

    @Test
    public void thePartnerBannerOpensItsLinkAndSchedulesTheJobOnlyWhileThePartnerIsMissing() {
        MainActivity activity = startLoaded();
        JobScheduler scheduler = activity.getSystemService(JobScheduler.class);
        // With the partner app missing, a banner click opens SOFA_LINK, logs installed=NO, stores
        // a click time and schedules exactly one job.
        activity.findViewById(R.id.sofa_banner).performClick();
        assertEquals(MainActivity.SOFA_LINK, shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals("EVENT_Click already_installed=NO", ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg);
        // The click time is read from the preferences file that the click checker writes, with 0
        // as the default when nothing is stored.
        assertTrue(activity.getSharedPreferences("trfegfr45", Context.MODE_PRIVATE)
                .getLong(SofaClickChecker.LAST_VALID_CLICK_TS_KEY, 0) > 0);
        assertEquals(1, scheduler.getAllPendingJobs().size());

        // Cancelling first means the zero count at the end shows that this second click scheduled
        // nothing.
        scheduler.cancelAll();
        // Registering the partner's package makes it count as installed.
        shadowOf(activity.getPackageManager()).addPackage("com.sofascore.results");
        openList(activity, R.id.bt1);
        ViewGroup screens = activity.findViewById(R.id.container);
        // The daily screen is the container's second child after openList, and its own banner is
        // the one clicked.
        screens.getChildAt(1).findViewById(R.id.sofa_banner).performClick();
        assertEquals(MainActivity.SOFA_LINK, shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals("EVENT_Click already_installed=YES", ShadowLog.getLogsForTag("FirebaseAnalytics").get(1).msg);
        assertEquals(0, scheduler.getAllPendingJobs().size());
    }
}
