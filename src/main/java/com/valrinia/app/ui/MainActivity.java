/*
 * Builds the main screen once a StartupPresenter is available. onCreate hides the action bar and
 * loads the layout. It then puts a hidden accent dot before the underlined version label, wires
 * the five main buttons to the presenter, logs two analytics events and adds the campaign fragment
 * if none is present. onCreateOptionsMenu builds the overflow menu from the same presenter, and
 * createFragment creates that presenter from the application-wide AppContainer.
 */
package com.valrinia.app.ui;

import android.animation.ObjectAnimator;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrinia.app.R;
import com.valrinia.lib.app.ui.startup.StartupSequence;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityNavigator;
import unnamed.AnalyticsLogger;
import unnamed.AnnotatedBase;
import unnamed.AppContainer;
import unnamed.BaseAppCompatActivity;
import unnamed.CampaignFragment;
import unnamed.CoStateBundle;
import unnamed.FragmentManager;
import unnamed.FragmentTransaction;
import unnamed.Hashing;
import unnamed.MenuActionListener;
import unnamed.PresenterBase;
import unnamed.PresenterClickListener;
import unnamed.StartupPresenter;
import unnamed.RequestSpec;
import unnamed.VersionClickListener;
import unnamed.ViewBinder;

public class MainActivity extends BaseAppCompatActivity {
    public static final int DEFAULT_VALUE = 0x0;

    public ObjectAnimator animator;

    public View mainLayout;
    public View progressLayout;
    public View campaignLayout;
    public View accentDot, changelogButton;
    /** The presenter, under the name StartupPresenter reads. */
    public PresenterBase presenter;
    public View upgradeLayout;
    public View upgradeButton;
    public TextView recommendedButton;

    public MainActivity() {
        super(0);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.activity_main);

        // Converted to pixels with the screen density further down; for example, at density 2.0
        // this gives a 16 px dot.
        final int minDiameterDp = 8;

        // The inherited fragment is stored as presenter and cast, so anything other than a
        // StartupPresenter throws ClassCastException here; if it is null, all setup below is
        // skipped and only the bare layout shows.
        StartupPresenter fragment = (StartupPresenter) (this.presenter = this.fragment);
        if (fragment != null) {
            final View versionView = findViewById(R.id.main_version);
            SpannableString versionText = new SpannableString(fragment.app.cacheStore.versionName);
            // The underline covers the whole version string, from 0 to its length.
            versionText.setSpan(new UnderlineSpan(), 0, versionText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ((TextView) versionView).setText(versionText);

            float density = getResources().getDisplayMetrics().density;
            int minDiameterPx = (int) (minDiameterDp * density);

            // Both fields refer to the same dot view.
            changelogButton = accentDot = new View(this);
            GradientDrawable dotDrawable = new GradientDrawable();
            dotDrawable.setShape(GradientDrawable.OVAL);
            dotDrawable.setColor(getResources().getColor(R.color.accent_color));
            accentDot.setBackground(dotDrawable);
            // GONE takes no space in the row, so the label sits where it did until something makes
            // the dot visible.
            accentDot.setVisibility(View.GONE);

            // Wrap the version text in a horizontal layout that takes over its id and layout params.
            ViewGroup parentView =
                    (RelativeLayout) versionView.getParent();
            LinearLayout linearLayout = new LinearLayout(this);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setGravity(Gravity.CENTER_VERTICAL);
            RelativeLayout.LayoutParams layoutParams =
                    (RelativeLayout.LayoutParams) versionView.getLayoutParams();
            // A view can have only one parent, so it must leave the RelativeLayout before
            // linearLayout.addView(versionView) below; otherwise Android throws
            // IllegalStateException.
            parentView.removeView(versionView);
            // The wrapper takes over the id, so findViewById(R.id.main_version) and any
            // RelativeLayout rules that name this id now point to the row; the TextView's id is
            // cleared so the id is not used twice.
            linearLayout.setId(R.id.main_version);
            versionView.setId(View.NO_ID);
            // Reusing the label's RelativeLayout params puts the wrapper exactly where the label
            // was.
            parentView.addView(linearLayout, layoutParams);

            LinearLayout.LayoutParams dotLayoutParams =
                    new LinearLayout.LayoutParams(minDiameterPx, minDiameterPx);
            // A 5 dp gap to the right of the dot; for example, 15 px at density 3.0.
            dotLayoutParams.rightMargin = (int) (5 * density);
            linearLayout.addView(accentDot, dotLayoutParams);

            // Added after the dot, so in the horizontal row the dot is on the left and the label
            // follows.
            linearLayout.addView(versionView);

            // Only the left padding is set to zero, so the text starts right after the dot's
            // margin while the other sides keep their padding.
            versionView.setPadding(
                    0, versionView.getPaddingTop(),
                    versionView.getPaddingRight(), versionView.getPaddingBottom());

            versionView.setOnClickListener(new VersionClickListener(this, density));

            upgradeLayout = findViewById(R.id.main_upgrade_layout);
            campaignLayout = findViewById(R.id.campaign_layout);
            upgradeButton = findViewById(R.id.main_upgrade_button);
            recommendedButton = (TextView) findViewById(R.id.main_recommended_button);
            recommendedButton.setText(Hashing.style(getString(R.string.main_recommended)));
            View startButton = findViewById(R.id.main_start_button);
            View sessionsButton = findViewById(R.id.main_session_list_button);
            View tracksButton = findViewById(R.id.main_track_list_button);

            // Each button gets its own code, 0 to 4, and a listener that shares the one presenter.
            ViewBinder.bindAll(upgradeButton, new PresenterClickListener(fragment, 3));
            ViewBinder.bindAll(recommendedButton, new PresenterClickListener(fragment, 4));
            ViewBinder.bindAll(startButton, new PresenterClickListener(fragment, 0));
            ViewBinder.bindAll(sessionsButton, new PresenterClickListener(fragment, 1));
            ViewBinder.bindAll(tracksButton, new PresenterClickListener(fragment, 2));

            mainLayout = findViewById(R.id.main_layout);
            progressLayout = findViewById(R.id.progress_layout);

            // Both events are logged on every onCreate that reaches this point, including when the
            // activity is recreated, and each gets its own new bundle from createSaveState.
            FragmentManager appStartManager = getSupportFragmentManager();
            CoStateBundle appStartParams = fragment.app.createSaveState();
            appStartParams.putString(StartupSequence.encodedTextC, "StartApp");
            AnalyticsLogger.logEvent(appStartManager, "appStart", appStartParams);

            FragmentManager sessionStartManager = getSupportFragmentManager();
            CoStateBundle sessionStartParams = fragment.app.createSaveState();
            sessionStartParams.putString(StartupSequence.encodedTextC, "StartSession");
            AnalyticsLogger.logEvent(sessionStartManager, "sessionStart", sessionStartParams);

            FragmentManager fm = getSupportFragmentManager();
            // The lookup by tag means a fragment the manager already holds, for example after
            // recreation, is not added a second time.
            CampaignFragment campaignFragment =
                    (CampaignFragment) fm.findByTag("campaign");
            if (campaignFragment == null) {
                campaignFragment = new CampaignFragment();
                Bundle campaignArguments = new Bundle();
                campaignArguments.putBoolean("hasUpgradesButton", true);
                campaignFragment.setArguments(campaignArguments);

                FragmentTransaction transaction = new FragmentTransaction(fm);
                transaction.addFragment(
                        R.id.campaign_layout,
                        campaignFragment, "campaign", 1);
                transaction.commit(false);
            }
        }
    }

