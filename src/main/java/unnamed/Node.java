package unnamed;

/** A node of a lock-free linked list, compared and swapped by identity through a head updater. */
public final class Node {
}
