// Stand-in for com.firebase.jobdispatcher.JobParameters: what a running job knows about itself.
package com.firebase.jobdispatcher;

public class JobParameters {

    private final String tag;

    public JobParameters(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
