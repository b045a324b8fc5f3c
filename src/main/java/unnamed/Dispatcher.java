/*
 * Callback contract with one method that receives a DispatchTarget.
 */
package unnamed;

public interface Dispatcher {
    public void dispatch(DispatchTarget target);
}
