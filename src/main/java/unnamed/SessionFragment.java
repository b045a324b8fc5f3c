/*
 * Saved state of one session fragment, read from and written to sessionfragment.json in its
 * directory through a JsonStore. Entries are held in a list and a map by key(); an entry may point
 * to a parent through parentKey, so its time resolves as the parent's time plus its offset.
 * Per-channel DeviceSetting records are found by selector id. Mutators set dirty, and save writes
 * the file only while dirty, so changes persist only after save. Long.MAX_VALUE and
 * Integer.MAX_VALUE mark unset times and indexes.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

public final class SessionFragment {
	public JsonStore store;
	public String directory;
	/**
	 * Holds the same objects as entriesByKey; addEntry and removeEntry update both together.
	 */
	public final ArrayList entries;
	public final HashMap entriesByKey;
	/**
	 * Set by every change and by loadOrCreate for a new fragment; only save clears it.
	 */
	public boolean dirty;
	public long lastTime;
	public long earliestTime;
	/**
	 * One DeviceSetting per channel id; addChannels adds no duplicates.
	 */
	public final ArrayList channelData;
	public int sessionId;
	public int minIndex;
	public int mode;
	public String note;
	public int minLevel;
	public long nearestTime;
	public long originTime;
	public Date startTime;
	public Date endTime;
	/**
	 * Base for the millisecond/second conversions; while it is Long.MAX_VALUE, elapsedSeconds
	 * gives NaN and fromSeconds gives Long.MAX_VALUE.
	 */
	public long originTimestamp;
	public final ArrayList chunks;
	public boolean hasLimits;
	public String label;
	public int maxIndex;

	public SessionFragment(JsonStore store, String directory, int sessionId) {
		this.chunks = new ArrayList();
		this.entriesByKey = new HashMap();
		this.entries = new ArrayList();
		this.channelData = new ArrayList();
		this.store = store;
		this.directory = directory;
		this.sessionId = sessionId;
		this.dirty = false;
		this.startTime = new Date(0L);
		this.endTime = new Date(0L);
		// MAX_VALUE marks these fields as unset; isComplete and the time methods test for it.
		this.minLevel = Integer.MAX_VALUE;
		this.originTime = Long.MAX_VALUE;
		this.lastTime = Long.MAX_VALUE;
		this.earliestTime = Long.MAX_VALUE;
		this.nearestTime = Long.MAX_VALUE;
		this.originTimestamp = Long.MAX_VALUE;
		this.hasLimits = false;
		this.minIndex = Integer.MAX_VALUE;
		this.maxIndex = Integer.MAX_VALUE;
	}

	public static SessionFragment load(JsonStore jsonStore, File directory, int type) {
		// Directory, store and sessionId are taken from the arguments instead of the file; the
		// directory path gets a trailing separator.
		SessionFragment session = (SessionFragment) jsonStore.readFile(new File(directory, "sessionfragment.json"), SessionFragment.class);
		if (session != null) {
			session.directory = directory.getAbsolutePath() + File.separator;
			session.store = jsonStore;
			session.sessionId = type;
			return session;
		} else {
			return null;
		}
	}

	// Loads the fragment, or creates a new one marked for saving when none exists.
	public static SessionFragment loadOrCreate(JsonStore jsonStore, File directory, int type) {
		SessionFragment session = load(jsonStore, directory, type);
		if (session != null) {
			return session;
		}
		String path = directory.getAbsolutePath() + File.separator;
		SessionFragment created = new SessionFragment(jsonStore, path, type);
		// Marked dirty so the first save creates the file.
		created.dirty = true;
		return created;
	}

	public void addEntry(ChannelInfo2 channelInfo) {
		// An entry with the same key is updated in place (time, count and data only), keeping its
		// list position; otherwise the new object goes into both collections.
		ChannelInfo2 existing = (ChannelInfo2) this.entriesByKey.get(channelInfo.key());
		if (existing != null) {
			existing.time = channelInfo.time;
			existing.count = channelInfo.count;
			existing.data = channelInfo.data;
			this.dirty = true;
		} else {
			this.entries.add(channelInfo);
			this.entriesByKey.put(channelInfo.key(), channelInfo);
			this.dirty = true;
		}
	}

	/**
	 * Collects the distinct positions of all entries, sorted ascending.
	 */
	public TreeSet getTimestamps() {
		TreeSet keys = new TreeSet();
		for (Object obj : this.entries) {
			ChannelInfo2 channelInfo = (ChannelInfo2) obj;
			keys.add(Integer.valueOf(channelInfo.position));
		}
		return keys;
	}

	/**
	 * Each getter returns the first setting with a matching id; unknown ids give NaN here, 0 for
	 * min and max, and null for status and source.
	 */
	public float getFloatValue(int channelId) {
		for (Object obj : this.channelData) {
			DeviceSetting setting = (DeviceSetting) obj;
			if (setting.selector.id == channelId) {
				return setting.delayS;
			}
		}
		return Float.NaN;
	}

	public float getMinValue(int channelId) {
		for (Object obj : this.channelData) {
			DeviceSetting setting = (DeviceSetting) obj;
			if (setting.selector.id == channelId) {
				return setting.latitudeShift;
			}
		}
		return 0.0f;
	}

	public float getMaxValue(int channelId) {
		for (Object obj : this.channelData) {
			DeviceSetting setting = (DeviceSetting) obj;
			if (setting.selector.id == channelId) {
				return setting.longitudeShift;
			}
		}
		return 0.0f;
	}

	public Vector3 getStatus(int channelId) {
		for (Object obj : this.channelData) {
			DeviceSetting setting = (DeviceSetting) obj;
			if (setting.selector.id == channelId) {
				return setting.gyroBias;
			}
		}
		return null;
	}

	public OrientationData getSource(int channelId) {
		for (Object obj : this.channelData) {
			DeviceSetting setting = (DeviceSetting) obj;
			if (setting.selector.id == channelId) {
				return setting.orientation;
			}
		}
		return null;
	}

	public boolean isComplete() {
		// True only when the limits flag is set and both indexes have moved off MAX_VALUE.
		return this.hasLimits && this.minIndex != Integer.MAX_VALUE && this.maxIndex != Integer.MAX_VALUE;
	}

	public ChannelInfo2 getEntry(String key) {
		return (ChannelInfo2) this.entriesByKey.get(key);
	}

	// Resolves the entry's time through its parent chain; Long.MAX_VALUE when unknown.
	public long getEntryTime(String key) {
		ChannelInfo2 entry = (ChannelInfo2) this.entriesByKey.get(key);
		if (entry == null) {
			return Long.MAX_VALUE;
		}
		// A zero offset on an entry that is not fixed means no known time. Otherwise, e.g. a
		// parent resolving to 1000 with offsetMillis 250 gives 1250; an unknown parent falls back
		// to the entry's own time plus its offset.
		if (entry.offsetMillis == 0L && !entry.fixed) {
			return Long.MAX_VALUE;
		}
		if (entry.parentKey != null) {
			long entryTime = getEntryTime(entry.parentKey);
			if (entryTime != Long.MAX_VALUE) {
				return entryTime + entry.offsetMillis;
			}
		}
		return entry.time + entry.offsetMillis;
	}

	/**
	 * Unlike getEntryTime, skips the entry's own offset and the zero-offset check: it uses the
	 * parent's resolved time, falls back to the entry's time, then converts relative to
	 * originTimestamp.
	 */
	public double getEntrySeconds(String key) {
		ChannelInfo2 channelInfo = (ChannelInfo2) this.entriesByKey.get(key);
		long time = Long.MAX_VALUE;
		if (channelInfo != null) {
			if (channelInfo.parentKey != null) {
				time = getEntryTime(channelInfo.parentKey);
				if (time == Long.MAX_VALUE) {
					time = channelInfo.time;
				}
			} else {
				time = channelInfo.time;
			}
		}
		return elapsedSeconds(time);
	}

	public void recordEntry(SessionFilter recordingFilters) {
		// When the flag is set, level becomes the number of fixed entries already held, e.g. two
		// fixed entries give level 2.
		if (recordingFilters.flag) {
			int level = 0;
			for (Object obj : this.entries) {
				if (((ChannelInfo2) obj).fixed) {
					level += 1;
				}
			}
			recordingFilters.level = level;
		}
		// Goes through addEntry, so an existing key updates that entry instead of adding a second
		// one.
		addEntry(new ChannelInfo2(this, recordingFilters));
	}

	// Links each listed key to the previous entry in the chain, creating missing entries.
	public void linkEntries(ChannelInfo2 channelInfo, List list) {
		if (list != null) {
			ChannelInfo2 parent = channelInfo;
			for (Object obj : list) {
				String str = (String) obj;
				ChannelInfo2 entry = (ChannelInfo2) this.entriesByKey.get(str);
				// Entries that exist and are not ready are left unchanged but still become the
				// parent for the next key.
				if (entry == null || entry.isReady()) {
					if (entry == null) {
						// The new entry copies name, position, title and count from the parent,
						// with the listed key as artist and the parent's key as album.
						SessionFilter filter = new SessionFilter();
						filter.name = parent.name;
						filter.position = parent.position;
						filter.title = parent.title;
						filter.artist = str;
						filter.count = parent.count;
						filter.album = parent.key();
						filter.position = parent.position;
						ChannelInfo2 created = new ChannelInfo2(this, filter);
						addEntry(created);
						parent = created;
					} else {
						// A ready entry is re-linked: it takes the parent's count and position and
						// its parentKey now points at the parent.
						entry.count = parent.count;
						entry.position = parent.position;
						entry.parentKey = parent.key();
						this.dirty = true;
						parent = entry;
					}
				} else {
					parent = entry;
				}
			}
		}
	}

	public boolean removeEntry(String str) {
		boolean linked;
		ChannelInfo2 channelInfo = (ChannelInfo2) this.entriesByKey.get(str);
		if (channelInfo == null) {
			return false;
		}
		// Each entry on the parentKey path from root() up to, but not including, the removed entry
		// loses its link and gets time Long.MAX_VALUE; the result is true only when root() was
		// another entry.
		ChannelInfo2 root = channelInfo.root();
		if (root != channelInfo) {
			linked = true;
		} else {
			linked = false;
		}
		while (root != null && root != channelInfo) {
			ChannelInfo2 entry = root.parentKey != null ? getEntry(root.parentKey) : null;
			root.parentKey = null;
			root.time = Long.MAX_VALUE;
			root = entry;
		}
		this.entries.remove(channelInfo);
		this.entriesByKey.remove(str);
		this.dirty = true;
		return linked;
	}

	public void save() {
		// Does nothing when unchanged; dirty is cleared before the write.
		if (this.dirty) {
			this.dirty = false;
			this.store.writeFile(new File(this.directory, "sessionfragment.json"), this, SessionFragment.class);
		}
	}

	public void setPrimary(int channelId, float value) {
		for (Object obj : this.channelData) {
			DeviceSetting setting = (DeviceSetting) obj;
			// Every matching setting is updated, not only the first as the getters read.
			if (setting.selector.id == channelId) {
				setting.delayS = value;
				this.dirty = true;
			}
		}
	}

	public void addChannels(ChannelMap channelMap) {
		Iterator it = channelMap.channels.iterator();
		while (it.hasNext()) {
			ChannelRef channelRef = (ChannelRef) it.next();
			// Channels with flag bit 1 set are skipped; others get a new setting only if no
			// setting with the same id exists yet.
			if ((channelRef.flags & 1) == 0) {
				DeviceSelector2 channel = channelRef.selector;
				int id = channel.id;
				Iterator it2 = this.channelData.iterator();
				while (true) {
					if (!it2.hasNext()) {
						this.channelData.add(new DeviceSetting(channel));
						this.dirty = true;
						break;
					} else if (((DeviceSetting) it2.next()).selector.id == id) {
						break;
					}
				}
			}
		}
	}

	public void setStartTime(long startTimestampMs) {
		// Long.MAX_VALUE resets startTime to Date(0); dirty is set only when the stored time
		// actually changes.
		if (startTimestampMs != Long.MAX_VALUE) {
			if (this.startTime.getTime() != startTimestampMs) {
				this.startTime = new Date(startTimestampMs);
				this.dirty = true;
				return;
			}
			return;
		}
		if (this.startTime.getTime() != 0) {
			this.startTime = new Date(0L);
			this.dirty = true;
		}
	}

	public void setStatus(int channelId, Vector3 bin) {
		for (Object obj : this.channelData) {
			DeviceSetting setting = (DeviceSetting) obj;
			if (setting.selector.id == channelId) {
				setting.gyroBias = bin;
				this.dirty = true;
			}
		}
	}

	public void setSource(int channelId, OrientationData orientationData) {
		for (Object obj : this.channelData) {
			DeviceSetting setting = (DeviceSetting) obj;
			if (setting.selector.id == channelId) {
				setting.orientation = orientationData;
				this.dirty = true;
			}
		}
	}

	public double elapsedSeconds(long timestampMs) {
		// Either value unset gives NaN; e.g. origin 1000 and timestamp 3500 pass a difference of
		// 2500 ms to toSeconds.
		if (this.originTimestamp == Long.MAX_VALUE || timestampMs == Long.MAX_VALUE) {
			return Double.NaN;
		}
		return AnnotatedBase.toSeconds(timestampMs - this.originTimestamp);
	}

	public long fromSeconds(double seconds) {
		// Inverse of elapsedSeconds: NaN input or no origin gives Long.MAX_VALUE, otherwise the
		// converted millis are added to the origin.
		if (this.originTimestamp == Long.MAX_VALUE || Double.isNaN(seconds)) {
			return Long.MAX_VALUE;
		}
		return AnnotatedBase.toMillis(seconds) + this.originTimestamp;
	}

}
