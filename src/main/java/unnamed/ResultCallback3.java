package unnamed;

public interface ResultCallback3 {
    /**
     * Single abstract method, so a lambda can implement it.
     */
    void onResult2(OverlayView overlay, Object from);
}
