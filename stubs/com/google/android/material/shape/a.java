// Stand-in for Material Components' MaterialShapeDrawable (obfuscated name a).
package com.google.android.material.shape;

public class a extends android.graphics.drawable.Drawable {
}
