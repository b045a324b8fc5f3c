/*
 * Holds a period's ids, window index, duration, position and placeholder flag together with an ad
 * playback state, and answers ad-group lookups against that state. equals and hashCode cover all
 * seven fields, so two positions that differ only in ad state are unequal.
 */
package unnamed;

import java.util.Objects;

public final class TimelinePosition {

  static {
    PaintFactory.defineKeys(0, 1, 2, 3, 4);
  }

  public Object uid;

  public int windowIndex;

  public long durationUs;

  public long positionUs;

  public boolean isPlaceholder;

  public Object id;

  /**
   * Starts as c3.c; hashCode dereferences it, so it must not be set to null.
   */
  public c3 adPlaybackState = c3.c;

  /**
   * Returns the index of the first ad group from the start that still has ads to play, or -1.
   */
  public final int getAdGroupIndexForPositionUs(long positionUs) {
    c3 adPlaybackState = this.adPlaybackState;
    long durationUs = this.durationUs;

    int adGroupCount = adPlaybackState.a;
    // Returns -1 when positionUs is Long.MIN_VALUE, or when the duration is not
    // -9223372036854775807L and the position is at or past it.
    if (positionUs != Long.MIN_VALUE && (durationUs == -9223372036854775807L || positionUs < durationUs)) {
      int i;
      for (i = 0; i < adGroupCount; i++) {
        adPlaybackState.a(i).getClass();
        adPlaybackState.a(i).getClass();
        if (0L > positionUs) {
          a3 adGroup = adPlaybackState.a(i);
          int count = adGroup.a;
          if (count == -1 || adGroup.a(-1) < count) {
            // Ads from this ad group are pending.
            break;
          }
        }
      }
      // Falling off the loop means no group qualified, which gives -1.
      if (i < adGroupCount) {
        if (durationUs != -9223372036854775807L) {
          adPlaybackState.a(i).getClass();
          if (0L > durationUs) {
            return -1;
          }
        }
        return i;
      } else {
        return -1;
      }
    } else {
      return -1;
    }
  }

  /**
   * Returns the index of the last ad group that still has an ad to play, or -1.
   */
  public final int getAdGroupIndexAfterPositionUs(long positionUs) {
    c3 adPlaybackState = this.adPlaybackState;
    int adGroupCount = adPlaybackState.a;
    int index = adGroupCount - 1;
    if (index == adGroupCount - 1) {
      adPlaybackState.a(index).getClass();
    }
    // The scan runs from the last group downward and stops at once for a non-negative position.
    // For example, with three groups and position 5000, index 2 is taken.
    for (;
        index >= 0 && positionUs != Long.MIN_VALUE;
        index--) {
      adPlaybackState.a(index).getClass();
      if (positionUs >= 0) {
        break;
      }
    }
    if (index >= 0) {
      a3 adGroup = adPlaybackState.a(index);
      int count = adGroup.a;
      // A group count of -1 returns the index without a check. Otherwise the index is returned
      // only if some entry of e is 0 or 1; for example, the entries {2, 1} qualify.
      if (count != -1) {
        for (int i = 0; i < count; i++) {
          int state = adGroup.e[i];
          if (state == 0 || state == 1) {
            // There is still an ad to play in the requested ad group.
            return index;
          }
        }
        return -1;
      }
      return index;
    }
    return -1;
  }

  public final long getAdGroupTimeUs(int adGroupIndex) {
    adPlaybackState.a(adGroupIndex).getClass();
    return 0L;
  }

  public final int getAdCount(int adGroupIndex) {
    return adPlaybackState.a(adGroupIndex).a(-1);
  }

  public final long getAdDurationUs(int adGroupIndex, int adIndexInAdGroup) {
    a3 adGroup = adPlaybackState.a(adGroupIndex);
    // Looks up the entry in f only when the group's count is not -1, and returns
    // -9223372036854775807L otherwise.
    return adGroup.a != -1 ? adGroup.f[adIndexInAdGroup] : -9223372036854775807L;
  }

  public final boolean isAdGroupLoaded(int adGroupIndex) {
    c3 adPlaybackState = this.adPlaybackState;
    int adGroupCount = adPlaybackState.a;
    if (adGroupIndex == adGroupCount - 1
        && adGroupIndex == adGroupCount - 1) {
      adPlaybackState.a(adGroupIndex).getClass();
    }
    return false;
  }

  public final boolean isAdGroupPlayed(int adGroupIndex) {
    adPlaybackState.a(adGroupIndex).getClass();
    return false;
  }

  @Override
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || !TimelinePosition.class.equals(obj.getClass())) {
      return false;
    }
    TimelinePosition that = (TimelinePosition) obj;
    return Objects.equals(id, that.id)
        && Objects.equals(uid, that.uid)
        && windowIndex == that.windowIndex
        && durationUs == that.durationUs
        && positionUs == that.positionUs
        && isPlaceholder == that.isPlaceholder
        && Objects.equals(adPlaybackState, that.adPlaybackState);
  }

  @Override
  public final int hashCode() {
    int result = 7;
    result = 31 * result + (id == null ? 0 : id.hashCode());
    result = 31 * result + (uid == null ? 0 : uid.hashCode());
    result = 31 * result + windowIndex;
    // Folds each long by XORing its high and low halves. For example, 0x100000005 gives 1 ^ 5 = 4.
    result = 31 * result + (int) (durationUs ^ (durationUs >>> 32));
    result = 31 * result + (int) (positionUs ^ (positionUs >>> 32));
    result = 31 * result + (isPlaceholder ? 1 : 0);
    result = 31 * result + adPlaybackState.hashCode();
    return result;
  }

}
