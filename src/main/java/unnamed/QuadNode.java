package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Quadtree node over map tiles. For ID nodes, data is a String prefix and children the last
 * generated ID. Built nodes hold a FieldDescriptor in data and, when subdivided, a QuadNode[4] in
 * children.
 */
public final class QuadNode
{
    public Object data; // String for ID nodes, FieldDescriptor for nodes built from data
    public int level;
    public int x, y;
    public int trackId;
    public Serializable children;

    public QuadNode(int level, int x)
    {
        // Integer.MIN_VALUE means no id, which gives an empty prefix.
        this(Integer.MIN_VALUE, level, x);
    }

    public QuadNode(int id, int level, int x)
    {
        // A real id gets a "/" suffix; for example, id 7 gives prefix "7/".
        data = id == Integer.MIN_VALUE ? "" : String.valueOf(id).concat("/");
        this.level = level;
        this.x = x;
        // Integer.MIN_VALUE here means no ID has been generated yet; checkIdsGenerated relies on
        // this.
        y = Integer.MIN_VALUE;
        children = "";
    }

    /**
     * Returns null when the tile misses the parent's bounds or holds no points. Child z sits at x
     * offset z & 1 and y offset z >> 1.
     */
    public static QuadNode build(double[] x, double[] y, Projection projection, QuadNode parent, int rx, int ry, int level)
    {
        if(parent == null || MapBounds.intersects(((FieldDescriptor)parent.data).bounds, computeBounds(rx, ry, level, projection))) {
            int matches = 0;
            // Level 19 is the deepest level, so there are no children to count there.
            if(parent == null || level >= 19) {
                // No parent or deepest level: nothing to count
            } else {
                for(int z = 0; z < 4; z++) {
                    if(MapBounds.intersects(((FieldDescriptor)parent.data).bounds, computeBounds((rx << 1) + ((z == 1 || z == 3) ? 1 : 0), (ry << 1) + ((z == 2 || z == 3) ? 1 : 0), level + 1, projection))) {
                        matches++;
                    }
                }
            }

            FieldDescriptor fd;
            // When exactly one child tile intersects, the parent's descriptor is reused without
            // filtering.
            if(parent != null && matches == 1) {
                // Only one child tile intersects the parent, simply forward its data
                fd = (FieldDescriptor)parent.data;
            } else if(parent != null) {
                // Retain only points contained in the current region
                MapBounds bounds = computeBounds(rx, ry, level, projection);
                FieldDescriptor fdParent = (FieldDescriptor)parent.data;
                @SuppressWarnings("unchecked") ArrayList<Integer> batches;
                // Both coordinate arrays need at least two entries. Each fromRange call receives
                // the previous result, so the ranges accumulate into one descriptor.
                if(x != null && x.length > 1 && y != null && y.length > 1 && (batches = (ArrayList<Integer>)fdParent.indices) != null && batches.size() >= 2) {
                    // Index ranges come in (start, end) pairs
                    fd = null;
                    for(int i = 0; i + 1 < batches.size(); i += 2) {
                        fd = FieldDescriptor.fromRange(x, y, bounds, batches.get(i), batches.get(i + 1), fd);
                    }
                } else {
                    fd = null;
                }
            } else {
                // Retain all points contained in the current region
                MapBounds bounds = computeBounds(rx, ry, level, projection);
                if(x != null && x.length > 1 && y != null && y.length > 1) {
                    // The range ends at the last index present in both arrays.
                    fd = FieldDescriptor.fromRange(x, y, bounds, 0, Math.min(x.length, y.length) - 1, null);
                } else {
                    fd = null;
                }
            }

            if(fd != null) {
                // Recurse on children
                QuadNode node = new QuadNode();
                node.x = rx;
                node.y = ry;
                node.level = level;
                node.data = fd;
                // A node is split only when it has more than 512 points and is above level 19.
                if(fd.pointCount > 512 && level < 19) {
                    node.children = new QuadNode[4];
                    QuadNode[] children = (QuadNode[])node.children;
                    for(int z = 0; z < children.length; z++) {
                        // The child order matches findIds, which picks children[(ny << 1) + nx].
                        children[z] = build(x, y, projection, node, (rx << 1) + ((z == 1 || z == 3) ? 1 : 0), (ry << 1) + ((z == 2 || z == 3) ? 1 : 0), level + 1);
                    }
                    for(QuadNode child : children) {
                    }
                }
                return node;
            }
        }
        return null;
    }

    public static MapBounds computeBounds(int x, int y, int level, Projection p)
    {
        MapBounds unprojectedRectMap = MapBounds.fromTile(x, y, level);
        // Shift the tile bounds by the projection offset evaluated at the center of the cell.
        double nx = unprojectedRectMap.south / 2 + unprojectedRectMap.north / 2;
        double offx = p.adjustX(nx, (unprojectedRectMap.west / 2 + unprojectedRectMap.east / 2)) - nx;
        double ny = unprojectedRectMap.west / 2 + unprojectedRectMap.east / 2;
        double offy = p.adjustY(nx, ny) - ny;
        if(offx == 0 && offy == 0) {
            return unprojectedRectMap;
        }
        return new MapBounds(unprojectedRectMap.south - offx, unprojectedRectMap.west - offy, unprojectedRectMap.north - offx, unprojectedRectMap.east - offy);
    }

    /**
     * The first call sets y (and trackId) to level, and each later call adds x. For example, with prefix "7/",
     * level 3 and x 2, the IDs are "7/3", then "7/5". data must be a String.
     */
    public void nextId()
    {
        // Advances the ID counter and stores the prefixed ID in children
        y = (y == Integer.MIN_VALUE ? level : x + y);
        trackId = y;
        children = (String)data + y;
    }

    public String getFormatId()
    {
        checkIdsGenerated();
        return (String)children;
    }

    /**
     * Descends to the node at the given level that holds tile (x, y), returning its indices, or
     * null when the tile lies outside this node or has no data. For example, a node at level 2
     * (1,1) looking up level 4 tile (5,6) gets moveBack 1, nx 0, ny 1, which is child 2.
     */
    public ArrayList findIds(int x, int y, int level)
    {
        // Built leaves keep children null, so the search stops at them even above the target
        // level.
        if(this.level == level || children == null) {
            @SuppressWarnings("unchecked") ArrayList<Integer> indices = (ArrayList<Integer>)((FieldDescriptor)data).indices;
            return indices;
        }
        QuadNode[] children = (QuadNode[])this.children;
        int moveBack = level - (this.level + 1);
        int nx = (x >> moveBack) - (this.x << 1);
        int ny = (y >> moveBack) - (this.y << 1);
        if((nx != 0 && nx != 1) || (ny != 0 && ny != 1)) {
            // Current node doesn't match
            return null;
        }
        QuadNode child = children[(ny << 1) + nx];
        if(child == null) {
            // No data for the given tile
            return null;
        }
        return child.findIds(x, y, level);
    }

    public void checkIdsGenerated()
    {
        // Fails if nextId has never run on this node.
        if(y != Integer.MIN_VALUE) {
            return;
        }
        Preconditions.fail("generateNewId() must be called before retrieving ids.");
    }

    public QuadNode()
    {
    }
}
