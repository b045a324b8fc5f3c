// Stand-in for AndroidX CustomView's empty saved state (obfuscated name a): the class of AbsSavedState.EMPTY_STATE.
package androidx.customview.view;

public class a extends AbsSavedState {
    public a() {
        super();
    }
}
