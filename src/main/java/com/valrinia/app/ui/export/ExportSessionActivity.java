/*
 * Builds the screen where a session export is configured: onCreate looks up the controls, wires
 * the buttons and format spinner to an ExportRequestFactory presenter, then calls updateRow once
 * to fill the rest. updateRow rebinds the scope, lap, channel and option spinners. It can also
 * recompute the presenter's start, end and reference times from the selected session or laps, and
 * it finishes with updateVisibility. updateVisibility shows or hides each option row based on the
 * presenter's session kind, export type, isVideo flag and fragment count. The presenter lives in
 * the inherited fragment field and holds all shared state, so both update methods need it to be
 * non-null.
 */
package com.valrinia.app.ui.export;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.valrinia.app.R;

import unnamed.ActivityNavigator;
import unnamed.AppContainer;
import unnamed.BaseAppCompatActivity;
import unnamed.ColorUtil;
import unnamed.ExportOptionAction;
import unnamed.ExportOptionSource;
import unnamed.ExportRequestFactory;
import unnamed.Lap;
import unnamed.PresenterBase;
import unnamed.PreferenceOption;
import unnamed.RaceSession;
import unnamed.SelectionListModel;
import unnamed.SessionExportType;
import unnamed.SessionKind;
import unnamed.SpinnerBinder;
import unnamed.TimeDurationField;
import unnamed.ViewBinder;

