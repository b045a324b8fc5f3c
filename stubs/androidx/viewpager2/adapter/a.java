// Stand-in for AndroidX ViewPager2's fragment state adapter (obfuscated name a).
package androidx.viewpager2.adapter;

public abstract class a {
}
