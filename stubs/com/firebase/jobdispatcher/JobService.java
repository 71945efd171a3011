// Stand-in for com.firebase.jobdispatcher.JobService: a service that runs scheduled jobs.
package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

public abstract class JobService extends Service {

    public static final String EXTRA_TAG = "com.firebase.jobdispatcher.TAG";

    // Jobs whose onStartJob returned true and that have not finished yet, by tag.
    private final Map<String, JobParameters> running = new HashMap<>();

    // Starts the job; true if work is still going on.
    public abstract boolean onStartJob(JobParameters job);

    // Stops the job; true if it should run again.
    public abstract boolean onStopJob(JobParameters job);

    @Override public int onStartCommand(Intent intent, int flags, int startId) {
        JobParameters params = new JobParameters(intent.getStringExtra(EXTRA_TAG));
        if (onStartJob(params)) {
            running.put(params.getTag(), params);
        } else if (running.isEmpty()) {
            stopSelf(startId);
        }
        return START_NOT_STICKY;
    }

    @Override public void onDestroy() {
        for (JobParameters job : running.values()) {
            onStopJob(job);
        }
        running.clear();
        super.onDestroy();
    }

    @Override public IBinder onBind(Intent intent) {
        return null;
    }
}
