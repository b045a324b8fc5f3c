package unnamed;

/** The animations a fragment asked for: its transit and the enter, exit and pop resources (0 for none). */
public final class AnimationStyle {
    public int transit;
    public int enterAnim;
    public int exitAnim;
    public int popEnterAnim;
    public int popExitAnim;
}
