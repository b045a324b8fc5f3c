// Stand-in for AndroidX ViewPager2's FragmentStateAdapter (obfuscated name a): one page a fragment, made when the page is bound.
package androidx.viewpager2.adapter;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import unnamed.BaseAppCompatActivity;
import unnamed.ViewHolder;

public abstract class a extends RecyclerView.Adapter {
    public final BaseAppCompatActivity host;
    /** The fragments made so far, by page. */
    public final java.util.ArrayList<unnamed.FragmentRef> fragments = new java.util.ArrayList<>();
    /** Set while a removal of unused fragments is waiting to run. */
    public boolean k;

    public a(BaseAppCompatActivity host) {
        this.host = host;
    }

    /** The page count. */
    public abstract int a();

    /** Makes the fragment of a page. */
    public abstract unnamed.FragmentRef o(int position);

    @Override
    public int getItemCount() {
        return a();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FrameLayout container = new FrameLayout(parent.getContext());
        container.setId(android.view.View.generateViewId());
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new ViewHolder(container) {
        };
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        while (fragments.size() <= position) {
            fragments.add(null);
        }
        if (fragments.get(position) == null) {
            fragments.set(position, o(position));
        }
    }

    /** Drops the fragments of pages past the end. */
    public void p() {
        int count = a();
        while (fragments.size() > count) {
            fragments.remove(fragments.size() - 1);
        }
    }
}
