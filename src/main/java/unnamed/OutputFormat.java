/*
 * Choice of output container: none, MP4 or MOV.
 */
package unnamed;

public enum OutputFormat {
    None,
    MP4,
    MOV;
}
