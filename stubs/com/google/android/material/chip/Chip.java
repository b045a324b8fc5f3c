// Stand-in for Material Components' Chip.
package com.google.android.material.chip;

public class Chip extends android.widget.CheckBox {
}
