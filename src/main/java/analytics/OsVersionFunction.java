package analytics;

/**
 * Returns the platform release string and takes no arguments.
 */
public final class OsVersionFunction implements analytics.Function {
    @Override
    public final analytics.Value evaluate(analytics.EvaluationContext context, analytics.Value... args){
        util.Assertions.isTrue(args != null);
        util.Assertions.isTrue(args.length == 0);
        return new analytics.StringValue(android.os.Build.VERSION.RELEASE);
    }
}
