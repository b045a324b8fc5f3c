// Stand-in for Material Components' SideSheetBehavior.
package com.google.android.material.sidesheet;

public class SideSheetBehavior {
}
