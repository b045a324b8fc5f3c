/*
 * Handles two chained loads for a CampaignCheckScreen, chosen by kind. Kind 0 receives a campaign
 * list and picks the first campaign whose time window contains now. It stores that campaign on the
 * screen and, when the banner name is new, starts a fetch whose result comes back to a kind-1
 * callback; otherwise it just refreshes the host. Kind 1 receives the fetched image. On error it
 * clears statusText; on success it marks the screen visible, stores the image, fills the
 * fragment's views if one is attached, and refreshes the host.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;

public final class LoadCallback implements FailureCallback {
    public final int kind;
    public final CampaignCheckScreen owner;

    public LoadCallback(CampaignCheckScreen owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onFailure(Object data, Exception error) {
        switch(this.kind) {
            case 0:
                int i = 0;
                SampleList campaignList = (SampleList) data;
                // A failed list load, or one with no items, does nothing: no campaign is chosen
                // and the host is not refreshed.
                if (error == null) {
                    ArrayList sampleTableData = campaignList.items;
                    if (sampleTableData != null) {
                        long currentTime = System.currentTimeMillis();
                        int totalCampaigns = sampleTableData.size();

                        while(true) {
                            if (i >= totalCampaigns) {
                                return;
                            }

                            Object owner = sampleTableData.get(i);
                            Campaign campaign = (Campaign)owner;
                            // The window is half-open, so a campaign starting exactly now counts
                            // and one ending exactly now does not. Only the first match is
                            // considered, because every path inside returns.
                            if (currentTime >= campaign.startTime && currentTime < campaign.endTime) {
                                // A matching campaign without localized strings ends the search
                                // without being stored, even if a later one would also match.
                                if (campaign.localizedStrings == null) {
                                    return;
                                }

                                CampaignCheckScreen campaignIsShow = this.owner;
                                campaignIsShow.campaign = campaign;
                                String key = campaign.bannerImage;
                                // statusText remembers the banner last requested, so the same name
                                // is not fetched twice in a row. The subscription for the fetch is
                                // kept in pendingRequest.
                                if (key != null && key.length() > 0 && !campaign.bannerImage.equals(campaignIsShow.statusText)) {
                                    campaignIsShow.statusText = campaign.bannerImage;
                                    campaignIsShow.pendingRequest = campaignIsShow.app.networkClient.fetchRelative(campaignIsShow.statusText).subscribe(new LoadCallback(campaignIsShow, 1));
                                    return;
                                }

                                // With no banner, or the banner already requested, the host is
                                // refreshed without a new fetch.
                                campaignIsShow.host.refresh();
                                return;
                            }

                            ++i;
                        }
                    }
                }

                return;
            default:
                Bitmap2 bitmap = (Bitmap2)data;
                CampaignCheckScreen owner1 = this.owner;
                if (error != null) {
                    // Clearing statusText lets the next matching list request this banner again.
                    // Nothing is shown or refreshed on failure.
                    owner1.statusText = null;
                } else {
                    // isVisible is set before the fragment reads it below, so rootView becomes
                    // VISIBLE.
                    owner1.isVisible = true;
                    owner1.campaignData = bitmap;
                    CampaignFragment campaignFragment = owner1.callbacks;
                    // Views are filled only when a fragment is attached; the host refresh below
                    // runs either way.
                    if (campaignFragment != null) {
                        campaignFragment.rootView.setVisibility(((CampaignCheckScreen)campaignFragment.presenter).isVisible ? View.VISIBLE : View.GONE);
                        CampaignCheckScreen titlePresenter = (CampaignCheckScreen)campaignFragment.presenter;
                        Campaign titleCampaign = titlePresenter.campaign;
                        // Each text is looked up by key in the campaign's localized strings for
                        // the presenter's locale, then passed through formatEndTime. Title and
                        // description are upper-cased; shout and button text are not. A null
                        // campaign sets null text.
                        campaignFragment.titleText.setText(titleCampaign == null ? null : titlePresenter.formatEndTime(titleCampaign, StringUtil.getString("campaign_title", titlePresenter.locale, titleCampaign.localizedStrings)).toUpperCase());
                        Bitmap2 campaignImage = ((CampaignCheckScreen)campaignFragment.presenter).campaignData;
                        if (campaignImage != null) {
                            campaignFragment.backgroundImage.setImageBitmap(((AspectSize)campaignImage).bitmap);
                        }

                        CampaignCheckScreen descriptionPresenter = (CampaignCheckScreen)campaignFragment.presenter;
                        Campaign descriptionCampaign = descriptionPresenter.campaign;
                        campaignFragment.descriptionText.setText(descriptionCampaign == null ? null : descriptionPresenter.formatEndTime(descriptionCampaign, StringUtil.getString("campaign_description", descriptionPresenter.locale, descriptionCampaign.localizedStrings)).toUpperCase());
                        CampaignCheckScreen shoutPresenter = (CampaignCheckScreen)campaignFragment.presenter;
                        Campaign shoutCampaign = shoutPresenter.campaign;
                        campaignFragment.shoutText.setText(shoutCampaign == null ? null : shoutPresenter.formatEndTime(shoutCampaign, StringUtil.getString("campaign_shout", shoutPresenter.locale, shoutCampaign.localizedStrings)));
                        // The upgrade button may be null, so it is set only when present.
                        if (campaignFragment.upgradeButton != null) {
                            CampaignCheckScreen buttonPresenter = (CampaignCheckScreen)campaignFragment.presenter;
                            Campaign buttonCampaign = buttonPresenter.campaign;
                            campaignFragment.upgradeButton.setText(buttonCampaign != null ? buttonPresenter.formatEndTime(buttonCampaign, StringUtil.getString("campaign_button", buttonPresenter.locale, buttonCampaign.localizedStrings)) : null);
                        }
                    }

                    owner1.host.refresh();
                }
        }
    }
}
