// Stand-in for the obfuscator's runtime state holder: the cursor that the app's hidden-string reader keeps between characters.
package support;

public final class DecodeState {
    public int index;
    public int position;
    public char current;
    public char previous;
}
