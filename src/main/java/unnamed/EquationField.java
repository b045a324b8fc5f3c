/*
 * Exposes one text field of an EquationForm through the MediaTrack interface, chosen by kind: 0
 * equationText, 1 labelText, 2 integerText, 3 numberText, and any other value valueText. setName
 * writes typed text into the form and enters editing mode, clearing that field's error flag.
 * onReset leaves editing mode, commits or parses the text, and calls refresh(false). getOffset and
 * getDuration report the equation error's span for kind 0 only, and isLocked follows the form's
 * editable flag for kinds 0 to 3.
 */
package unnamed;

public final class EquationField extends MediaTrack {
    public final int kind;

    public final EquationForm owner;

    public EquationField(EquationForm owner,
                               int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public boolean isLocked() {
        // Kinds 0 to 3 are locked whenever the form is not editable; any other kind uses
        // MediaTrack's default.
        switch (kind) {
            case 0:
                return !owner.editable;
            case 1:
                return !owner.editable;
            case 2:
                return !owner.editable;
            case 3:
                return !owner.editable;
            default:
                return super.isLocked();
        }
    }


    @Override
    public final void onReset() {
        // Every branch ends editing first, then commits that field's text, and calls
        // refresh(false) last whether or not the commit succeeded.
        switch (kind) {
            case 0: {
                EquationForm tmp=owner;
                tmp.editing = false;
                tmp.applyEquation();
                tmp.refresh(false);
                break;
            }
            case 1: {
                EquationForm tmp=owner;
                tmp.editing = false;
                tmp.applyLabel();
                tmp.refresh(false);
                break;
            }
            case 2: {
                EquationForm tmp=owner;
                tmp.editing = false;
                try {
                    // The (int) cast narrows the parsed value. The text is then rewritten in
                    // formatted form, so the field shows what was stored. applyNumbers runs only
                    // if parsing did not throw.
                    tmp.integerValue=(int) BufferUtil.parseNumber(tmp.integerText);

                    tmp.integerText=FeatureRegistry.formatInteger(tmp.integerValue);


                    tmp.applyNumbers();
                } catch (NumberFormatException e) {
                    // On unparsable text the previous integerValue is kept, integerText keeps the
                    // user's input, and the invalid flag is set for the following refresh.
                    tmp.integerInvalid = true;
                }
                tmp.refresh(false);
                break;
            }
            case 3: {

                EquationForm tmp=owner;
                tmp.editing = false;
                try {
                    // The assignment inside the call stores the parsed decimal before it is
                    // formatted back into numberText; if parseDecimal throws, neither numberValue
                    // nor numberText changes.
                    tmp.numberText=BufferUtil.formatDecimal(tmp.numberValue = BufferUtil.parseDecimal(tmp.numberText));
                    tmp.applyNumbers();
                } catch (NumberFormatException e) {
                    tmp.numberInvalid = true;
                }
                tmp.refresh(false);
                break;
            }
            default: {
                EquationForm tmp=owner;
                tmp.editing = false;
                tmp.applyValue();
                tmp.refresh(false);
                break;
            }
        }
    }

    @Override
    public int getOffset() {
        switch (kind) {
            case 0:
                // With no pending equation error, both offset and duration are 0, which gives an
                // empty span.
                return owner.equationError != null ? owner.equationError.offset : 0;
            default:
                return super.getOffset();
        }
    }

    @Override
    public int getDuration() {
        switch (kind) {
            case 0:
                return owner.equationError != null ? owner.equationError.length : 0;
            default:
                return super.getDuration();
        }
    }

    @Override
    public final String getName() {
        String result = "";

        switch (kind) {
            case 0:

                result = owner.equationText;

                break;
            case 1:
                result = owner.labelText;
                break;
            case 2:
                result = owner.integerText;
                break;
            case 3:
                result = owner.numberText;
                break;
            default:
                result = owner.valueText;
                break;
        }

        return result;
    }

    @Override
    public final InputType getColor() {
        // Every kind maps to InputType.Text, so the switch never changes the result.
        InputType result = InputType.Text;

        switch (kind) {
            case 0:
                result = InputType.Text;
                break;
            case 1:
                result = InputType.Text;
                break;
            case 2:
                result = InputType.Text;
                break;
            case 3:
                result = InputType.Text;
                break;
            default:
                result = InputType.Text;
                break;
        }

        return result;
    }

    @Override
    public final void setName(String name) {

        switch (kind) {
            case 0:
                EquationForm tmp=owner;

                tmp.equationText = name;

                // Only the first edit after a commit, or an edit after an error, triggers a
                // refresh. For example, the first character typed into a clean field sets editing
                // and refreshes once, and the next character only stores the text.
                if ( !tmp.editing || tmp.equationError != null) {
                    tmp.editing = true;
                    tmp.equationError = null;
                    tmp.refresh(false);
                }
                break;
            case 1:
                owner.labelText = name;

                // tmp is declared in case 0 but stays in scope for the whole switch block; it must
                // be assigned here before use because case 0's assignment may not have run.
                tmp = owner;
                if ( !tmp.editing || tmp.labelInvalid) {
                    tmp.editing = true;
                    tmp.labelInvalid = false;
                    tmp.refresh(false);
                }


                break;
            case 2:
                owner.integerText = name;

                tmp = owner;
                if (!tmp.editing || tmp.integerInvalid) {
                    tmp.editing = true;
                    tmp.integerInvalid = false;
                    tmp.refresh(false);
                }


                break;
            case 3:
                owner.numberText = name;

                tmp = owner;
                if ( !tmp.editing || tmp.numberInvalid) {
                    tmp.editing = true;
                    tmp.numberInvalid = false;
                    tmp.refresh(false);
                }
                break;
            default:
                owner.valueText = name;

                tmp = owner;
                // The value field carries two flags, invalid and warning, and an edit clears both.
                if ( !tmp.editing || tmp.valueInvalid || tmp.valueWarning) {
                    tmp.editing = true;
                    tmp.valueInvalid = false;
                    tmp.valueWarning = false;
                    tmp.refresh(false);
                }
                break;
        }

    }
}
