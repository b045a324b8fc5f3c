/*
 * Edits one of two timestamps on an ExportRequestFactory as a numeric text field. Mode 0 works on
 * firstTimeUs and any other mode on secondTimeUs. Both are shown and entered as whole thousandths
 * offset from startTimeUs, with Long.MAX_VALUE meaning unset.
 */
package unnamed;

public final class TimeDurationField extends MediaTrack {
    /**
     * 0 selects firstTimeUs; every other value selects secondTimeUs.
     */
    public final int mode;
    public final ExportRequestFactory timing;

    public TimeDurationField(ExportRequestFactory export, int mode) {
        this.mode = mode;
        this.timing = export;
    }

    /**
     * 相当于getValue()
     */
    @Override
    public final String getName() {
        String e = null;
        switch (this.mode) {
            case 0: {
                final ExportRequestFactory timing = this.timing;
                final long firstTimeUs = timing.firstTimeUs;
                if (firstTimeUs != Long.MAX_VALUE) {
                    final long startTimeUs = timing.startTimeUs;
                    if (startTimeUs != Long.MAX_VALUE) {
                        // Rounds to the nearest thousandth: firstTimeUs 2,500,600 with startTimeUs
                        // 1,000,000 gives 1500.6 and the text "1501".
                        e = Long.toString(Math.round((firstTimeUs - startTimeUs) / 1000.0));
                        break;
                    }
                }
                // Reached when either time is unset, so an unset field shows as empty text.
                e = "";
                break;
            }
            default: {
                final ExportRequestFactory timing2 = this.timing;
                final long secondTimeUs = timing2.secondTimeUs;
                if (secondTimeUs != Long.MAX_VALUE) {
                    final long startTimeUs2 = timing2.startTimeUs;
                    if (startTimeUs2 != Long.MAX_VALUE) {
                        e = Long.toString(Math.round((secondTimeUs - startTimeUs2) / 1000.0));
                        break;
                    }
                }
                e = "";
                break;
            }
        }
        return e;
    }

    @Override
    public final InputType getColor() {
        // Marks the field as numeric input.
        return InputType.Number;
    }

    /**
     * 相当于setValue()
     */
    @Override
    public final void setName(final String s) {
        switch (this.mode) {
            case 0: {
                long longValue = Long.MAX_VALUE;
                if (s != null) {
                    try {
                        // Null or unparsable text leaves longValue at MAX_VALUE, which skips the
                        // write below.
                        longValue = Long.parseLong(s);
                    }
                    catch (NumberFormatException ex) {
                    }
                }
                final ExportRequestFactory timing = this.timing;
                if (longValue != Long.MAX_VALUE) {
                    // Inverse of getName: "1500" with startTimeUs 1,000,000 stores 2,500,000.
                    timing.firstTimeUs = longValue * 1000L + timing.startTimeUs;
                }
                // The listener is notified even when the text was rejected and nothing changed.
                timing.listener.notifyChanged();
                break;
            }
            default: {
                long longValue2 = Long.MAX_VALUE;
                if (s != null) {
                    try {
                        longValue2 = Long.parseLong(s);
                    }
                    catch (NumberFormatException ex2) {
                    }
                }
                final ExportRequestFactory timing2 = this.timing;
                if (longValue2 != Long.MAX_VALUE) {
                    timing2.secondTimeUs = longValue2 * 1000L + timing2.startTimeUs;
                }
                timing2.listener.notifyChanged();
                break;
            }
        }
    }
}
