/*
 * Gathers methods into a map keyed by MethodKey, attaching annotations found on related classes.
 * collectMethods first lets collectInheritedMethods seed entries from the classes found through
 * its fourth argument; these entries carry annotations but no Method. It then walks the declared
 * methods of its second argument, fills in the real methods and joins annotations onto entries
 * that already exist. Entries come in a fixed order: seeded ones first, then declared ones, which
 * either complete them or add new keys.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

public final class MethodCollector extends ValueStack {
	public final MixInResolver resolver;
	public final boolean mergeAnnotations;

	public MethodCollector(AnnotationFilter annotationFilter, MixInResolver mixInResolver, boolean z) {
		super(annotationFilter);
		// A null filter also discards the resolver.
		if (annotationFilter == null) {
			mixInResolver = null;
		}
		resolver = mixInResolver;
		mergeAnnotations = z;
	}

	/**
	 * Accepts only instance methods that are not synthetic or bridge and take at most two
	 * parameters, so a static method or a three-argument method returns false.
	 */
	public static boolean isInspectableMethod(Method method) {
		if (!Modifier.isStatic(method.getModifiers()))
			if (!method.isSynthetic())
				if (!method.isBridge())
					return method.getParameterCount() <= 2;

		return false;
	}


	public final void collectMethods(
			AdapterFactory declaringClass,
			Class anInterface,
			LinkedHashMap methodsInCurrentClass,
			Class methodss) {
		if (methodss != null)
			collectInheritedMethods(declaringClass, anInterface, methodsInCurrentClass, methodss);

		if (anInterface != null) {
			Method[] methods = ClassLookup.declaredMethods(anInterface);
			int length = methods.length;

			for (int i = 0; i < length; i++) {
				Method method = methods[i];
				if (isInspectableMethod(method)) {
					MethodKey key = new MethodKey(method);
					MethodEntry memberWithAnnotations = (MethodEntry) methodsInCurrentClass.get(key);
					if (memberWithAnnotations == null) {
						AnnotationMapBuilder annotationMap2;
						// With no filter, new entries share the empty annotation map instead of
						// reading the method's annotations.
						if ((AnnotationFilter) values == null) {
							annotationMap2 = AnnotationRoot.EMPTY;
						} else {
							annotationMap2 = buildAnnotations(method.getDeclaredAnnotations());
						}
						methodsInCurrentClass.put(key, new MethodEntry(declaringClass, method, annotationMap2));
					} else {
						// Annotations are joined only when mergeAnnotations is set; otherwise the
						// entry keeps what it already had.
						if (mergeAnnotations) {
							AnnotationMapBuilder joinedAnnotations = applyAnnotations(
									memberWithAnnotations.annotations, method.getDeclaredAnnotations());
							memberWithAnnotations.annotations = joinedAnnotations;
						}

						Method currentMethod = memberWithAnnotations.method;
						// A null method marks an entry seeded from annotations alone, so the real
						// method fills it in. An abstract method already stored is replaced by a
						// concrete one, and its declaring type is updated as well.
						if (currentMethod == null) {
							memberWithAnnotations.method = method;
						} else if (Modifier.isAbstract(currentMethod.
								getModifiers()) && !Modifier.isAbstract(method.getModifiers())) {
							memberWithAnnotations.method = method;
							memberWithAnnotations.declaringType = declaringClass;
						}
					}
				}
			}
		}

	}

	public final void collectInheritedMethods(
			AdapterFactory declaringClass, Class cls,
			LinkedHashMap methodsPerClass, Class superClass) {
		AnnotationFilter iter = (AnnotationFilter) values;
		// Without an annotation filter nothing is seeded.
		if (iter == null) {
			return;
		}
		Annotation[] emptyAnnotations = ClassLookup.NO_ANNOTATIONS;
		Annotation[] methodAnnotations;
		List<Class> superClasses;
		// Skips the search when the fourth argument is null, equals the class itself or is Object;
		// passing Object, for example, yields an empty list.
		if (superClass != null
				&& superClass != cls
				&& superClass != Object.class) {
			superClasses = new ArrayList<>(8);
			ClassLookup.addSuperTypes(superClass, cls, superClasses);
		} else {
			superClasses = Collections.EMPTY_LIST;
		}
		for (Class mixinCls : superClasses) {
			for (Method mixinMethod : mixinCls.getDeclaredMethods()) {
				if (isInspectableMethod(mixinMethod)) {
					MethodKey key = new MethodKey(mixinMethod);
					MethodEntry entry = (MethodEntry) methodsPerClass.get(key);
					methodAnnotations = mixinMethod.getDeclaredAnnotations();
					if (entry == null) {
						// New keys get an entry with a null method and only annotations, which
						// collectMethods later completes. Existing keys have these annotations
						// applied onto theirs.
						methodsPerClass.put(key, new MethodEntry(declaringClass, null,
								buildAnnotations(methodAnnotations)));
					} else {
						entry.annotations = applyAnnotations(entry.annotations, methodAnnotations);
					}
				}
			}
		}

	}
}
