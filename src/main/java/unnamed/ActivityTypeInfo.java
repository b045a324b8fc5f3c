/*
 * Pairs a type id with a name and lists the known type ids. Only type 8 has a fixed set of labels,
 * returned as a new list on each call, and every other id gets null.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ActivityTypeInfo
{
  public int typeId;
  public String typeName;

  public ActivityTypeInfo()
  {
    this(null, 0);
  }

  public ActivityTypeInfo(String name, int typeId)
  {
    this.typeId = typeId;
    this.typeName = name;
  }

  public static ArrayList getTypeLabels(int typeId)
  {
    switch (typeId)
    {
      case 8:
        final ArrayList labels = new ArrayList();
        labels.add("car");
        labels.add("motorcycle");
        labels.add("kart");
        labels.add("boat");
        labels.add("other");
        return labels;

      default:
        return null;
    }
  }

  public static final List<Integer> knownTypeIds = Arrays.asList(
    0, 8, 1, 2, 3, 4, 5

  );
}