    /** Lays the main screen out again after its parts changed visibility. */
    public final void refreshLayout() {
        // Null before onCreate has run, and also when no presenter was available there.
        if (mainLayout != null) {
            mainLayout.requestLayout();
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        StartupPresenter fragment = (StartupPresenter) this.fragment;
        // Returning false means Android shows no options menu while there is no presenter.
        if (fragment == null) {
            return false;
        }

        List<RequestSpec> entries = new ArrayList<>();
        // Only the settings entry is created with the flag set to true; the seven entries use
        // codes 0 to 6, each used once.
        entries.add(RequestSpec.ofFlagged(R.drawable.ic_settings_white_24dp, R.string.menu_settings,
                true, new MenuActionListener(fragment, 3)));
        entries.add(RequestSpec.ofFlagged(R.drawable.ic_info_black_24dp, R.string.menu_about,
                false, new MenuActionListener(fragment, 2)));
        entries.add(RequestSpec.ofFlagged(R.drawable.import_black_24dp, R.string.menu_import,
                false, new MenuActionListener(fragment, 4)));
        entries.add(RequestSpec.ofFlagged(R.drawable.backup_black_24dp, R.string.menu_backup,
                false, new MenuActionListener(fragment, 5)));
        entries.add(RequestSpec.ofFlagged(R.drawable.ic_file_upload_black_24dp, R.string.menu_export_queue,
                false, new MenuActionListener(fragment, 6)));
        entries.add(RequestSpec.ofFlagged(R.drawable.video_file_black_24dp, R.string.menu_video_storage,
                false, new MenuActionListener(fragment, 0)));
        entries.add(RequestSpec.ofFlagged(R.drawable.demo_black_24dp, R.string.menu_live_demo,
                false, new MenuActionListener(fragment, 1)));
        AnnotatedBase.setupMenu(this, menu, entries, true);
        return true;
    }

    @Override
    public final PresenterBase createFragment(ActivityNavigator navigator) {
        // Depends on HandheldApplication.onCreate having set AppContainer.instance already.
        return new StartupPresenter(AppContainer.instance, navigator, this);
    }
}
