/*
 * Background worker that measures a delay between recorded channels with the recorder's
 * cross-correlation and passes it to finishWith as a float. Kind 0 works from orientation data: it
 * correlates an expression built from the rotation axis, the angle and columns 9 to 11 of the
 * first index against column 4 of the second index. Kind 1 works from a race session: it first
 * rebuilds the first index's channel from the recorded data, then correlates column 4 of both
 * indices.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Locale;

public final class CrossCorrelationTask extends BaseWorker {
    public final int kind;
    public final Object source;
    public final MotionRecorder recorder;
    public final int firstIndex;
    public final int secondIndex;

    public CrossCorrelationTask(MotionRecorder motionRecorder, RaceSession raceSession, int i, int i2) {
        this.kind = 1;
        this.recorder = motionRecorder;
        this.source = raceSession;
        this.firstIndex = i;
        this.secondIndex = i2;
    }

    public CrossCorrelationTask(OrientationData orientationData, int i, int i2, MotionRecorder motionRecorder) {
        this.kind = 0;
        this.source = orientationData;
        this.firstIndex = i;
        this.secondIndex = i2;
        this.recorder = motionRecorder;
    }

    @Override
    public final void doWork() {
        switch (this.kind) {
            case 0:
                // Locale.US keeps the decimal separator a dot whatever the device locale, so the
                // numbers in the expression always format the same way.
                Locale locale = Locale.US;
                int index = this.firstIndex;
                String column9 = TimeUtil.formatColumn(index, 9);
                String column10 = TimeUtil.formatColumn(index, 10);
                String column11 = TimeUtil.formatColumn(index, 11);
                Object[] angleArgs = new Object[1];
                Object[] thirdArgs = new Object[1];
                Object[] secondArgs = new Object[1];
                Object[] firstArgs = new Object[1];
                OrientationData orientationData = (OrientationData) this.source;
                // The three axis components and the angle are each formatted to five decimals, so
                // an axis value of 0.1 becomes 0.10000.
                firstArgs[0] = orientationData.axis.values[0];
                String firstValue = String.format(locale, "%.5f", firstArgs);
                Vector3 vector = orientationData.axis;
                secondArgs[0] = vector.values[1];
                String secondValue = String.format(locale, "%.5f", secondArgs);
                thirdArgs[0] = vector.values[2];
                String thirdValue = String.format(locale, "%.5f", thirdArgs);
                angleArgs[0] = orientationData.angle;
                this.finishWith((float) this.recorder.getCrossCorrelationDelay(TimeUtil.buildExpression(firstValue, secondValue, thirdValue, String.format(locale, "%.5f", angleArgs), TimeUtil.wrap(TimeUtil.quote(column9)), TimeUtil.wrap(TimeUtil.quote(column10)), TimeUtil.wrap(TimeUtil.quote(column11)), 0), TimeUtil.quote(TimeUtil.wrap(TimeUtil.prepare(TimeUtil.formatColumn(this.secondIndex, 4))))), null);
                return;
            default:
                int first = this.firstIndex;
                ArrayList samples = FileUtils.buildChannelCalls(((RaceSession) this.source).recorded, first, 0.0f);
                MotionRecorder motionRecorder = this.recorder;
                // The channel is reset to no delay before the delay is measured.
                StringUtil.fill(motionRecorder, samples);
                // Column 4 of the first index is correlated against column 4 of the second, each
                // passed through the same prepare, wrap and quote steps.
                this.finishWith((float) motionRecorder.getCrossCorrelationDelay(TimeUtil.quote(TimeUtil.wrap(TimeUtil.prepare(TimeUtil.formatColumn(first, 4)))), TimeUtil.quote(TimeUtil.wrap(TimeUtil.prepare(TimeUtil.formatColumn(this.secondIndex, 4))))), null);
                return;
        }
    }
}
