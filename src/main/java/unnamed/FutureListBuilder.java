/*
 * Collects elements through append and builds an immutable list from the current size and array,
 * setting shared first. build only delegates to buildFuture.
 */
package unnamed;

public final class FutureListBuilder extends ListBuilderBase {

  @Override
  public final ListBuilderBase add(Object element) {
    append(element);
    return this;
  }

  public final EmptyGroups buildFuture() {
    shared = true;
    return ImmutableList.fromArray(size, elements);
  }

  public final EmptyGroups build() {
    return buildFuture();
  }

  public FutureListBuilder(int capacity) {
    super(capacity);
  }
}
