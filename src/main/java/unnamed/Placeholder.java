package unnamed;

/** The descriptor that stands where no other is given. */
public final class Placeholder implements ItemDescriptor {
}
