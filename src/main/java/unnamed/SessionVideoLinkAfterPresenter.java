package unnamed;

import java.util.ArrayList;

/**
 * Presenter of the "link after" screen: for the video file named in the arguments it lists the
 * other videos of the session, one of which the file is linked after. links are the session's
 * fragments, names the video file names offered.
 */
public final class SessionVideoLinkAfterPresenter extends PresenterBase {
    public final AppContainer container;
    public final ActivityNavigator navigator;
    public String session;
    public final ArrayList<RaceSession> links = new ArrayList<>();
    public final ArrayList<String> names = new ArrayList<>();

    public SessionVideoLinkAfterPresenter(AppContainer container, ActivityNavigator navigator) {
        super(12);
        this.container = container;
        this.navigator = navigator;
    }

    @Override
    public final boolean restoreState(CoStateBundle args, CoStateBundle savedState) {
        session = args.bundle.getString("filename");
        TransferManager folder = container.deviceStorage.findSessionFolder(args.bundle.getString("sessionPath"), args.bundle.getInt("sessionFolderId", 0));
        if (session == null || folder == null) {
            return false;
        }
        for (Object fragment : folder.collectSessions(true, true, false, true)) {
            RaceSession link = (RaceSession) fragment;
            links.add(link);
            for (Object video : link.sessionData.entries) {
                String name = ((ChannelInfo2) video).filename;
                if (!name.equals(session) && !names.contains(name)) {
                    names.add(name);
                }
            }
        }
        return true;
    }

    /** Links the file after the video at position and closes with that as the result. */
    public final void select(int position) {
        CoStateBundle result = container.createSaveState();
        result.putString("filename", session);
        result.putString("linkAfter", names.get(position));
        navigator.setActivityResult(result);
        navigator.close();
    }
}
