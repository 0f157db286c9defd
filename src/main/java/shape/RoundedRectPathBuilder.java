/*
 * Builds the outline Path of a rectangle whose four corners and edges come from a Material
 * ShapeAppearanceModel. Corners are handled in the order top-right, bottom-right, bottom-left,
 * top-left. The first pass asks each corner treatment for its path in a local frame and computes
 * matrices that rotate it into place. It also places a matching frame at that corner's end for the
 * edge that follows. The second pass joins corners and straight edges into one path. An edge that
 * crosses a neighbouring corner goes into a separate path that is unioned at the end. All scratch
 * paths and arrays are instance fields, so calls on one instance must not overlap.
 */
package shape;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.shape.ShapeAppearancePathProvider;
import com.google.android.material.shape.ShapePath;

public final class RoundedRectPathBuilder {
	
	/**
	 * Indexed 0 to 3 in the corner order above; each holds that corner's path in its own local
	 * frame.
	 */
	public final ShapePath[] corners = new ShapePath[4];
	/**
	 * Despite the name, these place the edge segment that starts at the end of corner i.
	 */
	public final Matrix[] cornerMatrices = new Matrix[4];
	/**
	 * Despite the name, these place the corner path i at its bounds corner.
	 */
	public final Matrix[] edgeMatrices = new Matrix[4];
	public final boolean intersectionEnabled = true;

	public RoundedRectPathBuilder() {
		for (int q = 0; q < 4; ++q) {
			corners[q] = new ShapePath();
			edgeMatrices[q] = new Matrix();
			cornerMatrices[q] = new Matrix();
		}
	}
	
