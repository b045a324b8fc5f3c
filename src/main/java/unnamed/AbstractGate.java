/*
 * Base for Gate implementations; it passes 0 to the BaseStub3 constructor.
 */
package unnamed;

public abstract class AbstractGate extends BaseStub3 implements Gate {
   public static final int DEFAULT_ID;

   static {
      DEFAULT_ID = 0;
   }

   protected AbstractGate() {
      super(0);
   }
}
