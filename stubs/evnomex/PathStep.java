// Stand-in for Material's ShapePath.PathOperation, as PathLineSegment extends it; compile-only.
package evnomex;

import android.graphics.Matrix;
import android.graphics.Path;

public abstract class PathStep {
    public final Matrix tempMatrix = new Matrix();

    public abstract void applyTo(Matrix matrix, Path path);
}
