package unnamed;

import android.view.View;

/**
 * An about screen link: 0 the website, 1 support, 2 the video channel, 3 the social page,
 * 4 the privacy policy, 5 the terms of service.
 */
public final class AboutClickListener extends ActionBase {
    public static final String[] URLS = {
            "https://www.laptimer.example/",
            "https://www.laptimer.example/support",
            "https://www.laptimer.example/videos",
            "https://www.laptimer.example/social",
            "https://www.laptimer.example/privacy-policy",
            "https://www.laptimer.example/terms-of-service"
    };

    public final AboutPresenter presenter;
    public final int kind;

    public AboutClickListener(AboutPresenter presenter, int kind) {
        this.presenter = presenter;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        presenter.navigator.openUrl(URLS[kind]);
    }
}
