/*
 * One settings-list item class whose behaviour depends on kind, which is fixed by the constructor
 * used: 0 for a camera spec, 3 for a vehicle profile, 1 for a gauge type choice and 2 for an
 * account page. The generic fields context, arg, name, result and extra hold different types per
 * kind, and every override casts them to match. Kinds an override does not handle fall back to the
 * ItemModel behaviour. Adding or changing a kind means updating each switch and each cast
 * together, or a ClassCastException follows.
 */
package unnamed;

import java.util.List;

public final class DelegatingTask extends ItemModel {
   public final int kind;
   public final Object context;
   public final Object arg;
   public Object name;
   public final Object result;
   public final Object extra;
   /** The page's navigator, for kind 2. */
   public ActivityNavigator navigator;

   /**
    * Kind 0: context is the presenter, arg the camera spec and extra the app task scheduler. The
    * display name and status text are formatted once here. The camera controller is updated before
    * its value is read for the status.
    */
   public DelegatingTask(MainSettingsPresenter presenter, CameraSpec spec, int order) {
      super(2, spec.device.connectionMode, order);
      this.kind = 0;
      this.context = presenter;
      AppContainer host = presenter.app;
      this.extra = host.taskScheduler;
      this.arg = spec;
      this.name = host.cacheStore.formatDisplayName(spec);
      MediaFormatter formatter = host.cacheStore;
      LayoutSettings settings = host.cameraController;
      settings.update();
      this.result = formatter.formatStatus(spec, settings.value);
   }

   /**
    * Kind 3: arg is the vehicle profile and extra the app's profile collection. name and result
    * are formatted from the profile at construction.
    */
   public DelegatingTask(MainSettingsPresenter presenter, VehicleProfile registry, int order) {
      super(14, 0, order);
      this.kind = 3;
      this.context = presenter;
      this.arg = registry;
      AppContainer host = presenter.app;
      this.name = host.cacheStore.formatCodecs(registry);
      this.result = host.cacheStore.formatTrackType(registry.getGroup(8));
      this.extra = host.vehicleProfiles;
   }

   /**
    * Kind 1: context is the app container, arg the navigator, name the current gauge type, result
    * the item list and extra the gauge fragment. The fragment may be null, and onResult checks for
    * that.
    */
   public DelegatingTask(AppContainer host, ActivityNavigator navigator, String gaugeType, List items, GaugeDisplayFragment fragment) {
      super(12, 0, 0);
      this.kind = 1;
      this.context = host;
      this.arg = navigator;
      this.name = gaugeType;
      this.result = items;
      this.extra = fragment;
   }

   /**
    * Kind 2: arg is the file storage used for its strings and result the component value holder.
    * extra is a runnable that commit later removes from that holder's callbacks.
    */
   public DelegatingTask(AccountSettingsPage page) {
      super(18, 1, 2);
      this.kind = 2;
      this.context = page.app;
      this.navigator = page.navigator;
      this.name = page.navigator;
      this.arg = ((AppContainer)this.context).fileStorage;
      this.result = ((AppContainer)this.context).components.getValueHolder();
      this.extra = new DispatchRunnable(this, 17);
   }

   @Override
   public void commit() {
      // Only kind 2 does work here: it detaches the runnable its constructor created.
      switch(this.kind) {
      case 2:
         ((ValueHolder)this.result).removeCallback((DispatchRunnable)this.extra);
      default:
      }
   }

   @Override
   public ActionBase getDeleteAction() {
      // Kinds 0 and 3 supply their own delete action; other kinds use the inherited one.
      switch(this.kind) {
      case 0:
         return new ActionItem2(this, 13);
      case 3:
         return new VehicleProfileAction(this, 0);
      default:
         return super.getDeleteAction();
      }
   }

   @Override
   public final String getDescription() {
      // Kind 1 looks up a label for the stored gauge type, so it follows changes made in onResult.
      // Kind 2 builds its text from string resources. Kinds 0 and 3 return the text formatted in
      // the constructor.
      switch(this.kind) {
      case 0:
         return (String)this.result;
      case 1:
         return ((AppContainer)this.context).fileStorage.formatInt(AnnotationMapBuilder.labelIdFor((String)this.name));
      case 2:
         ValueStack stack = (FileStorage)this.arg;
         return stack.formatStringArg(stack.formatInt(2), 2537);
      default:
         return (String)this.result;
      }
   }

