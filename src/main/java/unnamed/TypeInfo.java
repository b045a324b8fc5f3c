/*
 * Serializable abstract contract with no state or code of its own. Subclasses implement every type
 * check, conversion and accessor operation.
 */
package unnamed;

import java.io.Serializable;

public abstract class TypeInfo implements Serializable {

    public abstract boolean isCompatibleWith(TypeInfo typeInfo);

    public abstract TypeInfo resolveAs(Class clazz);

    public abstract Object convertValue(Object value);

    public abstract ObjectIdKey createAccessor(Object entry);

    public abstract TypeInfo erasure();

}
