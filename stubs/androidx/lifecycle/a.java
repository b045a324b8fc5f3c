// Stand-in for AndroidX Lifecycle's LifecycleRegistry (obfuscated name a).
package androidx.lifecycle;

public class a {
}
