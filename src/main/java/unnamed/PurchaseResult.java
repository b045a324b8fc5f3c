package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The purchases the store reported, with the status of the query.
 */
public final class PurchaseResult {
    public final int status;
    public final List<PurchaseRecord> records;

    public PurchaseResult(int status, List<PurchaseRecord> records) {
        this.status = status;
        this.records = records != null ? records : new ArrayList<PurchaseRecord>();
    }

    /** The user's purchase of the item, or null; no user or no item finds nothing. */
    public PurchaseRecord find(UserInfo user, String item) {
        if (user == null || item == null) {
            return null;
        }
        for (PurchaseRecord record : records) {
            if (item.equals(record.item) && user.id != null && user.id.equals(record.userId)) {
                return record;
            }
        }
        return null;
    }
}
