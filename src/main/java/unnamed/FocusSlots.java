/*
 * Coordinates up to two renderers that share one renderer index. Judging by the onDisabled,
 * onStopped and onStarted calls around each change, renderer state 0 is disabled, 1 is enabled and
 * 2 is started. A caller uses canUse or findActive to match a renderer to a period's sample stream
 * and drives each renderer through step, then uses release, finishSide and advance to disable,
 * reset and start them. The slot's own state, 0 to 4, decides which side may change: step skips
 * the primary in 2 or 4 and the secondary in 3, and advance skips the primary in 4 and the
 * secondary in 3.
 */
package unnamed;

// Holds a primary and an optional secondary renderer for one renderer index
// and moves them between their states.
public final class FocusSlots {

    /**
     * Set while the primary may still need a reset; finishSide resets the primary only when this
     * is true and then clears it, and hasFollower does the same for the secondary.
     */
    public boolean hasEntry;
    public boolean hasFollower;
    /**
     * Position in the period's sampleStreams array and in the selection arrays.
     */
    public int index;
    /**
     * Slot phase from 0 to 4; isTransitioning treats 2, 3 and 4 as transitioning.
     */
    public int state;
    /**
     * Assumed non-null, since countActive, findActive and advance dereference it without a check;
     * secondary may be null.
     */
    public Object primary;
    public Object secondary;

    /**
     * Only a renderer in state 2 changes: it drops to 1 and gets onStopped, and any other state is
     * left as it is.
     */
    public static void restartIfPaused(Renderer engine) {
        int engineState = engine.state;
        if (engineState == 2) {
            Assertions.checkState(engineState == 2);
            engine.state = 1;
            engine.onStopped();
        }
    }

    public static boolean isActive(Renderer engine) {
        return engine.state != 0;
    }

    /**
     * Marks the current stream as final; an EndPositionRenderer also records the given time as its
     * end position.
     */
    public static void setStartTime(Renderer engine, long startTime) {
        engine.streamIsFinal = true;
        if (engine instanceof EndPositionRenderer) {
            EndPositionRenderer renderer = (EndPositionRenderer) engine;
            Assertions.checkState(renderer.streamIsFinal);
            renderer.endPosition = startTime;
        }
    }

    // If engine drives the clock, the clock falls back to standalone mode.
    // The engine is then stopped and disabled and its stream state cleared.
    public void release(Renderer engine, ClockSelector clock) {
        // The engine must be one of this slot's two renderers, and a renderer already in state 0
        // needs no work.
        Assertions.checkState(
                (Renderer) this.primary == engine || (Renderer) this.secondary == engine);
        if (!FocusSlots.isActive(engine)) {
            return;
        }
        if (engine == (Renderer) clock.valueMap) {
            clock.renderer = null;
            clock.valueMap = null;
            clock.usesLocalClock = true;
        }
        // A started renderer is stopped first so that the state 1 check below holds.
        FocusSlots.restartIfPaused(engine);
        Assertions.checkState(engine.state == 1);
        engine.formatHolder.clear();
        engine.state = 0;
        engine.stream = null;
        engine.streamFormats = null;
        engine.streamIsFinal = false;
        engine.onDisabled();
        engine.extraState = null;
    }

    public int countActive() {
        int count = FocusSlots.isActive((Renderer) this.primary) ? 1 : 0;
        Renderer secondary = (Renderer) this.secondary;
        if (secondary != null && FocusSlots.isActive(secondary)) {
            count++;
        }
        return count;
    }

    /**
     * Returns the renderer whose stream is the period's stream at this index, checking the primary
     * first; returns null for a null period, an empty slot or no match.
     */
    public Renderer findActive(MediaPeriodHolder stream) {
        if (stream != null) {
            SampleStream slot = stream.sampleStreams[index];
            if (slot != null) {
                Renderer primary = (Renderer) this.primary;
                if (primary.stream == slot) {
                    return primary;
                }
                Renderer secondary = (Renderer) this.secondary;
                if (secondary != null && secondary.stream == slot) {
                    return secondary;
                }
            }
        }
        return null;
    }

