package unnamed;

import java.util.List;

/**
 * A grid of gauge cells: columns by rows with spacing between cells, and for each cell the gauge
 * slot it shows (-1 for an empty cell).
 */
public final class GridLayoutSpec {
    public final int columns;
    public final int rows;
    public final float spacing;
    public final List slots;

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
}
