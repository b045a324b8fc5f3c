// Stand-in for the obfuscator's runtime state holder.
package support;

public final class DecodeState {
}
