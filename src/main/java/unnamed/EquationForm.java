package unnamed;

/**
 * The editor form of a custom channel (EquationField kinds 0-4): its equation, label, pid
 * (integer), number and sample answer (value) as typed, the parsed numbers, and which of them
 * failed. editing is set while a field is typed in and cleared when it is applied; refresh tells
 * the screen (listener) to show the form again.
 */
public final class EquationForm {
    public boolean editable = true;
    public boolean editing;
    public String equationText = "";
    public String labelText = "";
    public String integerText = "";
    public String numberText = "";
    public String valueText = "";
    public int integerValue;
    public double numberValue;
    /** Where the equation failed to compile, or null. */
    public Region equationError;
    public boolean labelInvalid;
    public boolean integerInvalid;
    public boolean numberInvalid;
    public boolean valueInvalid;
    public boolean valueWarning;
    public Runnable listener;

    /** Compiles the equation; an empty one is no error. */
    public void applyEquation() {
        equationError = null;
        if (StringUtil.isEmpty(equationText) || ObdChannel.equationFactory == null) {
            return;
        }
        try {
            ObdChannel.equationFactory.createEquation(equationText);
        } catch (EquationException e) {
            equationError = new Region(e.errorColumn, 1);
        }
    }

    public void applyLabel() {
        labelInvalid = labelText.trim().isEmpty();
    }

    /** A pid below 0 is refused, as ObdChannel.validate does. */
    public void applyNumbers() {
        integerInvalid = integerValue < 0;
    }

    /** The sample answer must be hex text. */
    public void applyValue() {
        valueInvalid = BufferUtil.parseBytes(valueText) == null;
    }

    public void refresh(boolean animate) {
        if (listener != null) {
            listener.run();
        }
    }
}
