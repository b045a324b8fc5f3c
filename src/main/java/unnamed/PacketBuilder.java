/*
 * Packs GeoBounds into a NativeHost record by writing typed values into numbered slots. Slots 0
 * and 1 hold the id and kind, slot 17 the rank and slot 10 the active flag. create picks one of
 * two layouts, depending on the rank and the offset.
 */
package unnamed;

public final class PacketBuilder extends NativeHost {
    public final GeoBounds source;

    public PacketBuilder(int id, int kind, GeoBounds geoBounds) {
        putInt(0, id);
        putInt(1, kind);
        this.source = geoBounds;
    }

    public static PacketBuilder create(GeoBounds geoBounds, int id, double offset, boolean active) {
        int rank = geoBounds.rank;
        // Kind 2 needs both rank 5 and a zero offset. Rank 5 with offset 0.5 still takes the kind
        // 1 layout below.
        if (rank == 5 && offset == 0.0) {
            double latitude = geoBounds.centerLat;
            double longitude = geoBounds.centerLng;
            double radius = AnnotatedBase.toDouble(geoBounds.radiusMm);
            PacketBuilder bRB = new PacketBuilder(id, 2, geoBounds);
            bRB.putInt(17, rank);
            bRB.putBoolean(11, true);
            // putDouble takes the value first and the slot second, unlike putInt and putBoolean.
            bRB.putDouble(latitude, 2);
            bRB.putDouble(longitude, 3);
            bRB.putDouble(radius, 9);
            bRB.putBoolean(10, active);
            return bRB;
        }
        double sqLatitude = geoBounds.maxLat;
        double sqLongitude = geoBounds.maxLng;
        double latitude2 = geoBounds.minLat;
        double longitude2 = geoBounds.minLng;
        double sqRadius = AnnotatedBase.toDouble(geoBounds.radiusMm);
        double spanLatDeg = geoBounds.headingDegrees();
        boolean isHighPriority = geoBounds.enabled;

        // Kind 1 stores both corners, the radius, the heading, the enabled flag and the offset in
        // their own slots.
        PacketBuilder bRB2 = new PacketBuilder(id, 1, geoBounds);
        bRB2.putInt(17, rank);
        bRB2.putDouble(sqLatitude, 6);
        bRB2.putDouble(sqLongitude, 7);
        bRB2.putDouble(latitude2, 4);
        bRB2.putDouble(longitude2, 5);
        bRB2.putDouble(sqRadius, 9);
        bRB2.putDouble(spanLatDeg, 8);
        bRB2.putBoolean(12, isHighPriority);
        bRB2.putDouble(offset, 13);
        bRB2.putBoolean(10, active);
        return bRB2;
    }
}
