// Stand-in for AndroidX Activity's ComponentActivity (obfuscated name a).
package androidx.activity;

public class a extends android.app.Activity {
}
