/*
 * One action class whose behaviour is chosen by actionType. Type 0 opens the export queue with the
 * saved app state. Type 1 opens the overlay editor for the current session and start time. Type 2
 * marks the presenter queued and notifies listeners. Any other type builds one or two TransferFile
 * export jobs from the presenter's settings and opens the queue with them. Visibility is
 * overridden only for type 3, and enabled state only for type 2.
 */
package unnamed;

import android.view.View;

import com.valrinia.app.ui.overlayeditor.OverlayEditorActivity;

import java.io.File;
import java.util.ArrayList;

public final class ExportOptionAction extends ActionBase {
	public final int actionType;
	public final ExportRequestFactory presenter;

	public ExportOptionAction(final ExportRequestFactory presenterIn, final int actionTypeIn) {
		actionType = actionTypeIn;
		presenter = presenterIn;
	}

	@Override
	public boolean isVisible() {
		final ExportRequestFactory presenter2;
		switch (actionType) {
			case 3: {
				presenter2 = presenter;
				// Visible when a range kind is chosen and the start is not after the end. Equal
				// times, such as 5000 and 5000, still count as visible.
				return presenter2.rangeKind.getValue() != SessionKind.None && presenter2.startTime <= presenter2.endTime;
			}
			default: {
				return super.isVisible();
			}
		}
	}

	@Override
	public boolean isEnabled() {
		final ExportRequestFactory presenter2;
		switch (actionType) {
			case 2: {
				presenter2 = presenter;
				final SessionExportType sessionExportType = (SessionExportType) presenter2.exportType.getValue();
				// After type 2's click sets queued, this turns false, so the action can be used
				// only once. ODS and SLK lap-list exports are never enabled.
				return !presenter2.queued
						&& sessionExportType != SessionExportType.SessionOdsLapList
						&& sessionExportType != SessionExportType.SessionSlkLapList;
			}
			default: {
				return super.isEnabled();
			}
		}
	}

