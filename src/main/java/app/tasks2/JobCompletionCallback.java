/*
 * Single callback through which a job service is told that a job finished.
 */
package app.tasks2;

import android.app.job.JobParameters;

/**
 * A job service told that one of its jobs is finished.
 */
public interface JobCompletionCallback {
    void onJobFinished(JobParameters params);
}
