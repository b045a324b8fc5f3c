// Stand-in for Material Components' BottomSheetBehavior: the state of a bottom sheet.
package com.google.android.material.bottomsheet;

public class BottomSheetBehavior {
    /** The drag state: 0 idle, 1 dragging, 2 settling. */
    public int A;
    /** The sheet's background shape, or null. */
    public com.google.android.material.shape.a s;
}
