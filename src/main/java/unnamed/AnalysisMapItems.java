/*
 * Builds the settings rows for the analysis map and hands them to the presenter in one setItems
 * call. The constructor copies the app container, navigator, file storage, channel controller and
 * current index out of the presenter and its fragment. populate then reads the controller's
 * current node and session. From them it builds a header, a map type choice, an optional offset
 * toggle and two channel selectors. Texts come from file storage by numeric key, and each setting
 * is bound to a named key in the app settings.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class AnalysisMapItems extends FragmentBase {
    public final AppContainer context;
    public final ChannelController layerState;
    /**
     * Read once from the fragment's getCurrentIndex in the constructor, so populate sees the index
     * as it was when this object was built; values 4 and 5 select route markers instead of lap
     * markers.
     */
    public final int mapType;
    public final AnalysisPresenter state;
    public final FileStorage settings;
    public final ActivityNavigator trackStore;

    public AnalysisMapItems(AnalysisPresenter analysisPresenter) {
        this.state = analysisPresenter;
        AppContainer appContainer = analysisPresenter.app;
        this.context = appContainer;
        this.trackStore = analysisPresenter.navigator;
        this.settings = appContainer.fileStorage;
        AbstractPlaybackFragment abstractPlaybackFragment = analysisPresenter.fragment;
        this.mapType = abstractPlaybackFragment.getCurrentIndex();
        this.layerState = abstractPlaybackFragment.getChannelController();
    }

    /**
     * With no current node the method returns before setItems, leaving the presenter's previous
     * items in place.
     */
    @Override // unnamed.FragmentBase
    public final void populate() {
        ArrayList items = new ArrayList();
        ChannelController channelController = this.layerState;
        AnalysisModel analysisModel = channelController.currentNode;
        if (analysisModel == null) {
            return;
        }
        RaceSession raceSession = analysisModel.session;
        AppContainer appContainer = this.context;
        ItemFactory itemFactory = new ItemFactory(appContainer, 3);
        List list = DefaultValues.values;
        Integer excluded = 15;
        // Copies DefaultValues.values, leaving out any element that is the same object as the
        // boxed 15; both channel selectors use the result.
        ArrayList channelIds = new ArrayList();
        for (Object obj : list) {
            if (obj != excluded) {
                channelIds.add(obj);
            }
        }
        SectionModel sectionModelFromRoute = SectionModel.fromRoute(channelController, itemFactory, channelIds, true);
        String headerTitle = appContainer.fileStorage.getText(2813);
        items.add(new HeaderItem(0, 0, headerTitle, null));
        AxisKind axisKind = appContainer.settings;
        FileStorage contextHolder = this.settings;
        ApiResult settingKey = new ApiResult(axisKind, "generalMapType");
        // Choice values 0, 1 and 2 pair by position with the three texts in the second list, and
        // the choice is stored under "generalMapType".
        ChoiceSettings mapTypeSetting = ChoiceSettings.create(settingKey, Arrays.asList(0, 1, 2), Arrays.asList(contextHolder.getText(2825), contextHolder.getText(2826), contextHolder.getText(2827)), false);
        String mapTypeTitle = contextHolder.getText(2824);
        items.add(new ImportTask2(mapTypeSetting, mapTypeTitle, 0, 0));
        double avgValue = raceSession.getAvgValue();
        double maxSpeed = raceSession.getMaxSpeed();
        // Position passed to the first channel selector; it becomes 2 when the offset row is
        // inserted, so the two selectors keep consecutive positions after the rows above them.
        int i = 1;
        // The offset toggle is added only when both session values are finite and, each divided by
        // 6000000.0, pass Preconditions2.isInOffsetRegion.
        if (GeoPoint.areFinite(avgValue, maxSpeed) && Preconditions2.isInOffsetRegion(avgValue / 6000000.0d, maxSpeed / 6000000.0d)) {
            items.add(new TextElement(new ApiResult(appContainer.settings, "generalMapGcj02Offset"), contextHolder.getText(2535), contextHolder.getText(2536), 0, 1));
            i = 2;
        }
        String markersTitle = contextHolder.getText(2811);
        // Kind and setting key come from the same mapType test, so route mode uses
        // "analysisMapRouteMarkersChannel" and any other mode "analysisMapLapMarkersChannel".
        DeviceSelector markerKind = (this.mapType == 4 || this.mapType == 5) ? AxisKind.routeMarkers : AxisKind.lapMarkers;
        int mode = this.mapType;
        String str = (mode == 4 || mode == 5) ? "analysisMapRouteMarkersChannel" : "analysisMapLapMarkersChannel";
        items.add(new ChannelSelectorViewModel(this.context, this.trackStore, raceSession, markersTitle, sectionModelFromRoute, markerKind, new ApiResult(appContainer.settings, str), i));
        items.add(new ChannelSelectorViewModel(this.context, this.trackStore, raceSession, contextHolder.getText(2812), sectionModelFromRoute, AxisKind.pathChannel, new ApiResult(appContainer.settings, "analysisMapPathChannel"), i + 1));
        this.state.setItems(items);
    }
}
