/*
 * Pairs a reflected constructor with an index starting at -1 and annotation arrays marked
 * transient.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;

public final class MemberInfo {
	public int cachedIndex = -1;

	public transient Annotation[] annotations;
	public transient Annotation[][] parameterAnnotations;

	public final Constructor constructor;

	public MemberInfo(Constructor constructor) {
		this.constructor = constructor;
	}
}
