/*
 * Exposes one text field of a TrackController for editing, chosen by mode: 0 is the editor trap
 * label, 1 the track name and any other value the track description. Reads give an empty string
 * when the target is null, and writes are skipped for a null target or an empty value.
 */
package unnamed;

public final class TextCapItem extends MediaTrack {

  public final int mode;
  public final TrackController owner;

  /**
   * @param owner the {@link TrackController} whose text is accessed
   * @param mode selects which text field is read and written
   */
  public TextCapItem(TrackController owner, int mode) {
    this.mode = mode;
    this.owner = owner;
  }

  @Override
  public String getName() {
    switch (mode) {
      case 0: {
        return owner.editorTrap != null ? owner.editorTrap.label : "";
      }
      case 1: {
        return owner.track != null ? owner.track.name : "";
      }
      default: {
        return owner.track != null ? owner.track.description : "";
      }
    }
  }

  @Override
  public InputType getColor() {
    switch (mode) {
      case 0: {
        return InputType.TextCapSentencesAndAutoCorrect;
      }
      case 1: {
        return InputType.TextCapSentencesAndAutoCorrect;
      }
      default: {
        return InputType.TextCapSentencesAndAutoCorrect;
      }
    }
  }

  @Override
  public void setName(String value) {
    switch (mode) {
      case 0: {
        // Mode 0 stores the text untrimmed and updates the activity's views; the other modes trim
        // the text and don't update views.
        if (owner.editorTrap != null && value.length() > 0) {
          owner.editorTrap.label = value;
          owner.activity.updateViews();
        }
        break;
      }
      case 1: {
        if (owner.track != null && value.length() > 0) {
          // Length is checked before trimming, so a value of only spaces passes and is stored as
          // an empty string.
          owner.track.name = value.trim();
        }
        break;
      }
      default: {
        if (owner.track != null && value.length() > 0) {
          owner.track.description = value.trim();
        }
        break;
      }
    }
  }

}
