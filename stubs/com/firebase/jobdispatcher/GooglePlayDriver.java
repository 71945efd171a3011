// Stand-in for Firebase JobDispatcher's GooglePlayDriver: it asks Android to start the job's service.
package com.firebase.jobdispatcher;

import android.content.Context;
import android.content.Intent;

public class GooglePlayDriver {

    private final Context context;

    public GooglePlayDriver(Context context) {
        this.context = context;
    }

    void schedule(Job job) {
        context.startService(new Intent(context, job.getService())
                .putExtra(JobService.EXTRA_TAG, job.getTag()));
    }
}
