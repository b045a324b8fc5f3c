package unnamed;

/**
 * A damped spring pulling a value toward finalPosition. stiffness and dampingRatio shape the
 * motion (ratio 1 is critically damped, below 1 bounces, above 1 creeps); a value counts as
 * settled when it is within valueThreshold of the target and moves slower than velocityThreshold
 * per second.
 */
public final class SpringForce {
    public double finalPosition = Float.MAX_VALUE;
    public double stiffness = 1500.0;
    public double dampingRatio = 0.5;
    public float valueThreshold = 1f;
    public float velocityThreshold = 62.5f;
    public final MotionState state = new MotionState();

    /** The value and velocity deltaT ms after the given ones. The same MotionState is reused. */
    public final MotionState updateValues(float lastValue, float lastVelocity, long deltaT) {
        double t = deltaT / 1000.0;
        double omega = Math.sqrt(this.stiffness);
        double zeta = this.dampingRatio;
        double displacement = lastValue - this.finalPosition;
        double value;
        double velocity;
        if (zeta > 1.0) {
            double root = omega * Math.sqrt(zeta * zeta - 1.0);
            double gammaPlus = -zeta * omega + root;
            double gammaMinus = -zeta * omega - root;
            double coeffB = (gammaMinus * displacement - lastVelocity) / (gammaMinus - gammaPlus);
            double coeffA = displacement - coeffB;
            value = coeffA * Math.exp(gammaMinus * t) + coeffB * Math.exp(gammaPlus * t);
            velocity = coeffA * gammaMinus * Math.exp(gammaMinus * t) + coeffB * gammaPlus * Math.exp(gammaPlus * t);
        } else if (zeta == 1.0) {
            double coeffA = displacement;
            double coeffB = lastVelocity + omega * displacement;
            double decay = Math.exp(-omega * t);
            value = (coeffA + coeffB * t) * decay;
            velocity = coeffB * decay - omega * value;
        } else {
            double dampedFreq = omega * Math.sqrt(1.0 - zeta * zeta);
            double cosCoeff = displacement;
            double sinCoeff = (zeta * omega * displacement + lastVelocity) / dampedFreq;
            double decay = Math.exp(-zeta * omega * t);
            double cos = Math.cos(dampedFreq * t);
            double sin = Math.sin(dampedFreq * t);
            value = decay * (cosCoeff * cos + sinCoeff * sin);
            velocity = -zeta * omega * value + decay * dampedFreq * (sinCoeff * cos - cosCoeff * sin);
        }
        this.state.value = (float) (value + this.finalPosition);
        this.state.velocity = (float) velocity;
        return this.state;
    }
}
