/*
 * Exposes one constant list holding a single DefaultEntry created with 0.
 */
package unnamed;

public interface LazyHolder {

  EmptyGroups lazyValue = ImmutableList.of(new DefaultEntry(0));

}
