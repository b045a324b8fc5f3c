// Stand-in for Material Components' CarouselLayoutManager.
package com.google.android.material.carousel;

public class CarouselLayoutManager extends unnamed.HostActivity {
    /** The list laid out. */
    public androidx.recyclerview.widget.RecyclerView recyclerView;

    /** Works out the key lines again after a size change and lays the list out. */
    public void o0() {
        if (recyclerView != null) {
            recyclerView.requestLayout();
        }
    }
}
