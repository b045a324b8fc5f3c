/*
 * Turns each GNSS status update into one BinaryRecordBuffer record and passes it to the owner's
 * listener. While the owner is not stopped and its listener reference still resolves, it writes
 * the owner's mode and stores the count of satellites used in the fix on the owner. It then fills
 * two fixed blocks of 12 slots each: one with used-satellite IDs and one with per-satellite ID,
 * azimuth, elevation and signal strength. Slots with no satellite are written as nulls.
 */
package unnamed;

import android.location.GnssStatus;

public final class SatelliteStatusCallback extends GnssStatus.Callback
{
	public final GpsLocationThread owner;

	public SatelliteStatusCallback(GpsLocationThread owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onSatelliteStatusChanged(GnssStatus status)
	{
		GpsLocationThread provider = this.owner;

		if (!provider.stopped)
		{
			// When the reference yields null, no record is built or sent.
			DataSession listener = (DataSession)provider.listenerRef.get();

			if (listener != null)
			{
				BinaryRecordBuffer buffer = new BinaryRecordBuffer();
				buffer.setVersion(1);
				buffer.putInt(0, provider.mode);
				buffer.markComplete();
				// Sets bit 1 of byte 16 and keeps the other bits of that byte.
				buffer.putByte(16, (byte)((buffer.buffer.get(16) | 2) & 0xff));

				int satsUsed = 0;
				// lastBearing is reset and then counts every satellite used in the fix, including
				// any beyond the first 12.
				provider.lastBearing = 0;
				int numSats = status.getSatelliteCount();
				for (int satIndex = 0; satIndex < numSats; satIndex++)
				{
					if (status.usedInFix(satIndex))
						provider.lastBearing++;
				}

				// For the first 12 satellites, record the ID if it was used in the fix, otherwise null
				int satIndex = 0;
				// Slots are positional, with slot i belonging to satellite i. For 5 satellites
				// where only satellite 2 is in the fix, slot 2 gets its ID, slots 0, 1, 3 and 4
				// get nulls here, and slots 5 to 11 get nulls from the padding loop.
				while ((satIndex < numSats) && (satsUsed < 12))
				{
					if (status.usedInFix(satIndex))
						buffer.writeInt(satsUsed + 30148, status.getSvid(satIndex));
					else
						buffer.writeNullInt(satsUsed + 30148);
					++satsUsed;
					++satIndex;
				}
				while (satsUsed < 12)
				{
					buffer.writeNullInt(satsUsed + 30148);
					++satsUsed;
				}

				// Record the details of the first 12 satellites (regardless of whether they were used
				// in a fix)
				satsUsed = 0;
				satIndex = 0;
				// Satellites past the twelfth are not written. The float readings are truncated by
				// the int cast, so an azimuth of 123.9 is stored as 123.
				while ((satIndex < numSats) && (satsUsed < 12))
				{
					buffer.writeInt(satsUsed + 30100, status.getSvid(satIndex));
					buffer.writeInt(satsUsed + 30124, (int)status.getAzimuthDegrees(satIndex));
					buffer.writeInt(satsUsed + 30112, (int)status.getElevationDegrees(satIndex));
					buffer.writeInt(satsUsed + 30136, (int)status.getCn0DbHz(satIndex));
					++satsUsed;
					++satIndex;
				}
				// Pads all four fields of the unused slots with nulls, so every record always has
				// 12 complete slots.
				while(satsUsed < 12)
				{
					buffer.writeNullInt(satsUsed + 30100);
					buffer.writeNullInt(satsUsed + 30124);
					buffer.writeNullInt(satsUsed + 30112);
					buffer.writeNullInt(satsUsed + 30136);
					++satsUsed;
				}

				listener.onSend(buffer);
			}
		}
	}
}
