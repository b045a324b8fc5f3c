/*
 * Wraps a Java Class as a class reference whose equality and hash go through
 * StringUtil.getJavaObjectType, so two keys are equal when their types map to the same object
 * type. When the class loads, it builds (class, position) pairs for Arity0Function through
 * Arity22Function and hands them to MapUtil.toMap.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

public final class ClassKey2 implements ClassRefType {
  public final Class<?> type;

  // builds the table of function classes keyed by their position
  static {
    Iterable iterable = Arrays.asList(new Class[]{Arity0Function.class, Arity1Function.class, Arity2Function.class,
        Arity3Function.class, Arity4Function.class, Arity5Function.class, Arity6Function.class, Arity7Function.class,
        Arity8Function.class, Arity9Function.class, Arity10Function.class, Arity11Function.class, Arity12Function.class,
        Arity13Function.class, Arity14Function.class, Arity15Function.class, Arity16Function.class,
        Arity17Function.class, Arity18Function.class, Arity19Function.class, Arity20Function.class,
        Arity21Function.class, Arity22Function.class});
    // Sized from the iterable's size, which is 23 here.
    ArrayList list = new ArrayList<>(CollectionUtil.collectionSizeOrDefault(iterable));
    int i = 0;
    for (Object o : iterable) {
      int next = i + 1;
      // Guards the index against int overflow; with 23 entries it never trips.
      if (i < 0) {
        throw new ArithmeticException("Index overflow has happened.");
      }
      Class functionClass = (Class) o;
      // Arity0Function pairs with 0 and Arity22Function with 22.
      Integer index = i;
      list.add(new Pair2(functionClass, index));
      i = next;
    }
    MapUtil.toMap(list);
  }

  @Override
  public Class<?> getJavaClass() {
    return this.type;
  }

  @Override
  public boolean equals(Object other) {
    return other instanceof ClassKey2 &&
        StringUtil.getJavaObjectType(this).equals(
            StringUtil.getJavaObjectType((ClassKey2) other));
  }

  @Override
  public int hashCode() {
    return StringUtil.getJavaObjectType(this).hashCode();
  }

  @Override
  public String toString() {
    return this.type + " (Kotlin reflection is not available)";
  }

  public ClassKey2(Class<?> type) {
    this.type = type;
  }
}
