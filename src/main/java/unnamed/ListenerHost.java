package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/** A list screen whose rows are laid out again when its list changes size (LayoutChangeListener kind 0). */
public abstract class ListenerHost extends PresenterFragment {
    public RecyclerView recyclerView;
}
