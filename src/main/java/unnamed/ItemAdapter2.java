package unnamed;

/** An adapter that is told when one of its item views is attached to the list. */
public interface ItemAdapter2 {
    void onViewAttached(ItemViewHolder holder);
}
