// Stand-in for Play services' measurement job service, which Android starts for a scheduled
// upload. The upload that comes first in Play services is not rebuilt: a started job goes to
// TaskRunnable task 8, which reports it finished.
package com.google.android.gms.measurement;

import android.app.job.JobParameters;
import android.app.job.JobService;

import app.tasks2.JobCompletionCallback;
import app.tasks2.TaskRunnable;
import common.JobServiceWrapper;

public final class AppMeasurementJobService extends JobService implements JobCompletionCallback {
    @Override
    public boolean onStartJob(JobParameters params) {
        new TaskRunnable(8, new JobServiceWrapper(this), params).run();
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }

    @Override
    public void onJobFinished(JobParameters params) {
        jobFinished(params, false);
    }
}
