package unnamed;

public final class MutationRequest {
}
