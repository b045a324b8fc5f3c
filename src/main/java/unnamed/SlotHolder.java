/*
 * Holds up to six untyped slots whose meaning is set by the constructor used and recorded in kind.
 * The layouts are an HTTP request (7), a record type's canonical-constructor search (5), codec
 * setup values (6), media period selection state (3), a core with initial metadata (4), and a
 * string set with two strings (2). The int constructor gives drawable id tables for tinting, or
 * all null slots for 1. Instance methods cast the slots to the layout they expect, so one called
 * on a holder of another layout throws ClassCastException. Static helpers build tint lists and a
 * rating drawable and match media period keys against the player's position.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.view.Surface;

import com.valrinia.app.R;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class SlotHolder {
    /**
     * Only toString branches on kind; the other methods rely on the caller to pick the matching
     * layout.
     */
    public final int kind;
    public Object url;
    public Object method;
    public Object headers;
    public Object body;
    public Object tags;
    public Object autoMetadata;

    /**
     * In this queue-tracking layout, method is the period queue read by updateSelection and
     * headers is the period-to-timeline map it rebuilds. body, tags and autoMetadata are the
     * single keys it also considers.
     */
    public SlotHolder(TimelinePosition timelinePosition) {
        this.kind = 3;
        this.url = timelinePosition;
        ReadOnlyListIterator it = ImmutableList.EMPTY_ITERATOR;
        this.method = EmptyGroups.EMPTY;
        this.headers = Collections.EMPTY_MAP;
    }

    /**
     * A null url or method throws a NullPointerException. headers, body and tags are kept as
     * given, and toString and toBuilder later need headers and tags to be non-null.
     */
    public SlotHolder(HttpUrl url, String method, Headers headers, FieldDescriptor body, Map<Class<?>, Object> tags) {
        this.kind = 7;
        if (url == null) {
            throw null;
        }
        if (method == null) {
            throw null;
        }
        this.url = url;
        this.method = method;
        this.headers = headers;
        this.body = body;
        this.tags = tags;
    }

    public SlotHolder(Core core) {
        this.kind = 4;
        if (core == null) {
            throw null;
        }
        this.url = core;
        this.autoMetadata = DefaultValues.INITIAL;
    }

    /**
     * url is a read-only view of the caller's set, so it reflects later changes to that set, while
     * method is a read-only copy taken now. A null set becomes the empty set in both.
     */
    public SlotHolder(Set<String> set, String str, String str2) {
        this.kind = 2;
        Set unmodifiableSet = set == null ? Collections.EMPTY_SET : Collections.unmodifiableSet(set);
        this.url = unmodifiableSet;
        Map emptyMap = Collections.EMPTY_MAP;
        this.headers = str;
        this.body = str2;
        this.tags = DefaultSettings.INSTANCE;
        Set hashSet = new HashSet(unmodifiableSet);
        Iterator iterator = emptyMap.values().iterator();
        if (iterator.hasNext()) {
            iterator.next().getClass();
            DebugLog.fail();
            throw null;
        }
        this.method = Collections.unmodifiableSet(hashSet);
    }

    /**
     * Kind 1 leaves every slot null; any other value fills six drawable id tables, of which
     * getTintList consults method, tags and autoMetadata.
     */
    public SlotHolder(int i) {
        this.kind = i;
        switch (i) {
            case 1:
                return;
            default:
                this.url = new int[]{R.drawable.abc_textfield_search_default_mtrl_alpha, R.drawable.abc_textfield_default_mtrl_alpha, R.drawable.abc_ab_share_pack_mtrl_alpha};
                this.method = new int[]{R.drawable.abc_ic_commit_search_api_mtrl_alpha, R.drawable.abc_seekbar_tick_mark_material, R.drawable.abc_ic_menu_share_mtrl_alpha, R.drawable.abc_ic_menu_copy_mtrl_am_alpha, R.drawable.abc_ic_menu_cut_mtrl_alpha, R.drawable.abc_ic_menu_selectall_mtrl_alpha, R.drawable.abc_ic_menu_paste_mtrl_am_alpha};
                this.headers = new int[]{R.drawable.abc_textfield_activated_mtrl_alpha, R.drawable.abc_textfield_search_activated_mtrl_alpha, R.drawable.abc_cab_background_top_mtrl_alpha, R.drawable.abc_text_cursor_material, R.drawable.abc_text_select_handle_left_mtrl, R.drawable.abc_text_select_handle_middle_mtrl, R.drawable.abc_text_select_handle_right_mtrl};
                this.body = new int[]{R.drawable.abc_popup_background_mtrl_mult, R.drawable.abc_cab_background_internal_bg, R.drawable.abc_menu_hardkey_panel_mtrl_mult};
                this.tags = new int[]{R.drawable.abc_tab_indicator_material, R.drawable.abc_textfield_search_material};
                this.autoMetadata = new int[]{R.drawable.abc_btn_check_material, R.drawable.abc_btn_radio_material, R.drawable.abc_btn_check_material_anim, R.drawable.abc_btn_radio_material_anim};
                return;
        }
    }

    /**
     * Codec layout: each value is stored as given, nulls included.
     */
    public SlotHolder(CodecInfo codecInfo, MediaFormat mediaFormat, TrackFormat format, Surface surface, MediaCrypto crypto, TypedHolder extra) {
        this.kind = 6;
        this.url = codecInfo;
        this.method = mediaFormat;
        this.headers = format;
        this.body = surface;
        this.tags = crypto;
        this.autoMetadata = extra;
    }

    /**
     * Lists the record components of the introspected class, if any, and searches for the
     * canonical constructor: the first constructor whose parameter count equals the component
     * count and whose parameter types equal the component types in order. A non-record keeps all
     * constructors in body and null in tags, and a record with no components uses the default
     * constructor. Example: components (String, int) match a (String, int) constructor but reject
     * (String, Integer) at index 1.
     */
    public SlotHolder(ClassIntrospection classIntrospection, DeserializationContext decodingContext) {
        this.kind = 5;
        AnnotationHolder annotationHolder = (AnnotationHolder) classIntrospection.classInfo;
        this.url = classIntrospection;
        com.fasterxml.jackson.databind.cfg.a aVar = decodingContext.q;
        this.headers = aVar.d();
        this.method = aVar;
        // A failure recorded while setting up record reflection is rethrown here, before any
        // lookup.
        RuntimeException runtimeException = RecordReflector.initError;
        if (runtimeException != null) {
            throw runtimeException;
        }
        RecordReflector recordSupport = RecordReflector.INSTANCE;
        Class cls = ((ResolvedType) classIntrospection.type).rawClass;
        Object[] recordComponents = recordSupport.components(cls);
        ConstructorInfo canonicalConstructor = null;
        ValueHolder[] valueHolders;
        if (recordComponents == null) {
            valueHolders = null;
        } else {
            valueHolders = new ValueHolder[recordComponents.length];
            for (int i = 0; i < recordComponents.length; i++) {
                String name;
                try {
                    name = (String) recordSupport.nameAccessor.invoke(recordComponents[i], (Object[]) null);
                } catch (Exception e2) {
                    // An accessor failure is rewrapped with the component index, the component
                    // count and the type's name.
                    throw new IllegalArgumentException(String.format("Failed to access name of field #%d (of %d) of Record type %s", Integer.valueOf(i), Integer.valueOf(recordComponents.length), AnnotationSupport.nameOf(cls)), e2);
                }
                Class type;
                try {
                    type = (Class) recordSupport.typeAccessor.invoke(recordComponents[i], (Object[]) null);
                } catch (Exception e) {
                    throw new IllegalArgumentException(String.format("Failed to access type of field #%d (of %d) of Record type %s", Integer.valueOf(i), Integer.valueOf(recordComponents.length), AnnotationSupport.nameOf(cls)), e);
                }
                // first holds the component type, which the constructor search below compares
                // against.
                valueHolders[i] = new ValueHolder(type, name, false);
            }
        }
        this.autoMetadata = valueHolders;
        if (valueHolders == null) {
            this.body = (List) annotationHolder.creators().constructors;
            this.tags = null;
        } else {
            int length = valueHolders.length;
            if (length != 0) {
                List list = (List) annotationHolder.creators().constructors;
                this.body = list;
                search:
                for (ConstructorInfo candidate : (List<ConstructorInfo>) list) {
                    if (candidate.constructor.getParameterCount() != length) {
                        continue;
                    }
                    for (int i2 = 0; i2 < length; i2++) {
                        if (!candidate.parameterType(i2).equals((Class) ((ValueHolder[]) this.autoMetadata)[i2].first)) {
                            continue search;
                        }
                    }
                    canonicalConstructor = candidate;
                    break;
                }
            } else {
                canonicalConstructor = (ConstructorInfo) annotationHolder.creators().defaultConstructor;
                this.body = Collections.singletonList(canonicalConstructor);
            }
            // Finding no matching constructor raises an illegal-argument error that names the
            // type.
            if (canonicalConstructor == null) {
                ErrorUtil.illegalArgument("Failed to find the canonical Record constructor of type ".concat(AnnotationSupport.describe((ResolvedType) ((ClassIntrospection) this.url).type)));
                throw null;
            }
            this.tags = canonicalConstructor;
        }
    }

    /**
     * Linear scan; an empty array gives false.
     */
    public static boolean containsId(int[] iArr, int i) {
        for (int i2 : iArr) {
            if (i2 == i) {
                return true;
            }
        }
        return false;
    }

    /**
     * The first entry whose state set matches wins, so disabled is checked before pressed and
     * focused, and the empty state set last acts as the default with the plain color i. Pressed
     * and focused both use the control highlight composited over i.
     */
    public static ColorStateList createButtonTint(Context context, int i) {
        int c = ThemeColors.themeAttrColor(context, R.attr.colorControlHighlight);
        int[][] iArr = new int[4][];
        int[] iArr2 = new int[4];
        int b = ThemeColors.disabledThemeAttrColor(context, R.attr.colorButtonNormal);
        iArr[0] = ThemeColors.DISABLED_STATES;
        iArr2[0] = b;
        int b2 = ColorMath.composite(c, i);
        iArr[1] = ThemeColors.PRESSED_STATES;
        iArr2[1] = b2;
        int b3 = ColorMath.composite(c, i);
        iArr[2] = ThemeColors.FOCUSED_STATES;
        iArr2[2] = b3;
        iArr[3] = ThemeColors.EMPTY_STATES;
        iArr2[3] = i;
        return new ColorStateList(iArr, iArr2);
    }

    /**
     * Returns the first queued key that matches the player's current period and ad state. The
     * supplied key is tried only when the queue is empty, so a non-empty queue with no match gives
     * null. An empty timeline leaves the period uid null, which no key with a non-null uid can
     * equal.
     */
    public static MediaPeriodKey findBestMatch(info source, ImmutableList queue, MediaPeriodKey mediaPeriodKey, TimelinePosition timelinePosition) {
        Object obj;
        PlayerCore core = (PlayerCore) source;
        Timeline timeline = core.currentTimeline();
        int periodIndex = core.currentPeriodIndex();
        if (timeline.isEmpty()) {
            obj = null;
        } else {
            obj = timeline.getUid(periodIndex);
        }
        // Ad group that follows the current content position, or -1 while an ad plays
        int i4 = !core.isPlayingAd() && !timeline.isEmpty()
                ? timeline.getPeriod(periodIndex, timelinePosition, false).getAdGroupIndexAfterPositionUs(Tags.msToUs(core.contentPosition()) - timelinePosition.positionUs)
                : -1;
        for (int i5 = 0; i5 < queue.size(); i5++) {
            MediaPeriodKey mediaPeriodKey2 = (MediaPeriodKey) queue.get(i5);
            if (matchesSelection(mediaPeriodKey2, obj, core.isPlayingAd(), core.currentAdGroupIndex(), core.currentAdIndexInAdGroup(), i4)) {
                return mediaPeriodKey2;
            }
        }
        if (queue.isEmpty() && mediaPeriodKey != null && matchesSelection(mediaPeriodKey, obj, core.isPlayingAd(), core.currentAdGroupIndex(), core.currentAdIndexInAdGroup(), i4)) {
            return mediaPeriodKey;
        }
        return null;
    }

    /**
     * Makes a three-layer star drawable sized to the dimension resource i: background and progress
     * come from the full star, and secondaryProgress from the half star. Each star is reused when
     * it already is a bitmap of exactly that size; otherwise it is drawn into a new square
     * ARGB_8888 bitmap, e.g. 24 px gives a 24×24 bitmap.
     */
    public static LayerDrawable createRatingDrawable(DrawableCache drawableCache, Context context, int i) {
        int dimensionPixelSize = context.getResources().getDimensionPixelSize(i);
        Drawable d = drawableCache.drawable(context, R.drawable.abc_star_black_48dp);
        Drawable d2 = drawableCache.drawable(context, R.drawable.abc_star_half_black_48dp);
        BitmapDrawable bitmapDrawable;
        BitmapDrawable bitmapDrawable3;
        if (d instanceof BitmapDrawable && d.getIntrinsicWidth() == dimensionPixelSize && d.getIntrinsicHeight() == dimensionPixelSize) {
            bitmapDrawable = (BitmapDrawable) d;
            bitmapDrawable3 = new BitmapDrawable(bitmapDrawable.getBitmap());
        } else {
            Bitmap bitmap2 = Bitmap.createBitmap(dimensionPixelSize, dimensionPixelSize, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap2);
            d.setBounds(0, 0, dimensionPixelSize, dimensionPixelSize);
            d.draw(canvas);
            bitmapDrawable = new BitmapDrawable(bitmap2);
            bitmapDrawable3 = new BitmapDrawable(bitmap2);
        }
        // Only the progress layer repeats horizontally, so its star tiles across the available
        // width.
        bitmapDrawable3.setTileModeX(Shader.TileMode.REPEAT);
        BitmapDrawable bitmapDrawable4;
        if (d2 instanceof BitmapDrawable && d2.getIntrinsicWidth() == dimensionPixelSize && d2.getIntrinsicHeight() == dimensionPixelSize) {
            bitmapDrawable4 = (BitmapDrawable) d2;
        } else {
            Bitmap bitmap = Bitmap.createBitmap(dimensionPixelSize, dimensionPixelSize, Bitmap.Config.ARGB_8888);
            Canvas canvas2 = new Canvas(bitmap);
            d2.setBounds(0, 0, dimensionPixelSize, dimensionPixelSize);
            d2.draw(canvas2);
            bitmapDrawable4 = new BitmapDrawable(bitmap);
        }
        // Layer ids follow the background, secondaryProgress and progress roles that Android
        // progress views look up.
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{bitmapDrawable, bitmapDrawable4, bitmapDrawable3});
        layerDrawable.setId(0, android.R.id.background);
        layerDrawable.setId(1, android.R.id.secondaryProgress);
        layerDrawable.setId(2, android.R.id.progress);
        return layerDrawable;
    }

    /**
     * A key matches only with the same period uid. While an ad plays (z), its ad group and ad
     * index must equal i and i2; during content it must be a content key (ad group -1) whose next
     * ad group equals i3. Example: with content playing and i3 = 2, a key with ad group -1 and
     * next ad group 2 matches, but one with next ad group 1 does not.
     */
    public static boolean matchesSelection(MediaPeriodKey mediaPeriodKey, Object obj, boolean z, int i, int i2, int i3) {
        Object obj2 = mediaPeriodKey.periodUid;
        int i4 = mediaPeriodKey.adGroupIndex;
        if (!obj2.equals(obj)) {
            return false;
        }
        if (z && i4 == i && mediaPeriodKey.adIndexInAdGroup == i2) {
            return true;
        }
        return !z && i4 == -1 && mediaPeriodKey.nextAdGroupIndex == i3;
    }

    /**
     * Mutates first so the color filter does not spread to other drawables sharing the same state.
     * A null mode falls back to the default, and the filter is obtained while holding the
     * DrawableTints class lock.
     */
    public static void applyTint(Drawable drawable, int i, PorterDuff.Mode mode) {
        Drawable mutated = drawable.mutate();
        if (mode == null) {
            mode = DrawableTints.DEFAULT_MODE;
        }
        PorterDuff.Mode defaultMode = DrawableTints.DEFAULT_MODE;
        PorterDuffColorFilter filter;
        synchronized (DrawableTints.class) {
            filter = DrawableCache.colorFilter(i, mode);
        }
        mutated.setColorFilter(filter);
    }

    /**
     * Maps a non-null key to the given timeline when that timeline contains its period uid, and
     * otherwise to the timeline headers mapped it to before. A key with neither is left out.
     */
    public void addItemIfPresent(FieldDescriptor fieldDescriptor2, MediaPeriodKey mediaPeriodKey, ValueFuture valueFuture) {
        if (mediaPeriodKey != null) {
            if (valueFuture.indexOf(mediaPeriodKey.periodUid) != -1) {
                fieldDescriptor2.put(mediaPeriodKey, valueFuture);
                return;
            }
            ValueFuture valueFuture2 = (ValueFuture) ((Map) this.headers).get(mediaPeriodKey);
            if (valueFuture2 != null) {
                fieldDescriptor2.put(mediaPeriodKey, valueFuture2);
            }
        }
    }

    /**
     * Collects the name of every missing required property before failing, so one error lists them
     * all; method is optional. Example: a null url and body give "Missing required properties:
     * transportName eventMillis".
     */
    public EventInternal buildEvent() {
        String str;
        if (((String) this.url) == null) {
            str = " transportName";
        } else {
            str = "";
        }
        if (((EncodedPayload) this.headers) == null) {
            str = str.concat(" encodedPayload");
        }
        if (((Long) this.body) == null) {
            str = str.concat(" eventMillis");
        }
        if (((Long) this.tags) == null) {
            str = str.concat(" uptimeMillis");
        }
        if (((HashMap) this.autoMetadata) == null) {
            str = str.concat(" autoMetadata");
        }
        if (str.isEmpty()) {
            return new EventInternal((String) this.url, (Integer) this.method, (EncodedPayload) this.headers, (Long) this.body, (Long) this.tags, (HashMap) this.autoMetadata);
        }
        ErrorUtil.illegalState("Missing required properties:".concat(str));
        return null;
    }

    /**
     * Returns the tint for drawable id i, or null when no rule applies. Single ids are checked
     * first, then the id tables.
     */
    public ColorStateList getTintList(Context context, int i) {
        if (i == R.drawable.abc_edit_text_material) {
            return TimeUtil.colorStateList(context, R.color.abc_tint_edittext);
        }
        if (i == R.drawable.abc_switch_track_mtrl_alpha) {
            return TimeUtil.colorStateList(context, R.color.abc_tint_switch_track);
        }
        if (i == R.drawable.abc_switch_thumb_material) {
            int[][] iArr2 = new int[3][];
            int[] iArr3 = new int[3];
            ColorStateList d = ThemeColors.themeAttrColorStateList(context, R.attr.colorSwitchThumbNormal);
            // When the theme's thumb color list is stateful, its disabled and default colors are
            // reused. Otherwise the disabled color is derived from the thumb attribute and the
            // default is that attribute's color. Checked always uses colorControlActivated.
            if (d == null || !d.isStateful()) {
                iArr2[0] = ThemeColors.DISABLED_STATES;
                iArr3[0] = ThemeColors.disabledThemeAttrColor(context, R.attr.colorSwitchThumbNormal);
                iArr2[1] = ThemeColors.CHECKED_STATES;
                iArr3[1] = ThemeColors.themeAttrColor(context, R.attr.colorControlActivated);
                iArr2[2] = ThemeColors.EMPTY_STATES;
                iArr3[2] = ThemeColors.themeAttrColor(context, R.attr.colorSwitchThumbNormal);
            } else {
                int[] iArr4 = ThemeColors.DISABLED_STATES;
                iArr2[0] = iArr4;
                iArr3[0] = d.getColorForState(iArr4, 0);
                iArr2[1] = ThemeColors.CHECKED_STATES;
                iArr3[1] = ThemeColors.themeAttrColor(context, R.attr.colorControlActivated);
                iArr2[2] = ThemeColors.EMPTY_STATES;
                iArr3[2] = d.getDefaultColor();
            }
            return new ColorStateList(iArr2, iArr3);
        } else if (i == R.drawable.abc_btn_default_mtrl_shape) {
            return createButtonTint(context, ThemeColors.themeAttrColor(context, R.attr.colorButtonNormal));
        } else {
            if (i == R.drawable.abc_btn_borderless_material) {
                // Borderless buttons use 0 as the base color, which becomes their default-state
                // tint.
                return createButtonTint(context, 0);
            }
            if (i == R.drawable.abc_btn_colored_material) {
                return createButtonTint(context, ThemeColors.themeAttrColor(context, R.attr.colorAccent));
            }
            if (i == R.drawable.abc_spinner_mtrl_am_alpha || i == R.drawable.abc_spinner_textfield_background_material) {
                return TimeUtil.colorStateList(context, R.color.abc_tint_spinner);
            }
            if (containsId((int[]) this.method, i)) {
                return ThemeColors.themeAttrColorStateList(context, R.attr.colorControlNormal);
            }
            if (containsId((int[]) this.tags, i)) {
                return TimeUtil.colorStateList(context, R.color.abc_tint_default);
            }
            if (containsId((int[]) this.autoMetadata, i)) {
                return TimeUtil.colorStateList(context, R.color.abc_tint_btn_checkable);
            }
            if (i == R.drawable.abc_seekbar_thumb_material) {
                return TimeUtil.colorStateList(context, R.color.abc_tint_seek_thumb);
            }
            return null;
        }
    }

    /**
     * Copies tags into a fresh LinkedHashMap so builder edits do not reach this request, and
     * starts a new headers builder; tags must be non-null. The first cache assignment is always
     * replaced.
     */
    public ViewBuilder toBuilder() {
        ViewBuilder viewBuilder = new ViewBuilder(0);
        viewBuilder.cache = new LinkedHashMap();
        viewBuilder.source = (HttpUrl) this.url;
        viewBuilder.values = (String) this.method;
        viewBuilder.elements = (FieldDescriptor) this.body;
        Map map = (Map) this.tags;
        viewBuilder.cache = map.isEmpty() ? new LinkedHashMap() : new LinkedHashMap(map);
        viewBuilder.mapping = ((Headers) this.headers).newBuilder();
        return viewBuilder;
    }

    /**
     * Rebuilds headers as the period-to-timeline map for the given timeline. With an empty queue
     * it considers tags, autoMetadata and body in that order, skipping a key equal to one already
     * considered. Otherwise it considers each queued key, then body if the queue lacks it.
     */
    public void updateSelection(ValueFuture valueFuture) {
        FieldDescriptor fieldDescriptor2 = new FieldDescriptor(4);
        if (((ImmutableList) this.method).isEmpty()) {
            addItemIfPresent(fieldDescriptor2, (MediaPeriodKey) this.tags, valueFuture);
            if (!Objects.equals((MediaPeriodKey) this.autoMetadata, (MediaPeriodKey) this.tags)) {
                addItemIfPresent(fieldDescriptor2, (MediaPeriodKey) this.autoMetadata, valueFuture);
            }
            if (!Objects.equals((MediaPeriodKey) this.body, (MediaPeriodKey) this.tags) && !Objects.equals((MediaPeriodKey) this.body, (MediaPeriodKey) this.autoMetadata)) {
                addItemIfPresent(fieldDescriptor2, (MediaPeriodKey) this.body, valueFuture);
            }
        } else {
            for (int i = 0; i < ((ImmutableList) this.method).size(); i++) {
                addItemIfPresent(fieldDescriptor2, (MediaPeriodKey) ((ImmutableList) this.method).get(i), valueFuture);
            }
            if (!((ImmutableList) this.method).contains((MediaPeriodKey) this.body)) {
                addItemIfPresent(fieldDescriptor2, (MediaPeriodKey) this.body, valueFuture);
            }
        }
        this.headers = fieldDescriptor2.build(true);
    }

    /**
     * Only kind 7 prints a request, leaving out headers and tags when they are empty; e.g. method
     * GET, one header a:b and no tags give "Request{method=GET, url=<url>, headers=[a:b]}".
     */
    @Override // java.lang.Object
    public final String toString() {
        switch (this.kind) {
            case 7:
                Map map = (Map) this.tags;
                StringBuilder builder = new StringBuilder("Request{method=");
                builder.append((String) this.method);
                builder.append(", url=");
                builder.append((HttpUrl) this.url);
                Headers headerList = (Headers) this.headers;
                if (headerList.size() != 0) {
                    builder.append(", headers=[");
                    ArrayViewIterator it = (ArrayViewIterator) headerList.iterator();
                    int i = 0;
                    while (it.hasNext()) {
                        Object next = it.next();
                        int nextIndex = i + 1;
                        // A negative count means the int index wrapped around, which is reported
                        // rather than continued past.
                        if (i < 0) {
                            throw new ArithmeticException("Index overflow has happened.");
                        }
                        Pair2 pair2 = (Pair2) next;
                        String str = (String) pair2.first;
                        String str2 = (String) pair2.second;
                        if (i > 0) {
                            builder.append(", ");
                        }
                        builder.append(str);
                        builder.append(':');
                        builder.append(str2);
                        i = nextIndex;
                    }
                    builder.append(']');
                }
                if (!map.isEmpty()) {
                    builder.append(", tags=");
                    builder.append(map);
                }
                builder.append('}');
                return builder.toString();
            default:
                return super.toString();
        }
    }

    /**
     * autoMetadata must already hold a HashMap; otherwise an illegal-state error is raised and
     * nothing is stored.
     */
    public void putMetadata(String key, String metadata) {
        if(this.autoMetadata == null) {
            ErrorUtil.illegalState("Property \"autoMetadata\" has not been set");
        } else {
            ((HashMap)this.autoMetadata).put(key, metadata);
        }
    }
}
