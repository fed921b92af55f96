package analytics;

/** A callable of the script runtime: takes the evaluation context and the argument values. */
public interface Function {
    Value invoke(EvaluationContext context, Value... args);
}
