/*
 * Builds and maintains the editor rows for one gauge and its displays. buildArguments writes the
 * keys that restoreState reads back. restoreState finds the session folder and the session, builds
 * the helper and the view builder for the display mode, and deserializes the gauge, keeping an
 * adapted copy as the comparison gauge. buildItems turns gauge and display properties into a row
 * list, skipping rows whose property the comparison gauge lacks unless showHidden is set. release
 * and refreshGauge push a fresh copy of the gauge into the overlay editor and rebuild the rows,
 * while saveState stores only the gauge JSON.
 */
package unnamed;

import android.os.BaseBundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class GaugeDisplayFragment extends BaseFragment3 implements Releasable2 {
   /**
    * When true, the visibility, width, height, alignment and bgAlpha rows are left out, and a
    * gauge-type chooser row comes first unless the gauge itself has isStatic set.
    */
   public final boolean staticMode;
   public RaceSession sessionFragment;
   public String title;
   public Gauge gauge;
   /**
    * Adapted copy taken at restore. buildItems builds the layout gauge from it and checks each
    * property and selector against it.
    */
   public Gauge comparisonGauge;
   public boolean verticalLayout;
   public ViewBuilder builder;
   public TypedHolder clusterUuidHolder;
   public LayerConfig gaugeHelper;
   /**
    * refreshGauge updates the overlay only while this is non-null.
    */
   public OverlayEditorPresenter gaugeDisplay;
   /**
    * When false, properties missing from the comparison gauge get no row, and a trailing node is
    * appended instead.
    */
   public boolean showHidden;
   public final FragmentRef listener;
   /** The app, under the name the editor dialog reads. */
   public final AppContainer appContainer;

   public GaugeDisplayFragment(AppContainer app, ActivityNavigator navigator, boolean staticMode, Releasable callback) {
      super(app, navigator, callback);
      this.staticMode = staticMode;
      this.appContainer = app;
      this.showHidden = false;
      // The cast throws ClassCastException unless callback is null or a FragmentRef. onResume
      // later casts it to Releasable as well.
      this.listener = (FragmentRef)callback;
   }

   @Override
   public final void onResume() {
      // Rows are rebuilt on every resume. A listener, if present, is released afterwards.
      this.buildItems();
      FragmentRef listener = this.listener;
      if(listener != null) {
         ((Releasable)listener).release();
      }

   }

   /**
    * Returns true only when the folder, the session and the gauge are all found. If it returns
    * false, any fields assigned before the failing step keep their values.
    */
   @Override
   public final boolean restoreState(CoStateBundle state, CoStateBundle savedState) {
      AppContainer app = this.app;
      DeviceStorage storage = app.deviceStorage;
      // A missing folder id reads as 0 and is passed to findFolder together with the path.
      int folderId = state.bundle.getInt("sessionFolderId", 0);
      BaseBundle bundle = state.bundle;
      TransferManager folder = storage.findFolder(bundle.getString("sessionPath"), folderId);
      if(folder != null) {
         // buildArguments omits this key when fragmentId is Integer.MAX_VALUE, so that case falls
         // back to the folder's first session.
         if(bundle.containsKey("sessionFragmentId")) {
            this.sessionFragment = folder.sessionById(bundle.getInt("sessionFragmentId"));
         } else {
            this.sessionFragment = folder.firstSession();
         }

         if(this.sessionFragment != null) {
            this.title = bundle.getString("title");
            String modeName = bundle.getString("displayMode");
            FetchPolicy mode;
            if(modeName != null) {
               // Enum.valueOf throws IllegalArgumentException for a name that is not a FetchPolicy
               // constant. A missing name defaults to LiveGauge.
               mode = (FetchPolicy)Enum.valueOf(FetchPolicy.class, modeName);
            } else {
               mode = FetchPolicy.LiveGauge;
            }

            this.gaugeHelper = new LayerConfig(app, mode, true);
            this.verticalLayout = bundle.getBoolean("isVerticalLayout", false);
            this.builder = new ViewBuilder(app, mode, this);
            JsonStore store = app.getJsonStore();
            // saveState writes only the gauge, so savedState is read only for the gauge JSON.
            // Every other key still comes from state's bundle.
            CoStateBundle source = savedState != null ? savedState : state;

            Gauge loaded = (Gauge)store.readString(Gauge.class, source.bundle.getString("gauge"));
            if(loaded != null) {
               this.gauge = loaded.adapt(this.gaugeHelper);
            }

            Gauge current = this.gauge;
            if(current != null) {
               // The comparison copy is taken from the adapted gauge at restore time and serves as
               // the reference for which rows buildItems shows.
               this.comparisonGauge = current.copy(this.gaugeHelper);
            }

            String clusterUuid = bundle.getString("gaugeClusterUuid");
            this.clusterUuidHolder = new TypedHolder(app, clusterUuid);
            if(this.gauge != null) {
               return true;
            }
         }
      }

      return false;
   }

   /**
    * Writes every key that restoreState reads. Passing Integer.MAX_VALUE as fragmentId leaves
    * sessionFragmentId absent, and mode must be non-null because its name() is stored.
    */
   public static CoStateBundle buildArguments(AppContainer app, int folderId, String sessionPath, int fragmentId, Gauge gauge, String clusterUuid, FetchPolicy mode, boolean verticalLayout, String title) {
      CoStateBundle state = app.createSaveState();
      state.putInt("sessionFolderId", folderId);
      state.putString("sessionPath", sessionPath);
      if(fragmentId != Integer.MAX_VALUE) {
         state.putInt("sessionFragmentId", fragmentId);
      }

      state.putString("title", title);
      state.putString("gauge", app.getJsonStore().toJson(gauge, Gauge.class, false));
      state.putString("gaugeClusterUuid", clusterUuid);
      state.putString("displayMode", mode.name());
      state.putBoolean("isVerticalLayout", verticalLayout);
      return state;
   }

   /**
    * Builds the rows in order and numbers them through position, which each new row receives and
    * which then grows by one. For example, outside static mode with every gauge property present
    * in both gauges, isVisible gets 0, width 1, height 2, alignRatio 3 and indicatorColor 4.
    * displayIndex is 0 for gauge rows and counts displays that have a layout counterpart.
    */
   public final void buildItems() {
      String[] axisKeys = BufferUtil.CHANNEL_KEYS;
      ArrayList items = new ArrayList();
      Gauge layoutGauge = this.gaugeHelper.buildLayout(this.comparisonGauge);
      // Without a layout gauge, setItems is never called, so the previous items stay in place.
      if(layoutGauge == null) {
         return;
      }

      boolean staticMode = this.staticMode;
      int position;
      // The chooser row takes position 0 and shifts every later row by one.
      if(staticMode && !this.gauge.properties.getBoolean("isStatic", false)) {
         String gaugeType = this.gauge.type;
         List gaugeTypes = GaugeTypeLists.digitalGaugeTypes;
         AppContainer app = this.app;
         ActivityNavigator navigator = this.navigator;
         items.add(new DelegatingTask(app, navigator, gaugeType, gaugeTypes, this));
         position = 1;
      } else {
         position = 0;
      }

      ViewBuilder builder = this.builder;
      ArrayList visibilitySpecs = new ArrayList();
      if(!staticMode) {
         builder.addPipElement(visibilitySpecs, "isVisible", 4832, 4833);
      }

      int visibilityCount = visibilitySpecs.size();
      for(int index = 0; index < visibilityCount; ++index) {
         TextLayoutParams spec = (TextLayoutParams)visibilitySpecs.get(index);
         items.add(this.builder.createView(this, this.gauge.properties, layoutGauge.properties, spec, "gauge", this.clusterUuidHolder, 0, position));
         ++position;
      }

      int displayIndex = 0;
      // A gauge whose isVisible is false keeps only its visibility row. Size, color and display
      // rows are skipped, and so is the trailing hidden node, because hasHidden is only checked
      // inside this branch.
      if(this.gauge.properties.getBoolean("isVisible", true)) {
         ViewBuilder gaugeBuilder = this.builder;
         boolean vertical = this.verticalLayout;
         ArrayList gaugeSpecs = new ArrayList();
         if(!staticMode) {
            gaugeBuilder.addNumberElement(gaugeSpecs, "width", 4827, 4828, 10.0F, 10000.0F);
            gaugeBuilder.addNumberElement(gaugeSpecs, "height", 4829, 4830, 10.0F, 10000.0F);
            if(vertical) {
               gaugeBuilder.addRatioElement(gaugeSpecs, "alignRatio", 4840, 4841);
            } else {
               gaugeBuilder.addRatioElement(gaugeSpecs, "alignRatio", 4838, 4839);
            }
         }

         gaugeBuilder.addColorElement(gaugeSpecs, "indicatorColor", 4854, 4855, (BitmapSource)gaugeBuilder.indicatorColors);
         // set when a property is present but hidden because the comparison gauge lacks it
         boolean hasHidden = false;
         int gaugeSpecCount = gaugeSpecs.size();
         for(int index = 0; index < gaugeSpecCount; ++index) {
            TextLayoutParams spec = (TextLayoutParams)gaugeSpecs.get(index);
            Gauge comparison = this.comparisonGauge;
            // A row is added when the gauge has the property and either showHidden is set or the
            // comparison gauge has it too. When the gauge has it but the comparison lacks it,
            // hasHidden is set instead. Properties the gauge lacks never get a row.
            boolean missing = comparison == null || !comparison.properties.has(spec.familyName);
            boolean present = this.gauge.properties.has(spec.familyName);
            if(present && (this.showHidden || !missing)) {
               items.add(this.builder.createView(this, this.gauge.properties, layoutGauge.properties, spec, "gauge", this.clusterUuidHolder, 0, position));
               ++position;
            } else if(present && !this.showHidden && missing) {
               hasHidden = true;
            }
         }

         ArrayList displayTypes = (ArrayList)this.builder.elements;
         int displayTypeCount = displayTypes.size();
         for(int typeIndex = 0; typeIndex < displayTypeCount; ++typeIndex) {
            NameValue displayType = (NameValue)displayTypes.get(typeIndex);
            Display2 display = this.gauge.getDisplay(displayType.name);
            Display2 comparisonDisplay = this.comparisonGauge.getDisplay(displayType.name);
            Display2 layoutDisplay = layoutGauge.getDisplay(displayType.name);
            if(display != null) {
               PropertyMap displayProperties = display.properties;
               String type = display.type;
               // A display with no counterpart in the layout gauge gets no rows and does not
               // advance displayIndex.
               if(layoutDisplay != null) {
                  // Incremented before use, so the first counted display gets 1 and gauge-level
                  // rows keep 0.
                  ++displayIndex;
                  ViewBuilder displayBuilder = this.builder;
                  ArrayList displaySpecs = new ArrayList();
                  displayBuilder.addPipElement(displaySpecs, "isVisible", 4805, 4806);
                  boolean added = false;
                  int displaySpecCount = displaySpecs.size();
                  for(int index = 0; index < displaySpecCount; ++index) {
                     TextLayoutParams spec = (TextLayoutParams)displaySpecs.get(index);
                     boolean missing = comparisonDisplay == null || !comparisonDisplay.properties.has(spec.familyName);
                     boolean present = displayProperties.has(spec.familyName);
                     if(present && (this.showHidden || !missing)) {
                        items.add(this.builder.createView(this, display.properties, layoutDisplay.properties, spec, "display:" + type, this.clusterUuidHolder, displayIndex, position));
                        ++position;
                        added = true;
                     } else if(present && !this.showHidden && missing) {
                        hasHidden = true;
                     }
                  }

                  boolean displayVisible = displayProperties.getBoolean("isVisible", true);
                  boolean digital;
                  // Only the digital and secondaryDigital types set the digital flag passed to
                  // SectionModel.fromList below.
                  if(!"digital".equals(type) && !"secondaryDigital".equals(type)) {
                     digital = false;
                  } else {
                     digital = true;
                  }

                  // A display whose isVisible is false keeps only its visibility row and gets no
                  // channel or style rows.
                  if(displayVisible) {
                     for(int axis = 0; axis < 3; ++axis) {
                        String axisKey = axisKeys[axis];
                        boolean mainDisplay = displayProperties.getBoolean("isMainDisplay", false);
                        // The axis counts as present in the comparison when the comparison display
                        // has a selector for it. A display with isMainDisplay set always counts as
                        // present.
                        boolean missing = !(comparisonDisplay != null && comparisonDisplay.getSelector(axisKey) != null || mainDisplay);
                        boolean present = display.getSelector(axisKey) != null;
                        if(present && (this.showHidden || !missing)) {
                           DeviceSelector selector = this.gauge.findSelector(type, axisKey);
                           RaceSession session = this.sessionFragment;
                           AppContainer app = this.app;
                           String label;
                           // xAxis and yAxis each have their own label. Any other key, and a null
                           // key, use the shared fallback label.
                           if(axisKey != null) {
                              if(axisKey.equals("xAxis")) {
                                 label = app.fileStorage.getString(4701);
                              } else if(axisKey.equals("yAxis")) {
                                 label = app.fileStorage.getString(4702);
                              } else {
                                 label = app.fileStorage.getString(4700);
                              }
                           } else {
                              label = app.fileStorage.getString(4700);
                           }

                           List sessions = Collections.singletonList(this.sessionFragment);
                           List defaults = DefaultValues.values;
                           SectionModel model = SectionModel.fromList(this.app, sessions, defaults, false, digital);
                           // Joins the display type and the axis key, for example "digital:xAxis".
                           String key = type + ":" + axisKey;
                           ActivityNavigator navigator = this.navigator;
                           items.add(new ChannelSelectorViewModel(app, navigator, session, label, model, selector, selector, key, this, displayIndex, position));
                           ++position;
                           added = true;
                        } else if(present && !this.showHidden && missing) {
                           hasHidden = true;
                        }
                     }

                     ViewBuilder styleBuilder = this.builder;
                     int channelType;
                     // channelType comes from the first of the three axes that has a selector.
                     // When none has one, the display's primaryChannelType is used, defaulting to
                     // 0.
                     int axis = 0;
                     while(true) {
                        if(axis >= 3) {
                           channelType = displayProperties.getInt("primaryChannelType", 0);
                           break;
                        }

                        DeviceSelector selector = display.getSelector(axisKeys[axis]);
                        if(selector != null) {
                           channelType = UnitConversions.lookupCode(selector.channelId);
                           break;
                        }

                        ++axis;
                     }

                     FileStorage strings = (FileStorage)styleBuilder.textProvider;
                     ArrayList styleSpecs = new ArrayList();
                     styleBuilder.addTextElement(styleSpecs, "text", 4834, 4835);
                     styleBuilder.addNumberElement(styleSpecs, "fontSize", 4836, 4837, 1.0F, 1000.0F);
                     // The decimals row is offered only when getFieldWidth returns a positive
                     // number. With 2, the choices are the values 0, 1 and 2, labelled "0", "1"
                     // and "2".
                     int maxDecimals = UnitConversions.getFieldWidth(channelType);
                     if(maxDecimals > 0) {
                        ArrayList decimalValues = new ArrayList();
                        for(int decimals = 0; decimals <= maxDecimals; ++decimals) {
                           decimalValues.add(Integer.valueOf(decimals));
                        }

                        ArrayList decimalLabels = new ArrayList();
                        for(int decimals = 0; decimals <= maxDecimals; ++decimals) {
                           decimalLabels.add(Integer.toString(decimals));
                        }

                        styleBuilder.addChoiceElement(styleSpecs, "decimals", 4821, decimalValues, decimalLabels);
                     }

                     // The tyre configuration is stored as the integer 2 or 4, each shown with its
                     // own string label.
                     styleBuilder.addChoiceElement(styleSpecs, "tyreConfiguration", 4822, Arrays.asList(new Integer[]{2, 4}), Arrays.asList(new String[]{strings.getString(4824), strings.getString(4823)}));
                     styleBuilder.addPipElement(styleSpecs, "isFlipHorizontally", 4801, 4802);
                     styleBuilder.addPipElement(styleSpecs, "isInverted", 4807, 4808);
                     styleBuilder.addPipElement(styleSpecs, "isAbsolute", 4809, 4810);
                     styleBuilder.addValueElement(styleSpecs, "max", 4817, 4818, channelType, Float.NaN);
                     styleBuilder.addValueElement(styleSpecs, "min", 4815, 4816, channelType, Float.NaN);
                     styleBuilder.addValueElement(styleSpecs, "segmentWidth", 4819, 4820, channelType, 0.0F);
                     styleBuilder.addPipElement(styleSpecs, "isLimitedToMinMax", 4825, 4826);
                     styleBuilder.addPipElement(styleSpecs, "isScaledToMinMax", 4803, 4804);
                     styleBuilder.addColorElement(styleSpecs, "positiveColor", 4846, 4847, (BitmapSource)styleBuilder.colors);
                     styleBuilder.addColorElement(styleSpecs, "negativeColor", 4848, 4849, (BitmapSource)styleBuilder.colors);
                     styleBuilder.addColorElement(styleSpecs, "backgroundColor", 4844, 4845, (BitmapSource)styleBuilder.colors);
                     styleBuilder.addColorElement(styleSpecs, "positiveBackgroundColor", 4850, 4851, (BitmapSource)styleBuilder.colors);
                     styleBuilder.addColorElement(styleSpecs, "negativeBackgroundColor", 4852, 4853, (BitmapSource)styleBuilder.colors);
                     // The image spec is filled in directly rather than through a builder helper.
                     // It goes through the same presence and comparison check as the other style
                     // rows.
                     TextLayoutParams imageSpec = new TextLayoutParams();
                     imageSpec.familyName = "image";
                     imageSpec.startIndex = 9;
                     imageSpec.styleName = strings.getString(4856);
                     imageSpec.locale = strings.getString(4857);
                     styleSpecs.add(imageSpec);
                     // Background alpha is editable only outside static mode, matching the
                     // gauge-level size and alignment rows.
                     if(!staticMode) {
                        styleBuilder.addRatioElement(styleSpecs, "bgAlpha", 4842, 4843);
                     }

                     styleBuilder.addTextElement(styleSpecs, "titleText", 4811, 4812);
                     styleBuilder.addTextElement(styleSpecs, "unitsText", 4813, 4814);
                     int styleSpecCount = styleSpecs.size();
                     for(int index = 0; index < styleSpecCount; ++index) {
                        TextLayoutParams spec = (TextLayoutParams)styleSpecs.get(index);
                        boolean missing = comparisonDisplay == null || !comparisonDisplay.properties.has(spec.familyName);
                        boolean present = displayProperties.has(spec.familyName);
                        if(present && (this.showHidden || !missing)) {
                           items.add(this.builder.createView(this, display.properties, layoutDisplay.properties, spec, "display:" + type, this.clusterUuidHolder, displayIndex, position));
                           added = true;
                           ++position;
                        } else if(present && !this.showHidden && missing) {
                           hasHidden = true;
                        }
                     }
                  }

                  // The node carrying the display type's value and displayIndex is appended after
                  // a display's rows only when at least one of those rows was added.
                  if(added) {
                     items.add(new TypedValueNode(displayType.value, displayIndex));
                  }
               }
            }
         }

         // Afterwards displayIndex is one past the last counted display. The hidden node receives
         // that index along with the next free position.
         ++displayIndex;
         if(hasHidden) {
            items.add(new TypedValueNode(displayIndex, position, this));
         }
      }

      this.setItems(items);
   }

   /**
    * Replaces the gauge in the first overlay item that holds a gauge with the same id, notifies
    * the renderer, then rebuilds the rows. Without a presenter, only the rows are rebuilt.
    */
   public final void refreshGauge() {
      OverlayEditorPresenter display = this.gaugeDisplay;
      if(display != null) {
         Gauge copy = this.gauge.copy(this.gaugeHelper);
         // The loop stops at the first match, so at most one item is updated.
         for(LayoutItem item : (Collection<LayoutItem>)display.overlay.items.values()) {
            int id = copy.id;
            if((Gauge)item.gauges.get(id) != null) {
               item.replaceGauge(copy);
               break;
            }
         }

         display.renderer.notifyChange(7, 1, 0);
      }

      this.buildItems();
   }

   /**
    * Releasing this fragment does not free anything. It refreshes the overlay and the rows.
    */
   @Override
   public final void release() {
      this.refreshGauge();
   }

   /**
    * Only the gauge is saved. restoreState reads it in place of the argument gauge and takes every
    * other key from the arguments.
    */
   @Override
   public final CoStateBundle saveState() {
      AppContainer app = this.app;
      CoStateBundle state = app.createSaveState();
      state.putString("gauge", app.getJsonStore().toJson(this.gauge, Gauge.class, false));
      return state;
   }
}
