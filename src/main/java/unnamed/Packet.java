package unnamed;

// SKELETON
public class Packet {
}
