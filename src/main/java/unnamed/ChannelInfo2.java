package unnamed;

/**
 * One video of a session: the file, where its camera keeps it, how it is turned, and where it
 * sits on the session's clock, directly (time) or after the entry it is linked to (parentKey and
 * offsetMillis). Long.MAX_VALUE marks an unset time or id.
 */
public final class ChannelInfo2 {
    public SessionFragment session;
    public SessionFragment sessionFragment;
    public String name;
    public String title;
    public String filename;
    public String linkedName;
    public String originalTitle;
    public String parentKey;
    public String entryKey;
    public String cameraUid;
    public String cameraFolder;
    public String previousChapterFilename;
    public Object data;
    public Object syncData;
    public int position;
    public int count;
    public int index;
    public int order;
    public int rotation;
    public int extraRotation;
    public int videoChannelId;
    public int syncPointIndex;
    public long time = Long.MAX_VALUE;
    public long offsetMillis;
    public long timestamp = Long.MAX_VALUE;
    public long startTime = Long.MAX_VALUE;
    public long startTimestamp = Long.MAX_VALUE;
    public long createdTimestamp = Long.MAX_VALUE;
    public long syncOffset = Long.MAX_VALUE;
    public long cloudId = Long.MAX_VALUE;
    public long fileSize;
    public long targetFileSize;
    public long duration;
    public long weight = 1L;
    public boolean fixed;
    public boolean active;
    public boolean ordered;
    public boolean filtered;
    public boolean isPartial;
    public boolean isSyncPoint;
    public boolean needsResolving;

    public ChannelInfo2() {
    }

    /** An entry recorded into the fragment, taken from the filter's values. */
    public ChannelInfo2(SessionFragment session, SessionFilter filter) {
        this.session = session;
        this.sessionFragment = session;
        this.name = filter.name;
        this.title = filter.title;
        this.filename = filter.artist;
        this.parentKey = filter.album;
        this.position = filter.position;
        this.count = filter.count;
        this.index = filter.level;
        this.fixed = filter.flag;
        this.offsetMillis = filter.offsetMillis;
        this.time = filter.minTime;
        this.startTime = filter.minTime;
        this.timestamp = filter.minTime;
        if (filter.maxTime != Long.MAX_VALUE && filter.minTime != Long.MAX_VALUE) {
            this.duration = filter.maxTime - filter.minTime;
        }
    }

    /** The key under which the fragment keeps this entry: its file name, or its name. */
    public String key() {
        return filename != null ? filename : name;
    }

    public String getKey() {
        return key();
    }

    public String keyName() {
        return key();
    }

    public String getLabel() {
        return key();
    }

    public String id() {
        return key();
    }

    public String getId() {
        return key();
    }

    public String getChannelId() {
        return cameraUid != null ? cameraUid + "/" + videoChannelId : key();
    }

    public String getFileName() {
        return filename;
    }

    /** The file of this video, or null while its file name is not known. */
    public VideoFile getVideo() {
        if (filename == null || sessionFragment == null) {
            return null;
        }
        return new VideoFile(new java.io.File(sessionFragment.directory, filename));
    }

    /** The first entry of the chain of links that ends here. */
    public ChannelInfo2 root() {
        ChannelInfo2 root = this;
        java.util.HashSet seen = new java.util.HashSet();
        while (root.parentKey != null && sessionFragment != null && seen.add(root)) {
            ChannelInfo2 parent = sessionFragment.getEntry(root.parentKey);
            if (parent == null) {
                break;
            }
            root = parent;
        }
        return root;
    }

    /** Ready to be linked: its time is known or it is fixed. */
    public boolean isReady() {
        return fixed || time != Long.MAX_VALUE;
    }

    public boolean isEmpty() {
        return filename == null && parentKey == null;
    }

    public boolean isSkipped() {
        return filtered;
    }

    /** A video with its own start time, not placed by a link to another entry. */
    public boolean isStandalone() {
        return parentKey == null && startTimestamp != Long.MAX_VALUE;
    }
}
