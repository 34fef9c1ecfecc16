/*
 * Robolectric tests of the job that follows a partner banner click. Each run stores a click time,
 * schedules the job, creates the service and calls onStartJob. The test then reads the job's
 * finish and reschedule flags, the pending jobs and the analytics log lines. The partner counts as
 * installed once its package is added to the shadow package manager.
 */
package com.garverex.app.clickchecker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowJobService;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SofaClickJobServiceTest {
    private static final long MINUTE = 60 * 1000;
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("trfegfr45", Context.MODE_PRIVATE);
    private final JobScheduler scheduler = app.getSystemService(JobScheduler.class);

    /** A click minutesAgo, its job scheduled, then run as the JobScheduler would. */
    private ShadowJobService runJob(long minutesAgo) {
        // The click is dated minutesAgo before now; for example, 40 gives a time 2,400,000 ms in
        // the past.
        prefs.edit().putLong(SofaClickChecker.LAST_VALID_CLICK_TS_KEY, System.currentTimeMillis() - minutesAgo * MINUTE).commit();
        SofaClickJobScheduler.scheduleJob(app);
        SofaClickJobService service = Robolectric.buildService(SofaClickJobService.class).create().get();
        // A true result means the job is still running until jobFinished is called, and that call
        // sets the flags the tests read.
        assertTrue(service.onStartJob(null));
        return shadowOf(service);
    }

    private static List<String> events() {
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            events.add(item.msg);
        }
        return events;
    }

    private void installPartner() {
        shadowOf(app.getPackageManager()).addPackage("com.sofascore.results");
    }

    /** Finished for good, and cancelled at the JobScheduler. */
    private void assertJobEnded(ShadowJobService job) {
        assertTrue(job.getIsJobFinished());
        // Together with an empty pending list, finishing without a reschedule means the job will
        // not run again.
        assertFalse(job.getIsRescheduleNeeded());
        assertEquals(0, scheduler.getAllPendingJobs().size());
    }

    @Test
    public void anInstallWithinTheHourIsLoggedUniqueOnlyOnceAndEndsTheJob() {
        installPartner();
        assertJobEnded(runJob(40));
        assertEquals(List.of("EVENT_Install_all", "EVENT_Install"), events());
        // A logged install resets the stored click time to 0. A later run then logs only
        // Install_all, so Install is counted once per click.
        assertEquals(0, prefs.getLong(SofaClickChecker.LAST_VALID_CLICK_TS_KEY, -1));

        runJob(10);
        assertEquals(List.of("EVENT_Install_all", "EVENT_Install", "EVENT_Install_all"), events());
    }

    @Test
    public void whileThePartnerIsMissingTheJobAsksToRunAgain() {
        // With no package installed, the job asks to run again, keeps its pending job and logs
        // nothing.
        ShadowJobService job = runJob(40);
        assertTrue(job.getIsRescheduleNeeded());
        assertEquals(List.of(), events());
        assertEquals(1, scheduler.getAllPendingJobs().size());
    }

    @Test
    public void anHourAfterTheClickTheJobIsCancelled() {
        installPartner();
        // At 61 minutes the click is past the hour, so even an installed partner logs nothing and
        // the job ends.
        assertJobEnded(runJob(61));
        assertEquals(List.of(), events());
    }
}
