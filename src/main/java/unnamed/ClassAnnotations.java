package unnamed;

import android.content.Context;
import android.os.PowerManager;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;

/**
 * A small holder whose constructor picks what it holds: a type factory with the bindings that
 * member types resolve with; the raw sources of analysis sections and the sections resolved from
 * them (kind 0); the place and text scale of a gauge's value; or an application context.
 */
public final class ClassAnnotations implements AdapterFactory {
    public final BeanDescription typeFactory;
    public final TypeBindings bindings;
    /** The RawSource entries the sections are built from. */
    public final Object rawSources;
    /** The ThreeSourceIndex groups resolved from the raw sources. */
    public final Object resolvedSections;
    /** The MotionPair that places a gauge's value. */
    public final Object point;
    /** The ScaleFactor of that value's text. */
    public final Object factor;
    public Context context;
    /** The partial wake lock applyFlags holds for the context, made on first use. */
    public PowerManager.WakeLock wakeLock;

    public ClassAnnotations(BeanDescription typeFactory, TypeBindings bindings) {
        this(typeFactory, bindings, null, null, null, null);
    }

    /** Kind 0: empty lists of raw sources and resolved sections. */
    public ClassAnnotations(int kind) {
        this(null, null, new ArrayList(), new ArrayList(), null, null);
    }

    public ClassAnnotations(MotionPair point, ScaleFactor factor) {
        this(null, null, null, null, point, factor);
    }

    /** Holds only the context, set by the caller. */
    public ClassAnnotations() {
        this(null, null, null, null, null, null);
    }

    /** Holds the wake lock while both flags are set, and releases it otherwise. */
    public static void applyFlags(ClassAnnotations holder, boolean enabled, boolean stayAwake) {
        if (enabled && holder.wakeLock == null) {
            PowerManager manager = (PowerManager) holder.context.getSystemService(Context.POWER_SERVICE);
            if (manager == null) {
                return;
            }
            holder.wakeLock = manager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "Player:WakeLock");
            holder.wakeLock.setReferenceCounted(false);
        }
        if (holder.wakeLock == null) {
            return;
        }
        if (enabled && stayAwake) {
            holder.wakeLock.acquire();
        } else {
            holder.wakeLock.release();
        }
    }

    private ClassAnnotations(BeanDescription typeFactory, TypeBindings bindings, Object rawSources, Object resolvedSections,
            Object point, Object factor) {
        this.typeFactory = typeFactory;
        this.bindings = bindings;
        this.rawSources = rawSources;
        this.resolvedSections = resolvedSections;
        this.point = point;
        this.factor = factor;
    }

    /**
     * The resolved type of a reflective type: a type variable takes the type bound to its name,
     * Object when unbound; a parameterized type its raw class; a wildcard its upper bound.
     */
    @Override
    public ResolvedType resolveAdapter(Type type) {
        if (type instanceof ResolvedType) {
            return (ResolvedType) type;
        }
        if (type instanceof Class) {
            return typeFactory.c(null, (Class) type, bindings);
        }
        if (type instanceof ParameterizedType) {
            return typeFactory.c(null, (Class) ((ParameterizedType) type).getRawType(), bindings);
        }
        if (type instanceof GenericArrayType) {
            Class component = resolveAdapter(((GenericArrayType) type).getGenericComponentType()).rawClass;
            return typeFactory.j(java.lang.reflect.Array.newInstance(component, 0).getClass());
        }
        if (type instanceof WildcardType) {
            return resolveAdapter(((WildcardType) type).getUpperBounds()[0]);
        }
        if (type instanceof TypeVariable && bindings != null) {
            String name = ((TypeVariable) type).getName();
            for (int i = 0; i < bindings.names.length; i++) {
                if (bindings.names[i].equals(name)) {
                    return bindings.getBoundType(i);
                }
            }
        }
        return typeFactory.j(Object.class);
    }

    /**
     * Fills resolvedSections from the raw sources' recorded channels: one ThreeSourceIndex per kind
     * of device (primary the device as first found; secondary the device by model, type and
     * sub-device, which each session resolves to its own; tertiary the same on any sub-device).
     * A channel is DeviceSelector(secondary, sub-device, channel type); hidden ones are left out.
     * Each source's channels are kept in map under its key, and join the group itself when the
     * source is primary or compare is set. Channels of a device type in defaults are the ones the
     * app offers by itself (secondarySet); with defaultsOnly no other device type is kept. Groups
     * are ordered by device type with sort, else as first found.
     */
    public static void resolve(ClassAnnotations annotations, java.util.Collection defaults, boolean sort, boolean compare,
            boolean defaultsOnly) {
        java.util.LinkedHashMap groups = new java.util.LinkedHashMap();
        for (Object item : (ArrayList) annotations.rawSources) {
            RawSource source = (RawSource) item;
            for (Object value : source.session.recorded.getValues()) {
                ContainerNode node = (ContainerNode) value;
                DeviceSelector2 layout = node.layout;
                boolean offered = defaults.contains(layout.type);
                if (defaultsOnly && !offered) {
                    continue;
                }
                DeviceSelector2 device = new DeviceSelector2(Integer.MAX_VALUE, layout.model, layout.type, layout.index);
                ThreeSourceIndex group = (ThreeSourceIndex) groups.get(device);
                if (group == null) {
                    group = new ThreeSourceIndex(layout, device, new DeviceSelector2(Integer.MAX_VALUE, layout.model, layout.type, 0xff));
                    groups.put(device, group);
                }
                ThreeSourceIndex own = (ThreeSourceIndex) group.map.get(source.key);
                if (own == null) {
                    own = new ThreeSourceIndex(layout, device, group.tertiary);
                    group.map.put(source.key, own);
                }
                for (Object child : node.children) {
                    ChannelEntry2 entry = (ChannelEntry2) child;
                    if (entry.hidden) {
                        continue;
                    }
                    DeviceSelector channel = new DeviceSelector(device, entry.subDeviceId, entry.type);
                    own.primarySet.add(channel);
                    if (source.primary || compare) {
                        group.primarySet.add(channel);
                        if (offered) {
                            group.secondarySet.add(channel);
                        }
                    }
                }
            }
        }
        ArrayList sections = new ArrayList(groups.values());
        if (sort) {
            java.util.Collections.sort(sections, (a, b) -> Integer.compare(((ThreeSourceIndex) a).primary.type, ((ThreeSourceIndex) b).primary.type));
        }
        ((ArrayList) annotations.resolvedSections).addAll(sections);
    }
}
