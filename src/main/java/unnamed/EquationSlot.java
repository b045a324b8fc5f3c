/*
 * Holds a channel, its index and the equation compiled from the channel's expression; an empty
 * expression or a failed compile leaves the equation null.
 */
package unnamed;

public final class EquationSlot {
  public final ObdChannel source;
  public final int index;
  public NumericValue equation;

  public EquationSlot(EquationFactory compiler, ObdChannel source, int index) {
    this.source = source;
    this.index = index;
    if (!StringUtil.isEmpty(source.expression)) {
      try {
        equation = compiler.createEquation(source.expression);
      } catch (EquationException ignored) {}
    }
  }
}
