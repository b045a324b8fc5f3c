// Stand-in for Material Components' SideSheetBehavior: the state of a side sheet.
package com.google.android.material.sidesheet;

public class SideSheetBehavior {
    /** The drag state: 0 idle, 1 dragging, 2 settling. */
    public int s;
}
