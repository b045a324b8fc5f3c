package unnamed;

/** The violations a ValidationException is raised with; the exception does not keep them. */
public final class SeekMapEmpty {
}
