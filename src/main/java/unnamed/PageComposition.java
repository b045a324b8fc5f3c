package unnamed;

/** The DVB subtitle page that is decoded, and the ancillary page whose segments are shared with it. */
public final class PageComposition {
    public final int subtitlePageId;
    public final int ancillaryPageId;

    public PageComposition(int subtitlePageId, int ancillaryPageId) {
        this.subtitlePageId = subtitlePageId;
        this.ancillaryPageId = ancillaryPageId;
    }
}
