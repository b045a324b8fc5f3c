/*
 * List item whose behaviour is chosen by kind. Each constructor fixes kind and fills owner and
 * source with whatever that kind reads later. Every override switches on kind, handles its own
 * cases and otherwise falls back to ItemModel. Kind 4 also handles the edited activity type that
 * comes back in onResult.
 */
package unnamed;

/**
 * List item model with several variants selected by {@code kind}.
 */
public final class ImportTask2 extends ItemModel {
    /**
     * 2 from the BaseChoice constructor, 4 and 3 from the two VehicleProfileScreen constructors;
     * the MainSettingsPresenter constructor copies reference, so kind 0 and kind 1 come only from
     * there.
     */
    public final int kind;
    /**
     * Holds a String title for kind 2, a VehicleProfile for kind 4 and owner.app for the other
     * constructors.
     */
    public final Object source;
    public final Object owner;

    public ImportTask2(BaseChoice owner, String source, int position, int concurrent) {
        super(5, position, concurrent);
        this.kind = 2;
        this.owner = owner;
        this.source = source;
    }

    public ImportTask2(VehicleProfileScreen owner, VehicleProfile source) {
        super(3, 0, 0);
        this.kind = 4;
        this.owner = owner;
        this.source = source;
    }

    public ImportTask2(VehicleProfileScreen owner) {
        super(4, 2, 8);
        this.kind = 3;
        this.source = owner.app;
        this.owner = owner;
    }

    public ImportTask2(MainSettingsPresenter owner, int position, int reference) {
        // With reference 1 the superclass gets (6, 7, position), otherwise (3, 0, position). Kind
        // 1 keeps owner.navigator as owner.
        super(reference == 1 ? 6 : 3, reference == 1 ? 7 : 0, position);
        this.kind = reference;
        // Any reference other than 1, including 0, takes the default branch and keeps the
        // presenter itself as owner.
        switch (reference) {
            case 1: {
                this.owner = owner.navigator;
                this.source = owner.app;
                break;
            }
            default: {
                this.source = owner.app;
                this.owner = owner;
                break;
            }
        }
    }

    @Override
    public String getDescription() {
        switch (kind) {
            case 3: {
                // Relies on source being an AppContainer, as stored from owner.app.
                return ((AppContainer) source).fileStorage.getString(3411);
            }
            default: {
                return super.getDescription();
            }
        }
    }

    @Override
    public AbstractToggle getEnabledOption() {
        switch (kind) {
            case 3: {
                // Only kind 3 supplies a toggle; the 6 is passed through unchanged to StateToggle.
                return new StateToggle(this, 6);
            }
            default: {
                return super.getEnabledOption();
            }
        }
    }

    @Override
    public ActionBase getLaunchAction() {
        // Kinds 0 and 1 launch ActionItem2 with different codes, and kind 4 launches
        // ActionHandler2 with 16; kinds 2 and 3 use the inherited action.
        switch (kind) {
            case 0: {
                return new ActionItem2(this, 5);
            }
            case 1: {
                return new ActionItem2(this, 23);
            }
            case 4: {
                return new ActionHandler2(this, 16);
            }
            default: {
                return super.getLaunchAction();
            }
        }
    }

    @Override
    public BaseChoice getChoice() {
        switch (kind) {
            case 2: {
                // Only the BaseChoice constructor sets kind 2, so this cast matches the stored
                // owner.
                return (BaseChoice) owner;
            }
            default: {
                return super.getChoice();
            }
        }
    }

    @Override
    public String getTitle() {
        switch (kind) {
            case 0: {
                // Kind 0 comes only from the MainSettingsPresenter constructor, which stores
                // owner.app in source.
                return ((AppContainer) source).fileStorage.getString(2523);
            }
            case 2: {
                return (String) source;
            }
            case 3: {
                return ((AppContainer) source).fileStorage.getString(3410);
            }
            case 4: {
                // Kind 4 reads strings through owner, because its source holds the VehicleProfile.
                return ((VehicleProfileScreen) owner).app.fileStorage.getString(3405);
            }
            default: {
                return super.getTitle();
            }
        }
    }

    @Override
    public boolean onResult(CoStateBundle params, int requestCode) {
        switch (kind) {
            case 4: {
                final VehicleProfileScreen owner = (VehicleProfileScreen) this.owner;
                // Only request code 16 is handled here; other codes return false.
                if (requestCode == 16) {
                    // Activity type info gets returned back.
                    ActivityTypeInfo typeInfo = (ActivityTypeInfo) ((JsonStore) owner.app.components.jsonStore).readString(ActivityTypeInfo.class, params.bundle.getString("info"));
                    final int originalInfoId = params.bundle.getInt("originalInfoId");
                    // A null result or a typeId of 0 leaves the profile untouched, yet the code is
                    // still reported as handled.
                    if (typeInfo != null && typeInfo.typeId != 0) {
                        // Removing the entry under the original ID.
                        if (originalInfoId != 0) {
                            // An originalInfoId of 0 skips removal. For example, with
                            // originalInfoId 7 and typeId 9, key 7 is dropped and key 9 added;
                            // with both equal to 7, the entry is replaced in place.
                            owner.vehicleProfile.groupsById.remove(Integer.valueOf(originalInfoId));
                        }
                        owner.vehicleProfile.groupsById.put(typeInfo.typeId, typeInfo);

                        // Rebuilding the item list and refreshing the view.
                        owner.buildItems();
                        // The items are rebuilt before the view is refreshed, so the view shows
                        // the new entry; saving comes last.
                        owner.activity.onDataChanged();

                        // Saving the profile.
                        owner.saveProfile();
                    }
                    return true;
                }
                return false;
            }
            default: {
                return super.onResult(params, requestCode);
            }
        }
    }
}
