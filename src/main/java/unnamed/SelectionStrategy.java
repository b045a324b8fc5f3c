/*
 * Exposes one of two pickable lists of a ReplayController, chosen by type: 0 works on race
 * sessions, any other value on channels. All reads go to the controller's shared state; the
 * current entry is found by matching selectedId against session ids or selectedName against
 * channel ids. A change is sent back through selectChannel with the other of the two values kept
 * as it was, so each strategy alters only its own half of the selection.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class SelectionStrategy extends BaseChoice {
    public final int type;
    public final ReplayController list;

    public SelectionStrategy(ReplayController list, int type) {
        this.type = type;
        this.list = list;
    }

    @Override
    public final boolean canMove() {
        ReplayController replayController = list;
        switch (type) {
            case 0:
                int state = replayController.sourceType;
                // Sessions are switchable only for source types 4, 5 or 6, with more than one
                // session and multiSelect off.
                return (state == 4 || state == 5 || state == 6) && replayController.raceSessions.size() > 1 && !(replayController.multiSelect);
            default:
                // Channels are switchable only for source type 5, with more than one channel and
                // multiSelect on; so for type 5 at most one of the two lists is switchable at a
                // time.
                return replayController.sourceType == 5 && replayController.channelInfos.size() > 1 && replayController.multiSelect;
        }
    }

    @Override
    public final int getSelectedIndex() {
        ReplayController replayController = list;
        switch (type) {
            case 0: {
                int i3 = 0;
                for (RaceSession raceSession : replayController.raceSessions) {
                    if (raceSession.sessionData.sessionId == replayController.selectedId) {
                        return i3;
                    }
                    i3++;
                }
                // No matching session id falls back to index 0.
                return 0;
            }
            default: {
                int i11 = 0;
                for (ChannelInfo2 channelInfo : replayController.channelInfos) {
                    String str = channelInfo.getChannelId();
                    if (str != null && str.equals(replayController.selectedName)) {
                        return i11;
                    }
                    i11++;
                }
                // Unlike the session case, no match returns the channel count, one past the last
                // index; 3 channels with no match give 3.
                return i11;
            }
        }
    }

    @Override
    public final List getItems() {
        switch (type) {
            case 0: {
                ArrayList arrayList = new ArrayList();
                ReplayController replayController = list;
                for (RaceSession raceSession : replayController.raceSessions) {
                    // Labels are built in list order, so their positions line up with the indexes
                    // used for getting and setting the selection.
                    arrayList.add(replayController.appContainer.cacheStore.formatCount(raceSession.sessionData));
                }

                return arrayList;
            }
            default: {
                ArrayList arrayList2 = new ArrayList();
                ReplayController replayController = list;
                for (ChannelInfo2 channelInfo : replayController.channelInfos) {
                    arrayList2.add(PermissionChecker.describeChannel(replayController.appContainer.fileStorage, channelInfo));
                }

                return arrayList2;
            }
        }
    }

    @Override
    public final void setSelectedIndex(int sessionIndex) {
        switch (type) {
            case 0: {
                // Does nothing when the index is already selected; otherwise the controller
                // receives dispatch(12, 1, 0) before the switch.
                if (getSelectedIndex() != sessionIndex) {
                    ReplayController replayController = list;
                    replayController.controller.dispatch(12, 1, 0);
                    int sessionId = ((RaceSession) replayController.raceSessions.get(sessionIndex)).sessionData.sessionId;
                    // Keeps the current channel name and changes only the session id; the index
                    // must lie within raceSessions or get throws.
                    replayController.selectChannel(replayController.selectedName, sessionId);
                }
                break;
            }
            default: {
                if (getSelectedIndex() != sessionIndex) {
                    ReplayController replayController = list;
                    replayController.controller.dispatch(12, 1, 0);
                    int i4 = replayController.selectedId;
                    // Keeps the current session id and changes only the channel; the index must
                    // lie within channelInfos or get throws.
                    replayController.selectChannel(((ChannelInfo2) replayController.channelInfos.get(sessionIndex)).getChannelId(), i4);
                    break;
                }
            }
        }
    }
}
