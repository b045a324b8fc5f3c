/*
 * Presenter for an orientation editor that keeps yaw, pitch and roll in degrees and turns them
 * into an axis-angle script for the activity's web view. restoreState prefers degrees written by
 * saveState, else derives angles from an axis-angle pair in the primary bundle, else resets to
 * zero. updateOrientation runs on every resume: it rebuilds the rotation matrix and stores the
 * setOrientation call in command. It sends that call to the web view when the activity is dirty,
 * then rebinds the three steppers and the OK button to the presenter held as the activity's
 * fragment.
 */
package unnamed;

import android.os.BaseBundle;
import android.widget.Button;

import com.valrinia.app.ui.orientation.ImuOrientationEditActivity;
import com.valrinia.app.ui.utils.NumberStepperView;

public final class ImuOrientationPresenter2 extends PresenterBase {
    public float yaw;
    public final ImuOrientationEditActivity activity;

    /**
     * Holds the last script built by updateOrientation; the activity's copy is read through its
     * fragment.
     */
    public final ScriptCommand command;

    public final AppContainer bundleFactory;

    public float pitch;
    public float roll;

    public final ActivityNavigator stateHolder;

    public ImuOrientationPresenter2(AppContainer bundleFactory, ActivityNavigator stateHolder, ImuOrientationEditActivity activity) {
        super(12);
        this.bundleFactory = bundleFactory;
        this.stateHolder = stateHolder;
        this.activity = activity;
        this.command = new ScriptCommand();
    }

    @Override
    public final boolean restoreState(CoStateBundle primaryBundle, CoStateBundle fallbackBundle) {
        EulerAngles eulerAngles;
        // A fallback bundle holds the degrees written by saveState and wins over the primary
        // bundle; missing keys read as 0.
        if (fallbackBundle != null) {
            BaseBundle bundle = fallbackBundle.bundle;
            this.yaw = bundle.getInt("yawDegrees", 0);
            this.pitch = bundle.getInt("pitchDegrees", 0);
            this.roll = bundle.getInt("rollDegrees", 0);
        } else if (primaryBundle != null) {
            BaseBundle bundle2 = primaryBundle.bundle;
            // All four axis-angle keys must be present; a partial set falls through to zero
            // angles.
            boolean hasKeys = bundle2.containsKey("imuOrienAxisX") && bundle2.containsKey("imuOrienAxisY") && bundle2.containsKey("imuOrienAxisZ") && bundle2.containsKey("imuOrienAngle");
            if (hasKeys) {
                double angle = bundle2.getDouble("imuOrienAxisX");
                double angle2 = bundle2.getDouble("imuOrienAxisY");
                double angle3 = bundle2.getDouble("imuOrienAxisZ");

                OrientationData orientationData = new OrientationData(
                        new Vector3(angle, angle2, angle3),
                        bundle2.getDouble("imuOrienAngle")
                );

                // The axis-angle rotation is multiplied on the right by the transpose of the
                // shared RotationMatrix before the Euler angles are extracted.
                TaggedHolder matrix = orientationData.toMatrix();
                TaggedHolder rotationMatrix = RotationMatrix.rotationMatrix;
                TaggedHolder transposedRotation = rotationMatrix.transpose();
                matrix = matrix.multiply(transposedRotation);

                eulerAngles = new EulerAngles(matrix);
                double twoPi = 6.283185307179586;
                // Wraps yaw into (-pi, pi]. Java % keeps the sign, so adding 2pi and taking %
                // again lands in [0, 2pi), and values above pi then shift down. Example: -4.0 rad
                // gives 2.283 rad, about 131 degrees; 4.0 rad gives -2.283, about -131.
                double yaw = eulerAngles.yaw % twoPi;
                double normalizedYaw = (yaw + twoPi) % twoPi;
                yaw = normalizedYaw;
                if (yaw > 3.141592653589793) {
                    yaw -= twoPi;
                }

                this.yaw = (int) Math.round(Math.toDegrees(yaw));

                double pitch = eulerAngles.pitch;
                double halfPi = 1.5707963267948966;
                // Pitch is clamped to [-pi/2, pi/2] rather than wrapped, so it always ends in
                // -90..90 degrees.
                if (pitch < -halfPi) {
                    pitch = -halfPi;
                }
                if (pitch > halfPi) {
                    pitch = halfPi;
                }
                this.pitch = (int) Math.round(Math.toDegrees(pitch));

                // Roll uses the same wrap as yaw.
                double roll = eulerAngles.roll % twoPi;
                double normalizedRoll = (roll + twoPi) % twoPi;
                roll = normalizedRoll;
                if (roll > 3.141592653589793) {
                    roll -= twoPi;
                }

                this.roll = (int) Math.round(Math.toDegrees(roll));
            } else {
                this.yaw = 0.0f;
                this.pitch = 0.0f;
                this.roll = 0.0f;
            }
        } else {
            // With no bundle at all, the editor starts with all three angles at zero.
            this.yaw = 0.0f;
            this.pitch = 0.0f;
            this.roll = 0.0f;
        }
        // Restoration never reports failure; every branch leaves defined angles.
        return true;
    }

