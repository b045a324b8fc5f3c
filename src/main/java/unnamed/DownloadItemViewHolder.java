/*
 * Binds one download-list row to its adapter entry. The constructor looks up the views for the
 * given view type. bind fills the title from adapter.second for both types, and for type 1 also
 * sets the remove button state, a progress bar, a size status line and an error line. adapter must
 * be assigned before bind, refresh or a click, since each reads it without a null check.
 */
package unnamed;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valrinia.app.R;

import java.io.File;

/**
 * Holder for download item views.
 *
 * <p>View type 1 shows an item with a remove button, progress, status and error text; view type 2
 * shows only a clickable title.
 */
public final class DownloadItemViewHolder extends ViewHolder implements View.OnClickListener {

  public View removeButton;
  public ProgressBar progressBar;
  public TextView statusText;
  public TextView errorText;
  public final TextView titleText;
  public final int viewType;

  /**
   * Pairs the host activity (first) with the row's data slot (second); the constructor does not
   * set it.
   */
  public Triplet adapter;

  public DownloadItemViewHolder(View itemView, int viewType) {
    super(itemView);
    this.viewType = viewType;
    switch (viewType) {
      case 1:
        titleText = itemView.findViewById(R.id.title_text);

        removeButton = itemView.findViewById(R.id.remove_button);

        progressBar = itemView.findViewById(R.id.progress);
        statusText = itemView.findViewById(R.id.status_text);
        errorText = itemView.findViewById(R.id.error_text);
        // Type 1 rows clear any row click listener, so only type 2 rows react to clicks.
        itemView.setOnClickListener(null);
        break;
      case 2:
        titleText = itemView.findViewById(R.id.title_text);
        itemView.setOnClickListener(this);
        break;
      default:
        // Other view types find no views, and bind does nothing for them.
        titleText = null;
        break;
    }
  }

  @Override
  public void onClick(View view) {
    // A click starts the slot's callback when one is attached; rows without a callback ignore the
    // click.
    SourcePicker handler = adapter.second.callback;
    if (handler != null) {
      handler.launch();
    }
  }

  public void refresh() {
    bind();
  }

  public void bind() {
    String title = null;

    TextView titleText = this.titleText;
    int mode = viewType;
    switch (mode) {
      case 1:
        FirstSlot slot = adapter.second;
        // Kind 1 slots take their title from the source and kind 2 slots from the callback's name;
        // any other kind leaves the title null.
        int type = slot.kind;
        switch (type) {
          case 1:
            title = slot.source.getTitle();
            break;
          case 2:
            title = slot.callback.getName();
            break;
          default:
            break;
        }
        titleText.setText(title);

        Triplet wrapper = adapter;
        ActionItem2 action = new ActionItem2(wrapper, 20);

        ViewBinder.updateViewState(removeButton, action);

        ImportJob state = adapter.second.job;
        int visibility = View.GONE;
        ProgressBar progressBar = this.progressBar;
        // The bar hides once the job is ready; with no job it stays visible at 0. A NaN progress
        // makes it indeterminate; otherwise progress is scaled to a 0-1000 range, so 0.425 becomes
        // 425.
        if (state != null && state.ready) {
          progressBar.setVisibility(View.GONE);
        } else {
          progressBar.setVisibility(View.VISIBLE);
          state = adapter.second.job;
          float progress = 0F;
          if (state != null) {
            progress = state.getProgress();
          }
          if (Float.isNaN(progress)) {
            progressBar.setIndeterminate(true);
          } else {
            progressBar.setIndeterminate(false);
            state = adapter.second.job;
            progress = 0F;
            if (state != null) {
              progress = state.getProgress();
            }
            progressBar.setProgress(Math.round(progress * 1000F));
            progressBar.setMax(1000);
          }
        }

        String statusText = null;
        Triplet wrapperTriplet = adapter;
        HostActivity2 service = wrapperTriplet.first;
        slot = wrapperTriplet.second;
        // Incomplete slots show string 3303 followed by the formatted job size in parentheses,
        // using size 0 when there is no job.
        if (slot.isComplete()) {
          statusText = null;
        } else {
          StringBuilder builder = new StringBuilder();
          statusText =
              builder
                  .append(service.getAppContainer().fileStorage.getString(3303))
                  .append(" (")
                  .append(
                      service.getAppContainer().cacheStore
                          .formatFileSize(
                              slot.job != null ? slot.job.getSize() : 0L))
                  .append(")")
                  .toString();
        }
        int statusVisibility = statusText != null ? View.VISIBLE : View.GONE;
        TextView statusView = this.statusText;
        statusView.setVisibility(statusVisibility);
        statusView.setText(statusText);

        String youtube = null;
        wrapperTriplet = adapter;
        HostActivity2 ctx = wrapperTriplet.first;
        slot = wrapperTriplet.second;
        state = slot.job;

        Throwable localException = null;
        if (state != null) {
          localException = state.error;
        }
        // The first match wins. An unused kind 1 slot shows string 3304; otherwise a job error
        // shows its message formatted with 3305; otherwise a ready job whose file no longer exists
        // shows 3325.
        if (!slot.inUse && slot.kind == 1) {
          youtube = ctx.getAppContainer().fileStorage.getString(3304);
        } else if (localException != null) {
          youtube =
              ctx.getAppContainer().fileStorage.formatString(localException.getMessage(), 3305);
        } else {
          if (state != null && state.ready) {
            File file = state.getFile();
            if (file != null && !file.exists()) {
              youtube = ctx.getAppContainer().fileStorage.getString(3325);
            }
          }
        }
        // Both text lines hide whenever their text is null.
        visibility = youtube != null ? View.VISIBLE : View.GONE;
        TextView errorText = this.errorText;
        errorText.setVisibility(visibility);
        errorText.setText(youtube);
        break;
      // Type 2 rows set only the title, using the same kind rule as type 1.
      case 2:
        slot = adapter.second;
        int fileType = slot.kind;
        switch (fileType) {
          case 1:
            title = slot.source.getTitle();
            break;
          case 2:
            title = slot.callback.getName();
            break;
          default:
            title = null;
            break;
        }
        titleText.setText(title);
        break;
    }
  }
}
