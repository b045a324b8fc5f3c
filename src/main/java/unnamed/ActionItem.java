/*
 * Drives one toolbar or menu action whose behavior is chosen by an integer action type, with the
 * target object cast to the presenter or fragment that type belongs to. The enabled and hidden
 * checks read that target's state, so the UI can grey out or hide the action. onClick performs the
 * action: it opens confirm dialogs, shows a popup of view toggles, launches activities, or returns
 * an edited channel as the screen result. The action type and the target must match, because every
 * branch casts the target to a fixed class.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.valrinia.app.R;
import com.valrinia.app.ui.about.SupportDumpActivity;
import com.valrinia.app.ui.analysis.AnalysisActivity;
import com.valrinia.app.ui.session.SessionActivity;
import com.valrinia.app.ui.utils.CheckableImageButton;

public final class ActionItem extends BaseHandler2
{
  /**
   * Selects the branch in each switch below, and a given number maps to the same target class in
   * all three methods.
   */
  public final int actionType;
  public final PresenterBase target;

  public ActionItem(PresenterBase target, int actionType)
  {
    this.actionType = actionType;
    this.target = target;
  }

  @Override
  public boolean isEnabled()
  {
    switch (this.actionType)
    {
      case 2:

        final ChannelEditorPresenter presenter = (ChannelEditorPresenter) this.target;
        // Saving is allowed only when the editor is ready and has a channel whose type, id and
        // address pass validation. The id must also be non-zero, and no busy, pending-save,
        // locked, closing, saving or open-dialog state may be set.
        return presenter.isReady() && presenter.hasChannel() &&
          ObdChannel.validate(presenter.channelType, presenter.channelId, presenter.channelAddress) &&
          presenter.channelId != 0 && !presenter.busy && !presenter.pendingSave &&
          !presenter.locked && !presenter.closing && presenter.dialog == null &&
          !presenter.saving;

      case 4:

        // The export action is enabled only while the exporter is not idle.
        return !((Exporter) this.target).isIdle();

      case 5:

        final LiveSessionPresenter livePresenter = (LiveSessionPresenter) this.target;
        final TrackController2 listeners = livePresenter.trackController;

        // The session must not be paused. A missing track controller does not block the action,
        // but when one is present, all of its tracks must report ready.
        return !livePresenter.paused && (listeners == null || listeners.allReady());

      case 8:

        final VideoSourceFragment videoFragment = (VideoSourceFragment) this.target;
        // Import needs at least one file and must not be blocked.
        return !videoFragment.isImportBlocked() && videoFragment.fileCount > 0;

      default:

        return super.isEnabled();
    }
  }

  @Override
  public boolean isHidden()
  {
    switch (this.actionType)
    {
      case 2:

        final ChannelEditorPresenter presenter = (ChannelEditorPresenter) this.target;
        // The save action is hidden whenever the editor's saved flag is false.
        return !presenter.saved;

      default:

        return super.isHidden();
    }
  }

  @Override
  public void onClick(View view)
  {
    final int actionId = this.actionType;

    switch (actionId)
    {
      // Every action type not listed below, such as 8, lands here and opens the video source
      // screen's confirm dialog, whose listener is built with code 7.
      default:

        final VideoSourceFragment videoFragment = (VideoSourceFragment) this.target;
        final ActivityNavigator navigator8 = videoFragment.host;
        final AppContainer app8 = videoFragment.app;
        final String title = app8.fileStorage.getString(651);
        final String message = app8.fileStorage.getString(652);
        final DialogConfirmListener listener = new DialogConfirmListener(this, 7);
        navigator8.showConfirmDialog(title, message, true, listener, null);
        break;

      case 3:

        final ExpertSettingsList list = (ExpertSettingsList) this.target;
        final ActivityNavigator navigator3 = list.navigator;
        final AppContainer app3 = list.app;
        // As in the other confirm branches, the title and message are numbered strings from the
        // file storage, and the listener is created with its own code.
        final UploadHandler uploadHandler = new UploadHandler(this, 28);

        navigator3.showConfirmDialog(
          app3.fileStorage.getString(3262),
          app3.fileStorage.getString(3263),
          true, uploadHandler, null
        );

        break;

      case 1:

        ReplayController replayController = (ReplayController) this.target;
        PopupWindow popupWindow;
        final AnalysisActivity activity = replayController.analysisActivity;

        // The popup content is inflated fresh on every click and kept on the activity, so each
        // toggle below is bound to new views.
        activity.toolbarView = LayoutInflater.from(activity).inflate(R.layout.view_analysis_windows_popup, (ViewGroup) null);
        CheckableImageButton window2 = (CheckableImageButton) activity.toolbarView.findViewById(R.id.video_button);
        // Each toggle is bound to the activity's current fragment rather than to this action's
        // target, and each button gets its own code as the second CheckChangeAction argument.
        replayController = (ReplayController) activity.fragment;
        CheckChangeAction checkChangeAction = new CheckChangeAction(replayController, 2, 0);
        TimeUtil.attachListener(checkChangeAction, window2);

        window2 = (CheckableImageButton) activity.toolbarView.findViewById(R.id.video2_button);
        replayController = (ReplayController) activity.fragment;
        checkChangeAction = new CheckChangeAction(replayController, 3, 0);
        TimeUtil.attachListener(checkChangeAction, window2);

        window2 = (CheckableImageButton) activity.toolbarView.findViewById(R.id.map_button);
        replayController = (ReplayController) activity.fragment;
        checkChangeAction = new CheckChangeAction(replayController, 4, 0);
        TimeUtil.attachListener(checkChangeAction, window2);

        window2 = (CheckableImageButton) activity.toolbarView.findViewById(R.id.xy_graph_button);
        replayController = (ReplayController) activity.fragment;
        checkChangeAction = new CheckChangeAction(replayController, 5, 0);
        TimeUtil.attachListener(checkChangeAction, window2);

        window2 = (CheckableImageButton) activity.toolbarView.findViewById(R.id.graph_button);
        replayController = (ReplayController) activity.fragment;
        checkChangeAction = new CheckChangeAction(replayController, 1, 0);
        TimeUtil.attachListener(checkChangeAction, window2);

        window2 = (CheckableImageButton) activity.toolbarView.findViewById(R.id.playback_toolbar_button);
        replayController = (ReplayController) activity.fragment;
        checkChangeAction = new CheckChangeAction(replayController, 8, 0);
        TimeUtil.attachListener(checkChangeAction, window2);

        // The -2 sizes are ViewGroup.LayoutParams.WRAP_CONTENT for width and height, and true
        // makes the popup focusable.
        popupWindow = new PopupWindow(
          activity.toolbarView, -2, -2, true);

        popupWindow.setClippingEnabled(true);
        popupWindow.setElevation(activity.getResources().getDimension(R.dimen.popup_elevation));
        popupWindow.setAnimationStyle(R.style.DropdownAnimation);
        popupWindow.setBackgroundDrawable(TimeUtil.getDrawable(activity, R.drawable.popup_background_no_padding));
        popupWindow.showAsDropDown(view);
        activity.activePopup = popupWindow;

        popupWindow.setOnDismissListener(new DismissListener(activity, 0));
        break;

      case 0:

        final AboutPresenter aboutPresenter = (AboutPresenter) this.target;
        final ActivityNavigator navigator0 = aboutPresenter.navigator;

        // Opens the support dump screen with request code 26 through the throttled starter, with
        // an intent built from the container's save state.
        navigator0.startActivityForResultThrottled(26, BaseAppCompatActivity.createIntent(
          navigator0.context,
          aboutPresenter.container.createSaveState(),
          SupportDumpActivity.class
        ));

        break;

      case 2:

        final ChannelEditorPresenter channelEditor = (ChannelEditorPresenter) this.target;

        // The edited fields replace the channel's settings, but enabled and data type are copied
        // from the original channel, so the editor cannot change them.
        channelEditor.savedChannel = new ObdChannel(
          channelEditor.channelType,
          channelEditor.channelName,
          channelEditor.channelId,
          channelEditor.baudRate,
          channelEditor.parity,
          channelEditor.options, channelEditor.original.enabled, channelEditor.original.dataType
        );

        final AppContainer app2 = channelEditor.context;
        final CoStateBundle data = app2.createSaveState();

        // The result carries the channel id from before editing next to the new channel serialized
        // as JSON, since the edited id may differ.
        data.putInt("originalChannelId", channelEditor.originalChannelId);
        data.putString("savedChannel", ((JsonStore) app2.components.jsonStore).toJson(channelEditor.savedChannel, ObdChannel.class, false));

        channelEditor.navigator.setResult(data);
        channelEditor.updateView(false);

        break;

      case 4:

        final Exporter exporter = (Exporter) this.target;
        final ActivityNavigator navigator4 = exporter.navigator;
        final AppContainer app4 = exporter.container;
        final FieldAction fieldAction = new FieldAction(this, 0);

        navigator4.showConfirmDialog(
          app4.fileStorage.getString(1011),
          app4.fileStorage.getString(1012),
          true, fieldAction, null
        );

        break;

      case 6:

        ((DialogActionTarget) this.target).dialog.dismiss();
        break;

      case 5:

        final LiveSessionPresenter livePresenter = (LiveSessionPresenter) this.target;
        // Nothing happens when the live session has no owner.
        final TransferManager session = livePresenter.activeSession.getOwner();

        if (session != null)
        {
          // The session screen is started with arguments built from the owner's mode and
          // configured directory.
          final CoStateBundle sessionData = SessionPresenter.createArgs(livePresenter.context, session.mode, session.config.directory);
          livePresenter.host.startActivityThrottled(sessionData, SessionActivity.class);
        }

        break;

      case 7:

        ((FileListAdapter2) this.target).listener.onCancel();
        break;
    }
  }
}
