/*
 * Exposes the host app's package name as a function that takes no arguments and returns it as a
 * StringValue.
 */
package analytics;

import android.content.Context;

import com.google.android.gms.common.internal.Preconditions;

public final class PackageNameFunction implements Function {
    public final Context context;

    public PackageNameFunction(Context context) {
        this.context = context;
    }

    @Override
    public final Value invoke(EvaluationContext evaluationContext, Value... args) {
        // The args array must be non-null and empty; otherwise checkArgument throws
        // IllegalArgumentException.
        Preconditions.checkArgument(args != null);
        Preconditions.checkArgument(0 == args.length);
        return new StringValue(this.context.getPackageName());
    }
}
