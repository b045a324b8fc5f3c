/*
 * Indexed int values with a count; open builds an EditorHost for an index.
 */
package unnamed;

public interface Channel2 {
    int getValue(int i);
    EditorHost open(int i, VideoListViewHolder videoListViewHolder);
    int getCount();
}
