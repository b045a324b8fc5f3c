package unnamed;

/**
 * Mutable holder of a label and major and minor numbers. It does no checks.
 */
public final class VersionInfo
{
  public String label;
  public int major;
  public int minor;
}
