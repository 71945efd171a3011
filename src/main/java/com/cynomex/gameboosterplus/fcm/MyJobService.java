package com.cynomex.gameboosterplus.fcm;

import android.util.Log;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;

public class MyJobService extends JobService {

  @Override public boolean b(JobParameters job) {
    return false;
  }

  @Override public boolean a(JobParameters job) {
    Log.d("MyJobService", "Performing long running task in scheduled job");
    return false;
  }
}