    @Override
    public final CoStateBundle saveState() {
        // Degrees are rounded to ints, matching the getInt reads in the fallback branch of
        // restoreState.
        CoStateBundle bundle = this.bundleFactory.createSaveState();
        bundle.putInt("yawDegrees", Math.round(this.yaw));
        bundle.putInt("pitchDegrees", Math.round(this.pitch));
        bundle.putInt("rollDegrees", Math.round(this.roll));
        return bundle;
    }

    @Override
    public final void onResume() {
        updateOrientation();
    }

    public final void updateOrientation() {
        double yaw = this.yaw;
        double yawRadians = Math.toRadians(yaw);
        double pitch = this.pitch;
        double pitchRadians = Math.toRadians(pitch);
        double roll = this.roll;
        double rollRadians = Math.toRadians(roll);
        double cosR = Math.cos(rollRadians);
        double cosP = Math.cos(pitchRadians);
        double cosY = Math.cos(yawRadians);
        double sinR = Math.sin(rollRadians);
        double sinP = Math.sin(pitchRadians);
        double sinY = Math.sin(yawRadians);
        // The elements are the rows of Rz(yaw)*Ry(pitch)*Rx(roll). Example: yaw 90, pitch 0, roll
        // 0 gives a first row of 0, -1, 0.
        double[] elements = new double[9];
        elements[0] = cosP * cosY;
        elements[1] = (sinR * sinP * cosY) - (cosR * sinY);
        elements[2] = (cosR * sinP * cosY) + (sinR * sinY);
        elements[3] = cosP * sinY;
        elements[4] = (sinR * sinP * sinY) + (cosR * cosY);
        elements[5] = (cosR * sinP * sinY) - (cosY * sinR);
        elements[6] = -sinP;
        elements[7] = sinR * cosP;
        elements[8] = cosR * cosP;
        TaggedHolder matrix = new TaggedHolder(elements);


        // Converts the matrix back to an axis and angle, the form the script call takes.
        OrientationData orientationData = new OrientationData(matrix);
        Vector3 axis = orientationData.axis;

        double angle = orientationData.angle;

        // The three axis components and then the angle are appended with Java's default number
        // formatting.
        String command = new StringBuilder()
                .append("setOrientation(")
                .append(axis.values[0])
                .append(", ")
                .append(axis.values[1])
                .append(", ")
                .append(axis.values[2])
                .append(", ")
                .append(angle)
                .append(");")
                .toString();

        this.command.script = command;

        ImuOrientationEditActivity activity = this.activity;
        // The script reaches the web view only when the activity is dirty. It is read back through
        // activity.fragment, so that fragment must be this presenter type or the cast throws
        // ClassCastException.
        if (activity.dirty) {
            ScriptCommand updatedCommand = ((ImuOrientationPresenter2) activity.fragment).command;
            activity.webView.evaluateJavascript(updatedCommand.script, null);
        }

        NumberStepperView yawStepper = activity.yawStepper;
        ImuOrientationPresenter2 presenter = ((ImuOrientationPresenter2) activity.fragment);
        // getClass throws NullPointerException early if the fragment is null.
        presenter.getClass();
        // The integer tells the three listeners apart: 2 for the yaw stepper, 0 for pitch and 1
        // for roll.
        Preconditions2.setStepListener(yawStepper, new OrientationStepListener(presenter, 2));

        NumberStepperView pitchStepper = activity.pitchStepper;
        ImuOrientationPresenter2 presenter2 = ((ImuOrientationPresenter2) activity.fragment);
        presenter2.getClass();
        Preconditions2.setStepListener(pitchStepper, new OrientationStepListener(presenter2, 0));

        NumberStepperView rollStepper = activity.rollStepper;
        ImuOrientationPresenter2 presenter3 = ((ImuOrientationPresenter2) activity.fragment);
        presenter3.getClass();
        Preconditions2.setStepListener(rollStepper, new OrientationStepListener(presenter3, 1));

        Button okButton = activity.okButton;
        ImuOrientationPresenter2 presenter4 = ((ImuOrientationPresenter2) activity.fragment);
        ViewBinder.updateViewState(okButton, new ActionItem2(presenter4, 21));
    }
}
