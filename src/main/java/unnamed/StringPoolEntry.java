/*
 * Stores a colour as a string entry in a PropertyMap under a fixed key. setIndex writes the name
 * that EnumMapping gives for the int, or if there is none, a '#' followed by three bytes of the
 * int formatted by BufferUtil, and then calls the optional Releasable2. getIndex reads the stored
 * string back through the mapping's lookup. getColor and setColor are aliases.
 */
package unnamed;

public final class StringPoolEntry extends ValueStack {
    public final EnumMapping mapping;
    public final PropertyMap propertyMap;
    public final String key;
    public final Releasable2 releasable;
    /** The joined key, under the names the colour editors read. */
    public final Object id, identifier;

    public StringPoolEntry(
            PropertyMap propertyMap, EnumMapping enumMapping, String prefix, String key,
        Releasable2 releasable) {
        super(ViewBuilder.joinKey(prefix, key));
        this.mapping = enumMapping;
        this.propertyMap = propertyMap;
        this.key = key;
        this.releasable = releasable;
        this.id = this.identifier = ViewBuilder.joinKey(prefix, key);
    }

    public final int getColor() {
        return getIndex();
    }

    public final void setColor(int color) {
        setIndex(color);
    }

    @Override
    public final void setIndex(int i) {
        String name = (String) mapping.names.get(i);
        if (name == null) {
            StringBuilder s = new StringBuilder();
            s.append('#');
            // The two upper bytes come from Preconditions2, and the last is the lowest byte, i &
            // 0xFF. Only these three bytes reach the string.
            byte loUpper = (byte) Preconditions2.byte2(i);
            byte loLower = (byte) Preconditions2.byte1(i);
            byte hiLower = (byte) (i & 0xFF);
            s.append(BufferUtil.format(false, new byte[] { loUpper, loLower, hiLower }));
            name = s.toString();
        }
        this.propertyMap.put(this.key, name);
        Releasable2 releasable = this.releasable;
        // The release hook runs after every write, named or formatted; when it is null, the write
        // alone happens.
        if (releasable != null) {
            releasable.release();
        }
    }

    @Override
    public final int getIndex() {
        String key = this.key;
        // An absent key reaches lookup as null, so the mapping decides the result for unset
        // colours.
        String storedValue = this.propertyMap.getString(key, null);
        return this.mapping.lookup(storedValue);
    }
}
