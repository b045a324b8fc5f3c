/*
 * Abstract base for looking up serialization and deserialization settings for annotated classes,
 * members and types, in the vocabulary of Jackson's annotations (inclusion, creators, property
 * access, injection, formats). Each method is a separate hook, and a few are built from others.
 * findPropertyIgnorals asks findDefaultPropertyIgnorals. findSerializableGetter and
 * findDeserializableSetter ask the isSerializableGetter and isDeserializableSetter tests.
 * findCreatorAnnotation combines hasCreatorAnnotation with findCreatorBinding, and
 * findInjectableValue wraps findInjectableValueId. A subclass that overrides only the inner hook
 * therefore changes the composed answer too. The version field set at construction selects how
 * toString renders the instance.
 */
package unnamed;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

/**
 * Lookups default to "nothing found": null, an EMPTY or DEFAULT constant, or the input returned
 * unchanged. Subclasses override only the lookups they support.
 */
public abstract class AnnotationFilter
        implements Serializable
{
    /**
     * Fixed at construction; a value of 2 makes toString print the first generic interface of the
     * runtime class instead of the default Object form.
     */
    public final int version;

    /**
     * Sets version to 2 whatever arity is passed, so instances built this way take the
     * interface-name branch of toString.
     */
    public AnnotationFilter(int arity)
    {
        version = 2;
    }

    /**
     * The byte argument is not read; only version is stored, and any value other than 2 leaves
     * toString at the default Object rendering.
     */
    public AnnotationFilter(int version, byte flag)
    {
        this.version = version;
    }

    public JsonInclude.Value refineInclusion(
            AnnotatedBase base,
            JsonInclude.Value inclusion
    )
    {
        return inclusion;
    }

    public Class findRawClass(AnnotationHolder holder)
    {
        return null;
    }

    public int computePriority(ResolvedType type)
    {
        return 0;
    }

    public Object findKeyType(AnnotatedBase base)
    {
        return null;
    }

    public ValueHolder findValueHolder(AnnotationHolder holder)
    {
        return null;
    }

    public JsonProperty.Access findPropertyAccess(AnnotatedBase base)
    {
        return null;
    }

    public List findAliases(AnnotatedMember member)
    {
        return null;
    }

    public Object findDeserializer(
            com.fasterxml.jackson.databind.cfg.a annotation,
            AnnotatedMember member,
            ResolvedType type
    )
    {
        return null;
    }

    public String findEnumName(AnnotatedMember member)
    {
        return null;
    }

    public String findNamingStrategy(AnnotatedMember member)
    {
        return null;
    }

    /**
     * Delegates to findDefaultPropertyIgnorals, so a subclass overriding only that method changes
     * this result as well; with neither overridden the answer is PropertyIgnoreValue.DEFAULT.
     */
    public PropertyIgnoreValue findPropertyIgnorals(AnnotatedBase base)
    {
        return findDefaultPropertyIgnorals(base);
    }

    public PropertyIgnoreValue findDefaultPropertyIgnorals(AnnotatedBase base)
    {
        return PropertyIgnoreValue.DEFAULT;
    }

    public ObjectIdInfo findObjectIdInfo(AnnotatedBase base)
    {
        return null;
    }

    public IncludeProperties findPropertyInclusion(AnnotatedBase base)
    {
        return IncludeProperties.UNSPECIFIED;
    }

    public Integer findPropertyIndex(AnnotatedMember member)
    {
        return null;
    }

    public Object findContentSerializer(
            com.fasterxml.jackson.databind.cfg.a annotation,
            AnnotatedMember member,
            ResolvedType type
    )
    {
        return null;
    }

    public Object findSerializer(AnnotatedMember member)
    {
        return null;
    }

    /**
     * The root name given to a class, or null for none.
     */
    public TypeDescriptor P(AnnotationHolder holder)
    {
        return null;
    }

    public Object findSerializationConverter(AnnotatedMember member)
    {
        return null;
    }

    public Object findDeserializationConverter(AnnotatedBase base)
    {
        return null;
    }

    public String[] findSerializationPropertyOrder(AnnotationHolder holder)
    {
        return null;
    }

    public Boolean findSerializationSorted(AnnotatedBase base)
    {
        return null;
    }

    public TypingMode findTypingMode(AnnotatedBase base)
    {
        return null;
    }

    public Object findPolymorphicTypeResolver(AnnotatedBase base)
    {
        return null;
    }

    public SetterValue findSetterInfo(AnnotatedMember member)
    {
        return SetterValue.DEFAULT;
    }

    public List findRequiredProperties(AnnotatedBase base)
    {
        return null;
    }

    public String findWrapperName(AnnotationHolder holder)
    {
        return null;
    }

    public Object findKeyDeserializer(
            AnnotationHolder holder,
            ResolvedType type,
            com.fasterxml.jackson.databind.cfg.a annotation
    )
    {
        return null;
    }

    public Object findFilter(AnnotatedMember member)
    {
        return null;
    }

    public Object findTypeResolverBuilder(AnnotationHolder holder)
    {
        return null;
    }

    /**
     * Does nothing here, so the list passed in comes back unchanged; overriding subclasses add
     * their findings to it.
     */
    public void collectSubtypes(
            com.fasterxml.jackson.databind.cfg.a annotation,
            AnnotationHolder holder,
            ArrayList list
    )
    {
    }

    public Class[] findViews(AnnotatedBase base)
    {
        return null;
    }

    /**
     * Returns the given type unchanged; refineDeserializationType and refineInstantiatedType
     * behave the same way, so a base instance leaves resolved types as they are.
     */
    public ResolvedType refineSerializationType(AnnotationHolder holder, ResolvedType type)
    {
        return type;
    }

    /**
     * Tri-state answer: Boolean.TRUE only when the member is a MapObject that isSerializableGetter
     * accepts, otherwise null, never FALSE. Since the base isSerializableGetter returns false, an
     * instance that overrides neither method returns null for every member.
     */
    public Boolean findSerializableGetter(AnnotatedMember member)
    {
        return !(member instanceof MapObject) ||
                !isSerializableGetter((MapObject) member) ? null :
                Boolean.TRUE;
    }

    public Object findSerializerForValue(AnnotatedBase base)
    {
        return null;
    }

    public boolean isSerializableGetter(MapObject object)
    {
        return false;
    }

    public Object findValueInstantiator(AnnotatedBase base)
    {
        return null;
    }

    public Boolean findIgnoredProperty(AnnotatedMember member)
    {
        return null;
    }

    /**
     * Returns null unless hasCreatorAnnotation reports a creator for base. In that case the mode
     * comes from findCreatorBinding, with JsonCreator.Mode.DEFAULT standing in when that lookup
     * finds none. The annotation argument is not consulted. In the base class hasCreatorAnnotation
     * is false, so the result is null.
     */
    public JsonCreator.Mode findCreatorAnnotation(
            com.fasterxml.jackson.databind.cfg.a annotation,
            AnnotatedBase base
    )
    {
        if (hasCreatorAnnotation(base)) {
            JsonCreator.Mode mode = findCreatorBinding(base);
            if (mode == null) {
                mode = JsonCreator.Mode.DEFAULT;
            }
            return mode;
        }
        return null;
    }

    public Boolean findAsValueVisible(AnnotatedMember member)
    {
        return null;
    }

    public JsonCreator.Mode findCreatorBinding(AnnotatedBase base)
    {
        return null;
    }

    /**
     * Same rule as findSerializableGetter, with isDeserializableSetter as the test: TRUE for an
     * accepted MapObject, null for anything else.
     */
    public Boolean findDeserializableSetter(AnnotatedMember member)
    {
        return !(member instanceof MapObject) ||
                !isDeserializableSetter((MapObject) member) ? null :
                Boolean.TRUE;
    }

    public Enum findDefaultEnum(Class clazz)
    {
        return null;
    }

    public boolean isDeserializableSetter(MapObject object)
    {
        return false;
    }

    public Object findSerializationContentType(AnnotatedMember member)
    {
        return null;
    }

    public boolean hasCreatorAnnotation(AnnotatedBase base)
    {
        return false;
    }

    public Object findDefaultCreator(AnnotatedBase base)
    {
        return null;
    }

    public boolean hasIgnoreMarker(AnnotatedMember member)
    {
        return false;
    }

    public Boolean findMergeInfo(AnnotatedMember member)
    {
        return null;
    }

    public void collectAliases(
            Class clazz,
            Enum[] enums,
            String[][] arr
    )
    {
    }

    /**
     * Returns the array passed in as is, so without an override the caller's names stand.
     */
    public String[] findEnumValueNames(
            Class clazz,
            Enum[] enums,
            String[] names
    )
    {
        return names;
    }

    public boolean isAnnotationBundle(Annotation annotation)
    {
        return false;
    }

    public Boolean findIsIgnoredType(AnnotationHolder holder)
    {
        return null;
    }

    public Object findSerializationView(AnnotatedBase base)
    {
        return null;
    }

    public Boolean findIsRequired(AnnotatedMember member)
    {
        return null;
    }

    public FormatInfo findFormat(AnnotatedBase base)
    {
        return FormatInfo.DEFAULT;
    }

    public ResolvedType refineDeserializationType(
            com.fasterxml.jackson.databind.cfg.a annotation,
            AnnotatedBase base,
            ResolvedType type
    )
    {
        return type;
    }

    /**
     * Turns the id from findInjectableValueId into a result. No id gives null, and an id equal to
     * the empty string gives InjectValue.EMPTY. Any other id is wrapped as new InjectValue(id,
     * null); for example an id of "service" yields a new InjectValue holding "service".
     */
    public InjectValue findInjectableValue(AnnotatedMember member)
    {
        Object obj = findInjectableValueId(member);
        if (obj != null) {
            if ("".equals(obj)) {
                obj = null;
            }
            return obj != null ? new InjectValue(obj, null) : InjectValue.EMPTY;
        }
        return null;
    }

    public ResolvedType refineInstantiatedType(
            com.fasterxml.jackson.databind.cfg.a annotation,
            AnnotatedBase base,
            ResolvedType type
    )
    {
        return type;
    }

    public Object findInjectableValueId(AnnotatedMember member)
    {
        return null;
    }

    public Object resolveValue(AnnotatedMember member)
    {
        return null;
    }

    public AnnotationEntry findEntry(AnnotatedMember member)
    {
        return null;
    }

    /**
     * Hands the found entry back unchanged.
     */
    public Object buildResult(AnnotatedMember member, AnnotationEntry entry)
    {
        return entry;
    }

    public MapObject resolveSetterConflict(
            MapObject getter,
            MapObject setter
    )
    {
        return null;
    }

    public Object findContentConverter(AnnotatedBase base)
    {
        return null;
    }

    public Object findNullConverter(AnnotatedBase base)
    {
        return null;
    }

    public Boolean findHasAsValue(AnnotatedMember member)
    {
        return null;
    }

    public TypeDescriptor findTypeDescriptor(AnnotatedMember member)
    {
        return null;
    }

    public TypeDescriptor findTypeDescriptorForGetter(AnnotatedMember member)
    {
        return null;
    }

    public Object findDefaultView(AnnotationHolder holder)
    {
        return null;
    }

    public int getPriority()
    {
        return 0;
    }

    public Object findDefaultValue(AnnotatedMember member)
    {
        return null;
    }

    public JsonInclude.Value findEmptyValue(AnnotatedBase base)
    {
        return null;
    }

    @Override
    public String toString()
    {
        // Only version 2 gets the custom form; every other version falls back to Object.toString.
        switch (version) {
            case 2:
                // Dereferences the shared factory only for its null check: a null
                // ProviderRegistry.factory makes toString throw NullPointerException here.
                ProviderRegistry.factory.getClass();
                // Kotlin function type, shown without its package prefix
                String str = getClass().getGenericInterfaces()[0].toString();
                // The prefix is 21 characters long, so substring(21) keeps just the simple type;
                // for example, "kotlin.jvm.functions.Function1<A, B>" becomes "Function1<A, B>".
                if (str.startsWith("kotlin.jvm.functions.")) {
                    str = str.substring(21);
                }
                return str;
            default:
                return super.toString();
        }
    }
}
