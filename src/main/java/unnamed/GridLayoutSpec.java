package unnamed;

import java.util.HashMap;
import java.util.List;

/**
 * A grid of gauge cells: columns by rows with spacing between cells, and for each cell the gauge
 * slot it shows (-1 for an empty cell). A cell may hold a nested grid (a span) of its own slots,
 * and a cell's weight sets its share of the length along the rows.
 */
public final class GridLayoutSpec {
    public final int columns;
    public final int rows;
    public final float spacing;
    public final List slots;
    public final HashMap<Integer, GridLayoutSpec> spans = new HashMap<>();
    public final HashMap<Integer, Float> weights = new HashMap<>();

    public GridLayoutSpec(int columns, int rows, float spacing, List slots) {
        this.columns = columns;
        this.rows = rows;
        this.spacing = spacing;
        this.slots = slots;
    }

    public final int slotAt(int column, int row) {
        int cell = row * columns + column;
        return cell < slots.size() ? ((Integer) slots.get(cell)).intValue() : -1;
    }

    /** Fills the cell with a nested grid of columns by rows showing slots. */
    public final void addSpan(int cell, int columns, int rows, List slots) {
        spans.put(cell, new GridLayoutSpec(columns, rows, spacing, slots));
    }
}
