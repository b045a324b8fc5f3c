package unnamed;

/** The touch hooks a RecyclerView hands its events to, under the name the list widgets use. */
public interface OnItemTouchListener extends ItemTouchHandler {
}
