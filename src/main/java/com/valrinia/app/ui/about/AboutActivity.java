package com.valrinia.app.ui.about;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.valrinia.app.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.AboutClickListener;
import unnamed.AboutPresenter;
import unnamed.ActivityNavigator;
import unnamed.AppContainer;
import unnamed.BaseAppCompatActivity;
import unnamed.MenuActionListener;
import unnamed.MenuHelper;
import unnamed.Preconditions3;
import unnamed.PresenterBase;
import unnamed.RequestSpec;
import unnamed.ViewBinder;

public class AboutActivity extends BaseAppCompatActivity {
    public AboutActivity() {
        super(0);
    }

    @Override
    public final void onCreate(Bundle inState) {
        super.onCreate(inState);

        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setContentView(R.layout.activity_about);

        TextView textView = (TextView) findViewById(R.id.about_text);
        TextView versionView = (TextView)findViewById(R.id.about_version);
        TextView translatorsLayout = (TextView)findViewById(R.id.about_translators);
        View websiteLayout = findViewById(R.id.about_website);
        View facebookLayout = findViewById(R.id.about_facebook);
        View privacyPolicyLayout = findViewById(R.id.about_privacy_policy);
        View supportLayout = findViewById(R.id.about_support);
        View youtubeLayout = findViewById(R.id.about_youtube);
        View termsLayout = findViewById(R.id.about_terms_of_service);

        // The base-class fragment field is cast to the type createFragment returns. A null value
        // stops setup here, so the title, texts and listeners below are never applied.
        AboutPresenter control = (AboutPresenter)fragment;
        if (control == null)
            return;

        setTitle(getString(R.string.title_about, getString(R.string.rc_app_name)));

        textView.setText(getString(R.string.about_copyright));

        // Translator credits are only shown for the translated languages
        String country = Locale.getDefault().getCountry();
        String lang = Locale.getDefault().getLanguage();
        // The credits show for Spanish, French, German, Italian, Japanese, Portuguese and Russian,
        // and for Chinese only when the country starts with CN. For example, zh with TW hides the
        // credits, while zh with CN or any es locale shows them.
        translatorsLayout.setVisibility(
                (lang.startsWith("es")) || (lang.startsWith("fr")) || (lang.startsWith("de")) ||
                (lang.startsWith("it")) || ((lang.startsWith("zh")) && (country.startsWith("CN"))) ||
                (lang.startsWith("ja")) || (lang.startsWith("pt")) || (lang.startsWith("ru"))
                        ? View.VISIBLE : View.GONE);

        // The version name comes from the presenter's container cache store and is formatted into
        // the about_version_boxing string.
        versionView.setText(getString(R.string.about_version_boxing, control.container.cacheStore.versionName));

        // Each row gets its own listener with a distinct code, and the codes do not follow layout
        // order (YouTube is 2, Facebook is 3). Match rows to actions by code, not by position.
        ViewBinder.bindAll(websiteLayout, new AboutClickListener(control, 0));
        ViewBinder.bindAll(supportLayout, new AboutClickListener(control, 1));
        ViewBinder.bindAll(facebookLayout, new AboutClickListener(control, 3));
        ViewBinder.bindAll(youtubeLayout, new AboutClickListener(control, 2));
        ViewBinder.bindAll(privacyPolicyLayout, new AboutClickListener(control, 4));
        ViewBinder.bindAll(termsLayout, new AboutClickListener(control, 5));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Returning false without a presenter means no options menu is shown.
        AboutPresenter control = (AboutPresenter)fragment;
        if (control == null)
            return false;

        List<RequestSpec> actions = new ArrayList<>();
        // This is the only menu entry: a flagged icon with the support-dump label that passes code
        // 0 to a MenuActionListener on the presenter.
        actions.add(RequestSpec.ofFlagged(R.drawable.ic_cloud_upload_white_24dp, R.string.menu_submit_support_dump,
                true, new MenuActionListener(control, 0)));
        MenuHelper.populateMenu(this, menu, actions, false);

        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow enabled in onCreate is handled through Preconditions3.navigateUp and
        // consumed. Every other item goes to the base class.
        if (item.getItemId() == android.R.id.home) {
            Preconditions3.navigateUp(this);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final PresenterBase createFragment(ActivityNavigator navigator) {
        return new AboutPresenter(AppContainer.instance, navigator);
    }
}
