/*
 * Turns a polygon given as vertex coordinates in percent of the canvas into a drawable
 * PolygonPath. setParameters stores the vertices and sizes, then buildPath scales and centres the
 * points, shifts every edge by half the inner-radius distance, and rebuilds the corners where
 * neighbouring shifted edges meet. A four-cornered result that PolygonPath reports as a rectangle
 * is swapped for a rounded rectangle sized by the outer radius. clone and setParameters both
 * rebuild the path from the stored fields rather than copying it.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Region;

import java.util.ArrayList;
import java.util.List;

public class PolygonShape {
	public PolygonPath mPath;
	/**
	 * Bounds of the raw vertices in their percent space, not of the built path.
	 */
	public RectF mBounds;
	public float mCanvasWidth;
	public float mCanvasHeight;
	public float mCornerRadius;
	public float mRoundness;
	/**
	 * Written by buildPath: innerRadius percent of the shorter canvas side.
	 */
	public float mInnerRadiusDistance;
	public int mSides;
	public final List<PointF> points;
	public List<PointF> vertices;
	public boolean mIsIrregular;
	public float mInnerRadius;
	public float mOuterRadius;
	public float mScale;

	/**
	 * Vertices are percent coordinates, so x * width * scale / 100 maps them onto the canvas, with
	 * (1 - scale) / 2 of each side left as margin to centre the shrunk shape.
	 */
	public final PolygonPath buildPath(float width, float height, float innerRadius, float outerRadius, float scale) {
		PolygonPath path = new PolygonPath(width * scale, height * scale);

		for(int index = 0; index < this.vertices.size(); ++index) {
			PointF vertex = this.vertices.get(index);
			PointF point;
			// Mask mode fits the shape into a square of the shorter side, centred along the longer
			// one; for width 1000, height 600, scale 0.8, x = 0 lands at 400 / 2 + 0.2 * 600 / 2 =
			// 260.
			if (EditorSession.isMaskShapeEnabled()) {
				float min = Math.min(width, height);
				float offsetY;
				float offsetX = 0.0F;
				if (height > width) {
					offsetY = height - width;
				} else {
					offsetY = 0.0F;
					offsetX = width - height;
				}

				float scaledX = vertex.x * min * scale / 100.0F;
				float margin = (1.0F - scale) * min / 2.0F;
				float y = offsetY / 2.0F + (vertex.y * min * scale / 100.0F + margin);
				point = new PointF(offsetX / 2.0F + (scaledX + margin), y);
			} else {
				// Otherwise each axis scales on its own; width 1000, scale 0.8, x = 50 gives 1000
				// * 0.2 / 2 + 50 * 1000 * 0.8 / 100 = 100 + 400 = 500, the centre.
				float scaledX = vertex.x * width * scale / 100.0F;
				float remainder = 1.0F - scale;
				float y = remainder * height / 2.0F + vertex.y * height * scale / 100.0F;
				point = new PointF(width * remainder / 2.0F + scaledX, y);
			}

			path.addPoint(point);
		}

		path.close();
		// Using the shorter side keeps the shift equal on both axes; innerRadius 10 on 1000 x 600
		// gives min(100, 60) = 60.
		mInnerRadiusDistance = Math.min(innerRadius * width / 100.0F, innerRadius * height / 100.0F);
		Logger2.debug("ViewPort", StringBuilderUtils.newBuilder("adjustPolygon d=").append(mInnerRadiusDistance).toString());
		RectF pathBounds = path.getBoundingBox();
		// Taken from the unshifted path bounds and used only if the result becomes a rounded
		// rectangle.
		float cornerRadius = Math.min(pathBounds.width(), pathBounds.height()) * outerRadius / 2.0F;
		Logger2.debug("ViewPort", "adjustPolygon r=" + cornerRadius);
		float distance = mInnerRadiusDistance;
		Logger2.debug("Polygon", "d=" + distance);
		boolean zeroDistance;
		if (distance == 0.0F) {
			zeroDistance = true;
		} else {
			zeroDistance = false;
		}

		// With no inner distance the edges still move, by 1 instead of 0, and the loop below sends
		// them outward.
		float offset = 1.0F;
		if (!zeroDistance) {
			offset = distance;
		}

		// Without a distance each edge moves towards the offset point outside the polygon, otherwise towards the one inside
		for (Edge edge : path.edges) {
			PointF target;
			if (zeroDistance) {
				PointF[] candidates = GeometryUtils.getOffsetPoints(edge.start, edge.end, 10.0F);
				RectF bounds = new RectF();
				path.computeBounds(bounds, true);
				Region region = new Region();
				// The clip region spans the path's bounds truncated to ints, so the inside test
				// works at whole-pixel precision.
				region.setPath(path, new Region((int)bounds.left, (int)bounds.top, (int)bounds.right, (int)bounds.bottom));
				if (region.contains((int)candidates[0].x, (int)candidates[0].y)) {
					target = candidates[1];
				} else {
					target = candidates[0];
				}
			} else {
				PointF[] candidates = GeometryUtils.getOffsetPoints(edge.start, edge.end, 10.0F);
				RectF bounds = new RectF();
				path.computeBounds(bounds, true);
				Region region = new Region();
				region.setPath(path, new Region((int)bounds.left, (int)bounds.top, (int)bounds.right, (int)bounds.bottom));
				if (region.contains((int)candidates[0].x, (int)candidates[0].y)) {
					target = candidates[0];
				} else {
					target = candidates[1];
				}
			}

			if (target != null) {
				float halfOffset = offset / 2.0F;
				edge.adjust(halfOffset, target);
				edge.start.offset(halfOffset, halfOffset);
				edge.end.offset(halfOffset, halfOffset);
			}
		}

		// Each new corner is where an edge's line meets the next edge's line
		ArrayList<PointF> intersections = new ArrayList<>();

		// Pairs every edge with its successor, the last wrapping to the first, so intersection i
		// becomes the corner between edges i and i + 1.
		for(int index = 0; index < path.edges.size(); ++index) {
			Edge edge = path.edges.get(index);
			Edge nextEdge;
			if (index >= path.edges.size() - 1) {
				nextEdge = path.edges.get(0);
			} else {
				nextEdge = path.edges.get(index + 1);
			}

			PointF start = edge.start;
			PointF end = edge.end;
			PointF nextStart = nextEdge.start;
			PointF nextEnd = nextEdge.end;
			float startX = start.x;
			float startY = start.y;
			float endX = end.x;
			float endY = end.y;
			float nextStartX = nextStart.x;
			float nextStartY = nextStart.y;
			float nextEndX = nextEnd.x;
			float nextEndY = nextEnd.y;
			float deltaX = startX - endX;
			PointF intersection;
			// Two vertical lines have no crossing this code can solve, so null is stored for that
			// corner.
			if (deltaX == 0.0F && nextStartX - nextEndX == 0.0F) {
				Logger2.debug("LineUtils", "x1 - x2 == 0 && x3 - x4 == 0");
				intersection = null;
			} else {
				float nextDeltaX;
				// When just one line is vertical, the corner takes that line's x and reads y off
				// the other line's slope.
				if (deltaX == 0.0F && (nextDeltaX = nextStartX - nextEndX) != 0.0F) {
					float intercept = MathUtils.solve(nextEndX, nextStartY, nextStartX * nextEndY, nextDeltaX);
					intersection = new PointF(startX, (nextStartY - nextEndY) / nextDeltaX * startX + intercept);
				} else if (deltaX != 0.0F && nextStartX - nextEndX == 0.0F) {
					float intercept = MathUtils.solve(endX, startY, startX * endY, deltaX);
					intersection = new PointF(nextStartX, (startY - endY) / deltaX * nextStartX + intercept);
				} else {
					// Determinant form of a two-line intersection; edge (0,0)-(10,10) and next
					// (10,10)-(20,0) give cross 0, nextCross -200 and denominator 200, so x = (-10
					// * -200 - (-10) * 0) / 200 = 10.
					float deltaY = startY - endY;
					float cross = startX * endY - endX * startY;
					float nextDeltaY = nextStartY - nextEndY;
					float otherDeltaX = nextStartX - nextEndX;
					float nextCross = nextStartX * nextEndY - nextEndX * nextStartY;
					float denominator = otherDeltaX * deltaY - deltaX * nextDeltaY;
					float intersectX = (deltaX * nextCross - otherDeltaX * cross) / denominator;
					float intersectY = MathUtils.solve(cross, nextDeltaY, deltaY * nextCross, denominator);
					intersection = new PointF(intersectX, intersectY);
				}
			}

			intersections.add(intersection);
		}

		// The path is emptied, including its edge and point lists and irregular flag, so the
		// corners below build a fresh polygon.
		path.reset();
		path.edges.clear();
		path.points.clear();
		path.isIrregular = false;

		for (PointF intersection : intersections) {
			path.addPoint(intersection);
		}

		path.close();
		// For a four-point rectangle the min and max of the corners give the axis-aligned box,
		// which is redrawn clockwise with cornerRadius on both axes.
		if (path.isRectangle() && path.points.size() == 4) {
			float left = path.points.get(0).x;
			float right = path.points.get(0).x;
			float top = path.points.get(0).y;
			float bottom = path.points.get(0).y;

			for (PointF point : path.points) {
				float x = point.x;
				if (x < left) {
					left = x;
				}

				if (x > right) {
					right = x;
				}

				float y = point.y;
				if (y < top) {
					top = y;
				}

				if (y > bottom) {
					bottom = y;
				}
			}

			path.reset();
			path.addRoundRect(new RectF(left, top, right, bottom), cornerRadius, cornerRadius, Path.Direction.CW);
			path.close();
		}

		return path;
	}

	/**
	 * Returns new PointF objects so callers can change them without touching the stored vertices.
	 */
	public List<PointF> getPoints() {
		ArrayList<PointF> copies = new ArrayList<>();

		for (PointF vertex : this.vertices) {
			copies.add(new PointF(vertex.x, vertex.y));
		}

		return copies;
	}

	public List<Edge> getEdges() {
		PolygonPath path = this.mPath;
		// Null until setParameters has built mPath.
		return path != null ? path.edges : null;
	}

	/**
	 * Leaves mPath and mBounds null; setParameters or clone fills them.
	 */
	public PolygonShape() {
		this.points = new ArrayList<>();
		this.vertices = new ArrayList<>();
		this.mIsIrregular = false;
		this.mInnerRadius = 0.0F;
		this.mOuterRadius = 0.0F;
		this.mScale = 1.0F;
	}

	public PolygonShape(List<PointF> list, float width, float height, float innerRadius, float outerRadius, float scale, float cornerRadius, float roundness) {
		this.points = new ArrayList<>();
		this.vertices = new ArrayList<>();
		this.mIsIrregular = false;
		this.mInnerRadius = 0.0F;
		this.mOuterRadius = 0.0F;
		this.mScale = 1.0F;
		// The editor's layout type is stored as the side count.
		this.setParameters(list, width, height, innerRadius, outerRadius, scale, cornerRadius, roundness, EditorSession.getLayoutType());
	}

	public final void setParameters(List<PointF> list, float width, float height, float innerRadius, float outerRadius, float scale, float cornerRadius, float roundness, int sides) {
		this.vertices.clear();
		// The list is copied, but its PointF objects are shared with the caller.
		this.vertices.addAll(list);
		this.mCanvasWidth = width;
		this.mCanvasHeight = height;
		this.mCornerRadius = cornerRadius;
		this.mRoundness = roundness;
		this.mInnerRadius = innerRadius;
		this.mOuterRadius = outerRadius;
		this.mScale = scale;
		this.mSides = sides;
		Path outline = new Path();
		RectF bounds = new RectF();

		// This outline only measures mBounds; it is separate from the drawn mPath.
		for(int index = 0; index < this.vertices.size(); ++index) {
			PointF vertex = this.vertices.get(index);
			float x = vertex.x;
			float y = vertex.y;
			if (index == 0) {
				outline.moveTo(x, y);
			} else {
				outline.lineTo(x, y);
			}
		}

		outline.close();
		outline.computeBounds(bounds, true);
		this.mBounds = bounds;
		this.mPath = this.buildPath(this.mCanvasWidth, this.mCanvasHeight, this.mInnerRadius, this.mOuterRadius, this.mScale);
		this.mIsIrregular = !this.mPath.isRectangle();
		Logger2.debug("ViewPort", StringBuilderUtils.newBuilder("mIsIrregular=").append(this.mIsIrregular).toString());
		Logger2.debug("ViewPort", "[mCanvasWidth, mCanvasHeight]=[" + this.mCanvasWidth + ", " + this.mCanvasHeight + "], getBounds=" + this.mPath.getBoundingBox());
	}

	@Override
	public Object clone() {
		PolygonShape copy = new PolygonShape();
		// The vertex list is new but holds the same PointF objects, and the path is rebuilt rather
		// than shared.
		copy.vertices = new ArrayList<>(this.vertices);
		copy.mBounds = new RectF(this.mBounds);
		copy.mCanvasWidth = this.mCanvasWidth;
		copy.mCanvasHeight = this.mCanvasHeight;
		copy.mCornerRadius = this.mCornerRadius;
		copy.mRoundness = this.mRoundness;
		copy.mInnerRadius = this.mInnerRadius;
		copy.mOuterRadius = this.mOuterRadius;
		copy.mScale = this.mScale;
		copy.mSides = this.mSides;
		copy.mIsIrregular = this.mIsIrregular;
		copy.mPath = this.buildPath(this.mCanvasWidth, this.mCanvasHeight, this.mInnerRadius, this.mOuterRadius, this.mScale);
		return copy;
	}

	/**
	 * Both this and getPathBounds report the built path's bounds, so setParameters must have run
	 * first.
	 */
	public RectF getBoundingBox() {
		return this.mPath.getBoundingBox();
	}

	public RectF getPathBounds() {
		return this.mPath.getBoundingBox();
	}
}
