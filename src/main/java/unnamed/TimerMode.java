package unnamed;

/** Which time a live timer item shows: the current lap, the previous one, the comparison lap, or the difference. */
public enum TimerMode {
    Current,
    Previous,
    Comparison,
    Difference
}