	@Override
	public final void onClick(final View view) {
		final ExportRequestFactory presenter2;
		switch (actionType) {
			case 0: {
				presenter2 = presenter;
				final ActivityNavigator navigator = presenter2.navigator;
				final AppContainer application = presenter2.app;
				final int exportMode = Exporter.MODE;
				navigator.openExportQueue(application.createSaveState());
				break;
			}
			case 1: {
				presenter2 = presenter;
				final String defaultTrackName = presenter2.app.trackRepository.currentTrackName();
				final RaceSession simulationResults = presenter2.findSession();
				final long alignedOffset = presenter2.startTime;
				final ActivityNavigator navigator = presenter2.navigator;
				final AppContainer application = presenter2.app;
				final TransferManager core = presenter2.transfer;
				// Without a found session, the lap index is Integer.MAX_VALUE and the time is NaN.
				// Otherwise elapsed seconds are clamped at zero, so a start before the session,
				// for example -3.2 s, becomes 0.0.
				final CoStateBundle arguments = OverlayEditorPresenter.createArguments(application, core.mode,
						core.config.directory,
						(simulationResults != null) ? simulationResults.index : Integer.MAX_VALUE,
						(simulationResults != null) ? Math.max(0.0, simulationResults.sessionData.elapsedSeconds(alignedOffset)) : Double.NaN,
						defaultTrackName);
				// The result of the overlay editor comes back under request code 3.
				navigator.startActivityForResultThrottled(3, BaseAppCompatActivity.createIntent(navigator.context, arguments, OverlayEditorActivity.class));
				break;
			}
			case 2: {
				presenter2 = presenter;
				// queued is set before notifying, so listeners already see isEnabled return false.
				presenter2.queued = true;
				presenter2.changeListener.notifyChanged();
				break;
			}
			default: {
				presenter2 = presenter;
				final SessionKind sessionKind = (SessionKind) presenter2.rangeKind.getValue();
				int lapIndex;
				// Lap choice depends on the enum ordinal. Ordinal 2 uses the selected lap. Ordinal
				// 3 uses the start lap's session index, but only when both start and end laps are
				// set. Every other case uses Integer.MAX_VALUE. Reordering SessionKind changes
				// this mapping.
				switch (((SessionKind) presenter2.rangeKind.getValue()).ordinal()) {
					default: {
						lapIndex = Integer.MAX_VALUE;
						break;
					}
					case 2: {
						lapIndex = (Integer) presenter2.lap.getValue();
						break;
					}
					case 3: {
						final Channel startLap = (Channel) presenter2.startLap.getValue();
						final Channel endLap = (Channel) presenter2.endLap.getValue();
						if (startLap != null && endLap != null) {
							lapIndex = startLap.getSession().index;
							break;
						}
						lapIndex = Integer.MAX_VALUE;
						break;
					}
				}
				final long startOffset = presenter2.startTime;
				final long endOffset = presenter2.endTime;
				Channel startLap2;
				Channel endLap2;
				if (sessionKind == SessionKind.Laps) {
					startLap2 = (Channel) presenter2.startLap.getValue();
					endLap2 = (Channel) presenter2.endLap.getValue();
				} else {
					startLap2 = null;
					endLap2 = null;
				}
				final SessionExportType sessionExportType2 = (SessionExportType) presenter2.exportType.getValue();
				long minimumTime = 0L;
				// Export-type ordinals 1 to 3 read the minimum time from option source 0, and
				// ordinal 7 reads it from option source 1. All other types keep 0.
				switch (((SessionExportType) presenter2.exportType.getValue()).ordinal()) {
					case 1:
					case 2:
					case 3: {
						minimumTime = (Long) new ExportOptionSource(presenter2, presenter2.settings, 0).getValue();
						break;
					}
					case 7: {
						minimumTime = (Long) new ExportOptionSource(presenter2, presenter2.settings, 1).getValue();
						break;
					}
				}
				final int updateRateMsOption = (Integer) new ExportOptionSource(presenter2, presenter2.settings, 5).getValue();
				final String defaultTrackName2 = presenter2.app.trackRepository.currentTrackName();
				final int telemetryEveryNPoints = (Integer) new ExportOptionSource(presenter2, presenter2.settings, 2).getValue();
				// A standalone overlay video has no point cap, while other types take the cap from
				// option source 3.
				final int videoMaxPoints = (sessionExportType2 == SessionExportType.SessionStandaloneOverlayVideo)
						? Integer.MAX_VALUE : (Integer) new ExportOptionSource(presenter2, presenter2.settings, 3).getValue();
				final FadeEffect videoCodecaOption = (FadeEffect) new ExportOptionSource(presenter2, presenter2.settings, 4).getValue();
				// Resolution and frame rate come from named preferences. The other options come
				// from ExportOptionSource selectors.
				final VideoResolution videoResolution = (VideoResolution) new PreferenceOption(presenter2.settings, "exportVideoResolution", 0).getValue();
				final int videoFpsOption = (Integer) new PreferenceOption(presenter2.settings, "exportVideoFrameRate", 1).getValue();
				final int jpegQualityOption = (Integer) new ExportOptionSource(presenter2, presenter2.settings, 6).getValue();
				final String fileName = FileUtils.buildName(presenter2.transfer, lapIndex, null, null, startOffset);
				final String name = presenter2.transfer.config.directory;
				final String shortName = new File(name).getName();
				// An example session is one in storage folder 13, where the bundled files are copied.
				final boolean appearsStdout = presenter2.transfer.mode == 13;
				// The main render is always first in the list, and the optional alpha render is
				// second.
				final ArrayList<TransferFile> activeFiles = new ArrayList<TransferFile>();
				final boolean useGpuAcceleration = videoCodecaOption.fadeIn;
				final boolean enableVsync = videoCodecaOption.fadeOut;
				final FrameSize size = videoResolution.size;
				activeFiles.add(TransferFile.create(shortName, appearsStdout, sessionExportType2, fileName, lapIndex, startOffset, endOffset,
						minimumTime, updateRateMsOption, defaultTrackName2, telemetryEveryNPoints, videoMaxPoints,
						useGpuAcceleration, enableVsync,
						size.width, size.height, videoFpsOption, false, jpegQualityOption));
				// A standalone overlay video gets a second, alpha-channel render.
				if (sessionExportType2 == SessionExportType.SessionStandaloneOverlayVideo) {
					final String string = fileName.concat("_alpha");
					final boolean useGpuAcceleration2 = videoCodecaOption.fadeIn;
					final boolean enableVsync2 = videoCodecaOption.fadeOut;
					final FrameSize size2 = videoResolution.size;
					// The alpha job reuses every setting except the name, for example "lap"
					// becoming "lap_alpha". It also passes Integer.MAX_VALUE for telemetry points
					// and sets the alpha flag to true.
					activeFiles.add(TransferFile.create(shortName, appearsStdout, sessionExportType2, string, lapIndex, startOffset, endOffset, minimumTime,
							updateRateMsOption, defaultTrackName2, Integer.MAX_VALUE, videoMaxPoints, useGpuAcceleration2,
							enableVsync2, size2.width, size2.height, videoFpsOption, true, jpegQualityOption));
				}
				final PresenterBase presenter3 = presenter;
				final TransferFile transferFile = activeFiles.get(0);
				transferFile.getKind().toString();
				synchronized ((TransferFile)activeFiles.get(0)) {
				}
				presenter3.getClass();
				final ExportRequestFactory presenter4 = presenter;
				// All jobs built above go to the queue together in a single state.
				presenter4.navigator.openExportQueue(Exporter.createQueueState(presenter4.app, activeFiles));
				break;
			}
		}
	}
}
