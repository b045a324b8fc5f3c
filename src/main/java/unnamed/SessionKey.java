package unnamed;

/**
 * The flags a session is opened with: which licences the account holds and how transfers and
 * device handlers behave. All start false.
 */
public final class SessionKey {
    public boolean hasProLicense;
    public boolean hasPlusLicense;
    public boolean hasLegacyLicense;
    public boolean hasImportLicense;
    public boolean hasTrialLicense;
    public boolean liveMode;
    public boolean replay;
    public boolean pendingSync;
    public boolean requireData;
    public boolean strict;
    public boolean compact;
    public boolean enabled;
    public boolean options;
}
