/*
 * Builds the campaign screen's view and hands it to a CampaignCheckScreen presenter. G reads the
 * hasUpgradesButton flag and H uses that flag to pick between two layouts, so G has to run before
 * H or the layout without the button is inflated. H looks up the background, the text views and
 * the optional button, and returns the root hidden.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.flaviofaria.kenburnsview.KenBurnsView;
import com.valrinia.app.R;

public class CampaignFragment extends PresenterFragment {
    public View rootView;
    public TextView titleText;
    public TextView descriptionText;
    public TextView shoutText;
    public Button upgradeButton;
    public KenBurnsView backgroundImage;
    public boolean hasUpgradesButton;

    @Override
    public final View H(LayoutInflater inflater, ViewGroup container) {
        // The flag defaults to false, so without a true value from G the no-button layout is used.
        this.rootView = inflater.inflate(this.hasUpgradesButton ? R.layout.fragment_campaign : R.layout.fragment_campaign_no_button, container, false);
        this.backgroundImage = (KenBurnsView) this.rootView.findViewById(R.id.bg_image);
        this.backgroundImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

        this.titleText = (TextView) this.rootView.findViewById(R.id.title_text);
        this.descriptionText = (TextView) this.rootView.findViewById(R.id.description_text);
        this.shoutText = (TextView) this.rootView.findViewById(R.id.shout_text);
        this.upgradeButton = (Button) this.rootView.findViewById(R.id.upgrade_button);
        // The no-button layout may lack this view, so findViewById can return null here.
        if (this.upgradeButton != null) {
            this.upgradeButton.setOnClickListener(new NoOpClickListener());
        }

        // The root starts as GONE and is returned that way; this method never makes it visible.
        this.rootView.setVisibility(View.GONE);
        return this.rootView;
    }

    @Override
    public final void G(Bundle savedState) {
        super.G(savedState);
        // A null o and a missing key both leave the flag false.
        this.hasUpgradesButton = this.o != null && this.o.getBoolean("hasUpgradesButton", false);
    }

    @Override
    public final PresenterBase createPresenter(ActivityNavigator navigator, PresenterBase parent) {
        return new CampaignCheckScreen(parent, this);
    }
}
