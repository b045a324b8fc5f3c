/*
 * A storage entry that is listed but can't be selected: it is always available, is labelled with
 * string 705 from the container's file storage whatever singleLine is, and has no summary or
 * detail.
 */
package unnamed;

public final class ReadOnlyEntry extends StorageFolder {

  public final CameraDevice2 owner;

  public ReadOnlyEntry(CameraDevice2 owner) {
    this.owner = owner;
  }

  @Override
  public String describe(AppContainer container, boolean singleLine) {
    return container.fileStorage.getString(705);
  }

  @Override
  public String getSummary() {
    return null;
  }

  @Override
  public String getDetail() {
    return null;
  }

  @Override
  public boolean isSelectable() {
    return false;
  }

  @Override
  public boolean isAvailable() {
    return true;
  }
}
