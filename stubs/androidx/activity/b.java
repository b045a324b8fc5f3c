// Stand-in for AndroidX Activity's OnBackPressedDispatcher (obfuscated name b).
package androidx.activity;

public class b {
}
