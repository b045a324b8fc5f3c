/*
 * Describes a resolved type that wraps one content type, which it reports as its referenced type,
 * content type and super type. Each with* method returns this when the requested value is already
 * in place and otherwise builds a new instance. Handler changes either go to this type's own
 * valueHandler and typeHandler or are pushed into the content type, and static typing is
 * propagated into the content type too. Equality depends only on the raw class and the content
 * type, and the hash given to the superclass comes from the content type's hash.
 */
package unnamed;

import java.util.Objects;

public final class ReferenceJavaType extends SimpleResolvedType {
  /**
   * Wrapped type; its hash, or 0 when null, seeds the superclass hash.
   */
  public final ResolvedType contentType;
  public final ResolvedType anchorType;

  public ReferenceJavaType(
      Class<?> erased,
      TypeBindings bindings,
      ResolvedType superClass,
      ResolvedType[] superInts,
      ResolvedType contentType,
      ResolvedType anchorType,
      Object valueHandler,
      Object typeHandler,
      boolean asStatic) {
    super(
        erased,
        bindings,
        superClass,
        superInts,
        Objects.hashCode(contentType),
        valueHandler,
        typeHandler,
        asStatic);
    this.contentType = contentType;
    // A null anchor makes the instance its own anchor.
    this.anchorType = (anchorType == null) ? this : anchorType;
  }

  @Override
  public final ResolvedType getReferencedType() {
    return this.contentType;
  }

  @Override
  public final ResolvedType withClass(Class newClass, TypeBindings newBindings, ResolvedType core, ResolvedType[] newInterfaces) {
    // Keeps the current bindings, content, anchor, handlers and static flag; only the raw class,
    // super class and interfaces come from the arguments.
    Object typeHandler = this.typeHandler;
    boolean staticTyping = this.asStatic;
    return new ReferenceJavaType(
        newClass, this.bindings, core, newInterfaces, this.contentType, this.anchorType, this.valueHandler, typeHandler, staticTyping);
  }

  @Override
  public final ResolvedType withSuperClass(ResolvedType superClass) {
    // The argument becomes the new content type while superClass is kept; passing the current
    // content instance returns this.
    if (this.contentType == superClass)
      return this;
    Object typeHandler = this.typeHandler;
    boolean staticTyping = this.asStatic;
    return new ReferenceJavaType(this.rawClass, this.bindings, this.superClass, this.interfaces, superClass, this.anchorType, this.valueHandler, typeHandler, staticTyping);
  }

  @Override
  public final boolean isReferenceType() {
    return true;
  }

  @Override
  public final ResolvedType withValueHandler(Object h) {
    ResolvedType ct = this.contentType;
    // Compared against the content type's typeHandler and set on the content type through
    // withTypeHandlerValue; this type's own handlers are unchanged.
    if (h == ct.typeHandler)
      return this;
    ct = this.contentType.withTypeHandlerValue(h);
    Object typeHandler = this.typeHandler;
    boolean staticTyping = this.asStatic;
    return new ReferenceJavaType(
        this.rawClass, this.bindings, this.superClass, this.interfaces, ct, this.anchorType, this.valueHandler, typeHandler, staticTyping);
  }

  @Override
  public final ResolvedType withTypeHandlerValue(Object h) {
    // Identity comparison, so an equal but distinct handler still yields a new instance.
    if (h == this.typeHandler)
      return this;
    Object valueHandler = this.valueHandler;
    boolean staticTyping = this.asStatic;
    return new ReferenceJavaType(
        this.rawClass, this.bindings, this.superClass, this.interfaces, this.contentType, this.anchorType, valueHandler, h, staticTyping);
  }

  @Override
  public final ResolvedType withValueHandlerValue(Object h) {
    if (h == this.valueHandler)
      return this;
    Object typeHandler = this.typeHandler;
    boolean staticTyping = this.asStatic;
    return new ReferenceJavaType(
        this.rawClass, this.bindings, this.superClass, this.interfaces, this.contentType, this.anchorType, h, typeHandler, staticTyping);
  }

