package unnamed;

/** The number model of the number editor: its bounds, empty value and value, which the stepper sets. */
public final class SliderChangeHandler extends MediaTrack implements ValueTarget {
    public final SliderPreferenceState state;

    public SliderChangeHandler(SliderPreferenceState state) {
        this.state = state;
    }

    @Override
    public final float getMaximumValue() {
        return state.maxValue;
    }

    @Override
    public final float getMinimumValue() {
        return state.minValue;
    }

    @Override
    public final float getEmptyValue() {
        return state.defaultValue != null ? state.defaultValue : state.minValue;
    }

    @Override
    public final float getValue() {
        return state.currentValue;
    }

    @Override
    public final void setValue(float value) {
        state.currentValue = value;
    }
}