   @Override
   public AbstractToggle getEnabledOption() {
      switch(this.kind) {
      case 0:
         return new ModeBinding(this, 0);
      case 3:
         return new StateToggle(this, 10);
      default:
         return super.getEnabledOption();
      }
   }

   @Override
   public ActionBase getLaunchAction() {
      switch(this.kind) {
      case 1:
         return new ActionItem2(this, 16);
      case 2:
         return new ActionItem2(this, 29);
      case 3:
         return new VehicleProfileAction(this, 1);
      default:
         return super.getLaunchAction();
      }
   }

   @Override
   public AbstractToggle getPreferImuOption() {
      // For kind 0 a toggle exists only when the device has dataSaving set and the spec is
      // available; otherwise this returns null.
      if (this.kind != 0) {
         return super.getPreferImuOption();
      } else {
         CameraSpec spec = (CameraSpec)this.arg;
         return (AbstractToggle)(spec.device.dataSaving && spec.isAvailable() ? new ModeBinding(this, 1) : null);
      }
   }

   @Override
   public String getPreferImuText() {
      if (this.kind != 0) {
         return super.getPreferImuText();
      } else {
         CameraSpec spec = (CameraSpec)this.arg;
         String hint;
         // Uses the same condition as getPreferImuOption. Without a toggle the hint is an empty
         // string, not null.
         if (spec.device.dataSaving && spec.isAvailable()) {
            // The hint shown depends on whether the spec is currently active.
            if (spec.isActive()) {
               hint = ((MainSettingsPresenter)this.context).app.fileStorage.formatInt(2641);
            } else {
               hint = ((MainSettingsPresenter)this.context).app.fileStorage.formatInt(2642);
            }
         } else {
            hint = "";
         }

         return hint;
      }
   }

   @Override
   public final String getTitle() {
      // Kinds 1 and 2 use fixed string resources. Kinds 0 and 3 return the name formatted at
      // construction.
      switch(this.kind) {
      case 0:
         return (String)this.name;
      case 1:
         return ((AppContainer)this.context).fileStorage.formatInt(4404);
      case 2:
         return ((FileStorage)this.arg).formatInt(2517);
      default:
         return (String)this.name;
      }
   }

   @Override
   public boolean isEnabled() {
      // Kind 2 follows the login state. Kind 3 is enabled when the current profile's lastError
      // matches this profile's.
      switch(this.kind) {
      case 0:
         return ((CameraSpec)this.arg).isEnabled();
      case 2:
         return ((AppContainer)this.context).loginManager.loggedIn;
      case 3:
         return StringUtil.areEqual(((ProfileCollection)this.extra).getCurrent().lastError, ((VehicleProfile)this.arg).lastError);
      default:
         return super.isEnabled();
      }
   }

   @Override
   public boolean onResult(CoStateBundle state, int code) {
      // Only kind 1 handles results, and only for code 21. Code 21 returns true even when the
      // picked gauge type is unchanged.
      if (this.kind != 1) {
         return super.onResult(state, code);
      } else {
         boolean handledValue = true;
         boolean handled;
         if (code != 21) {
            handled = false;
         } else {
            // When the picked type differs from the stored name, the item refreshes. If a fragment
            // was supplied, its gauge is rebuilt with the same id and the new type, resolved
            // through the fragment's helper, and redrawn.
            String gaugeType = state.bundle.getString("gaugeType");
            if (!StringUtil.areEqual(gaugeType, (String)this.name)) {
               this.name = gaugeType;
               this.refresh();
               GaugeDisplayFragment fragment = (GaugeDisplayFragment)this.extra;
               if (fragment != null) {
                  Gauge gauge = new Gauge(fragment.gauge.id, gaugeType, null, null);
                  fragment.gauge = gauge.resolve(fragment.gaugeHelper);
                  fragment.comparisonGauge = gauge;
                  fragment.refreshGauge();
               }
            }

            handled = handledValue;
         }

         return handled;
      }
   }
}
