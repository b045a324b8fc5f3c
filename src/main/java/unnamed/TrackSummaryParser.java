/*
 * Builds a SessionInfo from a JSON-backed ValueHolder. Each field is filled from a fixed key.
 * Missing numbers fall back to Integer.MAX_VALUE, Long.MAX_VALUE or 0, and missing strings to
 * null. Reference laps become SessionFolder markers, and lap records are read only when
 * includeLaps is set.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;

public final class TrackSummaryParser extends ValueReader {
   public final boolean includeLaps;

   public TrackSummaryParser(boolean includeLaps) {
      this.includeLaps = includeLaps;
   }

   @Override
   public final Object readValue(ValueHolder reader) throws IOException {
      SessionInfo info = new SessionInfo(null, null);
      // A missing coordinate is decoded from Integer.MAX_VALUE.
      info.latitude = TimeUtil.decodeCoordinate(reader.getIntegerOrDefault("firstPositionLatitude", Integer.MAX_VALUE));
      info.longitude = TimeUtil.decodeCoordinate(reader.getIntegerOrDefault("firstPositionLongitude", Integer.MAX_VALUE));
      // Keys map to SessionInfo fields in a way that does not follow the names. For example, title
      // fills fileName, description fills vehicleName, driverName fills sessionName and trackName
      // fills weatherName. Change both sides together.
      info.driverName = reader.getStringOrDefault("firstPositionReverseGeocoding", (String)null);
      info.sampleCount = reader.getIntegerOrDefault("firstPositionReverseGeocodingTries", 0);
      info.fileName = reader.getStringOrDefault("title", (String)null);
      info.vehicleName = reader.getStringOrDefault("description", (String)null);
      info.sessionName = reader.getStringOrDefault("driverName", (String)null);
      info.startOffset = reader.getLongOrDefault(Long.MAX_VALUE, "trackId");
      info.trackName = reader.getStringOrDefault("trackLocalUuid", (String)null);
      info.startDate = reader.getDateOrDefault("timeCreated");
      info.bestLap = reader.getLongOrDefault(Long.MAX_VALUE, "bestLaptime");
      info.worstLap = reader.getLongOrDefault(Long.MAX_VALUE, "optimalLaptime");
      info.lapCount = reader.getIntegerOrDefault("lapCount", 0);
      info.minSpeed = reader.getLongOrDefault(Long.MAX_VALUE, "lengthDistance");
      info.maxSpeed = reader.getLongOrDefault(Long.MAX_VALUE, "lengthTime");
      info.endDate = reader.getDateOrDefault("firstTimestamp");
      info.pitDate = reader.getDateOrDefault("latestTimestamp");
      info.totalDistance = reader.getLongOrDefault(Long.MAX_VALUE, "storageUsage");
      info.weatherName = reader.getStringOrDefault("trackName", (String)null);
      // sku and productId become startLocation and endLocation, which LoadCompletionCallback uses
      // as the key for product data.
      info.startLocation = reader.getStringOrDefault("sku", (String)null);
      info.endLocation = reader.getStringOrDefault("productId", (String)null);
      // referenceLaps is read only when present and an array; otherwise markers stays as
      // SessionInfo created it.
      if (((JsonValue)reader.first).hasField("referenceLaps")) {
         ValueHolder referenceLaps = reader.getChild("referenceLaps");
         if (referenceLaps.first instanceof JsonArrayNode) {
            for(int i = 0; i < ((JsonValue)referenceLaps.first).size(); ++i) {
               SessionFolder folder = (SessionFolder)referenceLaps.getArrayItem(i).deserializeAs(SessionFolder.class);
               info.markers.add(folder);
            }
         }
      }

      if (this.includeLaps) {
         // Without includeLaps, segments is left as SessionInfo created it.
         info.segments = new ArrayList(reader.getObjectList(LapRecord.class, "laps"));
      }

      return info;
   }
}
