/*
 * A single TextWatcher serving several kinds of target, chosen by kind. After a change, kind 1
 * parses the text into a NumberStepperView value; during a change, kind 0 forwards text from an
 * EditableTextView, kind 2 refreshes a SearchField's buttons and query listener, and any kind
 * other than 0, 1 or 2 passes the text to a ValueEditor. The target is cast to the type its kind
 * expects, so pairing a kind with another target type fails with a ClassCastException at the first
 * edit. beforeTextChanged and the private handlers have empty bodies.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.SearchView;

import com.valrinia.app.ui.session.EditableTextView;
import com.valrinia.app.ui.utils.NumberStepperView;

public final class MultiTextWatcher implements TextWatcher {
   /**
    * Its runtime type must match what kind expects in the switch statements below.
    */
   public final Object target;
   public final int kind;

   public MultiTextWatcher(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void beforeTextChanged(CharSequence seq, int start, int count, int after) {
   }

   private final void handleEditableOne(Editable editable) {
   }

   private final void handleSequenceOne(int first, int second, int third, CharSequence text) {
   }

   private final void handleEditableTwo(Editable editable) {
   }

   private final void handleSequenceTwo(int first, int second, int third, CharSequence text) {
   }

   private final void handleSequenceThree(int first, int second, int third, CharSequence text) {
   }

   private final void handleSequenceFour(int first, int second, int third, CharSequence text) {
   }

   private final void handleSequenceFive(int first, int second, int third, CharSequence text) {
   }

   private final void handleEditableThree(Editable editable) {
   }

   @Override
   public final void afterTextChanged(Editable editable) {
      // Only kind 1 acts after a change; every other kind does nothing here.
      switch(this.kind) {
      case 0:
         break;
      case 1:
         {
            NumberStepperView stepper = (NumberStepperView) this.target;
            try {
               String text = editable.toString().trim();
               // Surrounding spaces are trimmed and blank input takes emptyValue; e.g. "  2.5 "
               // sets 2.5f, while "abc" throws and reaches the catch below.
               stepper.value = text.isEmpty() ? stepper.emptyValue : Float.parseFloat(text);
               // The value is stored even when unchanged; only a change reaches the listener.
               if (stepper.refreshState()) {
                  // The listener is expected to be a SwitchingDelegate whose target is a
                  // ValueTarget; the new float is pushed to that target.
                  NumberStepperListener changeListener = stepper.listener;
                  if (changeListener != null) {
                     float value = stepper.value;
                     ((ValueTarget) ((SwitchingDelegate) changeListener).target).setValue(value);
                  }
               }
               break;
            } catch (NumberFormatException e) {
               // unparsable input leaves the current value unchanged
               break;
            }
         }
      default:
         return;
      }
   }

   @Override
   public final void onTextChanged(CharSequence seq, int start, int before, int count) {
      switch(this.kind) {
      case 0:
         {
            EditableTextView view = (EditableTextView) this.target;
            // Text is recorded and forwarded only while notifyEnabled is set and a listener
            // exists; otherwise view.text keeps its old value. The listener is itself a
            // MultiTextWatcher whose target is a ValueEditor.
            if (view.notifyEnabled && view.textListener != null) {
               String text = view.text = seq.toString();
               ((ValueEditor) ((MultiTextWatcher) view.textListener).target).applyText(text);
            }
            return;
         }
      case 1:
         break;
      case 2:
         {
            SearchField field = (SearchField) this.target;
            // currentText is refreshed from the input field before the emptiness test, which
            // therefore reads the field rather than seq.
            boolean empty = TextUtils.isEmpty(field.currentText = field.input.getText());
            field.updateForText(!empty);
            boolean secondaryEnabled = field.secondaryEnabled;
            int visibility = 8;
            // The secondary button shows, and the primary hides, only when secondary is enabled,
            // the field is expanded and it is empty; in every other case the secondary hides and
            // the primary keeps its current visibility.
            if (secondaryEnabled && !field.collapsed && empty) {
               field.primaryButton.setVisibility(8);
               visibility = 0;
            }
            field.secondaryButton.setVisibility(visibility);
            field.refreshState();
            field.refreshLayout();
            // The query listener fires only when seq differs from lastText, so repeated identical
            // callbacks are reported once; lastText is then updated whether or not it fired.
            if (field.textListener != null && !TextUtils.equals(seq, field.lastText)) {
               SearchView.OnQueryTextListener listener = field.textListener;
               String text = seq.toString();
               listener.onQueryTextChange(text);
            }
            field.lastText = seq.toString();
            break;
         }
      // Any kind other than 0, 1 or 2, e.g. 3, treats the target as a ValueEditor and sends it the
      // full new text.
      default:
         ((ValueEditor) this.target).applyText(seq.toString());
         return;
      }
   }
}
