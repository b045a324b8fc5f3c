package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The params of a layout, page, gauge or display: values are Double, Long, Boolean or String,
 * the kinds that the JSON reader and writer carry. entries and values are the same map.
 */
public final class PropertyMap {
    public final LinkedHashMap<String, Object> values;
    public final Map<String, Object> entries;

    public PropertyMap() {
        this(null);
    }

    /** A copy of other, or an empty map when other is null. */
    public PropertyMap(PropertyMap other) {
        this.values = other != null ? new LinkedHashMap<String, Object>(other.values) : new LinkedHashMap<String, Object>();
        this.entries = this.values;
    }

    public final boolean has(String key) {
        return this.values.containsKey(key);
    }

    public final boolean getBoolean(String key, boolean defaultValue) {
        Object value = this.values.get(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    public final float getFloat(String key, float defaultValue) {
        Object value = this.values.get(key);
        return value instanceof Number ? ((Number) value).floatValue() : defaultValue;
    }

    public final double getDouble(String key, double defaultValue) {
        Object value = this.values.get(key);
        return value instanceof Number ? ((Number) value).doubleValue() : defaultValue;
    }

    public final int getInt(String key, int defaultValue) {
        Object value = this.values.get(key);
        return value instanceof Number ? ((Number) value).intValue() : defaultValue;
    }

    public final String getString(String key, String defaultValue) {
        Object value = this.values.get(key);
        return value instanceof String ? (String) value : defaultValue;
    }

    /** A copy of this map with the entries of other put over it. */
    public final PropertyMap merge(PropertyMap other) {
        PropertyMap merged = new PropertyMap(this);
        if (other != null) {
            merged.values.putAll(other.values);
        }
        return merged;
    }

    public final PropertyMap overlay(PropertyMap other) {
        return merge(other);
    }

    public final void put(String key, String value) {
        putString(key, value);
    }

    public final void putString(String key, String value) {
        this.values.put(key, value);
    }

    public final void setString(String key, String value) {
        putString(key, value);
    }

    /** Note the order: the colour name comes first, then the key. */
    public final void putColor(String color, String key) {
        this.values.put(key, color);
    }

    public final void putBoolean(String key, boolean value) {
        this.values.put(key, value);
    }

    public final void setBoolean(String key, boolean value) {
        putBoolean(key, value);
    }

    public final void putDouble(String key, double value) {
        this.values.put(key, value);
    }

    public final void putFloat(String key, float value) {
        this.values.put(key, (double) value);
    }

    public final void setFloat(String key, float value) {
        putFloat(key, value);
    }

    public final void putInt(String key, int value) {
        this.values.put(key, (long) value);
    }

    public final void setInt(String key, int value) {
        putInt(key, value);
    }
}
