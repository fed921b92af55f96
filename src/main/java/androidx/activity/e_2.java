package androidx.activity;

import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.contract.ActivityResultContract;

public final class e_2 implements Runnable {
    public final ActivityResultRegistry c;
    public final int a;
    public final ActivityResultContract.SynchronousResult<?> b;

    public e_2(ActivityResultRegistry owner, int requestCode, ActivityResultContract.SynchronousResult<?> resultHolder) {
        this.c = owner;
        this.a = requestCode;
        this.b = resultHolder;
    }

    @Override
    public final void run() {
            // Keys are looked up by request code. An unknown code drops the result silently.
            Object result = b.getValue();
            // A registered callback gets the result once, while its key is still launched.
            // No callback available: store the result under its key.
            c.dispatchResult(a, result);
        }
}
