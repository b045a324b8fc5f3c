/*
 * Wraps a KeyListener so that delete and forward-delete first try TypedHolder.deleteSpanAtCursor
 * on the edited text. Every other call, and any delete the helper declines, passes straight to the
 * delegate.
 */
package unnamed;

import android.text.Editable;
import android.text.method.KeyListener;
import android.text.method.MetaKeyKeyListener;
import android.view.KeyEvent;
import android.view.View;

public final class KeyListenerWrapper implements KeyListener {
   public final KeyListener delegate;

   public KeyListenerWrapper(KeyListener delegate) {
      this.delegate = delegate;
   }

    public final void clearMetaKeyState(View view, Editable editable, int states) {
      this.delegate.clearMetaKeyState(view, editable, states);
   }

    public final int getInputType() {
      return this.delegate.getInputType();
   }

    public final boolean onKeyDown(View view, Editable editable, int keyCode, KeyEvent event) {
      boolean deleted;
      // 67 is KEYCODE_DEL, 112 is KEYCODE_FORWARD_DEL
      switch(keyCode) {
      case 67:
         // The boolean gives deleteSpanAtCursor the direction: false for backspace, true for
         // forward delete.
         deleted = TypedHolder.deleteSpanAtCursor(editable, event, false);
         break;
      case 112:
         deleted = TypedHolder.deleteSpanAtCursor(editable, event, true);
         break;
      default:
         deleted = false;
      }

      boolean handled = deleted;
      // When the span helper consumed the key, the meta state is adjusted as after a normal
      // keypress, and the delegate never sees the key.
      if (deleted) {
         MetaKeyKeyListener.adjustMetaAfterKeypress(editable);
         handled = true;
      }

      boolean result = handled;
      // Any other key, or a delete the helper declined, falls back to the delegate's own handling.
      if (!handled) {
         result = this.delegate.onKeyDown(view, editable, keyCode, event);
      }

      return result;
   }

    public final boolean onKeyOther(View view, Editable editable, KeyEvent event) {
      return this.delegate.onKeyOther(view, editable, event);
   }

    public final boolean onKeyUp(View view, Editable editable, int keyCode, KeyEvent event) {
      return this.delegate.onKeyUp(view, editable, keyCode, event);
   }
}
