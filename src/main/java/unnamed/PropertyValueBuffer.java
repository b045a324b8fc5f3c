package unnamed;

import java.util.BitSet;

/**
 * Collects the creator arguments of a value while its properties are read. _paramsSeen (or
 * _paramsSeenBig past 32) marks the arguments given, _paramsNeeded counts those still missing,
 * _buffered chains the other properties to set once the value exists.
 */
public final class PropertyValueBuffer {
    public final Object _parser;
    public final Object _context;
    public final Object _creatorParameters;
    public final Object _objectIdReader;
    public int _paramsNeeded;
    public int _paramsSeen;
    public final Object _paramsSeenBig;
    public Object _idValue;
    public Object _buffered;

    public PropertyValueBuffer(JsonParser parser, DeserializationContext ctxt, int paramCount, ObjectIdReader oir) {
        this._parser = parser;
        this._context = ctxt;
        this._paramsNeeded = paramCount;
        this._objectIdReader = oir;
        this._creatorParameters = new Object[paramCount];
        this._paramsSeenBig = paramCount < 32 ? null : new BitSet();
    }

    /** Sets the creator argument of prop; true when it was the last one missing. */
    public final boolean assign(ValueConverter prop, Object value) {
        int ix = prop.getIndex();
        ((Object[]) _creatorParameters)[ix] = value;
        if (_paramsSeenBig == null) {
            int old = _paramsSeen;
            int updated = old | (1 << ix);
            if (old != updated) {
                _paramsSeen = updated;
                if (--_paramsNeeded < 0) {
                    _paramsNeeded = 0;
                }
            }
        } else {
            BitSet seen = (BitSet) _paramsSeenBig;
            if (!seen.get(ix)) {
                seen.set(ix);
                if (--_paramsNeeded < 0) {
                    _paramsNeeded = 0;
                }
            }
        }
        return _paramsNeeded == 0;
    }

    /** The value of a creator argument that the input did not give: the property's null value. */
    public final Object _findMissing(ValueConverter prop) {
        DeserializationContext ctxt = (DeserializationContext) _context;
        if (prop.metadata != null && Boolean.TRUE.equals(prop.metadata.mergeable)) {
            ctxt.reportInputMismatch(prop, "Missing required creator property '%s' (index %d)", prop.describe(), prop.getIndex());
        }
        return prop.getNullValue((JsonParser) _parser, ctxt);
    }
}
