/*
 * Holds a fixed width and height, plus two raw lists, cells and rows, that each instance creates
 * empty in its constructor.
 */
package unnamed;

import java.util.ArrayList;

public final class Layout2 {
    public Layout2(int width, int height) {
        super();
        this.width = width;
        this.height = height;
        cells = new ArrayList<>();
        rows = new ArrayList<>();
        
        }
    
    public final int width, height;
    public final ArrayList cells;
    public final ArrayList rows;
    
    }
