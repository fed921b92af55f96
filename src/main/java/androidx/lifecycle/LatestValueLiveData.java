package androidx.lifecycle;

public class LatestValueLiveData<T> extends LiveData<T> {
    @Override
    public void setValue(T value) {
        // The version bump marks the value as unseen by every observer.
        super.setValue(value);
    }

    public final void postLatestValue(T value) {
        // Only the first value since the last dispatch schedules a new post.
        // Later posts before the dispatch overwrite this value, so only the latest is
        // delivered.
        postValue(value);
    }
}
