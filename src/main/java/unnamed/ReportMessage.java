package unnamed;

/** A call report on its way to the telemetry batch, with the batching settings that apply to it. */
public final class ReportMessage {
    public final ReportRecord report;
    public final int delayStep;
    public final int baseDelayMs;
    public final int maxAttempts;

    public ReportMessage(ReportRecord report, int delayStep, int baseDelayMs, int maxAttempts) {
        this.report = report;
        this.delayStep = delayStep;
        this.baseDelayMs = baseDelayMs;
        this.maxAttempts = maxAttempts;
    }
}
