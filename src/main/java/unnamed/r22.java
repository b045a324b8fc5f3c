package unnamed;

/**
 * Observer of a RecyclerView adapter's data: a() everything changed, b(position) one item moved or
 * changed, c(start, count) items inserted, d(start, count) items removed. Each does nothing unless
 * overridden.
 */
public abstract class r22 {
    public void a() {
    }

    public void b(int position) {
    }

    public void c(int start, int count) {
    }

    public void d(int start, int count) {
    }
}
