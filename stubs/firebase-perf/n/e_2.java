// Stand-in for Firebase Performance (com.google.firebase:firebase-perf), which is not served here:
// only the members the app's code calls, written from those callers. Firebase Performance's
// configuration flags, under the R8 name the app's code gives them.
package n;

/** A configuration flag of Firebase Performance, told apart by its kind. */
public abstract class e_2 {
    public final int kind;

    protected e_2(int kind) {
        this.kind = kind;
    }

    /** The flag's key in the app's manifest metadata. */
    public abstract String j();
}
