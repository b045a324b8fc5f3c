package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;

import java.util.ArrayList;
import java.util.Set;

/**
 * A gauge element that holds children, each placed by a MotionPair: first and second give the
 * child's width and height, third and fourth the anchor in this element and fifth and sixth the
 * matching point of the child, as fractions; seventh and eighth shift the child, a ScaleFunction
 * in ninth insets it on every side and one in tenth keeps room free below it.
 * <p>
 * It can also own an offscreen bitmap of width by height pixels, drawn into through canvas and
 * copied out with drawTo.
 */
public class Canvas2 extends BaseLayer {
    public final ArrayList children = new ArrayList();
    public int width;
    public int height;
    public Bitmap bitmap;
    public TypedHolder canvas;
    public boolean pending;
    public float speed = 1.0f;

    public Canvas2(ThemeResources theme) {
        super(theme);
    }

    public final void add(BaseLayer child, MotionPair placement) {
        child.parent = this;
        child.placement = placement;
        children.add(child);
        invalidate();
    }

    public final void addChild(BaseLayer child, MotionPair placement) {
        add(child, placement);
    }

    public final void addChild(BaseLayer child) {
        add(child, null);
    }

    @Override
    public void layout(CropRect rect) {
        super.layout(rect);
        setContentBounds(bounds);
    }

    public final void setContentBounds(CropRect area) {
        layoutChildren(area);
    }

    @Override
    public final void layoutChildren(CropRect area) {
        if (area == null) {
            return;
        }
        for (int i = 0; i < children.size(); i++) {
            BaseLayer child = (BaseLayer) children.get(i);
            child.layout(place(area, child.placement));
        }
    }

    private CropRect place(CropRect area, MotionPair p) {
        if (p == null) {
            return new CropRect(area);
        }
        float w = area.width();
        float h = area.height();
        float scale = theme.scale;
        float childWidth = ((ScaleFunction) p.first).resolveEnd(w, h, scale);
        float childHeight = ((ScaleFunction) p.second).resolveStart(w, h, scale);
        float x = area.left + w * ((ScaleFunction) p.third).value - childWidth * ((ScaleFunction) p.fifth).value;
        float y = area.top + h * ((ScaleFunction) p.fourth).value - childHeight * ((ScaleFunction) p.sixth).value;
        if (p.seventh instanceof ScaleFunction) {
            x += ((ScaleFunction) p.seventh).resolveEnd(w, h, scale);
        }
        if (p.eighth instanceof ScaleFunction) {
            y += ((ScaleFunction) p.eighth).resolveStart(w, h, scale);
        }
        CropRect rect = new CropRect(x, y, x + childWidth, y + childHeight);
        if (p.ninth instanceof ScaleFunction) {
            float inset = ((ScaleFunction) p.ninth).resolveEnd(w, h, scale);
            rect.inset(inset, inset);
        }
        if (p.tenth instanceof ScaleFunction) {
            rect.bottom -= ((ScaleFunction) p.tenth).resolveStart(w, h, scale);
        }
        return rect;
    }

    @Override
    public void draw(TypedHolder canvas) {
        for (int i = 0; i < children.size(); i++) {
            BaseLayer child = (BaseLayer) children.get(i);
            if (child.visible) {
                child.draw(canvas);
            }
        }
    }

    @Override
    public boolean update() {
        boolean changed = false;
        for (int i = 0; i < children.size(); i++) {
            BaseLayer child = (BaseLayer) children.get(i);
            child.computeMax();
            changed |= child.update();
        }
        return super.update() || changed;
    }

    @Override
    public void collectInto(Set set) {
        for (int i = 0; i < children.size(); i++) {
            ((BaseLayer) children.get(i)).collectInto(set);
        }
    }

    @Override
    public boolean isAnimating() {
        for (int i = 0; i < children.size(); i++) {
            if (((BaseLayer) children.get(i)).isAnimating()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean hasData() {
        for (int i = 0; i < children.size(); i++) {
            if (((BaseLayer) children.get(i)).hasData()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Gives the offscreen bitmap the size rounded up; true when the size changed, which also
     * drops what was drawn.
     */
    public final boolean resize(float newWidth, float newHeight) {
        int w = (int) Math.ceil(newWidth);
        int h = (int) Math.ceil(newHeight);
        if (w == width && h == height) {
            return false;
        }
        width = w;
        height = h;
        if (bitmap != null) {
            bitmap.recycle();
        }
        pending = false;
        if (w > 0 && h > 0) {
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            canvas = new TypedHolder(0);
            canvas.tertiary = new Canvas(bitmap);
        } else {
            bitmap = null;
            canvas = null;
        }
        return true;
    }

    public final boolean setSize(float newWidth, float newHeight) {
        return resize(newWidth, newHeight);
    }

    public final boolean hasSize() {
        return bitmap != null;
    }

    public final boolean isAvailable() {
        return hasSize();
    }

    public final boolean isReady() {
        return hasSize();
    }

    /** Whether the bitmap holds a finished frame that has not been cleared since. */
    public final boolean isPending() {
        return pending && bitmap != null;
    }

    /** Erases the bitmap to transparent. */
    public final void clear() {
        pending = false;
        if (bitmap != null) {
            ((Canvas) canvas.tertiary).drawColor(0, PorterDuff.Mode.CLEAR);
        }
    }

    public final void prepare() {
        clear();
    }

    /** Copies the bitmap onto the target with its top-left corner at (x, y). */
    public final void drawTo(TypedHolder target, float x, float y) {
        if (bitmap != null) {
            ((Canvas) target.tertiary).drawBitmap(bitmap, x, y, null);
        }
    }
}