public class ExportSessionActivity
        extends BaseAppCompatActivity {
    /**
     * Scope, lap, time and option controls, looked up in onCreate and bound to presenter data in
     * updateRow.
     */
    public Spinner scopeSpinner;
    public Spinner scopeFragmentSpinner;
    public Spinner scopeStartLapSpinner;
    public Spinner scopeEndLapSpinner;
    public EditText startTimeInput;
    public EditText endTimeInput;
    public Spinner csvUpdateRateSpinner;
    public Spinner vboUpdateRateSpinner;
    public Spinner overlaySpinner;
    public Spinner fadeEffectsSpinner;
    public Spinner qualitySpinner;
    public Spinner codecSpinner;
    public Spinner channelSpinner;
    public Spinner pipChannelSpinner;
    public Spinner videoResolutionSpinner;
    public Spinner videoFrameRateSpinner;

    /**
     * Row containers that updateVisibility switches between VISIBLE and GONE; they are never bound
     * to data themselves.
     */
    public View fragmentScopeLayout;
    public View scopeLapsLayout;
    public View scopeTimesLayout;
    public View csvUpdateRateLayout;
    public View vboUpdateRateLayout;
    public View videoDetailsLayout;
    public View videoChannelLayout;
    public View videoPipChannelLayout;
    public View videoResolutionLayout;
    public View showDetailsLayout;

    /**
     * Kept as fields, unlike the overlay and queue buttons, because updateVisibility refreshes
     * their actions after every option change.
     */
    public View startButton;
    public View showDetailsButton;

    public ExportSessionActivity() {
        super(0);
    }

    @Override
    @SuppressWarnings("ConstantConditions")
    public final void onCreate(Bundle state) {
        super.onCreate(state);

        // The action bar can be absent, so the up arrow is enabled only when one exists;
        // onOptionsItemSelected handles its press.
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setContentView(R.layout.activity_export_session);

        scopeSpinner = findViewById(R.id.export_config_scope);
        scopeFragmentSpinner = findViewById(R.id.export_config_scope_fragment);
        scopeStartLapSpinner = findViewById(R.id.export_config_scope_start_lap);
        scopeEndLapSpinner = findViewById(R.id.export_config_scope_end_lap);
        startTimeInput = findViewById(R.id.export_config_scope_start_time);
        endTimeInput = findViewById(R.id.export_config_scope_end_time);
        // The format spinner is bound once here and never in updateRow, so it needs no field.
        Spinner formatSpinner = findViewById(R.id.export_config_format);
        csvUpdateRateSpinner = findViewById(R.id.export_config_update_rate_csv);
        vboUpdateRateSpinner = findViewById(R.id.export_config_update_rate_vbo);
        fadeEffectsSpinner = findViewById(R.id.export_config_fade_effects);
        channelSpinner = findViewById(R.id.export_config_channel);
        pipChannelSpinner = findViewById(R.id.export_config_pip_channel);
        videoResolutionSpinner = findViewById(R.id.export_config_video_resolution);
        videoFrameRateSpinner = findViewById(R.id.export_config_video_frame_rate);
        overlaySpinner = findViewById(R.id.export_config_overlay);
        qualitySpinner = findViewById(R.id.export_config_quality);
        codecSpinner = findViewById(R.id.export_config_codec);

        fragmentScopeLayout = findViewById(R.id.export_config_scope_fragment_layout);
        scopeLapsLayout = findViewById(R.id.export_config_scope_laps_layout);
        scopeTimesLayout = findViewById(R.id.export_config_scope_times_layout);
        csvUpdateRateLayout = findViewById(R.id.export_config_update_rate_csv_layout);
        vboUpdateRateLayout = findViewById(R.id.export_config_update_rate_vbo_layout);
        videoDetailsLayout = findViewById(R.id.export_config_video_details_layout);
        videoChannelLayout = findViewById(R.id.export_config_video_channel_layout);
        videoPipChannelLayout = findViewById(R.id.export_config_video_pip_channel_layout);
        videoResolutionLayout = findViewById(R.id.export_config_video_resolution_layout);
        showDetailsLayout = findViewById(R.id.export_config_show_details_layout);

        View overlayButton = findViewById(R.id.overlay_button);
        startButton = findViewById(R.id.export_config_start);
        showDetailsButton = findViewById(R.id.export_config_show_details_button);
        View queueButton = findViewById(R.id.queue_button);

        // Without a presenter nothing is bound and updateRow is skipped, since it and
        // updateVisibility cast fragment and read its fields with no null check.
        if (fragment == null)
            return;

        // Each button gets its own ExportOptionAction on the same presenter, told apart only by
        // the integer code. Overlay and queue use bindClick, while start and show-details use
        // bindAction, which updateVisibility later refreshes with updateAction.
        ViewBinder.bindClick(overlayButton,
                new ExportOptionAction((ExportRequestFactory) fragment, 1));
        ViewBinder.bindClick(queueButton,
                new ExportOptionAction((ExportRequestFactory) fragment, 0));
        ViewBinder.bindAction(startButton,
                new ExportOptionAction((ExportRequestFactory) fragment, 3));
        ViewBinder.bindAction(showDetailsButton,
                new ExportOptionAction((ExportRequestFactory) fragment, 2));

        SpinnerBinder.bind(this, formatSpinner,
                ((ExportRequestFactory) fragment).exportType);

        // Code 0 matches none of the skip codes 2 to 6, so every spinner is bound, and true makes
        // the start and end times compute for the initial selection.
        updateRow(0, true);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The home id is the up arrow enabled in onCreate: pressing it finishes the activity and
        // consumes the event, while other items go to the base class.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final PresenterBase createFragment(ActivityNavigator activityNavigator) {
        return new ExportRequestFactory(AppContainer.instance,
                activityNavigator, this);
    }


    // exceptId tells which spinner triggered the refresh, so that one is not rebound
    public final void updateRow(int exceptId, boolean update) {
        // Codes 2 to 5 skip the scope, fragment, start-lap and end-lap spinners, and 6 skips the
        // channel spinner further down; every other binding happens on each call.
        if (exceptId != 2) {
            SpinnerBinder.bind(this, scopeSpinner,
                    ((ExportRequestFactory) fragment).sessionKind);
        }

        if (exceptId != 3) {
            SpinnerBinder.bind(this, scopeFragmentSpinner,
                    ((ExportRequestFactory) fragment).scopeFragment);
        }

        if (exceptId != 4) {
            SpinnerBinder.bind(this, scopeStartLapSpinner,
                    ((ExportRequestFactory) fragment).startLap);
        }

        if (exceptId != 5) {
            SpinnerBinder.bind(this, scopeEndLapSpinner,
                    ((ExportRequestFactory) fragment).endLap);
        }

        // Only when update is true are the time bounds recomputed; otherwise the presenter's
        // existing startTime, endTime and referenceTime are kept and just shown in the time
        // inputs.
        if (update) {
            ExportRequestFactory presenter = (ExportRequestFactory) fragment;
            SessionKind kind = (SessionKind) presenter.sessionKind.getValue();

            // the time range is padded by a margin that depends on the export format
            int ordinal = ((SessionExportType) presenter.exportType.getValue()).ordinal();
            long startMargin;
            // Export types with ordinal 9 or 10 get a 5500 margin and all others 3000; the end
            // margin below is computed the same way.
            if (ordinal != 9 && ordinal != 10) {
                startMargin = 3000L;
            } else {
                startMargin = 5500L;
            }
            // Long.MAX_VALUE stays as the start when no bound can be derived. This happens when
            // the kind is Session with more than one fragment, when it is another kind, or when
            // the needed session or laps are null.
            presenter.startTime = Long.MAX_VALUE;
            // && binds tighter than ||, so this reads (Session with at most one fragment) or
            // Fragment. Example: a first time of 10000 with margin 3000 passes 7000 to clampTime
            // together with the session.
            if (kind == SessionKind.Session && presenter.fragmentCount <= 1 || kind == SessionKind.Fragment) {
                RaceSession session = presenter.getSelectedSession();
                if (session != null) {
                    presenter.referenceTime = session.getFirstTime();
                    presenter.startTime = ExportRequestFactory.clampTime(
                            session.getFirstTime() - startMargin, session);
                }
            } else if (kind == SessionKind.Laps) {
                Lap startLap = (Lap) presenter.startLap.getValue();
                Lap endLap = (Lap) presenter.endLap.getValue();
                // Both laps must be selected even though only the start lap is used here, so a
                // half-filled lap range leaves the start at Long.MAX_VALUE.
                if (startLap != null && endLap != null) {
                    presenter.referenceTime = startLap.getSession().getFirstTime();
                    presenter.startTime = ExportRequestFactory.clampTime(
                            startLap.getStartTime() - startMargin, startLap.getSession());
                }
            }

            int endOrdinal = ((SessionExportType) presenter.exportType.getValue()).ordinal();
            long endMargin;
            if (endOrdinal != 9 && endOrdinal != 10) {
                endMargin = 3000L;
            } else {
                endMargin = 5500L;
            }
            // Same sentinel as the start: Long.MAX_VALUE remains when no end can be derived from
            // the current kind and selection.
            presenter.endTime = Long.MAX_VALUE;
            if (kind == SessionKind.Session && presenter.fragmentCount <= 1 || kind == SessionKind.Fragment) {
                RaceSession session = presenter.getSelectedSession();
                if (session != null) {
                    presenter.referenceTime = session.getFirstTime();
                    // The session end comes from getLapTime rather than the first time, padded
                    // forward by the margin; referenceTime is set again to the same first time as
                    // in the start pass.
                    presenter.endTime = ExportRequestFactory.clampTime(
                            session.getLapTime() + endMargin, session);
                }
            } else if (kind == SessionKind.Laps) {
                Lap startLap = (Lap) presenter.startLap.getValue();
                Lap endLap = (Lap) presenter.endLap.getValue();
                if (startLap != null && endLap != null) {
                    // This overwrites the reference set from the start lap, so in lap scope the
                    // final reference comes from the end lap's session.
                    presenter.referenceTime = endLap.getSession().getFirstTime();
                    long lapEnd = endLap.getEndTime();
                    presenter.endTime = lapEnd;
                    // A lap end of Long.MAX_VALUE would overflow when the margin is added, since
                    // MAX_VALUE + 3000 wraps to a negative number. That case falls back to the
                    // session's getLapTime plus the margin instead.
                    if (lapEnd != Long.MAX_VALUE) {
                        presenter.endTime = ExportRequestFactory.clampTime(
                                lapEnd + endMargin, endLap.getSession());
                    } else {
                        presenter.endTime = ExportRequestFactory.clampTime(
                                endLap.getSession().getLapTime() + endMargin, endLap.getSession());
                    }
                }
            }
        }

        // Fresh duration fields are made on each call, with 0 for start and 1 for end; they push
        // the current presenter times into the inputs and listen for edits.
        TimeDurationField startTimeField = new TimeDurationField((ExportRequestFactory) fragment, 0);
        ColorUtil.bindText(startTimeInput, startTimeField);
        ColorUtil.addChangeListener(startTimeInput, startTimeField);

        TimeDurationField endTimeField = new TimeDurationField((ExportRequestFactory) fragment, 1);
        ColorUtil.bindText(endTimeInput, endTimeField);
        ColorUtil.addChangeListener(endTimeInput, endTimeField);

        // Overlay choices come from a list model over the presenter rather than from an
        // ExportOptionSource.
        SpinnerBinder.bind(this, overlaySpinner,
                new SelectionListModel((ExportRequestFactory) fragment));

        // ExportOptionSource indices 0 to 6 pick which option each spinner shows, all backed by
        // the presenter's settings; only the channel spinner, index 2, honours exceptId.
        SpinnerBinder.bind(this, fadeEffectsSpinner,
                new ExportOptionSource((ExportRequestFactory) fragment, ((ExportRequestFactory) fragment).settings, 4));
        SpinnerBinder.bind(this, qualitySpinner,
                new ExportOptionSource((ExportRequestFactory) fragment, ((ExportRequestFactory) fragment).settings, 5));
        SpinnerBinder.bind(this, codecSpinner,
                new ExportOptionSource((ExportRequestFactory) fragment, ((ExportRequestFactory) fragment).settings, 6));

        if (exceptId != 6) {
            SpinnerBinder.bind(this, channelSpinner,
                    new ExportOptionSource((ExportRequestFactory) fragment, ((ExportRequestFactory) fragment).settings, 2));
        }

        SpinnerBinder.bind(this, pipChannelSpinner,
                new ExportOptionSource((ExportRequestFactory) fragment, ((ExportRequestFactory) fragment).settings, 3));

        // Resolution and frame rate are bound through PreferenceOption on the presenter's settings
        // under the named keys, not through ExportOptionSource.
        SpinnerBinder.bind(this, videoResolutionSpinner,
                new PreferenceOption(((ExportRequestFactory) fragment).settings, "exportVideoResolution", 0));
        SpinnerBinder.bind(this, videoFrameRateSpinner,
                new PreferenceOption(((ExportRequestFactory) fragment).settings, "exportVideoFrameRate", 1));

        SpinnerBinder.bind(this, csvUpdateRateSpinner,
                new ExportOptionSource((ExportRequestFactory) fragment, ((ExportRequestFactory) fragment).settings, 0));
        SpinnerBinder.bind(this, vboUpdateRateSpinner,
                new ExportOptionSource((ExportRequestFactory) fragment, ((ExportRequestFactory) fragment).settings, 1));

        // Runs last so row visibility reflects the values just bound and the times just computed.
        updateVisibility();
    }

    /**
     * Each row's visibility comes from the presenter's session kind, export type, isVideo flag and
     * fragmentCount alone, so calling this again after any of them changes brings the layout back
     * in line.
     */
    public final void updateVisibility() {
        fragmentScopeLayout.setVisibility((((ExportRequestFactory)
                fragment).sessionKind.getValue() == SessionKind.Fragment) ? View.VISIBLE : View.GONE);
        videoDetailsLayout.setVisibility((((ExportRequestFactory) fragment).isVideo &&
                (((ExportRequestFactory) fragment).exportType.getValue() == SessionExportType.SessionOverlaidVideo ||
                        ((ExportRequestFactory) fragment).exportType.getValue() == SessionExportType.SessionStandaloneOverlayVideo)) ? View.VISIBLE : View.GONE);
        // The logic is inverted here: the details row is hidden, not shown, when isVideo is true
        // or the format is an ODS or SLK lap list.
        showDetailsLayout.setVisibility((((ExportRequestFactory) fragment).isVideo ||
                (((ExportRequestFactory) fragment).exportType.getValue() == SessionExportType.SessionOdsLapList ||
                        ((ExportRequestFactory) fragment).exportType.getValue() == SessionExportType.SessionSlkLapList)) ? View.GONE : View.VISIBLE);
        scopeLapsLayout.setVisibility((((ExportRequestFactory) fragment).sessionKind.getValue() == SessionKind.Laps) ? View.VISIBLE : View.GONE);
        // Time inputs appear only when isVideo holds, the format is not a lap list, and the scope
        // is not a multi-fragment session. That last test matches the case where updateRow leaves
        // start and end at Long.MAX_VALUE.
        scopeTimesLayout.setVisibility((((ExportRequestFactory) fragment).isVideo &&
                (((ExportRequestFactory) fragment).exportType.getValue() != SessionExportType.SessionOdsLapList &&
                        ((ExportRequestFactory) fragment).exportType.getValue() != SessionExportType.SessionSlkLapList) &&
                (((ExportRequestFactory) fragment).sessionKind.getValue() != SessionKind.Session ||
                        ((ExportRequestFactory) fragment).fragmentCount <= 1)) ? View.VISIBLE : View.GONE);
        // The channel row serves both the overlaid video and the VBO format, while the
        // picture-in-picture row below is for overlaid video only.
        videoChannelLayout.setVisibility((((ExportRequestFactory) fragment).isVideo &&
                (((ExportRequestFactory) fragment).exportType.getValue() == SessionExportType.SessionOverlaidVideo ||
                        ((ExportRequestFactory) fragment).exportType.getValue() == SessionExportType.SessionVbo)) ? View.VISIBLE : View.GONE);
        videoPipChannelLayout.setVisibility((((ExportRequestFactory) fragment).isVideo &&
                (((ExportRequestFactory) fragment).exportType.getValue() == SessionExportType.SessionOverlaidVideo)) ? View.VISIBLE : View.GONE);
        videoResolutionLayout.setVisibility((((ExportRequestFactory) fragment).isVideo &&
                (((ExportRequestFactory) fragment).exportType.getValue() == SessionExportType.SessionStandaloneOverlayVideo)) ? View.VISIBLE : View.GONE);
        // The CSV and VBO update-rate rows each need isVideo as well as the matching format before
        // they are shown.
        csvUpdateRateLayout.setVisibility((((ExportRequestFactory) fragment).isVideo &&
                (((ExportRequestFactory) fragment).exportType.getValue() == SessionExportType.SessionCsvVersion1 ||
                        ((ExportRequestFactory) fragment).exportType.getValue() == SessionExportType.SessionCsvVersion2 ||
                        ((ExportRequestFactory) fragment).exportType.getValue() == SessionExportType.SessionCsvVersion3)) ? View.VISIBLE : View.GONE);
        vboUpdateRateLayout.setVisibility((((ExportRequestFactory) fragment).isVideo &&
                (((ExportRequestFactory) fragment).exportType.getValue() == SessionExportType.SessionVbo)) ? View.VISIBLE : View.GONE);

        // New actions with codes 3 and 2 replace those bound in onCreate, so the start and
        // show-details buttons track the current options.
        ViewBinder.updateAction(startButton, new ExportOptionAction((ExportRequestFactory) fragment, 3));
        ViewBinder.updateAction(showDetailsButton, new ExportOptionAction((ExportRequestFactory) fragment, 2));
    }
}
