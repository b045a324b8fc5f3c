package unnamed;

import java.util.ArrayList;

/**
 * A promotion the server announces: when it runs, its banner image key and its texts in each
 * language.
 */
public final class Campaign {
    public long startTime;
    public long endTime;
    public String bannerImage;
    public ArrayList localizedStrings;
}
