/*
 * Delivers an asynchronous result to its owner, with the branch chosen by kind. Kind 0 copies an
 * optional vector's x and y into a list context's latitude and longitude when a value is present,
 * clears its loading flag and refreshes it with flag. Any other kind installs a CacheHolder over
 * the returned items, or shows the error when flag is set, and then detaches the fragment in every
 * case. The owner is cast to the class that each kind expects.
 */
package unnamed;

import java.util.ArrayList;

public final class CallbackHandler implements FailureCallback {
   public final int kind;
   public final PresenterBase owner;
   public final boolean flag;

   public CallbackHandler(PresenterBase owner, boolean flag, int kind) {
      this.kind = kind;
      this.owner = owner;
      this.flag = flag;
   }

   @Override
   public final void onFailure(Object result, Exception error) {
      PresenterBase presenter;
      switch(this.kind) {
      case 0:
         OptionalVector3 vector = (OptionalVector3)result;
         presenter = this.owner;
         if (vector != null && vector.hasValue) {
            ListContext context = (ListContext)presenter;
            context.latitude = vector.x;
            context.longitude = vector.y;
         }

         ((ListContext)presenter).loading = false;
         ((ListContext)presenter).refresh(this.flag);
         break;
      default:
         ItemList2 list = (ItemList2)result;
         presenter = this.owner;
         TrackListFragment fragment = (TrackListFragment)presenter;
         ArrayList items;
         if (error == null && (items = list.items) != null) {
            fragment.adapter = new CacheHolder(items);
         } else if (this.flag) {
            fragment.dispatcher.showError(error);
         }

         fragment.detach();
      }

   }
}
