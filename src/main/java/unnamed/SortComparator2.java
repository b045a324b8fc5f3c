/*
 * Compares two objects with one of five orderings, chosen by the kind fixed at construction. The
 * kind also sets what context must be: MediaFormatter for 0, LiveDeviceController for 1, SortHost
 * for 2, CsvLogWriter for 3 and VehicleProfilePresenter for any other value. The compared objects
 * must have the types that branch casts to. The orderings rank devices by channel id, order
 * integer ids by formatted title or priority, or order columns by pid, unit, map value and code.
 */
package unnamed;

import java.util.Comparator;

/** A comparator whose ordering is selected by its kind. */
public final class SortComparator2 implements Comparator {
  
  public final int kind;
  public final Object context;
  
  public SortComparator2(Object context, int kind) {
    this.kind = kind;
    this.context = context;
  }
  
  @Override
  public final int compare(Object lhs, Object rhs) {
    switch (kind) {
      case 0:
        DeviceSelector x = (DeviceSelector) lhs;
        DeviceSelector y = (DeviceSelector) rhs;
        MediaFormatter formatter = (MediaFormatter) context;
        int deviceTypeX = x.channelId;
        // channelId 0 ranks 0, 4 ranks 1, 5 ranks 2, 6 ranks 3, 10024 ranks 4 and any other id
        // ranks 5; lower ranks sort first, and equal ranks fall back to compareSortKeys.
        int scoreX =
            deviceTypeX != 0 ? (deviceTypeX != 10024 ? (deviceTypeX != 4 ? (deviceTypeX !=
                5 ? (deviceTypeX != 6 ? 5 : 3) : 2) : 1) : 4) : 0;
        int deviceTypeY = y.channelId;
        int scoreY =
            deviceTypeY != 0 ? (deviceTypeY != 10024 ? (deviceTypeY != 4 ? (deviceTypeY !=
                5 ? (deviceTypeY != 6 ? 5 : 3) : 2) : 1) : 4) : 0;
        int diff = scoreX - scoreY;
        return diff == 0 ? AnnotationMapBuilder.compareSortKeys(formatter, x, y) : diff;
        
      case 1:
        Integer id1 = (Integer) lhs;
        Integer id2 = (Integer) rhs;
        // 1 sorts first, then 15, then the rest by title
        if (id1 == 1) return -1;
        if (id2 == 1) return 1;
        if (id1 == 15) return -1;
        if (id2 == 15) return 1;
        LiveDeviceController controller = (LiveDeviceController) context;
        MediaFormatter fmt1 = controller.resources.colorScheme;
        // Ids other than 1 and 15 are ordered by comparing their formatTitle results.
        return fmt1.formatTitle(id1.intValue()).compareTo(fmt1.formatTitle(id2.intValue()));
        
      case 2:
        Integer id3 = (Integer) lhs;
        Integer id4 = (Integer) rhs;
        SortHost ctx3 = (SortHost) context;
        AppContainer container3 = ctx3.appContainer;
        return container3.cacheStore.formatTitle(id3.intValue())
            .compareTo(container3.cacheStore.formatTitle(id4.intValue()));
        
      case 3:
        ColumnFormat fmt2 = (ColumnFormat) lhs;
        ColumnFormat fmt3 = (ColumnFormat) rhs;
        CsvLogWriter logWriter = (CsvLogWriter) context;
        SparseArrayMap map = logWriter.channelMap;
        int pidX = fmt2.pid;
        int codeX = fmt2.code;
        int pidY = fmt3.pid;
        int codeY = fmt3.code;
        
        // Columns are ordered by pid, then by unit, with code as the last tie-breaker.
        if (pidX != pidY) return DefaultValues.compareInts(pidX, pidY);
        int unitX = fmt2.unit;
        int unitY = fmt3.unit;
        if (unitX != unitY) return unitX - unitY;
        
        if (pidX == 1) {
          // For pid 1 the channelMap value, taken as 0 when missing, puts larger values first: 3
          // before 1, since -3 + 1 = -2. Equal nonzero values fall back to PaintFactory.rank of
          // each index.
          Integer aggrX = (Integer) map.get(codeX, null);
          Integer aggrY = (Integer) map.get(codeY, null);
          if (aggrX == null) aggrX = 0;
          if (aggrY == null) aggrY = 0;
          if (!aggrX.equals(aggrY)) return -aggrX + aggrY;
          if (aggrX != 0) {
            return PaintFactory.rank(fmt2.index) - PaintFactory.rank(fmt3.index);
          }
        }
        return codeX - codeY;
    }
    
    // Any kind outside 0 to 3 uses compareByPriority.
    Integer id5 = (Integer) lhs;
    Integer id6 = (Integer) rhs;
    VehicleProfilePresenter presenter = (VehicleProfilePresenter) context;
    AppContainer container4 = presenter.appContainer;
    return AnnotationMapBuilder.compareByPriority(container4, id5, id6);
  }
}
