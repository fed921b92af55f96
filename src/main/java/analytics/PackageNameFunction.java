package analytics;

import android.content.Context;

import common.Assertions;

public final class PackageNameFunction implements Function {
    public final Context context;

    public PackageNameFunction(Context context) {
        this.context = context;
    }

    @Override
    public final Value evaluate(EvaluationContext evaluationContext, Value... args) {
        // The function takes no arguments, and any argument fails the check. It returns the
        // context's package name.
        Assertions.checkArgument(args != null);
        Assertions.checkArgument(0 == args.length);
        return new StringValue(this.context.getPackageName());
    }
}
