package androidx.lifecycle;

import executor.MainThreadExecutor;

public class LatestValueLiveData<T> extends LiveData<T> {
    @Override
    public void setValue(T value) {
        assertMainThread("setValue");
        // The version bump marks the value as unseen by every observer.
        this.mVersion++;
        this.mData = value;
        c(null);
    }

    public final void postLatestValue(T value) {
        boolean postTask;
        synchronized (this.mDataLock) {
            // Only the first value since the last dispatch schedules a new post.
            postTask = this.mPendingData == LiveData.NOT_SET;
            // Later posts before the dispatch overwrite this value, so only the latest is
            // delivered.
            this.mPendingData = value;
        }
        if (postTask) {
            MainThreadExecutor.getInstance().postToMainThread(this.mPostValueRunnable);
        }
    }
}
