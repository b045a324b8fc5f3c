package unnamed;

/** How a protobuf int field goes on the wire: plain varint, zigzag varint, or fixed width. */
public enum IntEncoding {
    DEFAULT,
    SIGNED,
    FIXED
}
