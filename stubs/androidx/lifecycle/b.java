// Stand-in for AndroidX Lifecycle's LiveData (obfuscated name b).
package androidx.lifecycle;

public class b {
}