  @Override
  public final SimpleResolvedType withTypeHandlerBase(Object h) {
    // Same result as withTypeHandlerValue, typed as SimpleResolvedType.
    if (h == this.typeHandler)
      return this;
    Object valueHandler = this.valueHandler;
    boolean staticTyping = this.asStatic;
    return new ReferenceJavaType(
        this.rawClass, this.bindings, this.superClass, this.interfaces, this.contentType, this.anchorType, valueHandler, h, staticTyping);
  }

  @Override
  public final SimpleResolvedType withValueHandlerBase(Object h) {
    // Same result as withValueHandlerValue, typed as SimpleResolvedType.
    if (h == this.valueHandler)
      return this;
    Object typeHandler = this.typeHandler;
    boolean staticTyping = this.asStatic;
    return new ReferenceJavaType(
        this.rawClass, this.bindings, this.superClass, this.interfaces, this.contentType, this.anchorType, h, typeHandler, staticTyping);
  }

  @Override
  public final ReferenceJavaType withTypeHandler(ContextualDeserializer2 h) {
    ResolvedType ct = this.contentType;
    // Applies h as the content type's value handler, returning this when that handler is already
    // h.
    if (h == ct.valueHandler)
      return this;
    ct = this.contentType.withValueHandlerValue(h);
    Object typeHandler = this.typeHandler;
    boolean staticTyping = this.asStatic;
    return new ReferenceJavaType(
        this.rawClass, this.bindings, this.superClass, this.interfaces, ct, this.anchorType, this.valueHandler, typeHandler, staticTyping);
  }

  @Override
  public final ReferenceJavaType withStaticTyping() {
    // Already static types are returned as they are; otherwise the content type is made static as
    // well.
    if (this.asStatic)
      return this;
    ResolvedType ct = this.contentType.withStaticTyping();
    Object typeHandler = this.typeHandler;
    return new ReferenceJavaType(
        this.rawClass, this.bindings, this.superClass, this.interfaces, ct, this.anchorType, this.valueHandler, typeHandler, true);
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this)
      return true;
    if (o == null)
      return false;
    // Requires an exact class match, so an object of any other class is never equal, even with the
    // same raw class.
    if (o.getClass() != ReferenceJavaType.class)
      return false;
    ReferenceJavaType other = (ReferenceJavaType)o;
    if (other.rawClass != this.rawClass)
      return false;
    // Handlers, anchor, bindings and the static flag are ignored.
    return this.contentType.equals(other.contentType);
  }

  @Override
  public final String getRawName() {
    StringBuilder sb = new StringBuilder();
    Class<?> cls = this.rawClass;
    sb.append(cls.getName());
    ResolvedType ct = this.contentType;
    // Type arguments are shown only when the raw class declares exactly one type parameter. With
    // raw name Foo and content raw name Bar this gives Foo<Bar>; a raw class with zero or two
    // parameters gives just Foo.
    if (ct != null && cls.getTypeParameters().length == 1) {
      sb.append('<');
      sb.append(ct.getRawName());
      sb.append('>');
    }
    return sb.toString();
  }

  @Override
  public final ResolvedType getContentType() {
    return this.contentType;
  }

  @Override
  public final String toString() {
    return (new StringBuilder(40))
      .append("[reference type, class ")
      .append(getRawName())
      .append('<')
      .append(this.contentType)
      .append(">]")
      .toString();
  }

  @Override
  public final StringBuilder appendErasedSignature(StringBuilder sb) {
    ResolvedType.appendDescriptor(this.rawClass, sb, true);
    return sb;
  }

  @Override
  public final StringBuilder appendGenericSignature(StringBuilder sb) {
    // Writes the raw descriptor with the flag false, then the content's generic signature between
    // '<' and '>;'.
    ResolvedType.appendDescriptor(this.rawClass, sb, false);
    sb.append('<');
    return this.contentType.appendGenericSignature(sb).append(">;");
  }

  @Override
  public final ResolvedType getSuperType() {
    // Reports the content type as the super type.
    return this.contentType;
  }
}
