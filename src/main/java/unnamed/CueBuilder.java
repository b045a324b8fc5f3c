/*
 * Accumulates one caption cue and turns it into a Cue with placement. The parts are characters
 * typed into a row of at most 32 characters (text), earlier finished rows (lines) and style change
 * points (spans). appendChar and backspace edit the current row and keep span offsets in step with
 * it. buildText turns the span list into Android underline, italic and color spans. build joins
 * the rows, appends the styled current row and works out alignment and position from indent,
 * indentOffset, mode, position and row.
 */
package unnamed;

import android.text.Layout;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import java.util.ArrayList;

/** Helper class to build cue markup. */
public final class CueBuilder {
  
  /**
   * IndexedFlag entries read in list order by buildText, which expects ascending value; value is
   * the text offset where a style starts, index picks color or italic, enabled marks underline.
   */
  public final ArrayList spans;
  /**
   * Finished rows; build emits each one followed by a newline, ahead of the current row.
   */
  public final ArrayList lines;
  public final StringBuilder text;
  
  public int mode;
  public int position;
  public int indent;
  public int indentOffset;
  public int row;
  
  public CueBuilder(int mode, int row) {
    spans = new ArrayList();
    lines = new ArrayList();
    text = new StringBuilder();
    this.mode = mode;
    spans.clear();
    lines.clear();
    text.setLength(0);
    // A default of 15 is above 7, so build turns it into 15 - 17 = -2.
    this.position = 15;
    this.indent = 0;
    this.indentOffset = 0;
    this.row = row;
  }
  
  /**
   * Characters past the 32nd are dropped silently, matching the 32-column width that build
   * assumes.
   */
  public final void appendChar(char c) {
    if (text.length() < 32) {
      text.append(c);
    }
  }
  
  public final void backspace() {
    int pos = text.length();
    if (pos <= 0) {
      return;
    }
    text.delete(pos - 1, pos);
    // Walks spans from the newest back and moves each one that began at the old end back by one,
    // so it still starts at the new end; the first span starting elsewhere stops the walk.
    for (int idx = spans.size() - 1; idx >= 0; idx--) {
      IndexedFlag flag = (IndexedFlag) spans.get(idx);
      if (flag.value != pos) {
        return;
      }
      flag.value -= 1;
    }
  }
  
  public final Cue build(int requestedAlignment) {
    SpannableStringBuilder result = new SpannableStringBuilder();
    for (int i = 0; i < lines.size(); i++) {
      result.append((CharSequence) lines.get(i));
      result.append('\n');
    }
    result.append(buildText());
    // With no rows and no current text, build returns null rather than an empty cue.
    if (result.length() == 0) {
      return null;
    }
    int indentPos = indent + indentOffset;
    // result.length() counts all joined rows and newlines; spaces is the free columns right of the
    // text and diff compares left and right margins, e.g. indent 4 with 10 characters gives spaces
    // 18, diff -14.
    int spaces = 32 - indentPos - result.length();
    int diff = indentPos - spaces;
    int alignment;
    // Integer.MIN_VALUE means no alignment was requested, so one is chosen: in mode 2 a nearly
    // balanced or overflowing row gets 1, a row with the larger left margin gets 2, and everything
    // else gets 0; indent 10 with 12 characters gives diff 0, hence 1.
    if (requestedAlignment == 0x80000000) {
      if (mode == 2 && (Math.abs(diff) < 3 || spaces < 0)) {
        alignment = 1;
      } else if (mode == 2 && diff > 0) {
        alignment = 2;
      } else {
        alignment = 0;
      }
    } else {
      alignment = requestedAlignment;
    }
    float linePosition;
    if (alignment == 1) {
      linePosition = 0.5f;
    } else if (alignment == 2) {
      // Columns map onto 0.1 to 0.9 of the width; alignment 2 uses the end column, e.g. indent 20
      // and 8 characters give spaces 4 and (28/32)*0.8+0.1 = 0.8.
      linePosition = 32 - spaces;
      linePosition = linePosition / 32.0f * 0.8f + 0.1f;
    } else {
      linePosition = indentPos / 32.0f * 0.8f + 0.1f;
    }
    int adjustedPosition;
    // Values above 7 have 17 subtracted; in mode 1 smaller values are reduced by row - 1, e.g.
    // position 5 with row 3 gives 3.
    if (position > 7) {
      adjustedPosition = position - 17;
    } else {
      if (mode == 1) {
        adjustedPosition = position - (row - 1);
      } else {
        adjustedPosition = position;
      }
    }
    return new Cue(result, Layout.Alignment.ALIGN_NORMAL, null, null,
        adjustedPosition, 1, 0x80000000, linePosition, alignment, 0x80000000,
        -3.4028235E38f, -3.4028235E38f, -3.4028235E38f, false, 0xFF000000,
        0x80000000, 0.0f, 0);
  }
  
