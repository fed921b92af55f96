/*
 * Ties a coroutine Job and a LifecycleController's dispatch queue to a lifecycle: each event
 * compares the owner's current state with the controller's minState to cancel, pause or resume.
 */
package androidx.lifecycle;

import coroutines.Job;

public final class JobCancelObserver implements LifecycleEventObserver {
    public final Job parentJob;
    public final LifecycleController controller;

    public JobCancelObserver(LifecycleController lifecycleController, Job job) {
        this.controller = lifecycleController;
        this.parentJob = job;
    }

    @Override
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        LifecycleController lifecycleController = this.controller;
        Job job = this.parentJob;
        if (lifecycleOwner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            job.cancel(null);
            lifecycleController.finish();
        } else if (lifecycleOwner.getLifecycle().getCurrentState().compareTo(lifecycleController.minState) < 0) {
            lifecycleController.dispatchQueue.paused = true;
        } else {
            DispatchQueue dispatchQueue = lifecycleController.dispatchQueue;
            // Resuming drains work queued while paused; a queue that is already finished cannot be
            // resumed and throws.
            if (dispatchQueue.paused) {
                if (!dispatchQueue.finished) {
                    dispatchQueue.paused = false;
                    dispatchQueue.drainQueue();
                    return;
                }
                throw new IllegalStateException("Cannot resume a finished dispatcher".toString());
            }
        }
    }
}
