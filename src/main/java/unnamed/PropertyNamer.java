package unnamed;

import java.util.HashSet;

/**
 * Property naming for records: an accessor named like a record component names that property as
 * it is; other methods fall back to the bean prefixes. Records take no setters.
 */
public final class PropertyNamer extends BeanPropertyNamer {
    public final HashSet componentNames = new HashSet();

    public PropertyNamer(com.fasterxml.jackson.databind.cfg.MapperConfig config, AnnotationHolder classDef) {
        super(config, null);
        RecordReflector reflector = RecordReflector.INSTANCE;
        Object[] components = reflector == null ? null : reflector.components(classDef.rawClass);
        if (components != null) {
            for (Object component : components) {
                try {
                    componentNames.add(reflector.nameAccessor.invoke(component));
                } catch (Exception e) {
                    throw new IllegalArgumentException("Failed to access the record components of " + classDef.rawClass.getName(), e);
                }
            }
        }
    }

    @Override
    public String findGetterName(MapObject actualProp, String implName) {
        if (componentNames.contains(implName)) {
            return implName;
        }
        return super.findGetterName(actualProp, implName);
    }
}
