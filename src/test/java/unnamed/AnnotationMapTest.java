/*
 * Tests AnnotationMap both as a name table built from an int and as a map from annotation type to
 * annotation, including how merge treats overlapping and empty maps.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.lang.annotation.Annotation;
import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;

import org.junit.Test;

public class AnnotationMapTest {
    /**
     * Runtime retention lets getAnnotation find Tagged through reflection in the tests.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @interface Tagged {
        String value();
    }

    @Tagged("a")
    static class A {
    }

    /**
     * B carries both Tagged and Documented, which gives the second map one type the first map
     * shares and one it lacks.
     */
    @Tagged("b")
    @Documented
    @interface B {
    }

    /**
     * Keys each annotation by its annotationType, so a later annotation of the same type replaces
     * an earlier one.
     */
    private static AnnotationMap of(Annotation... annotations) {
        HashMap map = new HashMap();
        for (Annotation annotation : annotations) {
            map.put(annotation.annotationType(), annotation);
        }
        return new AnnotationMap(map);
    }

    @Test
    public void looksUpFieldNamesByGroupAndIdWithEmptyForUnknown() {
        AnnotationMap names = new AnnotationMap(1);
        assertEquals(4, names.size());
        assertEquals("speed", names.lookup(3, 4));
        assertEquals("", names.lookup(3, 9999));
        assertEquals("", names.lookup(77, 1));
    }

    @Test
    public void mergeLetsTheFirstMapWinAndReturnsTheOnlyNonEmptyInput() {
        Tagged a = A.class.getAnnotation(Tagged.class);
        Tagged b = B.class.getAnnotation(Tagged.class);
        Documented documented = B.class.getAnnotation(Documented.class);
        AnnotationMap first = of(a);
        AnnotationMap second = of(b, documented);

        AnnotationMap merged = AnnotationMap.merge(first, second);
        assertSame(a, merged.getAnnotation(Tagged.class));
        assertSame(documented, merged.getAnnotation(Documented.class));
        assertEquals(2, merged.size());

        AnnotationMap empty = new AnnotationMap(new HashMap());
        // With an empty input, merge returns the other map itself, not a copy.
        assertSame(first, AnnotationMap.merge(first, empty));
        assertSame(second, AnnotationMap.merge(empty, second));
    }
}
