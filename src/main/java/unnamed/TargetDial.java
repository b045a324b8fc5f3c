/*
 * Draws a polar target with a dashed cross and diagonals, four concentric rings, and one colored,
 * numbered dot for each of twelve animated entries. Each entry holds four animated values: a label
 * number, an angle in degrees, a distance that is measured inward from the rim, and a strength
 * that picks the dot color. Twelve extra scratch values mark which entries are highlighted: update
 * rebuilds an index keyed by the label number and sets each entry's ready flag. layout sizes the
 * paints, center, radius and dot size. draw reads those fields, so layout must run before draw,
 * since labelMetrics is assigned only there.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.text.TextPaint;

import java.util.ArrayList;
import java.util.Set;

public final class TargetDial extends BaseLayer {
    public final RingState ringData;
    public final Cache2 crossPaint;
    public final Cache2 circlePaint;
    public final Cache2 labelPaint;
    public final Cache2 labelPaintOff;
    public final Cache2 ringPaint;
    public final SparseArrayMap paintCache;

    public float centerX;
    public float centerY;
    public float radius;
    public float dotRadius;
    public FontMetrics labelMetrics;

    public TargetDial(ThemeResources resources, ValueStack prefs) {
        super(resources);
        RingState ring = new RingState(1);
        ring.elements = new ArrayList();
        ring.scratch = new ArrayList();
        ring.index = new SparseArrayMap();
        // Each entry's four values use resource ids from separate blocks, offset by the entry
        // index. For entry 3, for example, these are 30103, 30127, 30115 and 30139.
        for (int i = 0; i < 12; i++) {
            DeviceSlots slots = new DeviceSlots();
            slots.thirdSlot = new AnimatedValue(prefs, ResourceIds.of(1, i + 30100), 3, false, false, null);
            slots.firstSlot = new AnimatedValue(prefs, ResourceIds.of(1, i + 30124), 3, false, false, null);
            slots.secondSlot = new AnimatedValue(prefs, ResourceIds.of(1, i + 30112), 3, false, false, null);
            slots.fourthSlot = new AnimatedValue(prefs, ResourceIds.of(1, i + 30136), 3, false, false, null);
            ((ArrayList) ring.elements).add(slots);
        }
        for (int i = 0; i < 12; i++) {
            ((ArrayList) ring.scratch).add(new AnimatedValue(prefs, ResourceIds.of(1, i + 30148), 3, false, false, null));
        }
        this.ringData = ring;

        SubtitleDecoderFactory prefs2 = resources.preferences;
        this.crossPaint = PaintFactory.create(prefs2);
        this.circlePaint = PaintFactory.create(prefs2);
        this.labelPaint = new Cache2();
        this.labelPaintOff = new Cache2();
        this.ringPaint = new Cache2();
        this.paintCache = new SparseArrayMap();
    }

    public static float toRadians(float degrees) {
        return (float) (degrees / 180f * 3.141592653589793D);
    }

    /**
     * Angles are measured clockwise from straight up: sin gives x and minus cos gives y. At 90
     * degrees this yields (centerX + radius, centerY).
     */
    public static float polarX(float radians, float centerX, float radius) {
        return (float) (centerX + radius * Math.sin(radians));
    }

    public static float polarY(float radians, float centerY, float radius) {
        return (float) (centerY - radius * Math.cos(radians));
    }

    @Override
    public final void collectInto(Set set) {
        // Only the third slot contributes its full dependencies. For the other three slots, just
        // their dependency keys are added.
        super.collectInto(set);

        RingState ring = this.ringData;

        for (DeviceSlots entry : (ArrayList<DeviceSlots>) ring.elements) {
            entry.thirdSlot.collectInto(set);
            set.add(entry.secondSlot.dependencyKey);
            set.add(entry.firstSlot.dependencyKey);
            set.add(entry.fourthSlot.dependencyKey);
        }

        for (AnimatedValue entry : (ArrayList<AnimatedValue>) ring.scratch) {
            entry.collectInto(set);
        }
    }

    @Override
    public final void draw(TypedHolder context) {
        float centerX = this.centerX;
        float centerY = this.centerY;
        float radius = this.radius;

        context.drawCircle2(centerX, centerY, radius * 1f, this.circlePaint);

        Canvas canvas = (Canvas) context.tertiary;
        TextPaint paint = this.circlePaint.paint;

        // The inner rings are stroked directly on the canvas at three quarters, half and one
        // quarter of the radius.
        canvas.drawCircle(centerX, centerY, radius * .75f, paint);
        canvas.drawCircle(centerX, centerY, radius * .5f, paint);
        canvas.drawCircle(centerX, centerY, radius * .25f, paint);

        context.drawLine2(centerX - radius, centerY, centerX + radius, centerY, this.crossPaint);
        context.drawLine2(centerX, centerY - radius, centerX, centerY + radius, this.crossPaint);

        // Each diagonal runs through the center between opposite angles, here 315 to 135 and then
        // 45 to 225.
        float rad315 = toRadians(315f);
        float rad135 = toRadians(135f);
        float x0 = polarX(rad315, centerX, radius);
        float y0 = polarY(rad315, centerY, radius);
        float x1 = polarX(rad135, centerX, radius);
        float y1 = polarY(rad135, centerY, radius);

        context.drawLine2(x0, y0, x1, y1, this.crossPaint);

        float rad45 = toRadians(45f);
        float rad225 = toRadians(225f);

        x0 = polarX(rad45, centerX, radius);
        y0 = polarY(rad45, centerY, radius);
        x1 = polarX(rad225, centerX, radius);
        y1 = polarY(rad225, centerY, radius);

        context.drawLine2(x0, y0, x1, y1, this.crossPaint);

        for (int i = 0; i < ((ArrayList) this.ringData.elements).size(); i++) {
            DeviceSlots entry = (DeviceSlots) ((ArrayList) this.ringData.elements).get(i);
            if (entry == null) {
                continue;
            }

            // Values are scaled by 1000 and rounded, so a value of 0.045 becomes 45.
            int num0 = (int) Math.round(entry.thirdSlot.value * 1000d);
            int num1 = (int) Math.round(entry.firstSlot.value * 1000d);
            int num2 = (int) Math.round(entry.secondSlot.value * 1000d);
            int num3 = (int) Math.round(entry.fourthSlot.value * 1000d);
            // An entry whose four values are all zero has no data and draws nothing.
            if (num0 == 0 && num1 == 0 && num2 == 0 && num3 == 0) {
                continue;
            }

            boolean flag = entry.ready;

            if (num0 == Integer.MAX_VALUE || num3 == Integer.MAX_VALUE || num1 == Integer.MAX_VALUE || num2 == Integer.MAX_VALUE) {
                continue;
            }

            float rad = toRadians((float) num1);

            // The distance counts inward from the rim: a distance of 0 puts the dot on the outer
            // circle, 45 puts it at half the radius, and 90 puts it at the center.
            x0 = polarX(rad, centerX, radius * (float) (90 - num2) / 90f);
            y0 = polarY(rad, centerY, radius * (float) (90 - num2) / 90f);

            float dotRadius = this.dotRadius;
            float dotX = x0;
            float dotY = y0;

            // An entry that is not ready is forced into the grey bucket by setting its strength to
            // -1.
            if (!flag) {
                num3 = -1;
            }

            // bucket 0 is for unused entries, 1..10 grade the strength
            int color;
            float strength;
            if (num3 > 0) {
                // The strength is mapped linearly from the range 20..65 onto 0..1. The bucket is
                // round(9 × strength), clamped to 0..9, plus 1. For example, 42 gives 22/45 ≈
                // 0.49, which rounds 4.4 down to 4, giving bucket 5.
                strength = (float) (num3 - 20) / 45f;
                color = Math.max(Math.min(Math.round(9f * strength), 9), 0) + 1;
            } else {
                color = 0;
                strength = 0f;
            }

            // Paints are cached per bucket. A bucket's shade is fixed by the strength of whichever
            // entry first created it.
            Cache2 cachePaint = (Cache2) this.paintCache.get(color, null);
            if (cachePaint == null) {
                cachePaint = new Cache2();
                cachePaint.reset();
                cachePaint.setStyle(1);
                if (num3 < 0) {
                    cachePaint.setColor(Preconditions2.argb(128, 92, 92, 92));
                } else if (strength <= 0f) {
                    cachePaint.setColor(Preconditions2.argb(192, 192, 0, 0));
                } else if (strength >= 1f) {
                    cachePaint.setColor(Preconditions2.argb(192, 0, 192, 0));
                } else if (strength >= .5D) {
                    cachePaint.setColor(Preconditions2.argb(192, Math.round((1f - strength) * 192 / .5f), 192, 0));
                } else {
                    cachePaint.setColor(Preconditions2.argb(192, 192, Math.round(strength * 192 / .5f), 0));
                }

                this.paintCache.put(color, cachePaint);
            }

            canvas.drawCircle(dotX, dotY, dotRadius, cachePaint.paint);

            // Ready entries get an extra outline ring around the filled dot.
            if (flag) {
                context.drawCircle2(dotX, dotY, this.dotRadius, this.ringPaint);
            }

            String text = Integer.toString(num0);
            float textWidth = this.labelPaint.paint.measureText(text);

            // The label is centered on the dot. Ascent is negative, so subtracting half of it and
            // half the descent centers the text vertically around dotY.
            dotX -= textWidth / 2f;
            dotY = dotY - this.labelMetrics.ascent / 2f - this.labelMetrics.descent / 2f;

            context.drawTextString(text, dotX, dotY, flag ? this.labelPaint : this.labelPaintOff);
        }

        super.draw(context);
    }

    @Override
    public final void layout(CropRect bounds) {
        super.layout(bounds);

        ThemeResources resources = this.theme;

        Cache2 cross = this.crossPaint;
        cross.reset();
        cross.setStyle(2);
        float dash = resources.scale * 3f;
        cross.paint.setPathEffect(new DashPathEffect(new float[]{dash, dash}, 0f));
        cross.setColor(resources.styleSet.getColor(5));
        cross.setStrokeWidth(resources.scale * 1.5f);

        Cache2 circle = this.circlePaint;
        circle.reset();
        circle.setStyle(2);
        circle.setColor(resources.styleSet.getColor(5));
        circle.setStrokeWidth(resources.scale * 1.5f);

        Cache2 label = this.labelPaint;
        label.reset();
        label.setColor(resources.styleSet.getColor(6));
        label.setStrokeWidth(resources.scale * 1.5f);

        Cache2 labelOff = this.labelPaintOff;
        labelOff.reset();
        labelOff.setColor(resources.styleSet.getColor(7));
        labelOff.setStrokeWidth(resources.scale * 1.5f);

        Cache2 ring = this.ringPaint;
        ring.reset();
        ring.setStyle(2);
        ring.setColor(resources.styleSet.getColor(6));
        ring.setStrokeWidth(resources.scale * 1f);

        // The dial fits the smaller side of the bounds. With size 200, the dot radius is 13 and
        // the ring radius is 87, so dots on the rim stay inside the bounds.
        float size = Math.min(bounds.getWidth(), bounds.getHeight());
        this.centerX = bounds.left + bounds.getWidth() / 2f;
        this.centerY = bounds.top + bounds.getHeight() / 2f;

        float dotRadius = size * .13f / 2f;
        this.dotRadius = dotRadius;
        this.radius = size / 2f - dotRadius;

        float textSize = resources.scale * 12f;
        // The text is at least 12 scaled units, but grows with the dial. At size 200 the floor
        // from the dot is 15.6.
        textSize = Math.max(textSize, size * .13f * .6f);

        label.setTextSize(textSize);
        this.labelPaintOff.setTextSize(textSize);
        // The metrics are taken after the size is set, so they match the label paint used in draw.
        this.labelMetrics = label.build();

        layoutChildren(bounds);
    }

    @Override
    public final boolean update() {
        boolean updated = false;
        boolean ringChanged = false;

        RingState ring = this.ringData;

        ArrayList scratch = (ArrayList) ring.scratch;
        SparseArrayMap index = (SparseArrayMap) ring.index;

        for (DeviceSlots entry : (ArrayList<DeviceSlots>) ring.elements) {
            boolean flagA = entry.thirdSlot.isAnimating();
            boolean flagB = entry.secondSlot.isAnimating();
            boolean flagC = entry.firstSlot.isAnimating();
            boolean flagD = entry.fourthSlot.isAnimating();

            // Any animating slot means a redraw is needed. Only the scratch values below trigger a
            // rebuild of the ready flags.
            if (flagA | flagB | flagC | flagD) {
                updated = true;
            }
        }

        for (AnimatedValue entry : (ArrayList<AnimatedValue>) scratch) {
            if (entry.isAnimating()) {
                updated = true;
                ringChanged = true;
            }
        }

        if (ringChanged) {
            // Every entry is first indexed by its scaled label number and marked not ready. Then
            // an entry becomes ready only if some scratch value rounds to the same number.
            index.clear();

            for (DeviceSlots entry : (ArrayList<DeviceSlots>) ring.elements) {
                index.put((int) Math.round(entry.thirdSlot.value * 1000d), entry);
                entry.ready = false;
            }

            for (AnimatedValue entry : (ArrayList<AnimatedValue>) scratch) {
                DeviceSlots match = (DeviceSlots) index.get((int) Math.round(entry.value * 1000d), null);
                if (match != null) {
                    match.ready = true;
                }
            }
        }

        // super.update() runs first, so the base class updates even when this layer already
        // reports a change.
        return super.update() || updated;
    }
}
