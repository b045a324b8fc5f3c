/*
 * Declares the contract for an editor entry: queries for its state and texts, accessors for its
 * filter, options, preset, style and related actions, and operations that set the selection, apply
 * edits and reset it.
 */
package unnamed;

public interface EditorHost {
  int getIndex();

  String getName2();

  boolean isEnabled();

  boolean isLocked();

  ActionBase getHost();

  AsyncResult getFilter();

  boolean isValid();

  boolean isVisible();

  boolean isChanged();

  String getLabel();

  String getText(final boolean strict);

  String getTitle();

  int getCount();

  ResultFactory getPreset();

  void setSelection(final Event2 selection);

  void apply();

  ProviderSet getStyle();

  void reset2();

  AsyncResult getOptions();

  /** Whether getFilter can load the thumbnail from the cache. */
  default boolean hasThumbnailCache() {
    return false;
  }

  ActionBase getParent();
}
