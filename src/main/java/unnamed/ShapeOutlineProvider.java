/*
 * Gives a view its outline from the shape of a ShapeableImageView, leaving the outline untouched
 * while u is null.
 */
package unnamed;

import android.graphics.Outline;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.imageview.ShapeableImageView;

public final class ShapeOutlineProvider extends ViewOutlineProvider {
   public final ShapeableImageView shapeView;
   public final Rect rect;

   public ShapeOutlineProvider(ShapeableImageView imageview) {
      this.rect = new Rect();
      this.shapeView = imageview;
   }

   @Override
   public final void getOutline(View view, Outline outline) {
      ShapeableImageView shapeView = this.shapeView;
      if (shapeView.u == null) {
         return;
      } else {
         if (shapeView.t == null) {
            // t is built from u on first use and reused on later calls.
            shapeView.t = new com.google.android.material.shape.a(shapeView.u);
         }

         RectF bounds = shapeView.n;
         // The float bounds in n are rounded into the one reused Rect, so no Rect is allocated per
         // call.
         bounds.round(this.rect);
         shapeView.t.setBounds(this.rect);
         shapeView.t.getOutline(outline);
      }
   }
}
