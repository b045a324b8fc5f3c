/*
 * Abstract base for applying a transform to a Path with a given Matrix; each instance also owns a
 * separate Matrix of its own.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;

public abstract class PathTransformer {
   public final Matrix matrix = new Matrix();

   public abstract void transform(Matrix transformMatrix, Path path);
}
