package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

/**
 * The vehicle profiles, kept by their uuid (VehicleProfile.lastError) and saved to
 * vehicle_profile_storage.json. The current profile's uuid is the setting
 * vehicleProfileCurrentUuid.
 */
public final class ProfileCollection {
    public final AppContainer owner;
    public List profiles = new ArrayList();
    public String activeId;
    /** Set by every change, cleared once the profiles are written. */
    public boolean dirty;
    public File directory;

    public ProfileCollection(AppContainer owner) {
        this.owner = owner;
    }

    public VehicleProfile find(String uuid) {
        for (Object o : profiles) {
            VehicleProfile profile = (VehicleProfile) o;
            if (Objects.equals(profile.lastError, uuid)) {
                return profile;
            }
        }
        return null;
    }

    /** Adds the profile, or replaces the one with its uuid in place. */
    public void add(VehicleProfile profile) {
        VehicleProfile existing = find(profile.lastError);
        if (existing != null) {
            profiles.set(profiles.indexOf(existing), profile);
        } else {
            profiles.add(profile);
        }
        dirty = true;
    }

    /** The profile the setting names, else the first one; null while there are none. */
    public VehicleProfile getCurrent() {
        VehicleProfile current = find(owner.settings.getString("vehicleProfileCurrentUuid"));
        if (current == null && !profiles.isEmpty()) {
            current = (VehicleProfile) profiles.get(0);
        }
        return current;
    }

    /** A new profile with the built-in channels and a fresh uuid. */
    public VehicleProfile createDefaultProfile() {
        VehicleProfile profile = new VehicleProfile();
        profile.lastError = UUID.randomUUID().toString();
        return profile;
    }

    /** Writes the profiles when something changed and the folder exists or can be made. */
    public void save() {
        if (dirty && directory != null && (directory.isDirectory() || directory.mkdirs())) {
            dirty = false;
            owner.getJsonStore().writeFile(new File(directory, "vehicle_profile_storage.json"), this, ProfileCollection.class);
        }
    }
}