  /**
   * Each span covers the range from its value to the next span's value, or to the end. Underline,
   * italic and color are kept as open runs that receive a span only when they switch off or reach
   * the end, so neighbouring spans with the same style merge into one run.
   */
  public final SpannableString buildText() {
    SpannableStringBuilder markup = new SpannableStringBuilder((CharSequence) text);
    int end = markup.length();
    int underlineStart = -1;
    int italicStart = -1;
    int currentColor = -1;
    int colorStart = 0;
    int positionIdx = 0;
    boolean italic = false;
    int textColor = -1;
    
    while (positionIdx < spans.size()) {
      IndexedFlag indexedFlag = (IndexedFlag) spans.get(positionIdx);
      boolean underline = indexedFlag.enabled;
      // Index 8 keeps the previous italic and color, 7 turns italic on and keeps the color, and
      // any other index turns italic off and picks CueColors.COLORS[index].
      if (indexedFlag.index != 8) {
        italic = indexedFlag.index == 7;
        if (indexedFlag.index != 7) {
          textColor = CueColors.COLORS[indexedFlag.index];
        }
      }
      int markupStart = indexedFlag.value;
      int markupEnd = (positionIdx + 1 < spans.size()) ? 
          ((IndexedFlag) spans.get(positionIdx + 1)).value : end;
      
      // A zero-width span opens no run, but its italic and color choice carries into a following
      // index-8 span.
      if (markupStart == markupEnd) {
        positionIdx++;
        continue;
      }
      
      if (underlineStart != -1 && !underline) {
        // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, and StyleSpan(2) is italic.
        markup.setSpan(new UnderlineSpan(), underlineStart, markupStart, 33);
        underlineStart = -1;
      } else if (underlineStart == -1 && underline) {
        underlineStart = markupStart;
      }
      
      if (italicStart != -1 && !italic) {
        markup.setSpan(new StyleSpan(2), italicStart, markupStart, 33);
        italicStart = -1;
      } else if (italicStart == -1 && italic) {
        italicStart = markupStart;
      }
      
      // -1 means no color run is open, so a color whose value is -1 never gets a span.
      if (textColor != currentColor) {
        if (currentColor != -1) {
          markup.setSpan(new ForegroundColorSpan(currentColor), colorStart, markupStart, 33);
        }
        
        colorStart = markupStart;
        currentColor = textColor;
      }
      positionIdx++;
    }
    
    // Runs still open are closed at the end of the text unless they would be empty.
    if (underlineStart != -1 && underlineStart != end) {
      markup.setSpan(new UnderlineSpan(), underlineStart, end, 33);
    }
    
    if (italicStart != -1 && italicStart != end) {
      markup.setSpan(new StyleSpan(2), italicStart, end, 33);
    }
    
    if (colorStart != end && currentColor != -1) {
      markup.setSpan(new ForegroundColorSpan(currentColor), colorStart, end, 33);
    }
    
    return new SpannableString(markup);
  }
  
  public final boolean isEmpty() {
    return spans.isEmpty() && lines.isEmpty() && text.length() == 0;
  }
}
