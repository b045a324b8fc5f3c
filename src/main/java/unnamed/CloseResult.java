/*
 * Three-valued outcome enum that separates success, failure, and the case where there was nothing
 * to close.
 */
package unnamed;

public enum CloseResult {
    Success,
    Failed,
    NothingToClose
}
