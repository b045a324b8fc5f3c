/*
 * Holds one untyped list, samples, whose element type depends on how the instance is used. The MP4
 * constructor fills it with SampleInfo entries. The time lookups work on Segment entries kept in
 * start-time order. The reference methods store weak references. parseJson adds MediaFileEntry
 * records, poll takes buffers from the front, and writeTo converts each element. Each group of
 * methods casts elements to its own type, so one instance must be used through one group only, or
 * a ClassCastException follows.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MediaSeekIndex 
implements PageIndex {
	public ArrayList samples;
	/** The samples list under the names its listener and file-list users read. */
	public ArrayList references, listeners, items, entries;
	
	/**
	 * Every type code, the default included, creates an empty list.
	 */
	public MediaSeekIndex(int type) {
	    switch(type) {
	        case 2: {
	            samples = new ArrayList();
	        } break;
	        case 3: {
	            samples = new ArrayList();
	        } break;
	        case 4: {
	            samples = new ArrayList();
	        } break;
	        default: {
	            samples = new ArrayList();
	        } break;
	    }
	    references = listeners = items = entries = samples;
	}
	
	/**
	 * Builds one SampleInfo per sample from the MP4 sample table, with times in seconds. A missing
	 * box or an over-long count throws IllegalStateException.
	 */
	public MediaSeekIndex(CharacteristicHolder undo, GpmfTrack trackRef) {
		samples = new ArrayList();
		final ArrayList stscEntries;
		stscEntries = new ArrayList();
		{
			final GpmfTrack stsc;
			// The stsc box is optional; without it stscEntries stays empty.
			if((stsc = trackRef.find("mdia/minf/stbl/stsc")) != null) {
				final byte[] buf;
				{
					buf = stsc.readData(
						undo, 
						1024 * 1024
					);
				}
			    int idx;
			    {
			        final int size;
			        // The entry count sits at byte 4 and 12-byte entries start at byte 8, so a
			        // count above (length - 8) / 12 would read past the buffer; a 44-byte buffer
			        // allows at most 3 entries.
			        size = AnnotatedBase.readInt(4, buf);
			        if(size > (buf.length - 8) / 12) {
			        	DebugLog.fail("Invalid data length");
			        	// If DebugLog.fail returns, throw null ends construction with a
			        	// NullPointerException.
			        	throw null;
			        }
			        idx = 8;
			        for(int i = 0; i < size; ++i) {
			            AnnotatedBase.readInt(idx, buf);
			            final int sampleRate;
			            // Of the three fields in each entry only the middle one, samples per
			            // chunk, is kept.
			            sampleRate = AnnotatedBase.readInt(4 + idx, buf);
			            AnnotatedBase.readInt(8 + idx, buf);
			            stscEntries.add(new StscEntry(sampleRate));
			            idx += 12;
			        }
			        // A single entry of one sample per chunk is cleared.
			        if(stscEntries.size() == 1) {
			            if(((StscEntry) stscEntries.get(0)).samplesPerChunk == 1) {
			                stscEntries.clear();
			            }
			        }
			    }
			}
		}
		final GpmfTrack stblTrack;
		if((stblTrack = 
				trackRef.find("mdia/minf/stbl")
				) == null) {
			DebugLog.fail("Sample table not found");
			throw null;
		}
		final GpmfTrack stszTrack = stblTrack.find("stsz");
		GpmfTrack stco32Track = stblTrack.find("stco");
		final GpmfTrack stco64Track = stblTrack.find("co64");
		final GpmfTrack sttsTrack = stblTrack.find("stts");
		// stsz, stts and at least one of stco or co64 are required.
		if(stszTrack == null || stco32Track == null && stco64Track == null || sttsTrack == null) {
			DebugLog.fail("Sample table not found");
			throw null;
		}
		final boolean is64Bit = stco64Track != null;
		if(is64Bit) {
			// When both are present co64 is used, and stco32Track then refers to the 64-bit table.
			stco32Track = stco64Track;
		}
		final byte[] stszData = stszTrack.readData(undo, 1024 * 1024);
		// A non-zero fixed size applies to every sample and no per-sample table is read, so sizes
		// stays empty.
		final int fixedSize = AnnotatedBase.readInt(4, stszData);
		final int sampleCount = AnnotatedBase.readInt(8, stszData);
		// The bound applies only when per-sample sizes are read; a 52-byte stsz allows at most 10.
		if(sampleCount < 0 || fixedSize == 0 && sampleCount > (stszData.length - 12) / 4) {
			DebugLog.fail("Invalid data length");
			throw null;
		}
		final int[] sizes = new int[fixedSize == 0 ? sampleCount : 0];
		for(int i = 0; i < sizes.length; i++) {
			sizes[i] = AnnotatedBase.readInt(i * 4 + 12, stszData);
		}
		final byte[] stcoData = stco32Track.readData(undo, 1024 * 1024);
		final int chunkCount = AnnotatedBase.readInt(4, stcoData);
		// Entries are 8 bytes wide in co64 and 4 in stco, so the divisor follows the table type.
		if(chunkCount < 0 || chunkCount > (stcoData.length - 8) / (is64Bit ? 8 : 4)) {
			DebugLog.fail("Invalid data length");
			throw null;
		}
		final long[] offsets = new long[chunkCount];
		for(int i = 0; i < chunkCount; i++) {
			if(is64Bit) {
				final int pos = i * 8;
				// Each 64-bit offset is read from pos + 8, so pos + 16 bytes must exist.
				if(stcoData.length < pos + 16) {
					DebugLog.fail("Invalid data length");
					throw null;
				}
				offsets[i] = PermissionChecker.readInt64(pos + 8, stcoData);
			} else {
				offsets[i] = AnnotatedBase.readUInt(i * 4 + 8, stcoData);
			}
		}
		stscEntries.size();
		final byte[] sttsData = sttsTrack.readData(undo, 1024 * 1024);
		final int deltaCount = AnnotatedBase.readInt(8, sttsData);
		if(deltaCount < 0 || deltaCount > (sttsData.length - 12) / 4) {
			DebugLog.fail("Invalid data length");
			throw null;
		}
		// deltas holds one duration per sample slot, filled by expanding runs of equal values;
		// deltaCount caps the slots written.
		final long[] deltas = new long[deltaCount];
		for(int i = 0; i < deltaCount; i++) {
			final int pos = i * 4;
			int repeat = AnnotatedBase.readInt(pos + 8, sttsData);
			final long delta = AnnotatedBase.readUInt(pos + 12, sttsData);
			for(; repeat > 0 && i < deltaCount; repeat--, i++) {
				deltas[i] = delta;
			}
		}
		final GpmfTrack mdhdTrack;
		if((mdhdTrack = trackRef.find("mdia/mdhd")) == null) {
			DebugLog.fail("Media header not found");
			throw null;
		}
		final byte[] mdhdData = mdhdTrack.readData(undo, 1024 * 1024);
		AnnotatedBase.readUInt(4, mdhdData);
		AnnotatedBase.readUInt(8, mdhdData);
		// The timescale is read from byte 12 of mdhd and divides the summed deltas into seconds.
		final long timescale = AnnotatedBase.readUInt(12, mdhdData);
		AnnotatedBase.readUInt(16, mdhdData);
		final double timescaleValue = timescale;
		// Only samples covered by all three tables are emitted.
		final int count = Math.min(deltaCount, Math.min(chunkCount, sampleCount));
		long time = 0L;
		for(int i = 0; i < count; i++) {
			// With timescale 1000 and deltas of 33, sample times come out as 0, 0.033 and 0.066
			// seconds.
			samples.add(new SampleInfo(offsets[i], fixedSize == 0 ? sizes[i] : fixedSize, time / timescaleValue));
			time += deltas[i];
		}
	}
	
	public MediaSeekIndex() {}
	
	@Override
	public ImmutableList getEntry(long timeUs) {
	    int idx = indexOfFirstAfter(timeUs);
	    ReadOnlyListIterator nullGroup;
	    // No segment starts at or before timeUs.
	    if(idx == 0) {
	        nullGroup = ImmutableList.ITERATOR;
	    	return EmptyGroups.EMPTY;
	    }
	    idx -= 1;
	    Segment sample = (Segment) samples.get(idx);
	    if(sample.endUs == -9223372036854775807L
	    || timeUs < sample.endUs) {
	        return sample.timeline;
	    }
	    nullGroup = ImmutableList.ITERATOR;
	    return EmptyGroups.EMPTY;
	}
	
	@Override
	public long floor(long timeUs) {
	    final ArrayList entries = samples;
	    if(entries.isEmpty()) {
	        // Long.MIN_VALUE means there is no later boundary.
	        return Long.MIN_VALUE;
	    }
	    if(timeUs < ((Segment) entries.get(0)).offsetUs) {
	        return ((Segment) entries.get(0)).offsetUs;
	    }
	    for(int pos = 1; pos < entries.size(); pos++) {
	        final Segment sample = (Segment) entries.get(pos);
	        final long offsetUs = sample.offsetUs;
	        if(timeUs < offsetUs) {
	            final long previousEndUs = ((Segment) entries.get(pos - 1)).endUs;
	            if(previousEndUs != -9223372036854775807L
	              && previousEndUs > timeUs 
	              && previousEndUs < offsetUs) {
	                return previousEndUs;
	            }
	            return offsetUs;
	        }
	    }
	    final long lastEndUs = ((Segment) ListUtil.getLast(entries)).endUs;
	    if(lastEndUs != -9223372036854775807L 
	       && timeUs < lastEndUs) {
	        return lastEndUs;
	    }
	    return Long.MIN_VALUE;
	}
	
	@Override
	public boolean insert(Segment sample, long currentMs) {
	    final ArrayList entries = samples;
	    // Every inserted segment needs a start time.
	    BufferUtil.checkState(sample.offsetUs != -9223372036854775807L);
	    boolean coveringSample = false;
	    if(sample.offsetUs <= currentMs) {
	        if(sample.endUs == -9223372036854775807L 
	        || currentMs < sample.endUs) {
	            coveringSample = true;
	        }
	    }
	    for(int pos = entries.size() - 1; pos >= 0; pos--) {
	        if(sample.offsetUs >= ((Segment) entries.get(pos)).offsetUs) {
	            entries.add(pos + 1, sample);
	            return coveringSample;
	        }
	        if(((Segment) entries.get(pos)).offsetUs <= currentMs) {
	            coveringSample = false;
	        }
	    }
	    entries.add(0, sample);
	    return coveringSample;
	}
	
	@Override
	public void clear() {
	    samples.clear();
	}
	
	@Override
	public long ceiling(long timeUs) {
	    final ArrayList entries = samples;
	    if(!entries.isEmpty() && timeUs >= ((Segment) entries.get(0)).offsetUs) {
	        for(int pos = 1; pos < entries.size(); pos++) {
	            final long offsetUs = ((Segment) entries.get(pos)).offsetUs;
	            if(timeUs == offsetUs) {
	                return offsetUs;
	            }
	            if(timeUs < offsetUs) {
	                final Segment previous = (Segment) entries.get(pos - 1);
	                final long endUs = previous.endUs;
	                if(endUs != -9223372036854775807L && endUs <= timeUs) {
	                    return endUs;
	                }
	                return previous.offsetUs;
	            }
	        }
	        final Segment last = (Segment) ListUtil.getLast(entries);
	        final long endUs = last.endUs;
	        if(endUs != -9223372036854775807L && timeUs >= endUs) {
	            return endUs;
	        }
	        return last.offsetUs;
	    }
	    // An empty list or a time before the first start gives -9223372036854775807.
	    return -9223372036854775807L;
	}
	
	@Override
	public void evict(long timeUs) {
		final ArrayList entries = samples;
		final int idx = indexOfFirstAfter(timeUs);
	    if(idx != 0) {
	    	final long endUs = ((Segment) entries.get(idx - 1)).endUs;
	    	entries.subList(0, endUs == -9223372036854775807L || endUs >= timeUs ? idx - 1 : idx
	    					).clear();
	    }
	}
	
	/**
	 * The list is created lazily, which matters after the no-argument constructor. Cleared
	 * references are pruned on each add; the new one survives because o is still held by the
	 * caller.
	 */
	public void addReference(Object o) {
		if(this.samples == null) {
			this.samples = new ArrayList();
			references = listeners = items = entries = samples;
		}
		this.samples.add(new WeakReference(o));
		for(int i = this.samples.size() - 1; i >= 0; --i) {
			if(((WeakReference) this.samples.get(i)).get() == null) {
				this.samples.remove(i);
			}
		}
	}
	
	public void forEachReference(Visitor v) {
		final ArrayList samples;
		if((samples = this.samples) != null) {
			// The size is read once, and cleared references are skipped without being removed.
			final int size = samples.size();
			for(int i = 0; i < size; i++) {
				final Object ref = ((WeakReference) samples.get(i)).get();
				if(ref != null) {
					v.visit(ref);
				}
			}
		}
	}
	
	/**
	 * Linear scan relying on the start-time order that insert keeps; returns the list size when no
	 * segment starts after timeUs.
	 */
	public int indexOfFirstAfter(long timeUs) {
		final ArrayList entries = samples;
	    for(int i = 0; i < entries.size(); ++i) {
	        if(timeUs < ((Segment) entries.get(i)).offsetUs) {
	            return i;
	        }
	    }
	    return entries.size();
	}
	
	/**
	 * Each "media" element's "d" value is paired with every entry in its "fs" array to make one
	 * MediaFileEntry each; missing "mod", "s" or "ls" values become Long.MAX_VALUE.
	 */
	public void parseJson(JSONObject json) 
	throws JSONException {
		JSONArray arrayParam;
		if((arrayParam = json.optJSONArray("media")) != null) {
			for(int i = 0; i < arrayParam.length(); ++i) {
				final JSONObject obj;
				String nameParam, dataParam;
				final JSONArray arr2;
				{
					obj = arrayParam.getJSONObject(i);
					nameParam = obj.optString("d");
					arr2 = obj.optJSONArray("fs");
				}
				if(arr2 != null) {
					if(nameParam != null) {
						for(int index = 0; index < arr2.length(); index++) {
							final long missing, lastModified, size, lastSeen;
							final JSONObject fileObj;
							fileObj = arr2.getJSONObject(index);
							dataParam = fileObj.optString("n");
							missing = 9223372036854775807L;
							{
								lastModified = fileObj.optLong(
										"mod", missing);
								size = fileObj.optLong(
										"s", missing);
								lastSeen = fileObj.optLong(
										"ls", missing);
								samples.add(
									new MediaFileEntry(
											nameParam, dataParam, 
											size, lastSeen, 
											lastModified
								));
							}
						}
					}
				}
			}
		}
	}
	
	public synchronized BinaryRecordBuffer poll() {
	    final ArrayList samples;
	    if((samples = this.samples) == null 
	    || samples.size() == 0) {
	    	return null;
	    }
	    // Removes from the front, so buffers come out in insertion order.
	    return (BinaryRecordBuffer) this.samples.remove(0);
	}
	
	public void writeTo(DeserializationContext allContents, 
	Object genericParameter, com.fasterxml.jackson
	.databind.util.a outputHandle) {
	    final ArrayList refs = samples;
	    // Elements are written in list order, each after advancing a fresh writer from
	    // outputHandle.
	    int count = refs.size();
	    for(int i=0; i<count; i++) {
			final ValueConverter writable;
	        writable = (ValueConverter) refs.get(i);
	        final JsonWriter2 writer2;
	        {
	            writer2 = 
		            outputHandle.n0(outputHandle.k);
	            writer2.advance();
	            writable.convert(writer2, allContents, genericParameter);	
	        }
	    }
	}
	
	public void removeReference(Object target) {
		final ArrayList samples;
		if((samples = this.samples) == null) {
			return;
		}
		// Walks backwards so removals do not shift entries not yet visited, dropping every match
		// of target by identity and every cleared reference.
		for(int i = samples.size() - 1; i >= 0; --i) {
	        if(((WeakReference) this.samples.get(i)).get() == null 
	      	|| ((WeakReference) this.samples.get(i)).get() == target) {
		        this.samples.remove(i);
			}
		}
	}
	
	/**
	 * These five adders all call addReference, so adding the same object twice holds it twice.
	 */
	public void addListener(Object o) {
		addReference(o);
	}

	public void register(Object o) {
		addReference(o);
	}

	public void add(Object o) {
		addReference(o);
	}

	public void addObserver(Object o) {
		addReference(o);
	}

	public void addCallback(Object o) {
		addReference(o);
	}

	/** Holds o once, at the end of the list. */
	public void update(Object o) {
		removeReference(o);
		addReference(o);
	}

	/**
	 * These four removers all call removeReference and remove every copy of o.
	 */
	public void removeListener(Object o) {
		removeReference(o);
	}

	public void unregister(Object o) {
		removeReference(o);
	}

	public void remove(Object o) {
		removeReference(o);
	}

	public void removeObserver(Object o) {
		removeReference(o);
	}

	public void dispatch(Visitor v) {
		forEachReference(v);
	}

	public void parse(JSONObject json) throws JSONException {
		parseJson(json);
	}
}
