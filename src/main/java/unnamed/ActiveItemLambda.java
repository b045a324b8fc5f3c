/*
 * Serves as a callback whose mode, fixed at construction, picks the work, and which returns
 * Unit.INSTANCE in every branch. Modes 0 and 1 cast state to the dispatcher androidx.activity.b
 * and scan its list b from the end for a sticky holder; any other mode casts state to DiskCache2
 * and flags it as having errors.
 */
package unnamed;

import java.util.ListIterator;

public final class ActiveItemLambda extends AnnotationFilter implements Mapper {

    /**
     * Chooses the branch in apply; state must have the type that branch casts to, or apply throws
     * ClassCastException.
     */
    public final int mode;
    public final Object state;

    public ActiveItemLambda(Object state, int mode) {
        super(1);
        this.mode = mode;
        this.state = state;
    }

    @Override
    public final Object apply(Object result) {
        Object value;
        {
            ListenerHolder listenerHolder = null;
            switch (mode) {
                case 0: {
                    androidx.activity.b dispatcher = (androidx.activity.b) this.state;
                    TaskCollection tasks = dispatcher.b;
                    // Last enabled entry, searched from the end
                    ListIterator iterator = tasks.listIterator(tasks.count);
                    while (iterator.hasPrevious()) {
                        ListenerHolder holder = (ListenerHolder) iterator.previous();
                        if (holder.sticky) {
                            listenerHolder = holder;
                            break;
                        }
                    }

                    // With no sticky holder the loop leaves listenerHolder null, so field c is
                    // cleared rather than left pointing at an older holder.
                    dispatcher.c = listenerHolder;


                    value = Unit.INSTANCE;
                    break;
                }
                case 1: {
                    androidx.activity.b dispatcher = (androidx.activity.b) this.state;
                    TaskCollection tasks = dispatcher.b;
                    ListIterator iterator = tasks.listIterator(tasks.count);
                    while (iterator.hasPrevious()) {
                        ListenerHolder holder = (ListenerHolder) iterator.previous();
                        if (holder.sticky) {
                            listenerHolder = holder;
                            break;
                        }
                    }


                    value = Unit.INSTANCE;
                    break;
                }
                // Every mode other than 0 and 1 lands here.
                default: {
                    byte[] emptyBytes = ByteArrays.EMPTY;
                    ((DiskCache2) this.state).hasErrors = true;

                    value = Unit.INSTANCE;
                    break;
                }
            }
            return value;
        }
    }
}
