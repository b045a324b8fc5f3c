package unnamed;

import java.io.Closeable;
import java.io.Serializable;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Serialization and deserialization configs are built from one base config. Root deserializers are
 * cached per type.
 */
public class ObjectMapper
    extends JsonNodeCodec
    implements Serializable
{

    public static final cm DEFAULT_CONFIG;

    public final ConcurrentHashMap rootDeserializers;

    public x80 deserializationConfig;

    public final c60 deserializationContext;


    public ha2 serializationConfig;

    public final q70 serializerProvider;

    public final y41 jsonFactory;

    public final du2 typeFactory;

    public final dn injectableValues;

    static {
        // Locale.getDefault() is read once at class load, so later default-locale changes do not
        // reach DEFAULT_CONFIG.
        n31 annotations = new n31(1, (byte) 0);
        annotations.k = new y71(48, 48);
        annotations.l = true;
        DEFAULT_CONFIG = new cm(null, annotations, du2.m, ij2.v, Locale.getDefault(), pl.a, new n00(7));
    }

    /*
    /**********************************************************
    /* Life-cycle: construction
    /**********************************************************
     */

    public ObjectMapper(y41 f, int i)
    {
        super(0);
        // The cache is built with capacity 64, load factor 0.6 and concurrency level 2. Racing
        // lookups may both resolve a type, and the last put wins.
        rootDeserializers = new ConcurrentHashMap<>(64, 0.6f, 2);
        // A null factory gets a new one bound to this mapper. A given factory is bound only if it
        // has no owner yet.
        if (f == null) {
            f = new ag1(this);
        } else {
            if (f.o == null) {
                f.o = this;
            }
        }
        this.jsonFactory = f;

        yj2 sf = new yj2();

        y71 rootNames = new y71();
        rootNames.j = new y71(20, 200);
        this.typeFactory = du2.m;
        mf2 bd = new mf2();
        gm introspector = new gm();
        cm base = DEFAULT_CONFIG;
        // The introspector is a new instance, so it never matches base.k and the base is always
        // copied.
        if (base.k != introspector) {
            base = new cm(introspector, base.l, base.j, base.n, base.o, base.p, base.m);
        }
        qo1 overrides = new qo1();
        overrides.k = o51.n;
        lx coercions = new lx();
        m40 mixins = l40.a;

        this.serializationConfig = new ha2(base, sf, bd, rootNames, overrides, mixins);

        this.deserializationConfig = new x80(base, sf, bd, rootNames, overrides, coercions, mixins);

        this.jsonFactory.getClass();
        // Alphabetic property sorting is cleared in both configs
        zf1 order = zf1.SORT_PROPERTIES_ALPHABETICALLY;
        // The bit is cleared from both feature masks. For example, j 0b1011 with k 0b0010 gives
        // 0b1001. A config is replaced only when its mask changes.
        if (serializationConfig.k(order)) {
            ha2 src = serializationConfig;
            long srcFeatures = ~order.k & src.j;
            if (srcFeatures != src.j) {
                src = new ha2(src, srcFeatures, src.u);
            }
            serializationConfig = src;

            x80 srd = deserializationConfig;
            long srdFeatures = ~order.k & srd.j;
            if (srdFeatures != srd.j) {
                srd = new x80(srd, srdFeatures, srd.v);
            }
            deserializationConfig = srd;
        }

        // Root de-/serializers
        this.serializerProvider = new q70();
        this.deserializationContext = new c60();
        this.injectableValues = dn.r;
    }

    /*
    /**********************************************************
    /*  Internal support methods
    /**********************************************************
     */

    @Override
    public final JsonValue readNode(com.fasterxml.jackson.core.base.b p) {
        try {
            Class noType = null;
            if (p != null) {
                // Input with no current or next token returns null rather than an error.
                if ((p.l == null) && p.g0() == null) {
                    return null;
                }

                yt2 rootType = typeFactory.j(JsonValue.class);
                x80 cfg = deserializationConfig;
                cfg.getClass();
                JsonToken t = p.l;
                if (t == null) {
                    t = p.g0();
                    if (t == null) {
                        throw new z21((f61) p, "No content to map due to end-of-input", (Object) null);
                    }
                }
                c60 baseContext = deserializationContext;
                baseContext.getClass();
                c60 ctx = new c60(baseContext, cfg, p);
                Object result;
                // A null token uses the deserializer's null value. END_ARRAY or END_OBJECT as the
                // first token gives a null result.
                if (t == JsonToken.VALUE_NULL) {
                    result = findRootDeserializer(ctx, rootType).b(ctx);
                } else if (t != JsonToken.END_ARRAY && t != JsonToken.END_OBJECT) {
                    u41 deser = findRootDeserializer(ctx, rootType);
                    x80 ctxConfig = ctx.q;
                    ctxConfig.getClass();
                    // An unwrapped root must be START_OBJECT, then a field named like the root,
                    // then the value, then END_OBJECT. Any other token or name fails.
                    if (ctxConfig.o(DeserializationFeature.UNWRAP_ROOT_VALUE)) {
                        y71 rootNames = ctxConfig.o;
                        rootNames.getClass();
                        String namespaceName = rootNames.a(rootType.q, ctxConfig).j;
                        JsonToken trs = p.r();
                        if (trs != JsonToken.START_OBJECT) {
                            ctx.W0(JsonToken.START_OBJECT,
                                    "Current token not START_OBJECT (needed to unwrap root name %s), but %s",
                                    yv.y(namespaceName), p.r());
                            throw null;
                        }
                        trs = p.g0();
                        if (trs != JsonToken.FIELD_NAME) {
                            ctx.W0(JsonToken.FIELD_NAME, "Current token not FIELD_NAME (to contain expected root name %s), but %s",
                                    yv.y(namespaceName), p.r());
                            throw null;
                        }
                        String namespace0 = p.q();
                        if (!namespaceName.equals(namespace0)) {
                            Object[] args = {yv.y(namespace0), yv.c(namespaceName), yv.r(rootType)};
                            Class rawType = rootType.q;
                            String message = String.format("Root name (%s) does not match expected (%s) for type %s", args);
                            y51 error = new z21(ctx.t, message);
                            if (namespace0 != null) {
                                error.e(rawType, namespace0);
                            }
                            throw error;
                        }
                        // Move past the root name
                        p.g0();
                        result = deser.e(p, ctx);
                        trs = p.g0();
                        if (trs != JsonToken.END_OBJECT) {
                            ctx.W0(JsonToken.END_OBJECT,
                                    "Current token not END_OBJECT (to match wrapper object with root name %s), but %s",
                                    yv.c(namespaceName), p.r());
                            throw null;
                        }
                    } else {
                        result = deser.e(p, ctx);
                    }
                } else {
                    result = null;
                }

                // Need to consume the token too
                p.p();

                // One more token is read, and any non-null token fails.
                if (cfg.o(DeserializationFeature.FAIL_ON_TRAILING_TOKENS)) {
                    JsonToken trailing = p.g0();
                    if (trailing != null) {
                        String bound = yv.z(rootType != null ? rootType.q : noType);
                        String message = "Trailing token (of type " + trailing + ") found after value (bound as " + bound
                                + "): not allowed as per `DeserializationFeature.FAIL_ON_TRAILING_TOKENS`";
                        throw new z21(p, message);
                    }
                }
                JsonValue node = (JsonValue) result;
                // A null result is replaced by no1.j, so this path does not return null.
                if (node == null) {
                    cfg.t.getClass();
                    return no1.j;
                }
                return node;
            }
            ac0.h("argument \"p\" is null");
            return null;
        } catch (Throwable t) {
            // The return after rethrow is unreachable.
            rethrow(t);
            return null; // This can never happen.
        }
    }

    @Override
    public final void writeNode(com.fasterxml.jackson.databind.util.a g, Object value)
    {
        try {
            SerializationFeature indent = SerializationFeature.INDENT_OUTPUT;
            ha2 config = serializationConfig;
            // A printer is added only with INDENT_OUTPUT on and none set. An n70 is copied, so
            // each call gets its own instance.
            if (config.n(indent) && g.j == null) {
                rx1 pp = config.t;
                if (pp instanceof n70) {
                    n70 printer = (n70) pp;
                    pp = new n70(printer);
                }
                g.j = pp;
            }
            boolean closeValue = config.n(SerializationFeature.CLOSE_CLOSEABLE);
            dn injectables = injectableValues;
            q70 provider = serializerProvider;
            // A Closeable is closed after a successful write. On failure, yv.g receives it
            // together with the exception.
            if (closeValue && value instanceof Closeable) {
                Closeable cl = (Closeable) value;
                try {
                    provider.getClass();
                    new q70(provider, config, injectables).L0(g, value);
                    config.n(SerializationFeature.FLUSH_AFTER_WRITE_VALUE);
                } catch (Exception e) {
                    yv.g(null, cl, e);
                    throw null;
                }
                cl.close();
                return;
            }
            provider.getClass();
            new q70(provider, config, injectables).L0(g, value);
            config.n(SerializationFeature.FLUSH_AFTER_WRITE_VALUE);
        } catch (Throwable w) {
            rethrow(w);
        }
    }


    public final u41 findRootDeserializer(c60 ctx,
            yt2 valueType)
    {
        // A cache miss is resolved through ctx and stored. A type with no deserializer is reported
        // through ctx.O.
        u41 deser = (u41) rootDeserializers.get(valueType);
        if (deser != null) {
            return deser;
        }
        // If not, need to resolve; ctx has state to handle that
        deser = ctx.w0(valueType);
        if (deser == null) {
            ctx.O("Cannot find a deserializer for type " + valueType);
            throw null;
        }
        rootDeserializers.put(valueType, deser);
        return deser;
    }

    /**
     * Generic erasure lets checked exceptions pass through methods that do not declare them.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void rethrow(final Throwable t) throws T {
        throw (T)t;
    }

}