	/**
	 * Overwrites path completely. state may be null; when it is not, it is given each corner and
	 * edge path with the matrix that places it.
	 */
	public final void buildPath(final ShapeAppearanceModel shapeModel, final float progress, final RectF bounds, final ShapeAppearancePathProvider.PathListener state, final Path path) {
		// Overwrites path completely. state may be null; when it is not, it receives each corner
		// and edge path together with the matrix that places it.
		CornerSize cornerSize;
		CornerTreatment edge;
		Object edgeTreatment;
		int quadrant;
		float offsetX;
		float offsetY;
		int indexNext;
		float edgeLength;
		float parentCornerSize;
		float edgeCoordinate;
		ShapePath edgeTmpShape;
		ShapePath corner;
		ShapePath edge4;
		
		// Clears the output and both helper paths, because this object reuses them from the
		// previous call.
		path.rewind();
		edgePath.rewind();
		boundsPath.rewind();
		boundsPath.addRect(bounds, Path.Direction.CW);
		
		for (int i = 0; i < 4; ++i) {
			switch (i) {
				case 1: cornerSize = shapeModel.getBottomRightCornerSize(); break;
				case 2: cornerSize = shapeModel.getBottomLeftCornerSize(); break;
				case 3: cornerSize = shapeModel.getTopLeftCornerSize(); break;
				default: cornerSize = shapeModel.getTopRightCornerSize(); break;
			}
			
			switch (i) {
				case 1: edge = shapeModel.getBottomRightCorner(); break;
				case 2: edge = shapeModel.getBottomLeftCorner(); break;
				case 3: edge = shapeModel.getTopLeftCorner(); break;
				default: edge = shapeModel.getTopRightCorner(); break;
			}
			
			edge.getClass();
			// 90 is the corner's angle in degrees, and the size is resolved against bounds so
			// relative sizes scale with it.
			edge.getCornerPath(corners[i], 90, progress, cornerSize.getCornerSize(bounds));
			
			// Rotation steps: i=0 gives 90 degrees, i=1 gives 180, i=2 gives 270 and i=3 gives 0,
			// turning the shared local frame toward each corner.
			quadrant = (i + 1) % 4;
			
			final float rotation = quadrant * 90;
			edgeMatrices[i].reset();
			
			switch (i) {
				case 1: offsetX = bounds.right; offsetY = bounds.bottom; break;
				case 2: offsetX = bounds.left; offsetY = bounds.bottom; break;
				case 3: offsetX = bounds.left; offsetY = bounds.top; break;
				default: offsetX = bounds.right; offsetY = bounds.top; break;
			}
			tempPoint.set(offsetX, offsetY);
			
			edgeMatrices[i].setTranslate(tempPoint.x, tempPoint.y);
			edgeMatrices[i].preRotate(rotation);
			edge4 = corners[i];
			tempPoints[0] = edge4.endX;
			tempPoints[1] = edge4.endY;
			edgeMatrices[i].mapPoints(tempPoints);
			cornerMatrices[i].reset();
			// The edge frame starts where the corner ends in bounds coordinates and keeps the same
			// rotation.
			cornerMatrices[i].setTranslate(tempPoints[0], tempPoints[1]);
			cornerMatrices[i].preRotate(rotation);
		}
		
		for (int index = 0; index < 4; ++index) {
			edge4 = corners[index];
			tempPoints[0] = edge4.startX;
			tempPoints[1] = edge4.startY;
			edgeMatrices[index].mapPoints(tempPoints);
			// Only the first corner starts a new contour; the others connect with a straight line
			// from the previous edge's end.
			if (index == 0) {
				path.moveTo(tempPoints[0], tempPoints[1]);
			} else {
				path.lineTo(tempPoints[0], tempPoints[1]);
			}
			
			corners[index].applyToPath(edgeMatrices[index], path);
			if (state != null) {
				state.onCornerPathCreated(corners[index], edgeMatrices[index], index);
			}
			
			indexNext = (index + 1) % 4;
			
			edge4 = corners[index];

			tempPoints[0] = edge4.endX;
			tempPoints[1] = edge4.endY;
			edgeMatrices[index].mapPoints(tempPoints);
			edge4 = corners[indexNext];
			tempPointsOther[0] = edge4.startX;
			tempPointsOther[1] = edge4.startY;
			edgeMatrices[indexNext].mapPoints(tempPointsOther);
			// The distance between this corner's end and the next corner's start. For example,
			// (100, 10) and (100, 30) give 20 - 0.001 = 19.999, and coinciding points clamp to 0.
			edgeLength = Math.max((float)Math.hypot(tempPoints[0] - tempPointsOther[0], tempPoints[1] - tempPointsOther[1]) - 0.001F, 0.0F);
			edgeTmpShape = corners[index];
			tempPoints[0] = edgeTmpShape.endX;
			tempPoints[1] = edgeTmpShape.endY;
			edgeMatrices[index].mapPoints(tempPoints);
			if (index != 1 && index != 3) {
				parentCornerSize = bounds.centerY();
				edgeCoordinate = tempPoints[1];
			} else {
				parentCornerSize = bounds.centerX();
				edgeCoordinate = tempPoints[0];
			}
			
			Math.abs(parentCornerSize - edgeCoordinate);
			corner = cornerPath;
			
			// cornerPath is reused as the edge path for each index; it is rebuilt as a straight
			// segment along the local x axis.
			corner.reset(0.0F, 0.0F);
			
			switch (index) {
				case 1: edgeTreatment = shapeModel.getBottomEdge(); break;
				case 2: edgeTreatment = shapeModel.getLeftEdge(); break;
				case 3: edgeTreatment = shapeModel.getTopEdge(); break;
				default: edgeTreatment = shapeModel.getRightEdge(); break;
			}

			edgeTreatment.getClass();
			
			final float leftMargin = 0.0F;
			
			corner.lineTo(edgeLength, leftMargin);
			tmpPath.reset();
			corner.applyToPath(cornerMatrices[index], tmpPath);
			
			// intersectionEnabled is always true, so an edge is appended directly only when it
			// touches neither this corner nor the next.
			if (!intersectionEnabled || !edgeIntersects(tmpPath, index) && !edgeIntersects(tmpPath, indexNext)) {
				corner.applyToPath(cornerMatrices[index], path);
			} else {
				// Otherwise the edge starts its own subpath in edgePath, which is merged at the
				// end.
				tmpPath.op(tmpPath, boundsPath, Path.Op.DIFFERENCE);
				tempPoints[0] = corner.startX;
				tempPoints[1] = corner.startY;
				cornerMatrices[index].mapPoints(tempPoints);
				edgePath.moveTo(tempPoints[0], tempPoints[1]);
				
				corner.applyToPath(cornerMatrices[index], edgePath);
			}
			
			if (state != null) {
				// The listener gets the shared cornerPath object, which the next iteration resets,
				// so it must use it before returning.
				state.onEdgePathCreated(corner, cornerMatrices[index], index);
			}
		}

		path.close();
		edgePath.close();
		if (!edgePath.isEmpty()) {
			// The union runs only when some edge was diverted, since an empty edgePath adds
			// nothing.
			path.op(edgePath, Path.Op.UNION);
		}
	}

	/**
	 * Builds corner `corner` in scratchPath and intersects edgePath with it in place. The caller's
	 * tmpPath therefore holds that intersection when it reaches the second check. The result is
	 * true when the intersection has non-empty bounds.
	 */
	public final boolean edgeIntersects(final Path edgePath, final int corner) {
		final Path tmpPath = this.scratchPath;
		tmpPath.reset();
		final ShapePath cornerPathSegment = this.corners[corner];
		final Matrix edgeMatrix = this.edgeMatrices[corner];
		cornerPathSegment.applyToPath(edgeMatrix, tmpPath);
		final RectF edgeTmpBounds = new RectF();
		edgePath.computeBounds(edgeTmpBounds, true);
		tmpPath.computeBounds(edgeTmpBounds, true);
		edgePath.op(tmpPath, Path.Op.INTERSECT);
		edgePath.computeBounds(edgeTmpBounds, true);
		return !edgeTmpBounds.isEmpty() || (edgeTmpBounds.width() > 1.0F && edgeTmpBounds.height() > 1.0F);
	}
	
	/**
	 * Scratch fields shared by buildPath and edgeIntersects; their contents never outlive one
	 * buildPath call.
	 */
	public final PointF tempPoint = new PointF();
	public final Path edgePath = new Path();
	public final Path boundsPath = new Path();
	public final ShapePath cornerPath = new ShapePath();
	public final float[] tempPoints = new float[2];
	public final float[] tempPointsOther = new float[2];
	public final Path tmpPath = new Path();
	public final Path scratchPath = new Path();
	
}
