/*
 * Holds shapes that depend on view state, parsed from XML. inflateItem reads each direct item
 * child and builds a ShapeAppearanceModel from its attributes. It then appends the item's state
 * spec and shape to a growable ValueBuffer. After inflating, the constructor takes the buffer's
 * count, default shape and parallel arrays.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.StateSet;

import com.valrinia.app.R;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public final class ShapeStateSet {
    public final int size;
    public final ShapeAppearanceModel defaultShape;
    public final int[][] stateSpecs;
    public final ShapeAppearanceModel[] shapes;

    /**
     * The arrays are not copied and may be longer than size, so only the first size entries are
     * valid.
     */
    public ShapeStateSet(final ValueBuffer buffer) {
        size = buffer.count;
        defaultShape = (ShapeAppearanceModel)buffer.store;
        stateSpecs = (int[][])buffer.index;
        shapes = (ShapeAppearanceModel[])buffer.values;
    }

    public static void inflateItem(final ValueBuffer buffer, final Context context, final XmlResourceParser parser, final AttributeSet attrs, final Resources.Theme theme) throws IOException, XmlPullParserException {
        // Only elements exactly one level below the starting element count as items.
        final int depth = parser.getDepth() + 1;
        while (true) {
            final int next = parser.next();
            // Events 1, 2 and 3 are the XmlPullParser END_DOCUMENT, START_TAG and END_TAG
            // constants.
            if (next == 1) {
                break;
            }
            final int depth2 = parser.getDepth();
            // An end tag above item depth closes the enclosing element and ends the scan.
            if (depth2 < depth && next == 3) {
                break;
            }
            // Skips every event except a start tag at item depth, so deeper nested elements are
            // ignored.
            if (next != 2 || depth2 > depth) {
                continue;
            }
            if (!parser.getName().equals("item")) {
                continue;
            }
            final Resources resources = context.getResources();
            final int[] styleable = Styles.SHAPE_APPEARANCE;
            // Without a theme, the attributes are read unthemed.
            final TypedArray typedArray = (theme == null) ? resources.obtainAttributes(attrs, styleable) : theme.obtainStyledAttributes(attrs, styleable, 0, 0);
            final int resourceId = typedArray.getResourceId(0, 0);
            final int resourceId2 = typedArray.getResourceId(1, 0);
            // Resource ids default to 0 when absent, and the builder gets a zero absolute corner
            // size as its default.
            final ShapeAppearanceModel shape = ShapeAppearanceModel.builder(context, resourceId, resourceId2,
                    new AbsoluteCornerSize(0)).build();
            typedArray.recycle();
            final int[] array = new int[attrs.getAttributeCount()];
            int n = 0;
            // Builds the state spec from every attribute except the two shape-appearance ones. A
            // true boolean adds its name id as positive, and any other value adds it as negative.
            // For example, state_checked="false" adds minus that id.
            for (int i = 0; i < array.length; ++i) {
                final int attributeNameResource = attrs.getAttributeNameResource(i);
                if (attributeNameResource == R.attr.shapeAppearance || attributeNameResource == R.attr.shapeAppearanceOverlay) {
                    continue;
                }
                final int n2 = n + 1;
                int n3;
                if (attrs.getAttributeBooleanValue(i, false)) {
                    n3 = attributeNameResource;
                } else {
                    n3 = -attributeNameResource;
                }
                array[n] = n3;
                n = n2;
            }
            final int[] trimStateSet = StateSet.trimStateSet(array, n);
            // The first item, or any item whose spec is empty, becomes the default shape. A later
            // empty spec replaces an earlier default.
            if (buffer.count == 0 || trimStateSet.length == 0) {
                buffer.store = shape;
            }
            // When full, both arrays grow to count plus 10 and stay parallel; a full 3-entry
            // buffer becomes 13 long. Both arrays must already exist.
            if (buffer.count >= ((int[][])buffer.index).length) {
                final int n4 = buffer.count + 10;
                final int[][] index = new int[n4][];
                System.arraycopy(buffer.index, 0, index, 0, buffer.count);
                buffer.index = index;
                final ShapeAppearanceModel[] values = new ShapeAppearanceModel[n4];
                System.arraycopy((ShapeAppearanceModel[])buffer.values, 0, values, 0, buffer.count);
                buffer.values = values;
            }
            ((int[][])buffer.index)[buffer.count] = trimStateSet;
            ((ShapeAppearanceModel[])buffer.values)[buffer.count] = shape;
            // The count rises only after both arrays hold the new entry.
            ++buffer.count;
        }
    }
}
