/*
 * Interface pairing accept(Object) with getState, which returns an AbstractSeparator.
 */
package unnamed;

public interface ValueChannel {

  public abstract AbstractSeparator getState();

  void accept(Object data);

}
