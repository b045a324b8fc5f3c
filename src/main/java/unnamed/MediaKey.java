/*
 * Immutable key made of an id, two MediaFormat2 groups and two flag values, compared field by
 * field.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Objects;

public final class MediaKey {
    public final int flagsA;
    public final int flagsB;
    public final String id;
    public final MediaFormat2 firstGroup;
    public final MediaFormat2 secondGroup;

    public MediaKey(String id, MediaFormat2 groupA, MediaFormat2 groupB, int flagsA, int flagsB) {
        // At most one of the two flag values may be non-zero, the id must be non-empty and both
        // groups must be non-null.
        Preconditions2.checkArgument(flagsA == 0 || flagsB == 0);
        Preconditions2.checkArgument(!TextUtils.isEmpty(id));
        this.id = id;
        this.firstGroup = Objects.requireNonNull(groupA);
        this.secondGroup = Objects.requireNonNull(groupB);
        this.flagsA = flagsA;
        this.flagsB = flagsB;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object != null) {
            Class class1 = object.getClass();
            if (MediaKey.class == class1) {
                MediaKey mediaId = (MediaKey) object;
                return this.flagsA == mediaId.flagsA && this.flagsB == mediaId.flagsB && this.id.equals(mediaId.id) && this.firstGroup.equals(mediaId.firstGroup) && this.secondGroup.equals(mediaId.secondGroup);
            }
        }
        return false;
    }

   @Override
   public final int hashCode() {
      // Starts from 17 * 31 = 527, folds in flagsA and then flagsB with multiplier 31, adds the id
      // through combineHash, then adds both groups, so it uses the same five fields that equals
      // compares.
      return this.secondGroup.hashCode() + (((this.firstGroup.hashCode() + PaintFactory.combineHash(this.id, ((this.flagsA + 527) * 31 + this.flagsB) * 31, 31)) * 31));
   }
}
