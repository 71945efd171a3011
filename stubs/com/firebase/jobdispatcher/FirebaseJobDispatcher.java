// Stand-in for com.firebase.jobdispatcher.FirebaseJobDispatcher: builds jobs and hands them to the driver.
package com.firebase.jobdispatcher;

public class FirebaseJobDispatcher {

    private final GooglePlayDriver driver;

    public FirebaseJobDispatcher(GooglePlayDriver driver) {
        this.driver = driver;
    }

    // A new job builder.
    public Job.Builder newJobBuilder() {
        return new Job.Builder();
    }

    // Schedules the job: its service is started right away.
    public void schedule(Job job) {
        driver.schedule(job);
    }
}