    /**
     * True when there is no engine or the engine has no stream; for other cases see the checks
     * below.
     */
    public boolean canUse(MediaPeriodHolder stream, Renderer engine) {
        int index = this.index;
        if (engine == null) {
            return true;
        }

        SampleStream slot = stream.sampleStreams[index];
        SampleStream current = engine.stream;
        if (current == null) {
            return true;
        }
        if (current == slot) {
            if (slot == null || engine.hasReadStreamToEnd()) {
                return true;
            }
            MediaPeriodHolder next = stream.next;
            // The final period's prepared successor also lets the engine go if it is an
            // EndPositionRenderer or AuxiliaryRenderer, or if it has read past the successor's
            // start, e.g. a reading position of 5000000 against a start of 4000000.
            if (stream.info.isFinal && next != null && next.prepared) {
                if (engine instanceof EndPositionRenderer || engine instanceof AuxiliaryRenderer) {
                    return true;
                }
                if (engine.readingPosition >= next.getStartPosition()) {
                    return true;
                }
            }
        }
        // Otherwise true only when the next period already feeds this engine's stream at the same
        // index.
        MediaPeriodHolder next = stream.next;
        return next != null && next.sampleStreams[index] == engine.stream;
    }

    public boolean isTransitioning() {
        int state = this.state;
        return state == 2 || state == 4 || state == 3;
    }

    /**
     * States 0, 2 and 4 check the primary, and any other value checks the secondary, which must
     * then be non-null.
     */
    public boolean isEngaged() {
        int state = this.state;
        if (state != 0 && state != 2 && state != 4) {
            Renderer secondary = (Renderer) this.secondary;
            return secondary.state != 0;
        }
        return FocusSlots.isActive((Renderer) this.primary);
    }

    public void finishSide(boolean primaryFinished) {
        if (primaryFinished) {
            if (hasEntry) {
                Renderer primary = (Renderer) this.primary;
                Assertions.checkState(
                        primary.state == 0);
                primary.formatHolder.clear();
                primary.onReset();
                hasEntry = false;
            }
        } else if (hasFollower) {
            Renderer secondary = (Renderer) this.secondary;
            Assertions.checkState(
                    secondary.state == 0);
            secondary.formatHolder.clear();
            secondary.onReset();
            hasFollower = false;
        }
    }

    /**
     * Returns 1 when nothing more is needed, 3 after handing the engine a new stream, and 0 while
     * the engine has a final stream but has not ended.
     */
    public int step(Renderer engine,
                    MediaPeriodHolder stream,
                    SelectionResult selection,
                    ClockSelector clock) {
        Renderer primary = (Renderer) this.primary;
        int index = this.index;

        if (engine == null || engine.state == 0) {
            return 1;
        }
        if (engine == primary
                && (state == 2 || state == 4)) {
            return 1;
        }
        if (engine == (Renderer) secondary && state == 3) {
            return 1;
        }

        SampleStream slot = engine.stream;
        SampleStream sampleSlot = stream.sampleStreams[index];

        boolean slotChanged = slot != sampleSlot;
        boolean hasSlot = selection.isRendererEnabled(index);

        // Work is needed only when the renderer is deselected or its stream differs from the
        // period's stream.
        if (!hasSlot || slotChanged) {
            if (!engine.streamIsFinal) {
                // Hand the selected formats and the new stream to the engine
                FormatSelection h = ((FormatSelection[]) selection.selections)[index];
                // A missing selection gives an empty format array; otherwise one format is copied
                // per track.
                int length = h != null ? h.tracks.length : 0;
                MediaFormat2[] formats = new MediaFormat2[length];
                for (int i = 0; i < length; i++) {
                    formats[i] = h.formats[i];
                }
                engine.replaceStream(formats, stream.sampleStreams[index], stream.getStartPosition(),
                        stream.rendererOffset, stream.info.periodId);
                return 3;
            }

            if (!engine.isEnded()) {
                return 0;
            }

            // An ended engine is disabled here, and it is also reset when it is deselected or the
            // slot is transitioning.
            release(engine, clock);

            if (!hasSlot || isTransitioning()) {
                finishSide(engine == primary);
                return 1;
            }
        }

        return 1;
    }

    /**
     * Resets each renderer that is disabled; each reset runs only while its hasEntry or
     * hasFollower flag is set.
     */
    public void ensureStarted() {
        if (!isActive((Renderer) primary)) {
            finishSide(true);
        }
        Renderer secondary = (Renderer) this.secondary;
        if (secondary != null && !FocusSlots.isActive(secondary)) {
            finishSide(false);
        }
    }

    /**
     * Starts at most one renderer per call: the enabled primary unless the slot state is 4,
     * otherwise the enabled secondary unless the state is 3.
     */
    public void advance() {
        Renderer primary = (Renderer) this.primary;
        Renderer secondary = (Renderer) this.secondary;
        if (primary.state == 1
                && state != 4) {
            Assertions.checkState(
                    primary.state == 1);
            primary.state = 2;
            primary.onStarted();
        } else if (secondary != null
                && secondary.state == 1
                && state != 3) {
            Assertions.checkState(
                    secondary.state == 1);
            secondary.state = 2;
            secondary.onStarted();
        }
    }
}
