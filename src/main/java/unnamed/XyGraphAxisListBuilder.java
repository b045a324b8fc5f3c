/*
 * Builds the option list for an XY graph and hands it to the presenter. The list is a header
 * followed, for the X axis and then the Y axis, by a channel selector and two TextElement rows
 * bound to the symmetric and inverted settings keys. Both selectors offer the same channel
 * section, built from DefaultValues.channels without the Integer 15.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class XyGraphAxisListBuilder extends FragmentBase {
    public final AppContainer appContainer;
    public final FileStorage holder;
    public final ActivityNavigator navigator;
    public final ChannelController channelController;
    public final AnalysisPresenter presenter;

    public XyGraphAxisListBuilder(AnalysisPresenter presenter) {
        this.presenter = presenter;
        this.appContainer = presenter.app;
        this.navigator = presenter.navigator;
        this.holder = this.appContainer.fileStorage;
        // The channel controller is read from the presenter's fragment once, at construction.
        this.channelController = presenter.fragment.getChannelController();
    }

    @Override
    public final void populate() {
        ArrayList list = new ArrayList();
        ChannelController controller = this.channelController;
        AnalysisModel model = controller.currentNode;
        // With no current node the method returns before setItems, so the presenter's items are
        // not replaced.
        if (model == null) {
            return;
        }
        RaceSession raceSession = model.session;

        ItemFactory channelFactory = new ItemFactory(this.appContainer, 3);
        List<?> availableChannels = DefaultValues.channels;
        Integer channelToFilter = 15;
        ArrayList channelViewModels = new ArrayList();
        for (Object channel : availableChannels) {
            // This compares references, not values. An element is dropped only if it is the same
            // object as the autoboxed 15, which holds for values boxed through Integer.valueOf,
            // since boxes from -128 to 127 are cached.
            if (channel != channelToFilter) {
                channelViewModels.add(channel);
            }
        }

        // A single SectionModel is shared by both axis selectors.
        SectionModel channelGroups = SectionModel.fromRoute(controller, channelFactory, channelViewModels, false);

        String xAxisText = this.appContainer.fileStorage.getString(2816);
        list.add(new HeaderItem(0, 0, xAxisText, null));

        ValueStack valueStack = this.holder;
        // The last argument of each row counts from 0 to 5 in the order the rows are added after
        // the header.
        list.add(new ChannelSelectorViewModel(
                this.appContainer,
                this.navigator,
                raceSession,
                valueStack.getString(2803),
                channelGroups,
                AxisKind.X,
                new ApiResult(this.appContainer.settings, "analysisXyGraphXAxisChannel"),
                0
        ));

        // Strings 2820 and 2823 are reused by the matching Y-axis rows.
        list.add(new TextElement(
                new ApiResult(this.appContainer.settings, "analysisXyGraphXAxisSymmetric"),
                valueStack.getString(2818),
                valueStack.getString(2820),
                0,
                1
        ));

        list.add(new TextElement(
                new ApiResult(this.appContainer.settings, "analysisXyGraphXAxisInverted"),
                valueStack.getString(2821),
                valueStack.getString(2823),
                0,
                2
        ));

        list.add(new ChannelSelectorViewModel(
                this.appContainer,
                this.navigator,
                raceSession,
                valueStack.getString(2817),
                channelGroups,
                AxisKind.Y,
                new ApiResult(this.appContainer.settings, "analysisXyGraphYAxisChannel"),
                3
        ));

        list.add(new TextElement(
                new ApiResult(this.appContainer.settings, "analysisXyGraphYAxisSymmetric"),
                valueStack.getString(2819),
                valueStack.getString(2820),
                0,
                4
        ));

        list.add(new TextElement(
                new ApiResult(this.appContainer.settings, "analysisXyGraphYAxisInverted"),
                valueStack.getString(2822),
                valueStack.getString(2823),
                0,
                5
        ));

        this.presenter.setItems(list);
    }
}
