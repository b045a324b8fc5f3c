package unnamed;

/** Gives the box type id of what it reads. */
public interface TypeProvider {
    int getTypeId();
}
