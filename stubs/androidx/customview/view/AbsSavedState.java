// Stand-in for AndroidX CustomView's AbsSavedState.
package androidx.customview.view;

public abstract class AbsSavedState implements android.os.Parcelable {
}
