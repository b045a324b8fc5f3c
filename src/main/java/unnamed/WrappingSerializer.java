/*
 * Wraps another BaseSerializer together with a Serializable target and an int kind, and forwards
 * each serialization call to the wrapped serializer. In every method, both switch branches do the
 * same forwarding. Only withContext uses kind: it rebuilds the wrapper around the delegate's
 * contextual copy, casts target to Class[] for kind 0 or to Class otherwise, and sets the new
 * wrapper's kind to 0 or 1 to match.
 */
package unnamed;

import java.io.Serializable;

public final class WrappingSerializer extends BaseSerializer {
    public final int kind;
    public final BaseSerializer delegate;
    public final Serializable target;

    public WrappingSerializer(BaseSerializer baseSerializer, Serializable serializable, int kind) {
        // The parent constructor receives the delegate together with the delegate's typeInfo.
        super(baseSerializer, baseSerializer.typeInfo);
        this.kind = kind;
        this.delegate = baseSerializer;
        this.target = serializable;
    }

    @Override
    public final void serializeFields(SerializerBase serializer) {
        switch (kind) {
            case 0:
                this.delegate.serializeFields(serializer);
                return;
            default:
                this.delegate.serializeFields(serializer);
                return;
        }
    }

    @Override
    public final void serializeNulls(SerializerBase serializer) {
        switch (kind) {
            case 0:
                this.delegate.serializeNulls(serializer);
                return;
            default:
                this.delegate.serializeNulls(serializer);
                return;
        }
    }

    @Override
    public final BaseSerializer withContext(SerializerContext context) {
        switch (kind) {
            case 0:
                // The cast throws ClassCastException if target is not a Class[].
                return new WrappingSerializer(this.delegate.withContext(context), (Class[]) target, 0);
            default:
                // Any kind other than 0 becomes 1 in the copy; for example, kind 5 gives a wrapper
                // with kind 1.
                return new WrappingSerializer(this.delegate.withContext(context), (Class) target, 1);
        }
    }

    @Override
    public final void serialize(Object obj, JsonGenerator gen, BindingSpec provider) {
        switch (kind) {
            case 0:
            {
                // getClass() throws NullPointerException on a null provider before the delegate is
                // reached.
                provider.getClass();
                this.delegate.serialize(obj, gen, provider);
                return;
            }
            default:
            {
                provider.getClass();
                this.delegate.serialize(obj, gen, provider);
                return;
            }
        }
    }

    @Override
    public final void serializeWithType(Object obj, JsonGenerator gen, BindingSpec provider) {
        switch (kind) {
            case 0:
            {
                // Same null check on provider as in serialize, made before the typed call is
                // forwarded.
                provider.getClass();
                this.delegate.serializeWithType(obj, gen, provider);
                return;
            }
            default:
            {
                provider.getClass();
                this.delegate.serializeWithType(obj, gen, provider);
                return;
            }
        }
    }
}
