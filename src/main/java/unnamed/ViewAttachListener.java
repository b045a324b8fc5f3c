/*
 * Attach-state listener whose behavior is chosen by kind. Kind 1 acts on attach: it unregisters
 * itself and calls ViewCompat2.requestApply on the target view. Kind 0 and any other kind except 1
 * act on detach: they remove the global layout listener held by a NestedMenuPopup or
 * ViewTreeTargetAlt target and unregister. The target is cast without a check, so its type must
 * match the kind.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import java.util.WeakHashMap;

public final class ViewAttachListener 
implements View.OnAttachStateChangeListener {
	public final Object target;
	public final int kind;
	
	public ViewAttachListener(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}
	
	private void handleAttached(View v) {
	}
	
	private void handleDetached(View v) {
	}
	
	private void handleReleased(View v) {
	}
	
	
	@Override
    public void onViewAttachedToWindow(View v) {
        switch(kind) {
        	case 0: {
        		
        	} break;
        	case 1: {	
        		// Unregistering first makes this a one-shot reaction to the first attach.
        		final View target;
        		(target = (View) this.target)
        			.removeOnAttachStateChangeListener(this);
        		final WeakHashMap views = ViewRegistry.views;
				ViewCompat2.requestApply(target);
        	} break;
        	default: {
        		
        	} break;
        }
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        switch(kind) {
        	case 0: {
        		final NestedMenuPopup popup = (NestedMenuPopup) this.target;
        		final ViewTreeObserver viewTreeObserver = popup.treeObserver;
        		if(viewTreeObserver != null) {
        			// A stored observer that is no longer alive cannot have listeners removed, so
        			// the detaching view's current observer replaces it first.
        			if(!viewTreeObserver.isAlive()) {
        				popup.treeObserver = v.getViewTreeObserver();
        			}
        			popup.treeObserver.removeGlobalOnLayoutListener(popup.globalLayoutListener);
        		}
                // Unregistering makes the cleanup run only on the first detach.
                v.removeOnAttachStateChangeListener(this);
        	} break;
        	case 1: {
        		
        	} break;
        	default: {
        		final ViewTreeTargetAlt targetAlt = (ViewTreeTargetAlt) this.target;
        		final ViewTreeObserver viewTreeObserver = targetAlt.viewTreeObserver;
        		if(viewTreeObserver != null) {
        			// Same replacement of a dead observer as in kind 0, here for a
        			// ViewTreeTargetAlt target.
        			if(!viewTreeObserver.isAlive()) {
        				targetAlt.viewTreeObserver = v.getViewTreeObserver();
        			}
        			targetAlt.viewTreeObserver.removeGlobalOnLayoutListener(targetAlt.globalLayoutListener);
        		}
                v.removeOnAttachStateChangeListener(this);
        	} break;
        }
    }
}
