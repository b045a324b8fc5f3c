/*
 * Calls its owner's releaseAll on every state change and on every mapped value; apply2 casts the
 * value to CloseResult and returns it unchanged.
 */
package unnamed;

public final class ResultForwarder implements ValueMapper, StateListener {
    public final TrackController2 owner;

    public ResultForwarder(TrackController2 owner) {
        this.owner = owner;
    }

    @Override
    public void onStateChanged(boolean active) {
        owner.releaseAll();
    }

    @Override
    public Object apply2(Object value) {
        CloseResult result = (CloseResult)value;
        owner.releaseAll();
        return result;
    }
}
