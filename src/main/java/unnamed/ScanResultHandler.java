/*
 * Implements FailureCallback for a VideoSourceFragment, and onFailure acts on its arguments
 * according to kind. With kind 0, it marks the sources as ready and then loads items and observes
 * refresh. With kind 1, it takes a list of session entries and, by reading each session
 * directory's channel data and its resume files, maps video file names to those entries. Each
 * video item's sessions are then set from that map, after which it sets storageGranted, recomputes
 * the totals, sorts the items and refreshes the activity. Any other kind only loads items and
 * observes refresh. The exception argument is never read.
 */
package unnamed;

import com.valrinia.app.ui.videostorage.VideoStorageActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class ScanResultHandler implements FailureCallback {
    public final int kind;
    public final VideoSourceFragment owner;

    public ScanResultHandler(VideoSourceFragment videoSourceFragment, int i) {
        this.kind = i;
        this.owner = videoSourceFragment;
    }

    @Override // unnamed.FailureCallback
    public final void onFailure(Object obj, Exception exc) {
        switch (this.kind) {
            case 0:
                // The flag is set first, and then the same load and observe steps as the default
                // case run.
                this.owner.sourcesReady = true;
                this.owner.loadItems();
                this.owner.observeRefresh();
                return;
            case 1:
                List list = (List) obj;
                VideoSourceFragment videoSourceFragment = this.owner;
                VideoStorageActivity videoStorageActivity = videoSourceFragment.activity;
                ArrayList arrayList = videoSourceFragment.items;
                // A null list skips all of this work, including the sort and the refresh.
                if (list != null) {
                    // The map is keyed by video file name and filled by addToGroup with each entry
                    // that refers to that video. The items later read its values as Lists.
                    HashMap hashMap = new HashMap();
                    for (SessionEntry packet : (List<SessionEntry>) list) {
                        AppContainer appContainer = videoSourceFragment.app;
                        SessionInfo sessionInfo = packet.info;
                        File file = new File(sessionInfo.directory);
                        // A missing path, or a path that is not a directory, adds nothing for this
                        // entry.
                        if (file.exists() && file.isDirectory()) {
                            // The main channel data is loaded with index 0. Only channels that
                            // have a video add the entry under that video's name.
                            ArrayList channels = SessionFragment.loadOrCreate(appContainer.getJsonStore(), file, 0).entries;
                            for (Object item : channels) {
                                ChannelInfo2 channelInfo2 = (ChannelInfo2) item;
                                if (channelInfo2.getVideo() != null) {
                                    VideoSourceFragment.addToGroup(hashMap, channelInfo2.getVideo().getName(), packet);
                                }
                            }
                            // When listFiles returns null, the resume scan is skipped.
                            File[] fileArrF = FileUtils.listFiles(file);
                            if (fileArrF != null) {
                                for (File file2 : fileArrF) {
                                    String name = file2.getName();
                                    // Resume files are named "resume_<index>"
                                    int i2 = Integer.MAX_VALUE;
                                    if (name.startsWith("resume_") && name.length() > 7) {
                                        String strSubstring = name.substring(7);
                                        try {
                                            i2 = Integer.parseInt(strSubstring);
                                        } catch (NumberFormatException unused) {
                                            i2 = Integer.MAX_VALUE;
                                        }
                                    }
                                    if (i2 != Integer.MAX_VALUE) {
                                        // Each resume file is loaded with its own index, and its
                                        // videos are grouped under the same entry.
                                        ArrayList resumeChannels = SessionFragment.loadOrCreate(appContainer.getJsonStore(), file2, i2).entries;
                                        for (Object item : resumeChannels) {
                                            ChannelInfo2 channelInfo22 = (ChannelInfo2) item;
                                            if (channelInfo22.getVideo() != null) {
                                                VideoSourceFragment.addToGroup(hashMap, channelInfo22.getVideo().getName(), packet);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // An item whose video name has no match gets null sessions. An item with no
                    // file keeps whatever sessions it already had.
                    for (Object item : arrayList) {
                        VideoItem videoItem = (VideoItem) item;
                        MediaFile videoFile = videoItem.file;
                        if (videoFile != null) {
                            videoItem.sessions = (List) hashMap.get(videoFile.getName());
                        }
                    }
                    videoSourceFragment.storageGranted = true;
                    videoSourceFragment.computeTotals();
                    // Sorting happens after the sessions and totals are set, and then the adapter
                    // and views are refreshed.
                    Collections.sort(arrayList, new SortComparator(24));
                    videoStorageActivity.adapter.refresh();
                    videoStorageActivity.updateViews();
                }
                return;
            default:
                // Unlike kind 0, this path leaves sourcesReady unchanged.
                this.owner.loadItems();
                this.owner.observeRefresh();
                return;
        }
    }
}
