/*
 * Job service started by the job that MyFirebaseMessagingService schedules; starting it only
 * writes a log line, and both callbacks return false to report that no work is still running.
 */
package com.cynomex.gameboosterplus.fcm;

import android.util.Log;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;

public class MyJobService extends JobService {

  @Override public boolean onStopJob(JobParameters job) {
    return false;
  }

  @Override public boolean onStartJob(JobParameters job) {
    Log.d("MyJobService", "Performing long running task in scheduled job");
    return false;
  }
}
