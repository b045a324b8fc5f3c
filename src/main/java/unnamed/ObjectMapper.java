/*
 * Holds Jackson-style mapping settings and reads and writes JsonValue trees. The constructor gives
 * each mapper its own copy of the shared base config with a fresh introspector. It builds
 * serialization and deserialization configs that share that base and the same introspector, mixin
 * registry, root-name cache, overrides and mixin supplier, then clears alphabetic sorting from
 * both. readNode finds a root deserializer through findRootDeserializer, which caches it in
 * rootDeserializers, and applies the unwrap and trailing-token features. writeNode builds a fresh
 * BindingSpec for each call from serializerProvider and the current serialization config. Both
 * methods pass every Throwable through rethrow, so checked exceptions escape undeclared.
 */
package unnamed;

import java.io.Closeable;
import java.io.Serializable;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

public class ObjectMapper
    extends JsonNodeCodec
    implements Serializable
{

    /**
     * Built once in the static block and shared by every mapper. It uses a date pattern with
     * milliseconds and a zone offset in Locale.US, the JVM default locale and the
     * MIME_NO_LINEFEEDS binary variant.
     */
    public static final BaseConfig DEFAULT_CONFIG;

    /**
     * Filled only by findRootDeserializer and never evicted; the map starts at 64 entries with
     * load factor 0.6 and concurrency level 2.
     */
    public final ConcurrentHashMap rootDeserializers;

    /**
     * Not final, because the constructor replaces it when clearing a feature changes its mask.
     */
    public ObjectMapperConfig deserializationConfig;

    public final ReadContext deserializationContext;


    /**
     * Replaced the same way as deserializationConfig.
     */
    public SubjectSpec serializationConfig;

    public final BindingSpec serializerProvider;

    public final JsonStreamFactory jsonFactory;

    public final JavaTypeFactory typeFactory;

    public final dn injectableValues;

    static {
        n31 annotations = new n31(1, (byte) 0);
        annotations.k = new TypeResolverCache(48, 48);
        annotations.l = true;
        DEFAULT_CONFIG = new BaseConfig(null, annotations, JavaTypeFactory.m, new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US), Locale.getDefault(), BinaryVariant.MIME_NO_LINEFEEDS, new n00(7));
    }

    /*
    /**********************************************************
    /* Life-cycle: construction
    /**********************************************************
     */

    public ObjectMapper(JsonStreamFactory f, int i)
    {
        super(0);
        rootDeserializers = new ConcurrentHashMap<>(64, 0.6f, 2);
        // With no factory given, a new one is bound to this mapper. A given factory keeps any
        // codec it already has and gets this mapper only when it has none.
        if (f == null) {
            f = new JsonStreamFactory(this);
        } else {
            if (f.codec == null) {
                f.codec = this;
            }
        }
        this.jsonFactory = f;

        TypeIntrospector sf = new TypeIntrospector();

        TypeResolverCache rootNames = new TypeResolverCache();
        rootNames.cache = new TypeResolverCache(20, 200);
        this.typeFactory = JavaTypeFactory.m;
        MixinRegistry bd = new MixinRegistry();
        gm introspector = new gm();
        BaseConfig base = DEFAULT_CONFIG;
        // DEFAULT_CONFIG is built with a null introspector, so a fresh one never matches it. Each
        // mapper therefore gets its own copy, and the shared default is left unchanged.
        if (base.k != introspector) {
            base = new BaseConfig(introspector, base.l, base.j, base.n, base.o, base.p, base.m);
        }
        ValueHolder3 overrides = new ValueHolder3();
        overrides.value = InclusionSettings.EMPTY;
        ConfigState coercions = new ConfigState();
        ArrayListSupplier mixins = new ArrayListSupplier();

        // Both configs take the same base, introspector, registries and caches, so changes made
        // through one of these shared objects are seen by both.
        this.serializationConfig = new SubjectSpec(base, sf, bd, rootNames, overrides, mixins);

        this.deserializationConfig = new ObjectMapperConfig(base, sf, bd, rootNames, overrides, coercions, mixins);

        this.jsonFactory.getClass();
        // Alphabetic property sorting is cleared in both configs
        MapperFeature order = MapperFeature.SORT_PROPERTIES_ALPHABETICALLY;
        // The bit is cleared from both feature masks. For example, features 0b1011 with k 0b0010 gives
        // 0b1001. A config is replaced only when its mask changes.
        if (serializationConfig.k(order)) {
            SubjectSpec src = serializationConfig;
            long srcFeatures = ~order.k & src.mapperFeatures;
            if (srcFeatures != src.mapperFeatures) {
                src = new SubjectSpec(src, srcFeatures, src.u);
            }
            serializationConfig = src;

            ObjectMapperConfig srd = deserializationConfig;
            long srdFeatures = ~order.k & srd.mapperFeatures;
            if (srdFeatures != srd.mapperFeatures) {
                srd = new ObjectMapperConfig(srd, srdFeatures, srd.features);
            }
            deserializationConfig = srd;
        }

        // Root de-/serializers
        this.serializerProvider = new BindingSpec();
        this.deserializationContext = new ReadContext();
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
            // A null parser skips this block and reaches the argument check below.
            if (p != null) {
                // Empty input, with no current token and none left to read, returns null before
                // any deserializer lookup.
                if ((p.l == null) && p.g0() == null) {
                    return null;
                }

                ResolvedType rootType = typeFactory.j(JsonValue.class);
                ObjectMapperConfig cfg = deserializationConfig;
                // Calling getClass on a value here and below throws NullPointerException when it
                // is null, and does nothing else.
                cfg.getClass();
                JsonToken t = p.l;
                if (t == null) {
                    t = p.g0();
                    if (t == null) {
                        throw new MismatchedInputException((JsonParser) p, "No content to map due to end-of-input", (Object) null);
                    }
                }
                ReadContext baseContext = deserializationContext;
                baseContext.getClass();
                // Each read gets its own context built over the shared base context, the config
                // and the parser.
                ReadContext ctx = new ReadContext(baseContext, cfg, p);
                Object result;
                // A JSON null asks the root deserializer for its null value. A closing array or
                // object token as the first token yields null without any lookup.
                if (t == JsonToken.VALUE_NULL) {
                    result = findRootDeserializer(ctx, rootType).b(ctx);
                } else if (t != JsonToken.END_ARRAY && t != JsonToken.END_OBJECT) {
                    ContextualDeserializer2 deser = findRootDeserializer(ctx, rootType);
                    ObjectMapperConfig ctxConfig = ctx.q;
                    ctxConfig.getClass();
                    // With root unwrapping on, the input must be an object with one field named
                    // after the type's root name. For example, with the name Item, {"Item":{...}}
                    // is read and {"Other":{...}} fails with a root name mismatch.
                    if (ctxConfig.isFeatureEnabled(DeserializationFeature.UNWRAP_ROOT_VALUE)) {
                        TypeResolverCache rootNames = ctxConfig.o;
                        rootNames.getClass();
                        String namespaceName = rootNames.resolveType(rootType.rawClass, ctxConfig).name;
                        JsonToken trs = p.r();
                        if (trs != JsonToken.START_OBJECT) {
                            ctx.W0(JsonToken.START_OBJECT,
                                    "Current token not START_OBJECT (needed to unwrap root name %s), but %s",
                                    ClassLookup.y(namespaceName), p.r());
                            throw null;
                        }
                        trs = p.g0();
                        if (trs != JsonToken.FIELD_NAME) {
                            ctx.W0(JsonToken.FIELD_NAME, "Current token not FIELD_NAME (to contain expected root name %s), but %s",
                                    ClassLookup.y(namespaceName), p.r());
                            throw null;
                        }
                        String namespace0 = p.q();
                        if (!namespaceName.equals(namespace0)) {
                            Object[] args = {ClassLookup.y(namespace0), ClassLookup.c(namespaceName), ClassLookup.r(rootType)};
                            Class rawType = rootType.rawClass;
                            String message = String.format("Root name (%s) does not match expected (%s) for type %s", args);
                            JsonMappingException error = new MismatchedInputException(ctx.t, message);
                            // The error records the raw type and the name actually found, when
                            // there is one.
                            if (namespace0 != null) {
                                error.e(rawType, namespace0);
                            }
                            throw error;
                        }
                        // Move past the root name
                        p.g0();
                        result = deser.deserialize(p, ctx);
                        trs = p.g0();
                        if (trs != JsonToken.END_OBJECT) {
                            ctx.W0(JsonToken.END_OBJECT,
                                    "Current token not END_OBJECT (to match wrapper object with root name %s), but %s",
                                    ClassLookup.c(namespaceName), p.r());
                            throw null;
                        }
                    } else {
                        result = deser.deserialize(p, ctx);
                    }
                } else {
                    result = null;
                }

                // Need to consume the token too
                p.p();

                // With this feature on, any token left after the value fails. For example, the
                // input {} 1 throws once the 1 is read.
                if (cfg.isFeatureEnabled(DeserializationFeature.FAIL_ON_TRAILING_TOKENS)) {
                    JsonToken trailing = p.g0();
                    if (trailing != null) {
                        String bound = ClassLookup.z(rootType != null ? rootType.rawClass : noType);
                        String message = "Trailing token (of type " + trailing + ") found after value (bound as " + bound
                                + "): not allowed as per `DeserializationFeature.FAIL_ON_TRAILING_TOKENS`";
                        throw new MismatchedInputException((JsonParser) p, message);
                    }
                }
                JsonValue node = (JsonValue) result;
                // A null result is never returned as null; no1.j is returned in its place.
                if (node == null) {
                    cfg.t.getClass();
                    return no1.j;
                }
                return node;
            }
            Preconditions.checkArgument("argument \"p\" is null");
            return null;
        } catch (Throwable t) {
            rethrow(t);
            return null; // This can never happen.
        }
    }

    @Override
    public final void writeNode(com.fasterxml.jackson.databind.util.a g, Object value)
    {
        // Writes through a BindingSpec made from serializerProvider for this call, so changes to
        // serializationConfig apply to later writes.
        try {
            SerializationFeature indent = SerializationFeature.INDENT_OUTPUT;
            SubjectSpec config = serializationConfig;
            // A printer is added only with INDENT_OUTPUT on and none set. An OutputStyle is copied, so
            // each call gets its own instance.
            if (config.n(indent) && g.j == null) {
                OutputStyle pp = config.t;
                if (pp instanceof OutputStyle) {
                    OutputStyle printer = (OutputStyle) pp;
                    pp = new OutputStyle(printer);
                }
                g.j = pp;
            }
            boolean closeValue = config.isEnabled(SerializationFeature.CLOSE_CLOSEABLE);
            dn injectables = injectableValues;
            BindingSpec provider = serializerProvider;
            // A Closeable is closed after a successful write. On failure, ClassLookup.g receives it
            // together with the exception.
            if (closeValue && value instanceof Closeable) {
                Closeable cl = (Closeable) value;
                try {
                    provider.getClass();
                    new BindingSpec(provider, config, injectables).L0(g, value);
                    config.isEnabled(SerializationFeature.FLUSH_AFTER_WRITE_VALUE);
                } catch (Exception e) {
                    ClassLookup.g(null, cl, e);
                    throw null;
                }
                // Reached only after a successful write.
                cl.close();
                return;
            }
            provider.getClass();
            new BindingSpec(provider, config, injectables).L0(g, value);
            config.isEnabled(SerializationFeature.FLUSH_AFTER_WRITE_VALUE);
        } catch (Throwable w) {
            rethrow(w);
        }
    }


    /**
     * Returns the cached deserializer for the type, or resolves one through the context and caches
     * it. Two threads can both resolve the same type, and the later put replaces the earlier one.
     */
    public final ContextualDeserializer2 findRootDeserializer(ReadContext ctx,
            ResolvedType valueType)
    {
        ContextualDeserializer2 deser = (ContextualDeserializer2) rootDeserializers.get(valueType);
        if (deser != null) {
            return deser;
        }
        // If not, need to resolve; ctx has state to handle that
        deser = ctx.w0(valueType);
        // A type with no deserializer is reported through the context and nothing is cached.
        if (deser == null) {
            ctx.O("Cannot find a deserializer for type " + valueType);
            throw null;
        }
        rootDeserializers.put(valueType, deser);
        return deser;
    }

    /**
     * The cast is erased at run time, so any Throwable, checked or not, is thrown as it is without
     * being declared.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void rethrow(final Throwable t) throws T {
        throw (T)t;
    }

}
