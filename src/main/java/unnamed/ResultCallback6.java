/*
 * Callback that receives an AxisKind result.
 */
package unnamed;

public interface ResultCallback6 {
   void onResult(AxisKind axis);
}
