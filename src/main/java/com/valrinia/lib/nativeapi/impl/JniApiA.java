/*
 * Static helpers that take and return plain Object and cast to the real types, so callers can use
 * ByteLineBuffer, BinaryRecordBuffer, NativeHost and RaceSessionTable without knowing their
 * classes. They read buffer lengths, buffer contents and host data. They also construct IntPair,
 * DeviceSelector2, ChannelVector, Channel with its start, finish and extra legs, and
 * RaceSessionTable. To fill a table, g must run first, then h for each node, then i for entries
 * under registered slots.
 */
package com.valrinia.lib.nativeapi.impl;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Set;
import java.util.TreeMap;

import unnamed.ByteLineBuffer;
import unnamed.BinaryRecordBuffer;
import unnamed.Channel;
import unnamed.ChannelEntry2;
import unnamed.ChannelVector;
import unnamed.ContainerNode;
import unnamed.DeviceSelector2;
import unnamed.GeoBounds;
import unnamed.IntPair;
import unnamed.LegStats;
import unnamed.NativeHost;
import unnamed.PaintFactory;
import unnamed.RaceSessionTable;
import unnamed.Registry;

// Static callbacks invoked from native code by method name
public class JniApiA {
    public static int a(Object instance) {
        return ((ByteLineBuffer) instance).length;
    }

    /**
     * Copies the host's dataById keys into an int array in the set's iteration order; each key
     * must be an Integer, and an empty set gives an empty array.
     */
    public static int[] aa(Object instance) {
        Set s = ((NativeHost) instance).dataById.keySet();
        int[] result = new int[s.size()];
        int position = 0;

        for (Object obj : s) {
            result[position] = (Integer) obj;
            ++position;
        }

        return result;
    }

    public static byte[] ab(Object instance, int key) {
        // key is boxed to Integer for the lookup, which matches the keys aa reads.
        return (byte[]) ((NativeHost) instance).dataById.get(key);
    }

    public static Object ac(int param1, int param2, int initialSum, int sampleRate, double param5, double param6) {
        return new IntPair(param1, param2);
    }

    public static Object ad(Object header, int sampleFreq, int swipeFreq, Object bounds, double trimBandHigh, double trimBandLow) {
        // The Channel gets header wrapped as a JavaNativeLap and an empty weak reference, and its
        // start leg has no previous leg.
        Channel tracker = new Channel(new JavaNativeLap(header), new WeakReference(null), sampleFreq, swipeFreq, false);
        tracker.startLeg = new LegStats(tracker, null, (GeoBounds) bounds, trimBandHigh, trimBandLow);
        return tracker;
    }

    public static void ae(Object target, Object trigger, double weight, double speedDelayMs) {
        ((Channel) target).addLeg((GeoBounds) trigger, weight, speedDelayMs);
    }

    public static void af(Object lap, Object bounds, double weight, double speedDelayMs) {
        Channel lap2 = (Channel) lap;
        ArrayList legs = lap2.legs;
        // The finish leg is set only once; later calls return early and keep the first one.
        if (lap2.finishLeg != null) return;

        // The new leg follows the last recorded leg, or the start leg when none exist
        LegStats previous = lap2.startLeg;
        if (legs.size() > 0) previous = legs.size() > 0 ? (LegStats) PaintFactory.getFromEnd(1, legs) : null;
        lap2.finishLeg = new LegStats(lap2, previous, (GeoBounds) bounds, weight, speedDelayMs);
    }

    public static void ag(Object lap, Object bounds, double weight, double speedDelayMs) {
        Channel lap2 = (Channel) lap;
        // Like af, but for extraLeg, which never links to a previous leg.
        if (lap2.extraLeg != null) return;

        lap2.extraLeg = new LegStats(lap2, null, (GeoBounds) bounds, weight, speedDelayMs);
    }

    public static byte[] b(Object buffer) {
        ByteLineBuffer lineBuffer = (ByteLineBuffer) buffer;
        // compact runs before the field is read, so the caller receives the data array as it
        // stands after compaction, by reference.
        lineBuffer.compact();
        return lineBuffer.data;
    }

    public static Object ba(int range, int lower, int upper, int order) {
        return new DeviceSelector2(range, lower, upper, order);
    }

    public static void c(Object buffer, int sampleSizeBytes) {
        ((ByteLineBuffer) buffer).resetWithLength(sampleSizeBytes);
    }

    public static void d(Object buffer, int offset, byte[] data) {
        ((ByteLineBuffer) buffer).wrap(offset, data);
    }

    public static Object g() {
        return new RaceSessionTable();
    }

    public static void h(Object channelMap, int channelIndex, int boxId, int socketId, int mavlinkId) {
        RaceSessionTable session = (RaceSessionTable) channelMap;
        ContainerNode node = new ContainerNode(channelIndex, boxId, socketId, mavlinkId);
        Registry tracker = session.tracker;
        // Each node goes both into the session's tracker and into the registry for its block of
        // channel indices.
        tracker.add(node);

        // Entries are grouped by channel index in blocks of 100
        int rangeKey = (channelIndex / 100) * 100;
        TreeMap entries = session.entries;
        Registry registry = (Registry) entries.get(rangeKey);
        if (registry == null) {
            registry = new Registry(boxId);
            entries.put(rangeKey, registry);
        }
        registry.add(node);

        // minValue is refreshed after every insert. It becomes the layout index of the node stored
        // under pack(1, 0, 255), or Integer.MAX_VALUE while no such node exists.
        ContainerNode top = (ContainerNode) tracker.byKey.get(RaceSessionTable.pack(1, 0, 255));
        int topValue = top != null ? top.layout.index : Integer.MAX_VALUE;
        session.minValue = topValue;
    }

    public static void i(Object channelMap, int slotIndex, int segmentId, int categoryIndex, int channelIndexA, boolean flagA, boolean flagB, boolean flagC, int version, String versionName) {
        RaceSessionTable session = (RaceSessionTable) channelMap;
        // Attaches an entry only to a node that h has already registered under slotIndex; for an
        // unknown slot the call does nothing.
        ContainerNode node = (ContainerNode) session.tracker.getById(slotIndex);

        if (node != null) {
            ChannelEntry2 entry = new ChannelEntry2(slotIndex, segmentId, categoryIndex, flagA, flagB, flagC, version);
            node.children.add(entry);
        }
    }

    public static Object j(int index, int channelId, String filename, double increment, double endCap, double startCap, double samplingRate, double offset, double[] startValue) {
        return new ChannelVector(index, channelId, filename, increment, endCap, startCap, samplingRate, offset, startValue);
    }

    public static Object k(byte[] record) {
        return new BinaryRecordBuffer(record);
    }

    public static byte[] l(Object instance) {
        return ((BinaryRecordBuffer) instance).data;
    }

    public static int m(Object instance) {
        return ((BinaryRecordBuffer) instance).size;
    }
}
