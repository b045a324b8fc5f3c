/*
 * A size-bounded Cache whose mode decides how each entry is freed and weighed: mode 0 holds
 * BitmapHolder, 1 AsyncResult, 2 AspectSize bitmaps and any other mode File. release frees an
 * entry's resources, and weigh reports its cost, falling back to the base weigh for mode 1 and
 * unknown modes.
 */
package unnamed;

import java.io.File;

public final class PoolEntryHandler extends Cache {
    /**
     * The mode is fixed at construction, and every value must be of that mode's type or the casts
     * throw ClassCastException.
     */
    public final int mode;

    public PoolEntryHandler(int size, int mode) {
        super(size);
        this.mode = mode;
    }

    @Override
    public final void release(Object key, Object value, Object newValue) {
        int mode = this.mode;
        switch (mode) {
            case 0:
                BitmapHolder holder = (BitmapHolder) value;
                Bitmap2 bmp = holder.image;
                // The image is nulled after recycling, so a second release skips it and weigh then
                // reports 1.
                if (bmp != null) {
                    ((AspectSize) bmp).bitmap.recycle();
                    holder.image = null;
                }
                return;
            case 1:
                // The lock is on the value itself, so the callbacks and running flag are changed
                // together.
                synchronized(value) {
                    // 清空回调并取消仍在运行的操作
                    if (!((AsyncResult) value).callbacks.isEmpty()) {
                        ((AsyncResult) value).callbacks.clear();
                        AsyncOperation task = ((AsyncResult) value).operation;
                        if (task != null && ((AsyncResult) value).running) {
                            ((AsyncResult) value).running = false;
                            task.cancel2();
                            boolean special = ((AsyncResult) value).operation.isSpecialTask();
                            ChannelCache cache = ((AsyncResult) value).runner;
                            ValueHolder h;
                            // Special tasks are removed from cache.primary and others from
                            // cache.handler; a null handler is skipped.
                            if (special) {
                                h = cache.primary;
                            } else {
                                h = cache.handler;
                            }

                            if (h != null) {
                                h.removeCallback(((AsyncResult) value).operation);
                            }
                        }
                    }

                    ((AsyncResult) value).operation = null;
                    return;
                }
            case 2:
                ((AspectSize) value).bitmap.recycle();
                return;
            default:
                ((File) value).delete();
        }
    }

    @Override
    public int weigh(Object key, Object value) {
        int weight;
        switch (this.mode) {
            case 0:
                // A filled holder weighs 1000 and an empty one weighs 1.
                weight = ((BitmapHolder) value).image != null ? 1000 : 1;
                return weight;
            case 2:
                AspectSize bitmap = (AspectSize) ((Bitmap2) value);
                // An unavailable bitmap weighs 0; a 100 by 50 bitmap weighs round(50 × 100 × 4) =
                // 20000.
                if (!bitmap.isAvailable()) {
                    return 0;
                } else {
                    // 按每像素 4 字节估算
                    float width = bitmap.getWidth();
                    return Math.round(bitmap.getHeight() * width * 4.0F);
                }
            default:
                return super.weigh(key, value);
        }
    }

}
