// Stand-in for AndroidX CustomView class a (obfuscated name).
package androidx.customview.view;

public class a {
}
