/*
 * Screen presenter that, on its first start, requests the campaign check through a cached network
 * fetch and hands the answer to a LoadCallback. It also turns campaign end times into display
 * text. The request handles are kept so onDestroy can release them.
 */
package unnamed;

import java.util.Date;
import java.util.Locale;

public final class CampaignCheckScreen extends PresenterBase {
    public final CampaignFragment callbacks;
    public final String locale;
    public final Refreshable host;
    public final AppContainer app;
    public Bitmap2 campaignData;
    public String statusText;
    public Campaign campaign;
    public boolean isVisible;
    public boolean checkStarted;
    public ListenerRelease campaignCheckRequest;
    public ListenerRelease pendingRequest;

    public CampaignCheckScreen(PresenterBase host, CampaignFragment callbacks) {
        super(12);
        this.host = (Refreshable) host;
        app = ((HostActivity2) host).getAppContainer();
        app.cameraController.getClass();
        this.callbacks = callbacks;

        String language = Locale.getDefault().getLanguage();

        // The country is appended only when present, giving a tag like en-US; otherwise the tag is
        // just the language, like en.
        if (!Locale.getDefault().getCountry().isEmpty()) {
            language = TextUtil.builderOf(language, "-").append(Locale.getDefault().getCountry()).toString();
        }

        locale = language;
    }

    @Override
    public final CoStateBundle saveState() {
        return null;
    }

    @Override
    public final void onDestroy() {
        if (campaignCheckRequest != null) {
            campaignCheckRequest.release();
        }

        if (pendingRequest != null) {
            pendingRequest.release();
        }
    }

    @Override
    public final void onStart() {
        // This guard makes the fetch run only once per instance, even if onStart is called again.
        if (checkStarted) {
            return;
        }

        checkStarted = true;

        AppContainer app = this.app;
        NetworkClient networkClient = app.networkClient;
        LayoutSettings layout = app.cameraController;

        layout.ensureLoaded();

        // The value 24*60*60 = 86400 is passed as the cache age. The returned handle is stored so
        // onDestroy can release it.
        campaignCheckRequest = networkClient
                .fetchCached(false, false, SampleList.class, "campaign/check",
                        networkClient.buildAppInfo(layout.state.value), 24 * (long) 60 * 60)
                .subscribe(new LoadCallback(this, 0));
    }

    public final String formatEndTime(Campaign campaign, String text) {
        long currentTimeMillis = System.currentTimeMillis();
        AppContainer app = this.app;

        // The remaining time is (endTime - now) / 1000.0, so an end 90,000 ms ahead gives 90.0; an
        // end time already past gives a negative value.
        return text
                .replace("$END_HOURS", app.cacheStore.formatDurationWithDays((campaign.endTime - currentTimeMillis) / 1000.0))
                .replace("$END_TIME", app.cacheStore.formatTime(new Date(campaign.endTime)));
    }
}
