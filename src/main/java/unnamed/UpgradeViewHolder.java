/*
 * Holds the views of one row on the upgrade screen, looking each one up once from the item view by
 * id so binding code can reuse them. It also carries the row's product id, product and selection
 * flag, which this class only stores.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrinia.app.R;
import com.valrinia.app.ui.upgrade.UpgradeActivity;

public final class UpgradeViewHolder extends ViewHolder {

  public final UpgradeActivity activity;
  public final ImageView iconView;
  public final TextView titleView;
  public final TextView descriptionView;
  public final TextView footerView;
  public final TextView trialTextView;
  public final Button redButton;
  public final TextView trialButton;
  public final TextView linkButton;
  public final View playStoreButton;

  /**
   * These three fields are not set by the constructor, so they start as null, null and false.
   */
  public String productId;
  public ListenerRelease product;
  public boolean selected;

  public UpgradeViewHolder(UpgradeActivity activity, View itemView) {
    super(itemView);

    this.activity = activity;
    // findViewById returns null for an id that is missing from the inflated layout, so any of
    // these fields can be null.
    iconView = itemView.findViewById(R.id.icon);
    titleView = itemView.findViewById(R.id.title);
    descriptionView = itemView.findViewById(R.id.description);
    footerView = itemView.findViewById(R.id.footer);
    trialTextView = itemView.findViewById(R.id.trial_text);
    redButton = itemView.findViewById(R.id.red_button);
    trialButton = itemView.findViewById(R.id.trial_button);
    linkButton = itemView.findViewById(R.id.link_button);
    playStoreButton = itemView.findViewById(R.id.play_store_button);
  }
}
