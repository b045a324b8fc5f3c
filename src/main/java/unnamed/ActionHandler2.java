/*
 * Runs one of many UI actions, chosen by the integer kind, on the target object, which each branch
 * casts to the type that kind expects. A kind paired with the wrong type of target fails with a
 * ClassCastException. isEnabled, isVisible and onClick all switch on the same kind, so a kind's
 * enable and visibility rules read the same object its click handler changes. Kinds with no case
 * in isEnabled or isVisible defer to ActionBase. In onClick, any kind without a case treats the
 * target as a RingState and opens its holder's overflow menu. Several click kinds pack a
 * CoStateBundle and either return it as the activity result or hand it to a newly shown dialog
 * fragment.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.valrinia.app.ui.utils.NumberStepperView;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;

public final class ActionHandler2 extends ActionBase {
  /**
   * Selects the branch in every switch below. It is final, so one instance always performs the
   * same action.
   */
  public final int kind;
  /**
   * Stored untyped and cast per kind. Kinds 12 and 0 build a fresh instance with the same kind on
   * a related presenter to rebind their reset button.
   */
  public final Object target;

  public ActionHandler2(final Object target, final int kind) {
    super();

    this.kind = kind;
    this.target = target;
  }

  @Override
  public boolean isEnabled() {
    switch (this.kind) {
      // Kind 8 validates a pending rename. Every check after the non-empty and changed-name test
      // can only turn the result to false.
      case 8: {
        final SessionVideoRenameTask task = (SessionVideoRenameTask) this.target;

        boolean isValid = false;
        // String.equals is case-sensitive. A blank new name is rejected, and so is the unchanged
        // name clip.mp4, but a change from clip.mp4 to Clip.mp4 passes this test.
        if (!task.newFilename.isEmpty() && !task.newFilename.equals(task.oldFilename)) {
          if (task.canRename) {
            // When the fragment entry will also be renamed, the new name must not already be a key
            // in any session's entriesByKey, because onClick re-keys the entry under that name.
            for (final Object flight : task.sessionFragments)
              if (((RaceSession) flight).sessionData.entriesByKey.containsKey(task.newFilename)) return false;
          }

          // A null oldPath skips both the extension rule and the existence check, since no file on
          // disk will be renamed.
          final boolean renameLinkOnly = task.oldPath != null && task.renameLinkOnly;
          if (renameLinkOnly) {
            // A changed file extension is only accepted when an .LRF/.LRV file gets a video file name.
            final String oldExt = ThemeUtils.getExtension(task.oldFilename);
            final String newExt = ThemeUtils.getExtension(task.newFilename);
            // Extensions are compared upper-cased, so changing only their case, as from clip.mp4
            // to clip.MP4, does not trigger the extension rule.
            if (!StringUtil.equalsNullSafe(oldExt != null ? oldExt.toUpperCase() : oldExt, newExt != null ? newExt.toUpperCase() : newExt)) {
              final String uc = task.oldFilename.toUpperCase();
              // For example, clip.LRV renamed to clip.MP4 passes if isVideoFile accepts the new
              // name. clip.mp4 renamed to clip.mov is rejected because the old name does not end
              // in .LRF or .LRV.
              if (!uc.endsWith(".LRF") && !uc.endsWith(".LRV") || !ThemeUtils.isVideoFile(task.newFilename))
                return false;
            }
          }

          if (renameLinkOnly) {
            final File link = new File(task.oldPath);
            // The target path is built in the same folder as the existing file, matching the path
            // onClick renames to. An existing file at that path rejects the rename.
            final File target = new File(link.getParent(), task.newFilename);
            if (target.exists()) return false;
          }

          // With canRename set, the new name must be a video file name.
          isValid = !task.canRename || ThemeUtils.isVideoFile(task.newFilename);
        }

        return isValid;
      }
      case 14:
        return ((SupportDumpPresenter) this.target).enabled;
      case 11:
        return true;
      // Without a positive result here, the isValid flag keeps its false default.
      case 17: { // types 5 to 7 need a value that parses as a number
        final ActivityTypeInfo info = ((VehicleProfilePresenter) this.target).info;
        if (info.typeId == 0 || StringUtil.isNullOrEmpty(info.typeName)) return false;
        if (info.typeId == 5 || info.typeId == 6 || info.typeId == 7) {
          try {
            // Surrounding whitespace is trimmed and commas become dots before parsing. " 3,5 " is
            // accepted as 3.5, while "3,5,1" becomes "3.5.1" and fails.
            Double.valueOf(info.typeName.trim().replace(',', '.'));
          } catch (NumberFormatException ex){
            return false;
          }
        }
        return true;
      }
      case 18: { // needs at least one item of kind 1, and each of them with a required, unfinished pending part
        final VideoImportAdapter adapter = (VideoImportAdapter) this.target;
        // While an import run is pending, the action is disabled, so onClick is not offered again
        // until pendingWork is cleared.
        if (adapter.pendingWork != null) return false;
        boolean hasSource = false;
        for (final Object itemObject : adapter.items) {
          final FirstSlot item = (FirstSlot) itemObject;
          if (item.kind == 1L) { hasSource = true; break; }
        }
        if (!hasSource) return false;
        for (final Object itemObject : adapter.items) {
          final FirstSlot item = (FirstSlot) itemObject;
          if (item.kind == 1L) {
            // For example, two kind-1 items where one reports isComplete disable the action. Items
            // of other kinds are never checked here.
            if (item.job == null || !item.inUse || item.isComplete()) return false;
          }
        }
        return true;
      }
      default:
        return super.isEnabled();
    }
  }

  @Override
  public boolean isVisible() {
    // Each visible kind checks one field of its target. Kinds 12 and 0 show their reset control
    // only when a default value exists, which is the value their click copies back.
    switch (this.kind) {
      case 12:
        return ((TextInputPreference) this.target).defaultValue != null;
      case 6:
        return ((ImageItem) this.target).imageUrl != null;
      case 0:
        return ((SliderPreferenceState) this.target).defaultValue != null;
      case 15:
        // Kind 15 is visible only while isUserMoving is set. Its click recenters the map on the
        // trap overlay.
        return ((TrackMapController) this.target).isUserMoving;
      case 19:
        // Kind 19 has no onClick case, so its click falls to the default overflow-menu branch with
        // the same RingState target.
        return ((VideoItem) ((RingState) this.target).video).thumbnail != null;
      default:
        return super.isVisible();
    }
  }

  @Override
  public final void onClick(final View view) {
    switch (this.kind) {
      case 16: {
        final ImportTask2 task = (ImportTask2) this.target;
        final VehicleProfileScreen parent = (VehicleProfileScreen) task.owner;
        // Builds profiles from the key set of the source profile's groupsById, with null as the
        // second argument, and shows them through the owning screen's navigator.
        parent.navigator.showVehicleProfileInfoDialog(VehicleProfilePresenter.buildVehicleProfiles(parent.app, null, ((VehicleProfile) task.source).groupsById.keySet()));
        break;
      }
      case 9: {
        final GaugeDisplayFragment model = (GaugeDisplayFragment) ((TypedValueNode) this.target).payload;
        // showHidden is set before buildItems runs, so the rebuild sees the new value.
        model.showHidden = true;
        model.buildItems();
        break;
      }
      case 7: {
        final SessionEntryPresenter presenter = (SessionEntryPresenter) this.target;
        // The selected entry, path and folder id are cleared before the camera controller is
        // reset.
        presenter.currentEntry = null;
        presenter.sessionPath = null;
        presenter.sessionFolderId = 0;

        final AppContainer appRequest = presenter.host;
        final LayoutSettings settings = appRequest.cameraController;
        settings.reset();
        // If the controller is not ready after the reset, a dialog shows text formatted with
        // formatInt(1502) as the format and formatInt(1601) and formatInt(1603) as its arguments.
        // Otherwise the views refresh and the parent reloads.
        if (!settings.status.ready) {
          final String message = String.format(appRequest.fileStorage.formatInt(1502), appRequest.fileStorage.formatInt(1601), appRequest.fileStorage.formatInt(1603));
          presenter.components.showTrialStartDialog(message, new Preconditions(3), new SwitchingDelegate(presenter, 21), null);
        } else {
          presenter.refreshViews();
          // loading is cleared before reload is called.
          presenter.parent.loading = false;
          presenter.parent.reload();
        }

        break;
      }
      case 8: {
        final SessionVideoRenameTask task = (SessionVideoRenameTask) this.target;
        boolean success = true;

        // The file on disk is renamed first. If renameTo returns false, success turns false and
        // the session data is left untouched.
        if (task.oldPath != null && task.renameLinkOnly) {
          final File link = new File(task.oldPath);
          final File target = new File(link.getParent(), task.newFilename);
          success &= link.renameTo(target);
        }

        if (success && task.canRename) {
          final SessionFragment sessionFragment = task.fragment.sessionData;
          final ChannelInfo2 chart = task.renamedFragmentLink;

          // originalTitle is read before the name changes and written back afterwards, so the
          // entry keeps its previous title value.
          final String originalTitle = chart.originalTitle;
          final String newName = task.newFilename;

          final ArrayList<ChannelInfo2> charts = sessionFragment.entries;
          final HashMap<String, ChannelInfo2> map = sessionFragment.entriesByKey;

          // The entry is re-keyed only when the new name is free and the entry is still listed.
          // oldName is taken from getKey before name changes, so the old map key can still be
          // removed.
          if (map.get(newName) == null && charts.contains(chart)) {
            final String oldName = chart.getKey();
            map.remove(oldName);
            chart.name = newName;
            chart.originalTitle = originalTitle;
            map.put(newName, chart);

            // Every entry whose linkedName held the old name is pointed at the new one. For
            // example, renaming a to b turns each linkedName a into b.
            for (final ChannelInfo2 otherChart : charts) {
              if (StringUtil.equalsNullSafe(oldName, otherChart.linkedName)) otherChart.linkedName = newName;
            }

            sessionFragment.dirty = true;
          }

          // save runs whenever canRename holds, even when the re-key was skipped. dirty is set
          // only when the data actually changed.
          task.fragment.sessionData.save();
        }

        final ActivityNavigator navigator = task.session;
        final CoStateBundle request = task.app.createSaveState();
        // Whichever path was taken, the screen closes with a result whose success flag is set to
        // true.
        request.putBoolean("success", true);
        navigator.setActivityResult(request);
        navigator.close();

        break;
      }
      case 18: {
        final VideoImportAdapter adapter = (VideoImportAdapter) this.target;
        // Only one run is created. The folder at index 0 of the created storage directories is
        // made if missing, and every item with a non-null source is queued before the run is
        // registered with addWorkListener.
        if (adapter.pendingWork == null) {
          final AppContainer container = adapter.container;
          final StorageFolder sessionFolder = AnnotationMapBuilder.createStorageDirectories(container.appContext);
          final File outputRoot = sessionFolder.getFolder(0);
          if (!outputRoot.isDirectory()) outputRoot.mkdirs();
          final FilterImportSource queue = new FilterImportSource(outputRoot, new PrefsEditor(container.appComponents, 22));
          for (final Object itemObject : adapter.items) {
            final FirstSlot item = (FirstSlot) itemObject;
            if (item.source != null) queue.addFile(item.source);
          }
          adapter.pendingWork = new ImportRun(queue);
          adapter.addWorkListener(adapter.pendingWork, true);
        }
        // updateUi runs in both branches. Once pendingWork is set, isEnabled reports the action as
        // disabled.
        adapter.updateUi();
        break;
      }
      case 17: { // hand the edited info back as the result
        final VehicleProfilePresenter presenter = (VehicleProfilePresenter) this.target;
        final CoStateBundle data = presenter.appContainer.createSaveState();
        // The result carries originalInfoId together with the edited info serialized to JSON.
        data.putInt("originalInfoId", presenter.originalInfoId);
        data.putString("info", ((JsonStore) presenter.appContainer.components.jsonStore).toJson(presenter.info, ActivityTypeInfo.class, false));
        final ActivityNavigator navigator = presenter.navigator;
        navigator.setActivityResult(data);
        navigator.close();
        break;
      }
      case 11: {
        final TextElement textElem = (TextElement) this.target;
        ((ResultCallback) textElem.owner).onResult(textElem);
        break;
      }
      case 14: {
        final SupportDumpPresenter request = (SupportDumpPresenter) this.target;
        final AppContainer appContainer = request.container;
        final SupportDumpCollector collector = new SupportDumpCollector(appContainer);
        final JsonStore jsonStore = appContainer.getJsonStore();
        // The JSON is wrapped with the current time in milliseconds and submitted only when toJson
        // returns a non-null string.
        final String json = jsonStore.toJson(collector, SupportDumpCollector.class, true);
        final TimestampedLabel session = json != null
            ? new TimestampedLabel(new Date().getTime(), json)
            : null;
        final AppContainer container = request.container;
        if (session != null) {
          final NetworkClient client = container.networkClient;
          final SessionHolder payload = new SessionHolder();
          payload.session = session;
          // The subscription is kept on the presenter while the post runs and cleared in the
          // callback. An error is shown to the user, and success closes the screen.
          request.subscription = client.postAuthenticated(false, FlagWithTime.class, "supportdump/submit", payload, SessionHolder.class).subscribe((result, error) -> {
            request.subscription = null;
            if (error != null) request.navigator.showError(error); else request.navigator.close();
          });
        } else {
          // Without JSON, a toast is built from formatInt(0) with 2404 passed to formatStringArg.
          final String message = container.fileStorage.formatStringArg(container.fileStorage.formatInt(0), 2404);
          request.navigator.showToast(message, true);
        }
        break;
      }
      case 12: {
        final TextInputPreference presenter = (TextInputPreference) this.target;
        // The value returns to its default before the lookup's text watcher and reset button are
        // rebound. The new kind-12 action again shows the button only when defaultValue is
        // non-null.
        presenter.value = presenter.defaultValue;
        final PreferenceLookup lookup = presenter.lookup;
        final TextInputPreference lookupPresenter = (TextInputPreference) lookup.presenter;
        ColorUtil.setTextWatcher(lookup.editText, new EditTextWatcher(lookupPresenter, 4));
        ViewBinder.updateViewState(lookup.resetButton, new ActionHandler2(lookupPresenter, 12));
        break;
      }
      case 13: {
        final TextInputRequest request = (TextInputRequest) this.target;
        final ActivityNavigator session = request.host.navigator;
        final AppContainer container = request.container;
        final CoStateBundle args = container.createSaveState();
        // progressState.values must hold a String here, or the cast throws. The current value
        // comes from getLabel.
        args.putString("id", (String) request.progressState.values);
        args.putString("titleText", request.titleText);
        args.putString("helpText", request.helpText);
        args.putString("value", request.progressState.getLabel());
        args.putString("defaultValue", request.defaultValue);
        args.putString("inputType", request.inputType.toString());
        // The hosting fragment's manager is used when there is one, otherwise the activity's
        // support manager.
        final FragmentRef parent = session.fragmentHost;
        final FragmentManager fragmentManager;
        if (parent != null) {
          fragmentManager = parent.getFragmentManager();
        } else {
          fragmentManager = session.activity.getSupportFragmentManager();
        }

        // An editor already shown under the same tag is dismissed first, so a second editor never
        // stacks on the first.
        final AppDialogFragment fragment = (PreferenceLookup) fragmentManager.findFragmentByTag("fragmentStringEditor");
        if (fragment != null)
          fragment.dismissSafely(false, false);

        final PreferenceLookup dialog = new PreferenceLookup();
        final Bundle bundle = new Bundle();
        // requestId 9 is stored beside the arguments that writeToBundle copies in.
        bundle.putInt("requestId", 9);
        CoStateBundle.writeToBundle(bundle, args);
        dialog.setArguments(bundle);

        dialog.show(fragmentManager, "fragmentStringEditor");
        break;
      }
      case 3: {
        final SortedEntry entry = (SortedEntry) this.target;
        final ChannelSelectionPresenter presenter = entry.owner;
        // Choosing an entry that is not yet selected first calls deselect on every item that
        // is selected, then marks this entry.
        if (!entry.selected) {
          for (final Object item : presenter.items) {
            final ItemModel model = (ItemModel) item;
            if (model.isChecked()) model.deselect();
          }

          presenter.selector = entry.data;
          entry.selected = true;
          entry.refresh();
        }

        // Whether or not the selection changed, a kind-6 EventRunnable on this handler is posted
        // 200 ms later.
        final EventRunnable action = new EventRunnable(this, 6);
        presenter.preferences.postDelayed(action, 200);
        break;
      }
      case 10: {
        final ChannelSelectorViewModel model = (ChannelSelectorViewModel) this.target;
        final ActivityNavigator navigator = model.session;
        final AppContainer appInit = model.app;

        final String channelKey = model.channelKey;
        final String title = model.title;
        final RaceSession session = model.channelSource;
        final SectionModel selectableChannels = model.channelList;
        final ApiResult setting = model.selectorSource;
        DeviceSelector currentChannel = model.fallbackChannel;
        final DeviceSelector selectedChannel = model.selectedChannel;

        // When a setting is given, the selector to preselect is read from the setting's key.
        // Otherwise selectedChannel is used. Either way it may be null.
        final DeviceSelector selector = setting != null
            ? (DeviceSelector) appInit.getJsonStore().readString(DeviceSelector.class, setting.getKey())
            : selectedChannel;

        final CoStateBundle init = appInit.createSaveState();
        init.putString("id", channelKey);
        init.putString("title", title);
        init.putString("selectableChannels", appInit.getJsonStore().toJson(selectableChannels, SectionModel.class, false));
        if (selector != null) {
          DeviceSelector match = null;
          search:
          for (final Object groupObject : selectableChannels.sections) {
            final ListEntry group = (ListEntry) groupObject;
            // Groups whose owner maps to a different id than the selector's device type are
            // skipped, so only channels of the same device are compared.
            if (session.recorded.byKey.lookupId(selector.deviceType) != session.recorded.byKey.lookupId(group.owner)) continue;

            for (final Object childObject : group.children) {
              final DeviceSelector item = ((ChannelEntry3) childObject).selector;
              // A match needs both subDeviceId and channelId to be equal. The labelled break
              // leaves both loops at the first match.
              if (item.subDeviceId == selector.subDeviceId && item.channelId == selector.channelId) {
                match = item;
                break search;
              }
            }
          }

          // Without a match, the fallback channel is sent instead. Nothing is written when both
          // are null, or when there is no selector at all.
          if (match != null) currentChannel = match;
          if (currentChannel != null) init.putString("currentChannelSelector", appInit.getJsonStore().toJson(currentChannel, DeviceSelector.class, false));
        }

        final FragmentRef parent = navigator.fragmentHost;
        final FragmentManager fragmentManager;
        if (parent != null) {
          fragmentManager = parent.getFragmentManager();
        } else {
          fragmentManager = navigator.activity.getSupportFragmentManager();
        }

        final AppDialogFragment fragment = (ChannelSelectFragment) fragmentManager.findFragmentByTag("fragmentSelectSingleChannel");
        if (fragment != null)
          fragment.dismissSafely(false, false);

        final ChannelSelectFragment dialog = new ChannelSelectFragment();
        final Bundle bundle = new Bundle();
        bundle.putInt("requestId", 20);
        CoStateBundle.writeToBundle(bundle, init);
        dialog.setArguments(bundle);

        dialog.show(fragmentManager, "fragmentSelectSingleChannel");

        break;
      }
      case 1: {
        final ChallengeItem item = (ChallengeItem) this.target;
        final ActivityNavigator navigator = item.parent.navigator;
        final AppContainer container = item.environment;

        final String id = (String) item.progressState.values;
        final String titleText = item.idKey;
        final String helpText = item.label;
        final double num = item.progressState.getVolume();
        final int precision = item.scaleFactor;
        // Value, limits and default all pass through toScaledUnit with scaleFactor as the
        // precision, so they share one scale. The dialog's default is derived from item.step.
        final float value = (float) UnitConversions.toScaledUnit(num, precision);
        final float minValue = (float) UnitConversions.toScaledUnit(item.minValue, precision);
        final float maxValue = (float) UnitConversions.toScaledUnit(item.maxValue, precision);
        final float defaultValue = (float) UnitConversions.toScaledUnit(item.step, precision);

        final CoStateBundle args = container.createSaveState();
        args.putString("id", id);
        args.putString("titleText", titleText);
        args.putString("helpText", helpText);
        args.putFloat("value", value);
        args.putFloat("minValue", minValue);
        args.putFloat("maxValue", maxValue);
        args.putFloat("defaultValue", defaultValue);
        
        final FragmentRef parent = navigator.fragmentHost;
        final FragmentManager fragmentManager;
        if (parent != null) {
          fragmentManager = parent.getFragmentManager();
        } else {
          fragmentManager = navigator.activity.getSupportFragmentManager();
        }

        // As with the other editors, any dialog already shown under this tag is dismissed before
        // the new one is shown with requestId 22.
        final AppDialogFragment fragment = (NumberEditorDialogFragment) fragmentManager.findFragmentByTag("fragmentNumberEditor");
        if (fragment != null)
          fragment.dismissSafely(false, false);

        final NumberEditorDialogFragment dialog = new NumberEditorDialogFragment();
        final Bundle bundle = new Bundle();
        bundle.putInt("requestId", 22);
        CoStateBundle.writeToBundle(bundle, args);
        dialog.setArguments(bundle);

        dialog.show(fragmentManager, "fragmentNumberEditor");
        break;
      }
      case 0: {
        final SliderPreferenceState data = (SliderPreferenceState) this.target;
        // Mirrors kind 12 for a slider. The current value returns to its default, the stepper gets
        // a new change handler, and the reset button gets a fresh kind-0 action.
        data.currentValue = data.defaultValue;

        final NumberEditorDialogFragment numberStepper = data.store;
        final NumberStepperView binding = numberStepper.numberStepper;
        final SliderPreferenceState presenter = (SliderPreferenceState) numberStepper.presenter;
        Preconditions2.attach(binding, new SliderChangeHandler(presenter));
        ViewBinder.updateViewState(numberStepper.resetButton, new ActionHandler2(presenter, 0));
        break;
      }
      case 4: {
        final GaugeOverlayElement element2 = (GaugeOverlayElement) this.target;
        final GaugeTypePresenter request = (GaugeTypePresenter) element2.data;
        final String gaugeType = (String) element2.state;

        // The chosen gauge type and layoutId become the activity result. The screen is closed
        // through element2.style rather than through the navigator.
        final CoStateBundle gaugeResponse = request.app.createSaveState();
        gaugeResponse.putString("gaugeType", gaugeType);
        gaugeResponse.putInt("layoutId", request.layoutId);

        final ActivityNavigator navigator = request.navigator;
        navigator.setActivityResult(gaugeResponse);
        element2.style.close();
        break;
      }
      case 15: {
        final TrackMapController initData = (TrackMapController) this.target;
        final MapController controller = initData.map.getCamera();
        final EventRunnable runnable = new EventRunnable(this, 10);
        // The camera animates to the trap overlay's coordinates and is handed a kind-10
        // EventRunnable on this handler.
        controller.animateCenter(initData.trapOverlay.latitude, initData.trapOverlay.longitude, runnable);
        break;
      }
      case 2: {
        final CameraPresenter permissionsEvent = (CameraPresenter) this.target;
        // With no camera set, the click does nothing.
        if (permissionsEvent.camera != null) permissionsEvent.openCamera(permissionsEvent.camera);
        break;
      }
      case 5: {
        final ChannelSelectionRequest request = (ChannelSelectionRequest) this.target;
        final ActivityNavigator session = request.host.navigator;
        final AppContainer container = request.container;

        final VehicleProfile profile = request.profile;
        // Channel ids come from getPidNames with the negated enabled flag. The selection for this
        // mode and setting is sent as JSON.
        final HashSet<Integer> availableChannels = profile.getPidNames(request.mode, !profile.enabled);
        final ChannelModel selectedChannels = profile.findSetting(request.mode, request.setting);

        final CoStateBundle init = container.createSaveState();
        init.putIntegerList("availableChannels", availableChannels);
        init.putString("selectedChannels", ((JsonStore) container.components.jsonStore).toJson(selectedChannels, ChannelModel.class, false));

        session.showObdChannelsDialog(init);
        break;
      }
      case 6: {
        final ImageItem request = (ImageItem) this.target;
        final SessionDownloadPresenter owner = request.owner;
        // The image URL is copied to the owning presenter, then its view is rebound. isVisible
        // shows this action only when imageUrl is non-null.
        owner.imageUrl = request.imageUrl;
        owner.bindView();
        break;
      }
      default: {
        // Every kind without its own case, such as 19, lands here and must carry a RingState whose
        // holder is a VideoListViewHolder.
        final RingState state = (RingState) this.target;
        ((VideoListViewHolder) state.holder).showOverflowMenu(view);
        break;
      }
    }
  }
}
