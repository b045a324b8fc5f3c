// Stand-in for Google Data Transport's JobInfoSchedulerService.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

public class JobInfoSchedulerService extends android.app.job.JobService {
}
