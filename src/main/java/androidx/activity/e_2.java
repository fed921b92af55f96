package androidx.activity;

public final class e_2 implements Runnable {
    public final ComponentActivity$b c;
    public final int a;
    public final f.a_2.a_3 b;

    public e_2(ComponentActivity$b owner, int requestCode, f.a_2.a_3 resultHolder) {
        this.c = owner;
        this.a = requestCode;
        this.b = resultHolder;
    }

    @Override
    public final void run() {
            // Keys are looked up by request code. An unknown code drops the result silently.
            Object result = b.a;

            androidx.activity.result.g_2 owner = this.c;

            String key = (String)owner.b.get(a);
            if (key != null) {
                androidx.activity.result.g_2.a_2 entry = (androidx.activity.result.g_2.a_2)owner.f.get(key);
                if (entry != null) {
                    androidx.activity.result.b_2 callback = entry.a;
                    if (callback != null) {
                        // The callback fires only if the key was still pending in e; removing it
                        // there prevents a second delivery.
                        if (owner.e.remove(key)) { callback.e(result); }
                        return;
                    }
                }
                // No callback available: store the result under its key.
                owner.h.remove(key);
                // Kept in g so it can be handed out later when a callback registers for this key.
                owner.g.put(key, result);
            }
        }
}
