package unnamed;

import android.location.Address;
import android.location.Geocoder;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Looks up the name of the place at a position (degrees scaled by 6e6) and finishes with it:
 * the locality, else the first address line, else null when nothing is known there.
 */
public final class LocationRequest extends AsyncOperation {
    public final GpmfStream provider;
    public final double latitude;
    public final double longitude;

    public LocationRequest(GpmfStream provider, double latitude, double longitude) {
        this.provider = provider;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public final void doWork() {
        try {
            Geocoder geocoder = new Geocoder(AppContainer.instance.appContext, Locale.getDefault());
            List<Address> found = geocoder.getFromLocation(latitude / 6e6d, longitude / 6e6d, 1);
            String name = null;
            if (found != null && !found.isEmpty()) {
                Address address = found.get(0);
                name = address.getLocality() != null ? address.getLocality() : address.getAddressLine(0);
            }
            finishWith(name, null);
        } catch (IOException | IllegalArgumentException e) {
            finishWith(null, e);
        }
    }
}
