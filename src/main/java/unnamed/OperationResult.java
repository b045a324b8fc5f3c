package unnamed;

/** The result of a service operation, as a pending result hands it out. */
public interface OperationResult {
}
