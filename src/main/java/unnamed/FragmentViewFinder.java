/*
 * Answers FragmentBase view queries from the wrapped fragment's view field, read at each call, so
 * results follow the fragment as its view is set or cleared.
 */
package unnamed;

import android.view.View;

public final class FragmentViewFinder extends FragmentBase {
    public final FragmentRef fragment;

    public FragmentViewFinder(FragmentRef fragment) {
        this.fragment = fragment;
    }

    @Override // unnamed.FragmentBase
    public final boolean hasView() {
        return this.fragment.view != null;
    }

    @Override // unnamed.FragmentBase
    public final View findViewById(int id) {
        FragmentRef fragment = this.fragment;
        View view = fragment.view;
        if (view != null) {
            return view.findViewById(id);
        }
        // The return below is reached only if DebugLog.fail returns instead of throwing.
        DebugLog.fail(PaintFactory.concat("Fragment ", fragment, " does not have a view"));
        return null;
    }
}
