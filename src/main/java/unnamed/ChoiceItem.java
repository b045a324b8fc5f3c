/*
 * A choice model with two modes picked by kind, where owner, key and current change meaning with
 * the mode. In kind 1, key is a camera setting name and current caches the option list the
 * LiveCameraPresenter's camera offers for it. In kind 0, key is a list of a RaceSession's recorded
 * items for an ImuOrientationPresenter, and current holds the session. getLabels, getSelectedIndex
 * and select all index into the same list, so a position means the same entry in each of them.
 * updateValues refreshes the cached camera options and reports whether they changed.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ChoiceItem extends BaseChoice {
   public Object current;
   public final Serializable key;
   public final int kind;
   public final Object owner;

   public ChoiceItem(LiveCameraPresenter controller, String optionKey) {
      super();
      this.kind = 1;
      this.owner = controller;
      this.key = optionKey;
      // The cached options may be null; the other methods then report -1, no labels or no
      // multi-choice.
      this.current = controller.camera.getOptions(optionKey);
   }

   public ChoiceItem(ImuOrientationPresenter presenter, RaceSession session) {
      super();
      this.kind = 0;
      this.owner = presenter;
      this.current = session;
      // The item list is built once here, so items recorded later do not appear until a new
      // ChoiceItem is made.
      ArrayList items = new ArrayList();
      this.key = items;
      // The leading null entry stands for "no selection"
      items.add(0, null);
      items.addAll(session.recorded.getItems());
   }

   @Override
   public boolean isEnabled() {
      switch(this.kind) {
      case 0:
         // The recorded-item mode is always reported as disabled.
         return false;
      default:
         return super.isEnabled();
      }
   }

   @Override
   public boolean isMultiChoice() {
      switch(this.kind) {
      case 1:
         LiveCameraPresenter controller = (LiveCameraPresenter)this.owner;
         if (controller.camera.isSettingAvailable((String)this.key)) {
            List options = (List)this.current;
            // A setting with a single option, or none, is not offered as a choice even when it is
            // available.
            if (options != null && options.size() > 1) {
               return true;
            }
         }

         return false;
      default:
         return super.isMultiChoice();
      }
   }

   @Override
   public boolean hasValue() {
      switch(this.kind) {
      case 1:
         CameraDevice2 record = ((LiveCameraPresenter)this.owner).camera;
         String optionKey = (String)this.key;
         // A value needs both a supported setting and a non-null current option.
         return record.isSettingSupported(optionKey) && record.getOption(optionKey) != null;
      default:
         return super.hasValue();
      }
   }

   @Override
   public final int getSelectedIndex() {
      switch(this.kind) {
      case 0:
         ImuOrientationPresenter presenter = (ImuOrientationPresenter)this.owner;
         RaceSession session = presenter.getSelectedTrack();
         int index = 0;
         if (session != null) {
            Registry lap = session.findLap();
            // indexOf gives -1 when the lap is not in the list, and max turns that into 0, the
            // leading null entry.
            index = Math.max(0, ((ArrayList)this.key).indexOf(lap));
         }

         return index;
      default:
         List options = (List)this.current;
         // Returns -1 with no options or when the camera's current option is not among them.
         return options != null ? options.indexOf(((LiveCameraPresenter)this.owner).camera.getOption((String)this.key)) : -1;
      }
   }

   @Override
   public final List getLabels() {
      switch(this.kind) {
      case 0:
         ImuOrientationPresenter presenter = (ImuOrientationPresenter)this.owner;
         ValueStack resources = presenter.resources;
         ArrayList labels = new ArrayList();
         Iterator items = ((ArrayList)this.key).iterator();

         while(items.hasNext()) {
            Registry item = (Registry)items.next();
            if (item == null) {
               labels.add(resources.formatInt(5117));
               continue;
            }

            int index = item.capacity;
            String label = resources.formatInt(5118);
            // A non-zero capacity is appended in parentheses after the base label, formatted
            // through fileStorage.
            if (index != 0) {
               label = TextUtil.concat(label, " (").append(presenter.context.fileStorage.formatPattern("", 11, index)).append(")").toString();
            }

            labels.add(label);
         }

         return labels;
      default:
         ArrayList values = new ArrayList();
         List options = (List)this.current;
         if (options != null) {
            Iterator optionIterator = options.iterator();

            while(optionIterator.hasNext()) {
               // Display values follow option order, so label positions match option positions.
               values.add(((LiveCameraPresenter)this.owner).camera.getDisplayValue((String)this.key, (String)optionIterator.next()));
            }
         }

         return values;
      }
   }

   @Override
   public final void select(int position) {
      switch(this.kind) {
      case 0:
         ImuOrientationPresenter presenter = (ImuOrientationPresenter)this.owner;
         // Position 0 passes the null entry to applyOrientation.
         presenter.applyOrientation((Registry)((ArrayList)this.key).get(position), false, false);
         break;
      default:
         String optionKey = (String)this.key;
         LiveCameraPresenter controller = (LiveCameraPresenter)this.owner;
         CameraDevice2 record = controller.camera;
         // Nothing happens, and no toast is shown, when there are no options or the chosen value
         // equals the current one.
         if ((List)this.current != null && !StringUtil.equal(record.getOption(optionKey), (String)((List)this.current).get(position))) {
            if (record.setSettingValue(optionKey, (String)((List)this.current).get(position))) {
               // The controls are updated only if the value is set, but the lens message is shown either
               // way.
               controller.fragment.updateControls();
            }

            String value = (String)((List)this.current).get(position);
            AppContainer app = controller.page.context;
            String message;
            if ("cameraLensId".equals(optionKey)) {
               // Lens ids are split on "::" into facing and index; for example "front::1" gives
               // front true and lensIndex 1, so the message gets 2.
               String[] parts = value.split("::");
               int lensIndex;
               boolean front;
               // With fewer than two parts, the value counts as the first back lens.
               if (parts.length >= 2) {
                  lensIndex = 0;
                  try {
                     lensIndex = Integer.parseInt(parts[1]);
                  } catch (NumberFormatException e) {
                     // A non-numeric lens index counts as the first lens
                  }

                  front = StringUtil.equal("front", parts[0]);
               } else {
                  front = false;
                  lensIndex = 0;
               }

               // The facing and whether the lens is the first one pick among four messages; later
               // lenses pass their one-based number.
               if (front && lensIndex == 0) {
                  message = app.fileStorage.getString(2003);
               } else if (front) {
                  message = app.fileStorage.getString(2025, lensIndex + 1);
               } else if (lensIndex == 0) {
                  message = app.fileStorage.getString(2023);
               } else {
                  message = app.fileStorage.getString(2024, lensIndex + 1);
               }
            } else {
               // Settings other than the lens id show no toast.
               message = null;
            }

            if (message != null) {
               controller.navigator.showToast(message, false);
            }
         }
      }

   }

   @Override
   public boolean updateValues() {
      switch(this.kind) {
      case 1:
         List options = ((LiveCameraPresenter)this.owner).camera.getOptions((String)this.key);
         List previous = (List)this.current;
         boolean changed;
         // Any change counts, including options turning null, which stores null; two null lists
         // count as unchanged.
         if (previous == null && options != null || previous != null && !previous.equals(options)) {
            this.current = options;
            changed = true;
         } else {
            changed = false;
         }

         return changed;
      default:
         return super.updateValues();
      }
   }
}
