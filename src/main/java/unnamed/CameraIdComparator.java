package unnamed;

import java.util.Comparator;

/**
 * Kind 1 orders camera ids of a CameraVideoSource by focal length, shortest first. Kind 3 orders
 * the channel choices of a ChoiceViewModel by label, then by channel number.
 */
public final class CameraIdComparator implements Comparator {
    public final Object owner;
    public final int kind;

    public CameraIdComparator(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        switch (kind) {
            case 1: {
                CameraVideoSource source = (CameraVideoSource) owner;
                return Float.compare(source.getFocalLength((String) lhs), source.getFocalLength((String) rhs));
            }
            default: {
                Options a = (Options) lhs;
                Options b = (Options) rhs;
                String la = a.label != null ? a.label : "";
                String lb = b.label != null ? b.label : "";
                int c = la.compareToIgnoreCase(lb);
                return c != 0 ? c : Integer.compare(a.count, b.count);
            }
        }
    }
}
