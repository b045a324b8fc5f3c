/*
 * Abstract task declaring begin and end, with running and startTime fields.
 */
package unnamed;

public abstract class TimedTask extends TypeFormatter {
  public boolean running;
  public long startTime;

  public abstract void begin();

  public abstract void end();
}
