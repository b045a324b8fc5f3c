/*
 * Keys a property reader by owning class and PropertyInfo. Two readers match only when both are
 * PropertyAccessor2 with the same class and the same PropertyInfo instance, and resolveAs rebinds
 * the same property to another class.
 */
package unnamed;

import java.lang.reflect.Method;

/**
 * Reads a property value through its getter or, when there is none, its field.
 */
public final class PropertyAccessor2
	extends ClassKeyed
{
	public final PropertyInfo _property;

	public PropertyAccessor2(Class<?> cls, PropertyInfo prop) {
		super(cls);
		_property = prop;
	}

	@Override
    public boolean isCompatibleWith(TypeInfo ref2) {
		if (ref2.getClass() == PropertyAccessor2.class) {
		    PropertyAccessor2 other = (PropertyAccessor2)ref2;
			return (other.keyClass == keyClass)
            		&& (other._property == _property);
		}
		return false;
	}

	@Override
    public TypeInfo resolveAs(Class c) {
		if (c == keyClass) return this;
		return new PropertyAccessor2(c, _property);
	}

	@Override
    public Object convertValue(Object bean)
	{
		PropertyInfo prop = _property;
		try {
		    Method getter = prop.getter;
			return (getter == null) ? prop.field.get(bean)
					: getter.invoke(bean);
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new IllegalStateException("Problem accessing property '"
					+prop.descriptor.name +"': "+e.getMessage(), e);
		}
	}
	
	@Override
    public ObjectIdKey createAccessor(Object owner) {
		// A null owner yields no key.
		if (owner == null) return null;
		return new ObjectIdKey(PropertyAccessor2.class, keyClass, owner);
	}

	@Override
    public TypeInfo erasure() {
		return this;
	}
}
