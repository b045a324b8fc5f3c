// Stand-in for Material Components' CarouselLayoutManager.
package com.google.android.material.carousel;

public class CarouselLayoutManager {
}
