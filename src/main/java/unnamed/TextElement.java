/*
 * A list row built on ItemModel, whose behaviour is picked by type and fixed by the constructor
 * used. Type 0 is a gauge row, 1 a layout row, 2 a row tied to a ResultCallback, and 3 a toggle
 * row for TrackSettings or ApiResult. owner, payload and value hold different objects for each
 * type, and each switch casts them back accordingly. Cases a switch does not handle fall to the
 * ItemModel behaviour.
 */
package unnamed;

import java.util.ArrayList;

public final class TextElement extends ItemModel {


  @Override
  public String getDescription() {
    // For type 0, the title of the channel found in the constructor comes first, then the gauge's
    // non-empty "text" property, then a default label for the gauge type. Type 1 uses the
    // ItemModel description, and types 2 and 3 return the stored string.
    String value;
    switch (type) {

    case 0:

      VideoOverlayController controller = (VideoOverlayController) owner;
      BaseFragment3 fragment = controller;
      Gauge gaugeTemplateCurrent = (Gauge) payload;
      Display2 cfgOfElementText =  gaugeTemplateCurrent.findElement("text"); // Nullable
      DeviceSelector nonSuggestedDesired = (DeviceSelector) this.value;
      if (nonSuggestedDesired != null) {
        value = controller.host.context.cacheStore.formatTitle(nonSuggestedDesired.channelId);
      } else {
        if (cfgOfElementText != null) {
          PropertyMap rawConfigFixed = cfgOfElementText.properties;
          if (!rawConfigFixed.getString("text", "").isEmpty()) {
            return rawConfigFixed.getString("text", "");
          }
        }
        // No text: use default
        value = controller.host.context.fileStorage.getString(AnnotationMapBuilder.getWidgetTypeId(gaugeTemplateCurrent.type));
      }

      break;

    default:
      value = super.getDescription();
      break;

    case 2:

      value = (String) this.value;
      break;

    case 3:

      value = (String) this.value;
      break;

    }
    return value;
  }



  /**
   * A Gauge for type 0, a LayoutItem for type 1 and a title string for types 2 and 3.
   */
  public final Object payload;

  /**
   * A VideoOverlayController for types 0 and 1, the callback for type 2 and the settings key for
   * type 3.
   */
  public final Object owner;

  public final int type;

  /**
   * A DeviceSelector or null for type 0, the FileStorage for type 1 and a description string for
   * types 2 and 3.
   */
  public final Object value;

  public TextElement(VideoOverlayController owner, LayoutItem layoutNonSuggested, int value, int style) {
    super(25, value, style);
    this.owner = owner;
    this.payload = layoutNonSuggested;
    // Keeps the file storage so that getTitle can build the orientation label later.
    this.value = owner.host.context.fileStorage;
    this.type = 1;
  }

  // Gauge

  public TextElement(VideoOverlayController owner, ViewBuilder editor,
                               Gauge template, int value, int style) {

    super(24,value, style);
    this.owner = owner;
    this.payload = template;
    // Walks the editor's elements in order and skips any the template lacks or marks with
    // isVisible false, where visible is the default. The first selector found under one of the
    // first three CHANNEL_KEYS ends both loops. If none is found, value stays null and the
    // description falls back to text.
    DeviceSelector configChannel = null;
    ArrayList elements = (ArrayList) editor.elements;
    int i = 0, size = elements.size();
    search:
    while (i < size) {
      NameValue e = (NameValue) elements.get(i);
      i += 1;
      Display2 cfgElement = template.findElement(e.name);
      if ((cfgElement == null) || !cfgElement.properties.getBoolean("isVisible", true)) {
        // Hidden
        continue;
      }
      String[] KEY_FALLBACKS = BufferUtil.CHANNEL_KEYS;
      for (int j = 0; j < 3; j++) {
        String keyDesired = KEY_FALLBACKS[j];
        if (cfgElement.getSelector(keyDesired) != null) {
          configChannel = cfgElement.getSelector(keyDesired); // Found
          break search;
        }
      }
    }

    this.value = configChannel;

    this.type = 0;
  }

  public TextElement(TrackSettings key, String t,
                             String t_, int value, int style) {
    super(4,value, style);
    this.owner = key;
    this.payload = t;
    this.value = t_;
    this.type = 3;
  }

  /** A switch row for the boolean setting that key names. */
  public TextElement(ApiResult key, String t, String t_, int value, int style) {
    super(4, value, style);
    this.owner = key;
    this.payload = t;
    this.value = t_;
    this.type = 3;
  }

  /**
   * The first string becomes the title and the second the description.
   */
  public TextElement(String value, String value_, int value_2, int style2, ResultCallback style)
  {
    super(21,value_2, style2);
    this.owner = style;
    this.payload = value;
    this.value = value_;

    this.type = 2;
  }

  /**
   * Type 0 uses a label chosen by gauge type, type 1 an orientation label from the layout item's
   * properties, and the other types the stored title string.
   */
  public final String getTitle() {
    String value;
    switch (type) {

    case 0:

      VideoOverlayController controller = (VideoOverlayController) owner;
      BaseFragment3 fragment = controller;
      Gauge gaugeTemplateDefault =  (Gauge) payload;
      int iconIdDefault = AnnotationMapBuilder.labelIdFor(gaugeTemplateDefault.type);
      value = controller.host.context.fileStorage.getString(iconIdDefault);

      break;

    case 1:

      value = ViewBuilder.orientationLabel((FileStorage) this.value, new GaugeElement(null, ((LayoutItem) payload).properties, payload));
      break;

    default:
      value = (String) payload;
      break;

    case 2:

      value = (String) payload;
      break;

    case 3:

      value = (String) payload;
      break;

    }
    return value;
  }

  /**
   * Type 0 opens the element action in mode 0 and type 2 uses ActionHandler2 with code 11; types 1
   * and 3 use the ItemModel action.
   */
  @Override
  public ActionBase getLaunchAction() {
    ActionBase result;
    switch (type) {

    case 0:

      result = new TextElementAction(this, 0);
      break;

    default:
      result = super.getLaunchAction();
      break;

    case 2:

      result = new ActionHandler2(this, 11);
      break;

    }
    return result;
  }

  /**
   * Only type 3 rows get a StateToggle.
   */
  @Override
  public AbstractToggle getEnabledOption() {
    AbstractToggle result;
    switch (type) {

    default:
      result = super.getEnabledOption();
      break;

    case 3:

      result = new StateToggle(this, 8);
      break;

    }
    return result;
  }

  /**
   * Type 0 opens the element action in mode 1 and type 1 uses ActionItem2 with code 24; the other
   * types use the ItemModel overflow action.
   */
  @Override
  public ActionBase getOverflowAction() {
    ActionBase result;
    switch (type) {

    default:
      result = super.getOverflowAction();
      return result;

    case 0:

      result = new TextElementAction(this, 1);
      break;

    case 1:

      result = new ActionItem2(this, 24);
      break;

    }
    return result;
  }

}
