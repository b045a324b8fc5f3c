package unnamed;

public final class PhysicsAnimation {
}
