/*
 * Checked exception that wraps a cause and carries a MediaFormat2 value with it.
 */
package unnamed;

public final class ProcessingException extends Exception
{
  public final MediaFormat2 context;

  public ProcessingException(Exception cause, MediaFormat2 context)
  {
    super(cause);
    this.context = context;
  }
}
