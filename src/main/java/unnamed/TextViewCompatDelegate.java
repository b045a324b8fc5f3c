/*
 * Adapts an EmojiTextViewHelper made for one TextView to the FileUtils method set. Every method
 * except isEnabled reads EmojiCompat.instance afresh on each call, so behaviour switches as soon
 * as it is set, with nothing cached here; isEnabled reads the helper's flag directly.
 */
package unnamed;

import android.text.InputFilter;
import android.text.method.TransformationMethod;
import android.widget.TextView;

/**
 * Each wrapper passes input through unchanged while EmojiCompat.instance is null and delegates to the helper only
 * once it is set.
 */
public final class TextViewCompatDelegate extends FileUtils {
   public final EmojiTextViewHelper helper;

   public TextViewCompatDelegate(TextView textview) {
      super(0);
      this.helper = new EmojiTextViewHelper(textview);
   }

   @Override
   public final boolean isEnabled() {
      return this.helper.enabled;
   }

   @Override
   public final InputFilter[] wrapInputFilters(InputFilter[] filters) {
      boolean configured;
      // The same null check repeats in each method; configured only names its result.
      if (EmojiCompat.instance != null) {
         configured = true;
      } else {
         configured = false;
      }

      if (!configured) {
         return filters;
      } else {
         return this.helper.wrapInputFilters(filters);
      }
   }

   @Override
   public final TransformationMethod wrapTransformationMethod(TransformationMethod transformationmethod) {
      boolean configured;
      if (EmojiCompat.instance != null) {
         configured = true;
      } else {
         configured = false;
      }

      if (!configured) {
         return transformationmethod;
      } else {
         return this.helper.wrapTransformationMethod(transformationmethod);
      }
   }

   @Override
   public final void updateTransformation(boolean enabled) {
      boolean configured;
      if (EmojiCompat.instance != null) {
         configured = true;
      } else {
         configured = false;
      }

      // Before configuration the request is dropped, not deferred, so calls made then are lost.
      if (!configured) {
         return;
      } else {
         this.helper.updateTransformation(enabled);
      }
   }

   @Override
   public final void setEnabled(boolean enabled) {
      boolean configured;
      if (EmojiCompat.instance != null) {
         configured = true;
      } else {
         configured = false;
      }

      EmojiTextViewHelper helper = this.helper;
      if (!configured) {
         // Before EmojiCompat.instance is set, the flag is stored on the helper directly, so isEnabled still
         // reports it.
         helper.enabled = enabled;
      } else {
         // Once configured, the helper's own setEnabled runs instead of a bare write of its field.
         helper.setEnabled(enabled);
      }
   }
}
