// Stand-in for Material Components' ShapeableImageView.
package com.google.android.material.imageview;

public class ShapeableImageView extends android.widget.ImageView {
}
