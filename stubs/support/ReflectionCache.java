// Stand-in for the obfuscator's runtime reflection cache.
package support;

public final class ReflectionCache {
}
