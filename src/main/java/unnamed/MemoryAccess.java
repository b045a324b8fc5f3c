package unnamed;

public class MemoryAccess {
}
