/*
 * Describes an array type through its component type. It keeps a sample array instance whose
 * runtime class serves as the raw class. Every with- method returns this when nothing would change
 * and otherwise builds a new instance, since all fields are final. Bindings, handler checks,
 * equality and both signatures are all worked out from the component type.
 */
package unnamed;

import java.lang.reflect.Array;

public final class ArrayJavaType extends ResolvedType {

	public static final int DEFAULT_FLAG = 0;

	public final ResolvedType componentType;
	/**
	 * Its getClass() supplies the raw array class given to the superclass; withSuperClass replaces
	 * it with a zero-length array of the new component class.
	 */
	public final Object array;

	public ArrayJavaType(ResolvedType componentType, TypeBindings bindings, Object array, Object valueHandler,
			Object typeHandler, boolean asStatic) {
		// The component's hash is reused, so arrays with equal components hash alike, in step with
		// equals.
		super(array.getClass(), bindings, null, null, componentType.hash, valueHandler, typeHandler, asStatic);
		this.componentType = componentType;
		this.array = array;
	}

	@Override
	public final boolean hasBindings() {
		return this.componentType.hasBindings();
	}

	@Override
	public final boolean hasHandlers() {
		return super.hasHandlers() || this.componentType.hasHandlers();
	}

	@Override
	public final boolean isAbstract() {
		return false;
	}

	@Override
	public final boolean isConcrete() {
		return true;
	}

	@Override
	public final boolean isContainerType() {
		return true;
	}

	@Override
	public final ResolvedType withClass(Class rawType, TypeBindings bindings, ResolvedType superClass, ResolvedType[] superInterfaces) {
		return null;
	}

	@Override
	public final ResolvedType withSuperClass(ResolvedType superClass) {
		// The argument becomes the new component type; Array.newInstance with length 0 makes an
		// empty array only to carry the array class, so a String component gives String[].
		return new ArrayJavaType(
				superClass,
				this.bindings,
				Array.newInstance(superClass.rawClass, 0),
				this.valueHandler,
				this.typeHandler,
				this.asStatic
		);
	}

	@Override
	public final ResolvedType withValueHandler(Object handler) {
		ResolvedType componentType = this.componentType;
		if (handler == componentType.typeHandler) {
			return this;
		}
		componentType = componentType.withTypeHandlerValue(handler);
		return new ArrayJavaType(
				componentType,
				this.bindings,
				this.array,
				this.valueHandler,
				this.typeHandler,
				this.asStatic
		);
	}

	@Override
	public final ResolvedType withTypeHandler(ContextualDeserializer2 handler) {
		ResolvedType componentType = this.componentType;
		if (handler == componentType.valueHandler) {
			return this;
		}
		componentType = componentType.withValueHandlerValue(handler);
		return new ArrayJavaType(
				componentType,
				this.bindings,
				this.array,
				this.valueHandler,
				this.typeHandler,
				this.asStatic
		);
	}

	@Override
	public final ResolvedType withStaticTyping() {
		// A type that is already static is returned as is; otherwise the component is made static
		// as well, so both levels carry the same flag.
		if (this.asStatic) {
			return this;
		}
		ResolvedType componentType = this.componentType.withStaticTyping();
		return new ArrayJavaType(
				componentType,
				this.bindings,
				this.array,
				this.valueHandler,
				this.typeHandler,
				true
		);
	}

	@Override
	public final ResolvedType withTypeHandlerValue(Object typeHandler) {
		// The check is by identity, so an equal but distinct handler object still yields a new
		// instance.
		if (typeHandler == this.typeHandler) {
			return this;
		}
		return new ArrayJavaType(
				this.componentType,
				this.bindings,
				this.array,
				this.valueHandler,
				typeHandler,
				this.asStatic
		);
	}

	@Override
	public final ResolvedType withValueHandlerValue(Object valueHandler) {
		if (valueHandler == this.valueHandler) {
			return this;
		}
		return new ArrayJavaType(
				this.componentType,
				this.bindings,
				this.array,
				valueHandler,
				this.typeHandler,
				this.asStatic
		);
	}

	@Override
	public final boolean equals(Object other) {
		if (other == this) {
			return true;
		}
		if (other == null) {
			return false;
		}
		if (other.getClass() != ArrayJavaType.class) {
			return false;
		}
		ArrayJavaType otherArray = (ArrayJavaType) other;
		// Bindings, handlers and the static flag are ignored: two array types are equal exactly
		// when their component types are.
		return this.componentType.equals(otherArray.componentType);
	}

	@Override
	public final ResolvedType getContentType() {
		return this.componentType;
	}

	@Override
	public final String toString() {
		return "[array type, component type: " + this.componentType + "]";
	}

	@Override
	public final StringBuilder appendErasedSignature(StringBuilder sb) {
		// One '[' is written per array level and the component writes the rest, so int[][] gives
		// "[[" followed by the int component's own signature.
		sb.append('[');
		return this.componentType.appendErasedSignature(sb);
	}

	@Override
	public final StringBuilder appendGenericSignature(StringBuilder sb) {
		sb.append('[');
		return this.componentType.appendGenericSignature(sb);
	}

}
