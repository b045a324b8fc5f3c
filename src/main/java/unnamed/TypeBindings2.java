/*
 * Stores up to eight class-to-serializer bindings in a small array and looks them up by class
 * identity. Adding a binding returns a new instance with a copied, longer array and leaves this
 * one unchanged.
 */
package unnamed;

import java.util.Arrays;

public final class TypeBindings2 extends AnnotatedBase
{
  public final TypeBinding[] entries;

  public TypeBindings2(AnnotatedBase existing, TypeBinding[] entries)
  {
    super(0);
    this.entries = entries;
  }

  @Override
  public AnnotatedBase withBinding(Class<?> type, SerializerBase serializer)
  {
    int cur = this.entries.length;

    // At eight entries the new binding is dropped, and this instance is returned as it is.
    if (cur == 8)
      return this;

    TypeBinding[] arr = Arrays.copyOf(this.entries, cur+1);
    arr[cur] = new TypeBinding(type, serializer);

    return new TypeBindings2(this, arr);
  }

  @Override
  public SerializerBase getBinding(Class<?> type)
  {
    TypeBinding[] items = this.entries;

    // Indexes 0 to 2 are read unconditionally, so lookup expects at least three entries. With
    // five, for example, it checks 0, 1 and 2, then 4 and 3, and returns null if none match.
    if (items[0].type == type) {
      return items[0].serializer;
    }
    if (items[1].type == type) {
      return items[1].serializer;
    }
    if (items[2].type == type) {
      return items[2].serializer;
    }

    // The remaining entries are checked from the last one down, falling through.
    switch (items.length) {
      case 8:
        if (items[7].type == type) {
          return items[7].serializer;
        }

      case 7:
        if (items[6].type == type) {
          return items[6].serializer;
        }

      case 6:
        if (items[5].type == type) {
          return items[5].serializer;
        }

      case 5:
        if (items[4].type == type) {
          return items[4].serializer;
        }

      case 4:
        if (items[3].type == type) {
          return items[3].serializer;
        }
        break;

      default:
        break;
    }

    return null;
  }
}
