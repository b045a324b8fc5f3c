package unnamed;

import java.util.Map;

/**
 * Folds the per-device outcomes of TrackController2.prepareTasks (a map from key to CloseResult)
 * into one: Failed when any device failed, else Success when any closed, else NothingToClose.
 */
public final class CloseSummary implements ValueMapper {
    @Override
    public final Object apply2(Object input) {
        CloseResult summary = CloseResult.NothingToClose;
        for (Object value : ((Map) input).values()) {
            if (value == CloseResult.Failed) {
                return CloseResult.Failed;
            }
            if (value == CloseResult.Success) {
                summary = CloseResult.Success;
            }
        }
        return summary;
    }
}
