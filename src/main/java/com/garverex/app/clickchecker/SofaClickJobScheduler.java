/*
 * Starts and stops the periodic background job that runs SofaClickJobService. scheduleJob
 * registers job id 1 to repeat every 15 minutes and survive reboots, then saves the schedule
 * result under "jobid135". cancelJob reads that value back as the job id. JobScheduler.schedule
 * returns RESULT_SUCCESS (1) or RESULT_FAILURE (0), so after a successful schedule the stored
 * value equals the id 1. After a failure it is 0, which makes cancelJob return early.
 */
package com.garverex.app.clickchecker;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.annotation.RequiresApi;

import java.util.List;

public class SofaClickJobScheduler {

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    static public void scheduleJob(Context context) {
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        ComponentName componentName = new ComponentName(context, SofaClickJobService.class);
        // 15 * 60 * 1000 = 900,000 ms, the platform's minimum periodic interval on newer API
        // levels.
        JobInfo jobInfo = new JobInfo.Builder(1, componentName)
                .setPeriodic(15 * 60 * 1000) // 15 min
                .setPersisted(true)
                .build();

        int schedResult = jobScheduler.schedule(jobInfo);

        SharedPreferences appPrefs = context.getSharedPreferences("trfegfr45", Context.MODE_PRIVATE);
        appPrefs.edit().putInt("jobid135", schedResult).apply();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    static public void cancelJob(Context context) {
        SharedPreferences appPrefs = context.getSharedPreferences("trfegfr45", Context.MODE_PRIVATE);
        int jobId = appPrefs.getInt("jobid135", 0);

        if (jobId == 0) return;

        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        List<JobInfo> allPendingJobs = scheduler.getAllPendingJobs();
        // Cancels only if the job is still pending, so calling this after the job is gone does
        // nothing.
        for (JobInfo jobInfo : allPendingJobs) {
            if (jobInfo.getId() == jobId) {
                scheduler.cancel(jobId);
            }
        }
    }
}
