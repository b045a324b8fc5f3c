package unnamed;

/** The lap a live timer compares against: none yet, the best, the optimal or a selected lap. */
public enum TimerComparisonState {
    None,
    Best,
    Optimal,
    Selected
}
