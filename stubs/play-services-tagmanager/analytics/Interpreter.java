package analytics;

public final class Interpreter {
    public CustomEvaluator customEvaluatorProxy;
    public SettingsProvider settingsProvider;
}
