/*
 * Returns the device's Android release string as a script string value; passing a null argument
 * array or any argument makes Preconditions throw.
 */
package analytics;

import com.google.android.gms.common.internal.Preconditions;

public final class OsVersionFunction implements analytics.Function {
    @Override
    public final analytics.Value invoke(analytics.EvaluationContext context, analytics.Value... args){
        Preconditions.checkArgument(args != null);
        Preconditions.checkArgument(args.length == 0);
        return new analytics.StringValue(android.os.Build.VERSION.RELEASE);
    }
}
