// Stand-in for Firebase JobDispatcher's job (com.firebase.jobdispatcher.Job): a service to start and a tag.
package com.firebase.jobdispatcher;

public class Job {

    private final Class<? extends JobService> service;
    private final String tag;

    Job(Class<? extends JobService> service, String tag) {
        this.service = service;
        this.tag = tag;
    }

    public Class<? extends JobService> getService() {
        return service;
    }

    public String getTag() {
        return tag;
    }

    public static class Builder {
        private Class<? extends JobService> service;
        private String tag;

        // The service that runs the job.
        public Builder setService(Class<? extends JobService> service) {
            this.service = service;
            return this;
        }

        // The job's tag.
        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        // Builds the job.
        public Job build() {
            return new Job(service, tag);
        }
    }
}
