/*
 * Gives one screen, either an activity or a fragment, one place for launches, dialogs, toasts and
 * results. The constructor used decides the host: fragmentHost is null for an activity. Methods
 * branch on it to pick the fragment's child FragmentManager or the activity's own, to store a
 * result or set it on the activity, and to dismiss a dialog fragment or finish the activity. The
 * dialog and toast fields hold the last shown instance, so each new one replaces the old. Both
 * launch methods share one timestamp, so launches less than 500 ms apart collapse to the first.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.DocumentsContract;
import android.util.TypedValue;
import android.view.WindowManager;
import android.widget.Toast;

import com.valrinia.app.R;
import com.valrinia.app.engine.files.FileProvider;
import com.valrinia.app.ui.analysis.AnalysisActivity;
import com.valrinia.app.ui.export.ExportQueueActivity;
import com.valrinia.app.ui.track.TrackActivity;

import java.io.File;

public final class ActivityNavigator {
    public final BaseAppCompatActivity activity;
    public final Handler handler;
    public final Context context;
    public final FragmentRef fragmentHost;
    /**
     * System.nanoTime() of the last launch the throttle let through; both throttled start methods
     * read and write it.
     */
    public long lastNavigationTime;

    /**
     * Activity host: lastNavigationTime keeps its default of 0, so the first launch passes only
     * once nanoTime exceeds 500,000,000.
     */
    public ActivityNavigator(BaseAppCompatActivity activity) {
        this.fragmentHost = null;
        this.activity = activity;
        this.context = activity;
        this.handler = new Handler();
    }

    	/**
    	 * Fragment host: the activity and context come from the fragment's host.
    	 * lastNavigationTime starts at Long.MAX_VALUE, and adding 500,000,000 to it wraps to a
    	 * large negative sum, so the first throttled launch passes for any ordinary nanoTime.
    	 */
    	public ActivityNavigator(FragmentRef fragment)
	{
		this.fragmentHost = fragment;
        this.activity = (BaseAppCompatActivity) fragment.getHostActivity();
        this.context = fragment.getHostContext();
        this.lastNavigationTime = Long.MAX_VALUE;
        this.handler = new Handler();
	}
    
    /**
     * Last dialog built by the show*Dialog methods; each of them dismisses it before building a
     * replacement, so only one of them is on screen at a time.
     */
    public AlertDialog2 dialog;
    /**
     * Last toast shown; showToast cancels it first, so a new message replaces the old one instead
     * of queueing behind it.
     */
    public Toast toast;
    /**
     * Tracks whether FLAG_KEEP_SCREEN_ON is currently set, so repeated calls with the same value
     * skip the window call.
     */
    public boolean keepScreenOn;
    
    /** Set the activity to keep screen on or off. */
	public final void setKeepScreenOn(final boolean on)
	{
		if (on)
		{
			if (! keepScreenOn)
			{
				activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				keepScreenOn = true;
			}
		}
		else if (keepScreenOn)
		{
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			keepScreenOn = false;
		}
	}

    	public final void showVehicleProfileInfoDialog(final CoStateBundle state)
	{
		final FragmentManager manager;
		// Inside a fragment the dialog goes to the child manager, so it is tied to that fragment
		// rather than to the activity.
		if (fragmentHost != null)
			manager = fragmentHost.getChildFragmentManager();
		else
			manager = activity.getSupportFragmentManager();

		// Dismiss existing dialog.
		AppDialogFragment dialog =
				(VehicleProfileDialog) manager.findFragmentByTag(
				"fragmentVehicleProfileInfo");
		// Dismissing first keeps two copies from stacking under the same tag; the replacement
		// carries requestId 16 and the state.
		if (dialog != null)
			dialog.dismissSafely(false, false);

		dialog = new VehicleProfileDialog();
		final Bundle args = new Bundle();
		args.putInt("requestId", 16);
		CoStateBundle.writeToBundle(args, state);
		dialog.setArguments(args);
		dialog.show(manager, "fragmentVehicleProfileInfo");
	}

    	/**
    	 * The progress fragment is added through a plain transaction with container id 0, so it
    	 * has no view container; no existing fragmentShareOut is looked up or dismissed first.
    	 */
    	public final void showShareOutDialog(final CoStateBundle state)
	{
		final FragmentManager manager;
		if (fragmentHost != null)
			manager = fragmentHost.getChildFragmentManager();
		else
			manager = activity.getSupportFragmentManager();

		final Bundle args = new Bundle();
		CoStateBundle.writeToBundle(args, state);

		ShareOutProgressFragment dialog = new ShareOutProgressFragment();
		dialog.setArguments(args);

		manager.beginTransaction().
				add(0, dialog, "fragmentShareOut").
				commit();

	}
    
        		/**
        		 * Same replace-then-show steps as the vehicle profile dialog, with requestId 21
        		 * under tag fragmentSelectGaugeType.
        		 */
        		public final void showGaugeTypeDialog(final CoStateBundle state)
		{
			final FragmentManager manager;
			if (fragmentHost != null)
				manager = fragmentHost.getChildFragmentManager();
			else
				manager = activity.getSupportFragmentManager();

			// Dismiss existing dialog.
			GaugeTypeDialogFragment existingDialog =
					(GaugeTypeDialogFragment) manager.findFragmentByTag(
					"fragmentSelectGaugeType");
			if (existingDialog != null)
				existingDialog.dismissSafely(false, false);

			final GaugeTypeDialogFragment dialog = new GaugeTypeDialogFragment();
			final Bundle args = new Bundle();
			args.putInt("requestId", 21);
			CoStateBundle.writeToBundle(args, state);
			dialog.setArguments(args);
			dialog.show(manager, "fragmentSelectGaugeType");
		}
        		/**
        		 * Same steps for a ChoiceDialogFragment, with requestId 14 under tag
        		 * fragmentSelectObdChannels.
        		 */
        		public final void showObdChannelsDialog(final CoStateBundle state)
		{
			final FragmentManager manager;
			if (fragmentHost != null)
				manager = fragmentHost.getChildFragmentManager();
			else
				manager = activity.getSupportFragmentManager();

			// Dismiss existing dialog.
			ChoiceDialogFragment dialog = (ChoiceDialogFragment)
					manager.findFragmentByTag("fragmentSelectObdChannels");
			if (dialog != null)
				dialog.dismissSafely(false, false);

			dialog = new ChoiceDialogFragment();
			final Bundle args = new Bundle();
			args.putInt("requestId", 14);
			CoStateBundle.writeToBundle(args, state);
			dialog.setArguments(args);
			dialog.show(manager, "fragmentSelectObdChannels");
		}

    
        		public final void openAnalysis(final CoStateBundle state)
		{
			startActivityThrottled(state, AnalysisActivity.class);
		}
        		public final void openTrack(final CoStateBundle state)
		{
			// Goes through the result path with request code 6, so TrackActivity can report back;
			// the shared 500 ms throttle still applies.
			startActivityForResultThrottled(6, BaseAppCompatActivity.createIntent(context, state, TrackActivity.class));
		}
        		public final void openExportQueue(final CoStateBundle state)
		{
			startActivityThrottled(state, ExportQueueActivity.class);
		}

    /** Share a file through the system chooser. */
	public final void shareFile(final File file, final String mimeType)
	{
		final Context context = this.context;
		final Uri uri;
		try
		{
			// The URI comes from FileProvider.b with the authority set to the package name plus
			// ".files". If that call throws IllegalArgumentException, a failure toast is shown and
			// nothing is shared.
			uri = FileProvider.b(context, context.getApplicationContext().getPackageName() + ".files", file);
		}
		catch (final IllegalArgumentException e)
		{
			showToast(context.getString(R.string.share_out_failed), false);
			return;
		}
		file.getName();
		final Intent intent = new Intent();
		intent.setAction(Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_STREAM, uri);
		intent.setType(mimeType);
		final Intent chooser = Intent.createChooser(intent, context.getString(R.string.share_out_to));
		// The read grant lets whichever app is chosen open the content URI.
		chooser.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		context.startActivity(chooser);
	}

        		public final void setActivityResult(final CoStateBundle state)
		{
			// A ResultAwareFragment host gets the state parked in pendingResult, and no activity
			// result is set. Any other host writes the state into an intent's extras and sets it
			// on the activity as RESULT_OK.
			if (fragmentHost instanceof ResultAwareFragment)
			{
				((ResultAwareFragment) fragmentHost).pendingResult = state;
				return;
			}

			final Bundle extras = new Bundle();
			CoStateBundle.writeToBundle(extras, state);
			final Intent intent = new Intent();
			intent.putExtras(extras);
			activity.setResult(Activity.RESULT_OK, intent);
		}

    	public final void openUrl(final String url)
	{
		// A URL no installed app can handle is dropped silently: ActivityNotFoundException is
		// caught and nothing is shown.
		try
		{
			final Uri uri = Uri.parse(url);
			final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			context.startActivity(intent);
		}
		catch (final ActivityNotFoundException e)
		{
			// No activity can handle the URL.
		}
	}
    
    /** Show a one button dialog, simplified version for common usage. */
        		public final void showOkDialog(final String title, final String message,
			final Finishable callback, final DismissListener2 dismissListener)
		{
			// Dismiss any previous dialog.
			if (dialog != null)
				dialog.dismiss();

			// Create the new dialog.
			final Context context = this.context;
			// The dialog is cancelable, and closes on an outside touch, only when a
			// dismissListener is given; without one, the user must press OK.
			dialog = new AlertDialogBuilder(context, R.style.Theme_ValriNia_Dialog).setTitle(title).
					setMessage(message).setCancelable(dismissListener != null).
					setIcon(getDialogIconResId()).
					setNeutralButton(context.getString(R.string.alert_ok_button),
					new DialogClickListener(callback, 2)).
					setOnCancelListener(
					new CancelListener(dismissListener, 1)).
					create();
			dialog.setCanceledOnTouchOutside(dismissListener != null);
			dialog.show();
		}
    
    
        		public final void showConfirmDialog(final String title, final String message,
			final boolean yesNo, final Finishable callback,
			final DismissListener2 dismissListener)
		{
			// Dismiss any previous dialog.
			if (dialog != null)
				dialog.dismiss();

			// Create the new dialog.
			final Context context = this.context;
			final AlertDialogBuilder builder =
					new AlertDialogBuilder(context, R.style.Theme_ValriNia_Dialog).setTitle(title).
					setMessage(message).setCancelable(true).
					setIcon(getDialogIconResId());
			// With yesNo, yes goes on the negative button slot; otherwise it goes on the positive
			// slot. No is always the neutral button and, like a cancel, reports to
			// dismissListener.
			if (yesNo)
			{
				builder.setNegativeButton(context.getString(
						R.string.alert_yes_button), new DialogClickListener(callback, 3));
			}
			else
			{
				builder.
						setPositiveButton(context.getString(R.string.alert_yes_button),
								new DialogClickListener(callback, 4));
			}
			dialog = builder.
					setNeutralButton(context.getString(R.string.alert_no_button),
					new DialogClickListener(dismissListener, 5)).
					setOnCancelListener(new CancelListener(dismissListener, 2)).
					create();
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();
		}
    
    
    	public final void showTrialStartDialog(final String message,
			final Finishable okCallback, final Finishable purchaseCallback,
			final DismissListener2 dismissListener)
		{
			// Dismiss any previous dialog.
			if (dialog != null)
				dialog.dismiss();

			// Show the new dialog.
			final Context context = this.context;
			// OK runs okCallback, purchase runs purchaseCallback, and back or an outside touch
			// cancels the dialog and reports to dismissListener.
			dialog =
					new AlertDialogBuilder(context, R.style.Theme_ValriNia_Dialog).
					setTitle(context.getString(R.string.alert_session_start_trial_title)).
					setMessage(message).setCancelable(true).
					setIcon(getDialogIconResId()).
					setNeutralButton(context.getString(R.string.alert_ok_button),
					new DialogClickListener(okCallback, 0)).
					setPositiveButton(context.getString(R.string.alert_purchase_button),
					new DialogClickListener(purchaseCallback, 1)).
					setOnCancelListener(new CancelListener(dismissListener, 0)).
					create();
			dialog.setCanceledOnTouchOutside(true);

			dialog.show();
		}
    
    public final int getDialogIconResId()
	{
		final TypedValue typedValue = new TypedValue();
		// resolveRefs is true, so a reference resolves to its resource id; if the theme lacks the
		// attribute, resourceId stays at 0.
		context.getTheme().resolveAttribute(android.R.attr.alertDialogIcon, typedValue, true);
		return typedValue.resourceId;
	}

    
       	public final void showToast(final String message, final boolean longDuration)
		{
			if (toast != null)
				toast.cancel();

			toast = Toast.makeText(context, message,
					longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
			// show() can throw BadTokenException once the window token is gone; the toast is then
			// dropped.
			try
			{
				toast.show();
			}
			catch (final WindowManager.BadTokenException e)
			{
				// Ignored.
			}
		}
    
    
    
    public final void showError(final Throwable throwable)
		{
			// The text comes from cacheStore.describeError, called with a null first argument, and
			// is shown as a long toast.
			final String message = AppContainer.instance.cacheStore.describeError(null, throwable);
			showToast(message, true);
		}

        
        public final void close()
		{
            // A dialog fragment host only dismisses itself; any other host, including a fragment
            // that is not a dialog, finishes the whole activity.
            if (fragmentHost instanceof AppDialogFragment) {
                // Dismiss the dialog fragment.
                ((AppDialogFragment) fragmentHost).dismissSafely(false, false);
            }
            else {
                // Close the activity.
                activity.finish();
            }
		}




        /** Start an activity unless it was already started recently. */
public final void startActivityThrottled(final CoStateBundle state, final Class activity)
	{
		final long time = System.nanoTime();
		// A launch passes only when more than 500,000,000 ns have passed since the last accepted
		// one. For example, calls at 1.0 s and 1.3 s start one activity, and a third call at 1.6 s
		// starts another.
		if (time > lastNavigationTime + 500_000_000L)
		{ // 500ms.
			lastNavigationTime = time;

			context.startActivity(BaseAppCompatActivity.createIntent(context, state, activity));
		}
	}
    	public final void startActivityForResultThrottled(final int requestId, final Intent intent)
	{
		final long time = System.nanoTime();
		if (time > lastNavigationTime + 500_000_000L)
		{ // 500ms.
			lastNavigationTime = time;

			// A fragment host gets the request id and intent through deliverResult; an activity
			// host calls startActivityForResult itself.
			if (fragmentHost != null)
				fragmentHost.deliverResult(requestId, intent);
			else
				activity.startActivityForResult(intent, requestId);
		}
	}
    
    /** The names other screens call these navigator steps by. */
    public final void setResult(final CoStateBundle state) {
        setActivityResult(state);
    }

    public final void finish() {
        close();
    }

    /** Hands state back to the screen that started this one, and closes. */
    public final void navigate(final CoStateBundle state) {
        // The result is set before close, so it is already in place when the activity finishes or
        // the fragment is dismissed.
        setActivityResult(state);
        close();
    }

    public final void onCancel() {
        close();
    }

    public final void onPickCancelled() {
        close();
    }

    public final void startActivity(final CoStateBundle state, final Class activity) {
        startActivityThrottled(state, activity);
    }

    public final void startActivityForResult(final int requestId, final Intent intent) {
        startActivityForResultThrottled(requestId, intent);
    }

    public final void showMessage(final String message, final boolean longDuration) {
        showToast(message, longDuration);
    }

    public final void showDialog(final String title, final String message, final boolean yesNo,
            final Finishable callback, final DismissListener2 dismissListener) {
        showConfirmDialog(title, message, yesNo, callback, dismissListener);
    }

    public final void showConfirm(final String title, final String message, final boolean yesNo,
            final Finishable callback, final DismissListener2 dismissListener) {
        showConfirmDialog(title, message, yesNo, callback, dismissListener);
    }

    public final void showErrorDialog(final String title, final String message,
            final Finishable callback, final DismissListener2 dismissListener) {
        showOkDialog(title, message, callback, dismissListener);
    }

    public final void handleError(final Exception exception) {
        showError(exception);
    }

    public final void open(final String url) {
        openUrl(url);
    }

    public final void openGaugeTypes(final CoStateBundle state) {
        showGaugeTypeDialog(state);
    }

    /**
     * Folder being granted. handleFolderGrantResult saves a grant only while this is non-null, and
     * clears it after each request-2003 result.
     */
    public String pendingFolderPath;
    public final boolean handleFolderGrantResult(final int requestCode, final int resultCode, final Intent data)
	{
		boolean handled = false;
        final Context context = this.context;
        
		// Save the SAF persistent permission grant (Android 10+) if the user picked
		// the expected folder.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
				requestCode == 2003)
		{
			// Any request-2003 result on Android 10+ counts as handled, including a cancel or a
			// wrong folder.
			handled = true;
			if (resultCode == Activity.RESULT_OK && data != null &&
					data.getData() != null && pendingFolderPath != null)
			{
				final Uri treeUri = data.getData();
				// Verify the user picked the expected folder.
				final String expected = ExportFolderLister.defaultFolder(pendingFolderPath);
				boolean matchesExpected = false;
				try
				{
					// A tree document id has the form volume:path. For example,
					// "primary:Movies/Clips/" splits into volume "primary" and relPath
					// "Movies/Clips" once the trailing slash is cut, and that path must equal the
					// expected folder.
					final String docId = DocumentsContract.getTreeDocumentId(treeUri);
					if (docId != null)
					{
						final int colonIdx = docId.indexOf(':');
						if (colonIdx >= 0)
						{
							final String volume = docId.substring(0, colonIdx);
							String relPath = docId.substring(colonIdx + 1);
							if (relPath.endsWith("/"))
								relPath = relPath.substring(0, relPath.length() - 1);
							matchesExpected = "primary".equals(volume) &&
									relPath.equals(expected);
						}
					}
				}
				catch (final IllegalArgumentException ignored)
				{
					// Returned URI is not a tree URI: treat as mismatch.
				}
				// Read and write are both persisted; if the resolver refuses, the
				// SecurityException below leaves nothing saved.
				int takeFlags = Intent.FLAG_GRANT_READ_URI_PERMISSION |
						Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
				if (matchesExpected)
				{
					try
					{
						context.getContentResolver().takePersistableUriPermission(treeUri,
								takeFlags);
						// Remember which tree corresponds to this folder.
						context.getSharedPreferences("saf_video_grants",
								Context.MODE_PRIVATE).edit().
								putString("treeUri::" + pendingFolderPath,
								treeUri.toString()).
								apply();
					}
					catch (final SecurityException ignored)
					{
						// Provider refused to persist the grant.
					}
				}
				else
				{
					showToast(context.getString(R.string.media_store_grant_wrong_folder_toast), true);
				}
			}
			// The path is cleared whatever the outcome, so it cannot match a later result; the
			// tracker's resetState also runs for every handled request.
			pendingFolderPath = null;
			final MediaCodecFactory tracker = AppContainer.instance.analyticsTracker;
			if (tracker != null)
				tracker.resetState();
		}
		
		return handled;
	}
}
