/*
 * Abstract callback that receives one LinkedNode2 through handle.
 */
package unnamed;

public abstract class ResultHandler2 {
    public abstract void handle(LinkedNode2 node);
}
