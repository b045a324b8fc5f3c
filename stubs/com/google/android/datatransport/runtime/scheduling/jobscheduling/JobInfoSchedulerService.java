// Stand-in for Google Data Transport's JobInfoSchedulerService: the job that uploads queued events; a plain stand-in that finishes each job at once.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import android.app.job.JobParameters;
import android.app.job.JobService;

public class JobInfoSchedulerService extends JobService {
    /** How many jobs this service has started. */
    public static int j;

    @Override
    public boolean onStartJob(JobParameters params) {
        j++;
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
