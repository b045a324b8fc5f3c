/*
 * Persisted choice behind the export dialog and the import screen, where the int mode, from 0 to
 * 12, picks what loadOptions offers, the fallback from defaultValue, the label from formatOption
 * and the refresh done by onChanged. Modes 0 to 11 treat host as an ExportRequestFactory and mode
 * 12 treats it as an ImportController, and each method casts host to that type, so a mode must
 * always be paired with the matching host. Several option lists are built from state read live
 * from the host, such as the chosen export format, the current session or the valid laps, and
 * onChanged calls updateRow on the host's view with a row number chosen per mode.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

public final class ExportOptionSource extends PersistedChoice {
    /**
     * Drives every switch below; modes above 11 fall to the default branches, which handle the
     * import format list.
     */
    public final int mode;
    /**
     * Either an ExportRequestFactory or an ImportController, depending on mode.
     */
    public final PresenterBase host;

    /**
     * Passes a null store and a null key to the base class and takes the mode as given, unlike the
     * other constructors, which pair each mode with a preference key.
     */
    public ExportOptionSource(ExportRequestFactory state, int mode) {
        super(null, null);
        this.mode = mode;
        host = state;
    }

    /**
     * Kinds 1 to 6 each get their own preference key, and any other kind, including 0, gets
     * exportDialogCsvUpdateRate; kind also becomes the mode, so kind 0 yields the long interval
     * list of case 0 and kind 1 the short list of case 1.
     */
    public ExportOptionSource(ExportRequestFactory state, InputContentHolder adapter, int kind) {
        super(
                adapter,
                kind == 1
                        ? "exportDialogVboUpdateRate"
                        : (
                        kind == 2
                                ? "exportVideoChannel"
                                : (
                                kind == 3
                                        ? "exportVideoPipChannel"
                                        : (
                                        kind == 4
                                                ? "exportFadeEffects"
                                                : (
                                                kind == 5
                                                        ? "exportVideoQualityInt"
                                                        : (kind == 6 ? "exportVideoCodec" : "exportDialogCsvUpdateRate")
                                        )
                                )
                        )
                )
        );
        mode = kind;
        host = state;
    }

    /**
     * Export format picker: mode 7, stored in the host's adapter under exportDialogFormat.
     */
    public ExportOptionSource(ExportRequestFactory host) {
        super(host.adapter, "exportDialogFormat");
        this.mode = 7;
        this.host = host;
    }

    /**
     * Import format picker: mode 12, stored in the controller's prefs under importFormat and
     * served by the default branches.
     */
    public ExportOptionSource(ImportController controller) {
        super(controller.prefs, "importFormat");
        mode = 12;
        host = controller;
    }

    /**
     * Builds a new list on each call; modes 2, 3, 7, 8, 10 and 11 read the host's current state,
     * so their result can change between calls.
     */
    @Override
    public final List loadOptions() {
        ArrayList list = new ArrayList();
        switch (mode) {
            // Intervals as Long values, shown through formatFrameDuration; 0 comes first and is
            // also this mode's default.
            case 0:
                list.add(0L);
                list.add(1000L);
                list.add(200L);
                list.add(100L);
                list.add(50L);
                list.add(40L);
                list.add(20L);
                list.add(10L);
                return list;
            // Shorter interval list; 100 is the default for this mode.
            case 1:
                list.add(100L);
                list.add(50L);
                list.add(10L);
                return list;
            // Integer.MAX_VALUE leads only while the VBO export format is selected, followed by
            // the values from the session's getTimestamps; an empty result falls back to a single
            // 0, which matches defaultValue for this mode.
            case 2: {
                ExportRequestFactory factory = (ExportRequestFactory) host;
                RaceSession session = factory.currentSession();
                if (((SessionExportType) factory.formatChoice.selectedValue()) == SessionExportType.SessionVbo) {
                    list.add(Integer.MAX_VALUE);
                }

                if (session != null) {
                    list.addAll(session.sessionData.getTimestamps());
                }

                if (list.size() == 0) {
                    list.add(0);
                }

                return list;
            }
            // Always starts with Integer.MAX_VALUE, which is also this mode's default, then the
            // session's values without the one the mode-2 picker currently holds, read through a
            // temporary kind-2 source on the same adapter so the value chosen there is left out
            // here. For example, values {1, 2, 3} with 2 chosen in mode 2 give [MAX_VALUE, 1, 3].
            case 3: {
                ExportRequestFactory factory = (ExportRequestFactory) host;
                RaceSession session = factory.currentSession();
                list.add(Integer.MAX_VALUE);
                if (session != null) {
                    TreeSet channels = session.sessionData.getTimestamps();
                    channels.remove(new ExportOptionSource(factory, factory.adapter, 2).selectedValue());
                    list.addAll(channels);
                }

                return list;
            }
            // Every FadeEffect constant in declaration order.
            case 4:
                return Arrays.asList(FadeEffect.values());
            // Quality levels with -1 first and as default; formatOption gives -1 and any value
            // outside 0 to 3 the same fallback label.
            case 5:
                list.add(-1);
                list.add(3);
                list.add(2);
                list.add(1);
                list.add(0);
                return list;
            // Codec choices -1, 0 and 1 with -1 as default; any value other than 0 or 1 gets the
            // fallback label.
            case 6:
                list.add(-1);
                list.add(0);
                list.add(1);
                return list;
            // load() runs before features.video is read, here and in defaultValue; the two video
            // formats are offered, listed first, only when that flag is set, and the rest are
            // always offered.
            case 7: {
                ExportRequestFactory factory = (ExportRequestFactory) host;
                LayoutSettings layout = factory.app.cameraController;
                layout.load();
                if (layout.features.video) {
                    list.add(SessionExportType.SessionOverlaidVideo);
                    list.add(SessionExportType.SessionStandaloneOverlayVideo);
                }

                list.add(SessionExportType.SessionVbo);
                list.add(SessionExportType.SessionNmea);
                list.add(SessionExportType.SessionGpx);
                list.add(SessionExportType.SessionCsvVersion3);
                list.add(SessionExportType.SessionCsvVersion2);
                list.add(SessionExportType.SessionCsvVersion1);
                list.add(SessionExportType.SessionZ1Analyzer);
                list.add(SessionExportType.SessionOdsLapList);
                list.add(SessionExportType.SessionRcz);
                return list;
            }
            // Keeps the laps of the session of the lap picked in legChoice, from that lap's number
            // on; for example, with lap 3 of session 7 picked, laps 3, 4 and 5 of session 7 are
            // kept and the laps of every other session are dropped. No pick or a null lap list
            // gives an empty list.
            case 8: {
                ExportRequestFactory factory = (ExportRequestFactory) host;
                Channel selected = (Channel) factory.legChoice.selectedValue();
                if (selected != null) {
                    ArrayList legs = factory.sessionManager.sampleSource.tileRenderer.validLaps();
                    if (legs != null) {
                        for (Object item : legs) {
                            Channel leg = (Channel) item;
                            if (leg.sessionId == selected.sessionId && leg.number >= selected.number) {
                                list.add(leg);
                            }
                        }
                    }
                }

                return list;
            }
            // Session ids in the order sessionManager.sessions holds them; defaultValue gives 0
            // for this mode.
            case 9: {
                ExportRequestFactory factory = (ExportRequestFactory) host;
                for (Object session : factory.sessionManager.sessions) {
                    list.add(((RaceSession) session).sessionData.sessionId);
                }

                return list;
            }
            // Session is offered when the format is neither video type nor VBO, or when there is
            // at most one fragment. Fragment needs more than one fragment and a format other than
            // the two lap-list types, and Laps needs at least one valid lap under the same format
            // rule. The list is never empty: with one fragment Session is present, and with
            // several either Session or Fragment is. Example: VBO with three fragments and some
            // laps gives [Fragment, Laps].
            case 10: {
                ExportRequestFactory factory = (ExportRequestFactory) host;
                ArrayList legs = factory.sessionManager.sampleSource.tileRenderer.validLaps();
                SessionExportType type = (SessionExportType) factory.formatChoice.selectedValue();
                if (type != SessionExportType.SessionOverlaidVideo && type != SessionExportType.SessionStandaloneOverlayVideo
                        && type != SessionExportType.SessionVbo || factory.fragmentCount <= 1) {
                    list.add(SessionKind.Session);
                }

                if (type != SessionExportType.SessionOdsLapList
                        && type != SessionExportType.SessionSlkLapList
                        && factory.fragmentCount > 1) {
                    list.add(SessionKind.Fragment);
                }

                if (type != SessionExportType.SessionOdsLapList
                        && type != SessionExportType.SessionSlkLapList
                        && legs.size() > 0) {
                    list.add(SessionKind.Laps);
                }

                return list;
            }
            // Every valid lap, copied into the result in its given order.
            case 11: {
                ExportRequestFactory factory = (ExportRequestFactory) host;
                ArrayList legs = factory.sessionManager.sampleSource.tileRenderer.validLaps();
                if (!legs.isEmpty()) {
                    ArrayList copy = new ArrayList(legs);
                    list.addAll(copy);
                }

                return list;
            }
            // Import formats for mode 12, in display order.
            default:
                list.add(LogFormat.Rcz);
                list.add(LogFormat.VideoOnly);
                list.add(LogFormat.Gpmf);
                list.add(LogFormat.Dvtm);
                list.add(LogFormat.Insta360);
                list.add(LogFormat.Fit);
                list.add(LogFormat.Gpx);
                list.add(LogFormat.Nmea0183);
                list.add(LogFormat.Vbo);
                list.add(LogFormat.Qstarz);
                list.add(LogFormat.PerformanceBox);
                list.add(LogFormat.Aim);
                list.add(LogFormat.TeslaTrackMode);
                list.add(LogFormat.DL1);
                list.add(LogFormat.RenaultRS);
                list.add(LogFormat.IRacing);
                list.add(LogFormat.RaceChronov1);
                return list;
        }
    }

    /**
     * Fallback selection per mode; modes 8, 10, 11 and 12 defer to the base class.
     */
    @Override
    public Object defaultValue() {
        switch (mode) {
            case 0:
                return 0L;
            case 1:
                return 100L;
            case 2:
                return 0;
            case 3:
                return Integer.MAX_VALUE;
            case 4:
                return FadeEffect.NO_FADE;
            case 5:
                return -1;
            case 6:
                return -1;
            // Mirrors the case-7 option list: the overlaid video format when video is available,
            // otherwise VBO, and either one is in that list under the same condition.
            case 7:
                ExportRequestFactory factory = (ExportRequestFactory) host;
                LayoutSettings layout = factory.app.cameraController;
                layout.load();
                return layout.features.video ? SessionExportType.SessionOverlaidVideo : SessionExportType.SessionVbo;
            case 9:
                return 0;
            default:
                return super.defaultValue();
        }
    }

    /**
     * Modes 4, 7, 10 and 12 choose the text by the enum's ordinal, so reordering the FadeEffect,
     * SessionExportType, SessionKind or LogFormat constants changes which label each value shows.
     */
    @Override
    public final String formatOption(Object value) {
        switch (mode) {
            // Both interval modes share formatFrameDuration and both channel modes share
            // formatTrackNumber, which therefore also receives the Integer.MAX_VALUE entry of
            // modes 2 and 3.
            case 0: {
                Long interval = (Long) value;
                ExportRequestFactory factory = (ExportRequestFactory) host;
                AppContainer app = factory.app;
                CacheStore cacheStore = app.cacheStore;
                return cacheStore.formatFrameDuration(interval);
            }
            case 1: {
                Long interval = (Long) value;
                ExportRequestFactory factory = (ExportRequestFactory) host;
                AppContainer app = factory.app;
                CacheStore cacheStore = app.cacheStore;
                return cacheStore.formatFrameDuration(interval);
            }
            case 2: {
                Integer channel = (Integer) value;
                ExportRequestFactory factory = (ExportRequestFactory) host;
                AppContainer app = factory.app;
                CacheStore cacheStore = app.cacheStore;
                return cacheStore.formatTrackNumber(channel);
            }
            case 3: {
                Integer channel = (Integer) value;
                ExportRequestFactory factory = (ExportRequestFactory) host;
                AppContainer app = factory.app;
                CacheStore cacheStore = app.cacheStore;
                return cacheStore.formatTrackNumber(channel);
            }
            case 4: {
                String text = null;
                FadeEffect effect = (FadeEffect) value;
                ExportRequestFactory factory = (ExportRequestFactory) host;
                AppContainer app = factory.app;
                switch (effect.ordinal()) {
                    case 0:
                        text = app.fileStorage.formatInt(4101);
                        break;
                    case 1:
                        text = app.fileStorage.formatInt(4102);
                        break;
                    case 2:
                        text = app.fileStorage.formatInt(4103);
                        break;
                    case 3:
                        text = app.fileStorage.formatInt(4104);
                        break;
                    // An ordinal above 3 is passed to reportUnexpected and text is left null.
                    default:
                        Preconditions.reportUnexpected(effect, "Unexpected value: ");
                }

                return text;
            }
            case 5: {
                Integer quality = (Integer) value;
                ExportRequestFactory factory = (ExportRequestFactory) host;
                AppContainer app = factory.app;
                String text;
                switch (quality.intValue()) {
                    case 0:
                        text = app.fileStorage.formatInt(904);
                        break;
                    case 1:
                        text = app.fileStorage.formatInt(903);
                        break;
                    case 2:
                        text = app.fileStorage.formatInt(902);
                        break;
                    case 3:
                        text = app.fileStorage.formatInt(901);
                        break;
                    default:
                        text = app.fileStorage.formatInt(900);
                }

                return text;
            }
            case 6: {
                Integer codec = (Integer) value;
                ExportRequestFactory factory = (ExportRequestFactory) host;
                AppContainer app = factory.app;
                String text;
                switch (codec.intValue()) {
                    case 0:
                        text = app.fileStorage.formatInt(907);
                        break;
                    case 1:
                        text = app.fileStorage.formatInt(908);
                        break;
                    default:
                        text = app.fileStorage.formatInt(906);
                }

                return text;
            }
            case 7: {
                String text;
                SessionExportType type = (SessionExportType) value;
                ExportRequestFactory factory = (ExportRequestFactory) host;
                AppContainer app = factory.app;
                ValueStack strings = app.cacheStore.resources;
                switch (type.ordinal()) {
                    case 1:
                        text = strings.formatInt(851);
                        break;
                    case 2:
                        text = strings.formatInt(852);
                        break;
                    case 3:
                        text = strings.formatInt(858);
                        break;
                    case 4:
                        text = strings.formatInt(859);
                        break;
                    case 5:
                        text = strings.formatInt(854);
                        break;
                    case 6:
                        text = strings.formatInt(855);
                        break;
                    case 7:
                        text = strings.formatInt(853);
                        break;
                    case 8:
                        text = strings.formatInt(861);
                        break;
                    case 9:
                        text = strings.formatInt(850);
                        break;
                    case 10:
                        text = strings.formatInt(860);
                        break;
                    case 11:
                        text = strings.formatInt(856);
                        break;
                    case 12:
                        text = strings.formatInt(857);
                        break;
                    // Ordinal 0 and any ordinal past 12 show an empty label.
                    default:
                        text = "";
                }

                return text;
            }
            case 8: {
                Channel leg = (Channel) value;
                ExportRequestFactory factory = (ExportRequestFactory) host;
                AppContainer app = factory.app;
                CacheStore cacheStore = app.cacheStore;
                return cacheStore.formatRange(leg);
            }
            // Looks the id up in sessionManager; an id with no session shows as an empty string.
            case 9: {
                Integer id = (Integer) value;
                ExportRequestFactory factory = (ExportRequestFactory) host;
                RaceSession session = factory.sessionManager.sessionById(id);
                return session != null ? factory.app.cacheStore.formatCount(session.sessionData) : "";
            }
            case 10: {
                String text;
                SessionKind kind = (SessionKind) value;
                ExportRequestFactory factory = (ExportRequestFactory) host;
                AppContainer app = factory.app;
                switch (kind.ordinal()) {
                    case 1:
                        text = app.fileStorage.formatInt(801);
                        break;
                    case 2:
                        text = app.fileStorage.formatInt(802);
                        break;
                    case 3:
                        text = app.fileStorage.formatInt(803);
                        break;
                    // Ordinal 0, or any ordinal outside 1 to 3, shows an empty label.
                    default:
                        text = "";
                }

                return text;
            }
            case 11: {
                Channel leg = (Channel) value;
                ExportRequestFactory factory = (ExportRequestFactory) host;
                AppContainer app = factory.app;
                CacheStore cacheStore = app.cacheStore;
                return cacheStore.formatRange(leg);
            }
            // Import formats take their text from the ImportController's appContext; an ordinal
            // outside 0 to 16 maps to text id 0.
            default: {
                int textId;
                LogFormat format = (LogFormat) value;
                ImportController controller = (ImportController) host;
                AppContainer app = controller.appContext;
                switch (format.ordinal()) {
                    case 0:
                        textId = 3313;
                        break;
                    case 1:
                        textId = 3314;
                        break;
                    case 2:
                        textId = 3315;
                        break;
                    case 3:
                        textId = 3311;
                        break;
                    case 4:
                        textId = 3312;
                        break;
                    case 5:
                        textId = 3310;
                        break;
                    case 6:
                        textId = 3309;
                        break;
                    case 7:
                        textId = 3316;
                        break;
                    case 8:
                        textId = 3330;
                        break;
                    case 9:
                        textId = 3317;
                        break;
                    case 10:
                        textId = 3320;
                        break;
                    case 11:
                        textId = 3321;
                        break;
                    case 12:
                        textId = 3322;
                        break;
                    case 13:
                        textId = 3323;
                        break;
                    case 14:
                        textId = 3324;
                        break;
                    case 15:
                        textId = 3328;
                        break;
                    case 16:
                        textId = 3329;
                        break;
                    default:
                        textId = 0;
                }

                return app.fileStorage.formatInt(textId);
            }
        }
    }

    /**
     * Reacts to a new selection by refreshing the host's view; modes 0, 1, 3, 4, 5 and 6 do
     * nothing.
     */
    @Override
    public void onChanged() {
        switch (mode) {
            case 2:
                ExportRequestFactory channelFactory = (ExportRequestFactory) host;
                // Row 6 is updated with false, unlike every other mode here, which passes true.
                channelFactory.view.updateRow(6, false);
                return;
            case 7:
                ExportRequestFactory formatFactory = (ExportRequestFactory) host;
                // Choosing VBO writes Integer.MAX_VALUE to exportVideoChannel, the key a kind-2
                // source reads, so the channel picker holds the entry that case 2 adds only for
                // VBO before row 1 is updated.
                if (selectedValue() == SessionExportType.SessionVbo) {
                    PrefsEditor editor = formatFactory.adapter.createEditor();
                    editor.putInt("exportVideoChannel", Integer.MAX_VALUE);
                    editor.apply();
                }

                formatFactory.view.updateRow(1, true);
                return;
            case 8:
                ExportRequestFactory legFactory = (ExportRequestFactory) host;
                legFactory.view.updateRow(5, true);
                return;
            case 9:
                ExportRequestFactory sessionFactory = (ExportRequestFactory) host;
                sessionFactory.view.updateRow(3, true);
                return;
            case 10:
                ExportRequestFactory kindFactory = (ExportRequestFactory) host;
                kindFactory.view.updateRow(2, true);
                return;
            case 11:
                ExportRequestFactory lapFactory = (ExportRequestFactory) host;
                lapFactory.view.updateRow(4, true);
                return;
            // The controller refreshes item states, then notifies and updates its views, in that
            // order.
            case 12:
                ImportController controller = (ImportController) host;
                controller.refreshItemStates();
                controller.notifyStateChanged();
                controller.updateViews();
                return;
            default:
        }
    }
}
