/*
 * Scores one audio track against the selection parameters and a preferred and a selected language,
 * and stores each result as a final field when the object is built. The constructor masks the
 * track's selection flags, finds the first language that matches, and derives role and channel
 * scores. It then sets an eligibility kind from renderer support and from whether the track
 * matched anything. compareWith chains these fields in a fixed priority order so candidates can be
 * sorted, and compareTo passes straight to it.
 */
package unnamed;

public final class AudioTrackCandidate extends SlotItem implements Comparable {
   public final boolean hasRoleFlag;
   public final boolean isDefaultFlag;
   public final boolean isForcedFlag;
   public final int languageIndex;
   public final int languageScore;
   public final int localeScore;
   public final int channelScore;
   public final int roleScore;
   public final boolean withinRendererCapabilities;
   public final int selectionEligibility;

   public AudioTrackCandidate(int index, SelectionBounds group, int trackIndex, androidx.media3.exoplayer.trackselection.a parameters, int formatSupport, String selectedLanguage, String preferredLanguage) {
      super(index, group, trackIndex);
      this.withinRendererCapabilities = RendererSupport.isSupported(formatSupport, false);
      int selectionFlags = this.definition.selectionFlags;
      int ignoredFlags = parameters.color;
      ImmutableList preferredLanguages = parameters.powerFilter;
      // Clears any flag bits the parameters say to ignore before bit 1 (default) and bit 2
      // (forced) are read; for example, flags 3 with ignored bits 1 leave 2, so the track counts
      // only as forced.
      selectionFlags &= ~ignoredFlags;
      boolean flag;
      if ((selectionFlags & 1) != 0) {
         flag = true;
      } else {
         flag = false;
      }

      this.isDefaultFlag = flag;
      if ((selectionFlags & 2) != 0) {
         flag = true;
      } else {
         flag = false;
      }

      this.isForcedFlag = flag;
      ImmutableList languages;
      // An explicit preferredLanguage replaces the parameter list, and an empty list becomes a
      // single "" entry so the loop below still runs once.
      if (preferredLanguage != null) {
         languages = ImmutableList.of(preferredLanguage);
      } else if (preferredLanguages.isEmpty()) {
         languages = ImmutableList.of("");
      } else {
         languages = preferredLanguages;
      }

      // first language with a positive match, or none
      int matchIndex = Integer.MAX_VALUE;
      // If no entry scores above zero, languageIndex stays Integer.MAX_VALUE and languageScore
      // stays 0.
      int matchScore = 0;
      for(int i = 0; i < languages.size(); ++i) {
         int score = DefaultOrder.score(this.definition, (String)languages.get(i), false);
         if (score > 0) {
            matchIndex = i;
            matchScore = score;
            break;
         }
      }

      this.languageIndex = matchIndex;
      this.languageScore = matchScore;
      int targetRoleFlags;
      if (preferredLanguage != null) {
         targetRoleFlags = 1088;
      } else {
         targetRoleFlags = 0;
      }

      int roleFlags = this.definition.roleFlags;
      ReversibleComparator2 ordering = DefaultOrder.comparator;
      int roleMatch;
      // A nonzero exact match with the target gets Integer.MAX_VALUE, and anything else counts the
      // shared bits; with no preferredLanguage the target is 0, so roleScore is always 0.
      if (roleFlags != 0 && roleFlags == targetRoleFlags) {
         roleMatch = Integer.MAX_VALUE;
      } else {
         roleMatch = Integer.bitCount(roleFlags & targetRoleFlags);
      }

      this.roleScore = roleMatch;
      MediaFormat2 format = this.definition;
      if ((format.roleFlags & 1088) != 0) {
         flag = true;
      } else {
         flag = false;
      }

      this.hasRoleFlag = flag;
      this.channelScore = DefaultOrder.roleScore(format, parameters.accuracyFilter);
      // The third argument to score is true only when selectedLanguage normalizes to null.
      if (DefaultOrder.normalize(selectedLanguage) == null) {
         flag = true;
      } else {
         flag = false;
      }

      this.localeScore = DefaultOrder.score(this.definition, selectedLanguage, flag);
      int withinConstraints;
      // The result is 0 only when no language matched, the track is not default, and it is not
      // forced with a positive locale score; when the preferred list is empty it also needs
      // roleScore at most 0 and channelScore equal to Integer.MAX_VALUE.
      if (this.languageScore <= 0 && (!preferredLanguages.isEmpty() || this.roleScore <= 0) && (!preferredLanguages.isEmpty() || this.channelScore == Integer.MAX_VALUE) && !this.isDefaultFlag && (!this.isForcedFlag || this.localeScore <= 0)) {
         withinConstraints = 0;
      } else {
         withinConstraints = 1;
      }

      int eligibility = 0;
      // Eligibility 1 needs both renderer support under parameters.C and at least one of the
      // matches tested above.
      if (RendererSupport.isSupported(formatSupport, parameters.C) && withinConstraints != 0) {
         eligibility = 1;
      }

      this.selectionEligibility = eligibility;
   }

   @Override
   public final int getKind() {
      return this.selectionEligibility;
   }

   @Override
   public final boolean matches(SlotItem other) {
      AudioTrackCandidate candidate = (AudioTrackCandidate)other;
      // Never reports a match; the cast throws ClassCastException if other is not an
      // AudioTrackCandidate.
      return false;
   }

   public final int compareWith(AudioTrackCandidate other) {
      FieldSpec natural = FieldSpec.NATURAL;
      FieldSpec reverse = FieldSpec.REVERSE;
      // Keys run in order: renderer capability, language index, language score, role, channel,
      // default flag, forced flag, then locale. The forced flag's direction flips to reverse
      // whenever this track's languageScore is nonzero.
      ComparatorFactory chain = ComparatorFactory.START.compareBooleans(this.withinRendererCapabilities, other.withinRendererCapabilities).compareObjects(this.languageIndex, other.languageIndex, reverse).compareInts(this.languageScore, other.languageScore).compareInts(this.roleScore, other.roleScore).compareObjects(this.channelScore, other.channelScore, reverse).compareBooleans(this.isDefaultFlag, other.isDefaultFlag).compareObjects(this.isForcedFlag, other.isForcedFlag, this.languageScore != 0 ? reverse : natural).compareInts(this.localeScore, other.localeScore);
      // hasRoleFlag only breaks ties when this track has no role match, and it is compared
      // reversed.
      if (this.roleScore == 0) {
         chain = chain.compareBooleansReversed(this.hasRoleFlag, other.hasRoleFlag);
      }

      return chain.sign();
   }

   @Override
   public final int compareTo(Object other) {
      // Throws ClassCastException for any object that is not an AudioTrackCandidate.
      return this.compareWith((AudioTrackCandidate)other);
   }
}
