/*
 * Holds a reflected member together with its annotation table and answers annotation lookups from
 * that table. A null table, or a table whose inner map is null, counts as having no annotations.
 * Subclasses supply the declaring class, the Member, a copy carrying other annotations, and value
 * reading. getFullName joins the declaring class name and getName with '#', for example
 * "a.B#count". setAccessible does nothing when getMember returns null.
 */
package unnamed;

import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.lang.reflect.Member;
import java.util.HashMap;

public abstract class AnnotatedMemberBase extends AnnotatedBase implements Serializable {
    /**
     * Both fields are transient, so default Java deserialization leaves them null; the lookups
     * below then report no annotations instead of failing.
     */
    public final transient AdapterFactory bindings;
    public final transient AnnotationMap annotations;

    public AnnotatedMemberBase(AdapterFactory adapterFactory, AnnotationMap annotationTable) {
        super(0);
        this.bindings = adapterFactory;
        this.annotations = annotationTable;
    }

    public abstract Class getDeclaringClass();

    public String getFullName() {
        return getDeclaringClass().getName() + "#" + getName();
    }

    public abstract Member getMember();

    @Override
    public final Annotation getAnnotation(Class cls) {
        AnnotationMap annotationTable = this.annotations;
        if (annotationTable == null) {
            return null;
        }
        return annotationTable.getAnnotation(cls);
    }

    public abstract AnnotatedBase withAnnotations(AnnotationMap annotationTable);

    public abstract Object invokeValue(Object obj);

    public final void setAccessible(boolean force) {
        Member member = getMember();
        if (member != null) {
            AnnotationSupport.makeAccessible(member, force);
        }
    }

    public final boolean hasAnnotation(Class cls) {
        AnnotationMap annotationTable = this.annotations;
        if (annotationTable == null) {
            return false;
        }
        HashMap hashMap = annotationTable.table;
        if (hashMap == null) {
            return false;
        }
        return hashMap.containsKey(cls);
    }

    /**
     * Returns true at the first listed class found in the table; an empty array gives false.
     */
    public final boolean hasAnyAnnotation(Class[] clsArr) {
        AnnotationMap annotationTable = this.annotations;
        if (annotationTable == null) {
            return false;
        }
        HashMap hashMap = annotationTable.table;
        if (hashMap == null) {
            return false;
        }
        for (Class cls : clsArr) {
            if (annotationTable.table.containsKey(cls)) {
                return true;
            }
        }
        return false;
    }
}
