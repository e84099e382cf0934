/*
 * Appends a line segment to a path whose points are held in matrix-transformed space.
 */
package evnomex;

import android.graphics.Matrix;
import android.graphics.Path;

public final class PathLineSegment extends PathStep
{
	public float lineX;
	public float lineY;

	@Override
	public final void applyTo(final Matrix matrix, final Path path)
	{
		final Matrix inverse = this.tempMatrix;
		// The path is mapped to local space, extended there, then mapped back through the matrix.
		matrix.invert(inverse);
		path.transform(inverse);
		path.lineTo(this.lineX, this.lineY);
		path.transform(matrix);
	}
}
