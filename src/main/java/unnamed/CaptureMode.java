/*
 * Lists the capture modes: none, timer, gauges, position and camera.
 */
package unnamed;

public enum CaptureMode
{
    None,
    Timer,
    Gauges,
    Position,
    Camera
}
