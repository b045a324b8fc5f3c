/*
 * Dialog fragment in which an ImagePickerPlugin presenter drives an image preview and a progress
 * bar, with an activity-result launcher registered during construction. onCreateDialog builds the
 * view from the presenter's title and help text and keeps both views, bindPreview toggles them by
 * the plugin's pending request, and createHostController supplies the plugin.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valrinia.app.R;

import java.util.concurrent.atomic.AtomicReference;

public final class ImagePickerDialogFragment extends ResultAwareFragment {
   public final PickerListener launcher;
   public ImageView imageView;
   public ProgressBar progressBar;

   public ImagePickerDialogFragment() {
      Counter contract = new Counter(0);
      SwitchingDelegate registryProvider = new SwitchingDelegate(this, 6);
      TaggedHolder callback = new TaggedHolder(this, 16);
      // Registration is allowed only up to state 1; past that the constructor throws
      // IllegalStateException.
      if (this.mState > 1) {
         throw new IllegalStateException("Fragment " + this
               + " is attempting to registerForActivityResult after being created. Fragments must call registerForActivityResult() before they are created (i.e. initialization, onAttach(), or onCreate()).");
      }
      AtomicReference reference = new AtomicReference<>();
      PreAttachRegistration registration = new PreAttachRegistration(this, callback, reference, contract, registryProvider);
      // At state 0 or higher the registration runs at once; otherwise it waits in
      // mOnPreAttachedListeners until pre-attach.
      if (this.mState >= 0) {
         registration.onPreAttached();
      } else {
         this.mOnPreAttachedListeners.add(registration);
      }
      // The launcher shares the AtomicReference handed to the registration.
      this.launcher = new PickerListener(reference);
   }

   public final void bindPreview() {
      // The image and the progress bar are shown one at a time: with a pending request the image
      // is hidden and the bar shown, and the reverse without one. onCreateDialog must have run
      // with a presenter first, since only it assigns both views.
      this.imageView.setVisibility(((ImagePickerPlugin)this.presenter).pendingRequest != null ? View.INVISIBLE : View.VISIBLE);
      ImageView preview = this.imageView;
      ImagePickerPlugin plugin = (ImagePickerPlugin)this.presenter;
      Preconditions2.setDelegate(preview, new StateFlowProducer(plugin, 0));
      this.progressBar.setVisibility(((ImagePickerPlugin)this.presenter).pendingRequest == null ? View.INVISIBLE : View.VISIBLE);
   }

   @Override
   public final Dialog onCreateDialog(Bundle savedInstanceState) {
      this.restoreState(savedInstanceState);
      AlertDialogBuilder builder = new AlertDialogBuilder(this.getHostActivity(), R.style.Theme_ValriNia_Dialog);
      // Without a presenter no view, title or buttons are set, and imageView and progressBar stay
      // null.
      if (this.presenter != null) {
         View view = this.getHostActivity().getLayoutInflater().inflate(R.layout.fragment_image_picker, null);
         builder.params.cancelable = true;
         builder.setView(view);
         builder.setTitle(((ImagePickerPlugin)this.presenter).titleText);
         builder.setNegativeButton(R.string.alert_cancel_button, null);
         builder.setPositiveButton(R.string.alert_ok_button, new ClickDispatcher(this, 2));
         this.imageView = (ImageView)view.findViewById(R.id.image);
         this.progressBar = (ProgressBar)view.findViewById(R.id.progress_bar);
         ((TextView)view.findViewById(R.id.help_text)).setText(((ImagePickerPlugin)this.presenter).helpText);
      }

      Dialog dialog = builder.create();
      // Touches outside the dialog do not dismiss it.
      dialog.setCanceledOnTouchOutside(false);
      return dialog;
   }

   @Override
   public final PresenterBase createHostController(ActivityNavigator navigator, PresenterBase previous) {
      return new ImagePickerPlugin(AppContainer.instance, navigator, this);
   }
}
