// Stand-in for KenBurnsView (an image view that slowly pans and zooms), not on Maven Central.
package com.flaviofaria.kenburnsview;

public class KenBurnsView extends android.widget.ImageView {
}
