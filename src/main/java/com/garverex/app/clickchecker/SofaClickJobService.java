package com.garverex.app.clickchecker;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.annotation.RequiresApi;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class SofaClickJobService extends JobService {

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        doWork(jobParameters);
        // Returning true keeps the job open until jobFinished() is called; checkClick calls it on
        // every path.
        return true; // indicate perform in the background
    }

    // perform a task here
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void doWork(JobParameters jobParameters) {
        NotificationHelper.postLocalNotificationDebug("Job running", this);
        checkClick(this, jobParameters);
    }

    public void checkClick(Context context, JobParameters jobParameters) {
        SharedPreferences appPrefs = context.getSharedPreferences("trfegfr45", Context.MODE_PRIVATE);

        // first check if we have ANY valid clicks
        long lastValidClickTs = appPrefs.getLong(SofaClickChecker.LAST_VALID_CLICK_TS_KEY, 0);
        long now = System.currentTimeMillis();

        // A missing key reads as 0, so with no click recorded the difference is far above one hour
        // and the job ends. A click 40 minutes ago gives 2,400,000 ms, under 3,600,000, so the
        // install is checked.
        if (now - lastValidClickTs < SofaClickChecker.MAX_CHECK_TS) {
            if (SofaClickChecker.isSofaIstalled(context)) {
                // invalidate the click because installed
                SofaClickChecker.invalidateClick(context);

                // send the event that we got an user that installed the app
                SofaClickChecker.sendInstallEvent(context);

                // abort
                NotificationHelper.postLocalNotificationDebug("Job stopped because of install", this);
                jobFinished(jobParameters, false);
                SofaClickJobScheduler.cancelJob(this);
            } else {
                // check again later
                jobFinished(jobParameters, true);
            }
        } else {
            // abort. nothing left to do
            NotificationHelper.postLocalNotificationDebug("Job stopped because of timeout", this);
            jobFinished(jobParameters, false);
            SofaClickJobScheduler.cancelJob(context);
        }
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        return false; // don't reschedule
    }
}
