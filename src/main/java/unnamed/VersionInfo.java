package unnamed;

/**
 * Mutable holder of a label and major and minor numbers. It does no checks.
 */
public final class VersionInfo
{
  public String label;
  public int major;
  public int minor;

  /** The player library's modules, and their names joined with ", " for the log. */
  public static final java.util.HashSet modules = new java.util.HashSet(java.util.Collections.singleton("media3.common"));
  public static String registeredModules = "media3.common";
}
