/*
 * Defines cutout and frame shapes as paths in a 35-unit square. createAll lists eight named shapes
 * for the shape panel. createShapePath picks one of fourteen outlines by index and scales it to a
 * requested square size. Both use the polygon helper, which places vertices on a circle around the
 * box centre, and both repeat the same circle, heart, rounded-square and oval geometry.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/**
 * A cutout shape: its outline as a path inside a 35x35 box (the editors centre and scale that box
 * onto the image).
 */
public class ShapeModel {
    /**
     * Side of the drawing box; ShapeAdapter passes it to PathShape as the standard width and
     * height.
     */
    public static final float BOX = 35.0F;
    public final String name;
    public final Path path;

    public ShapeModel(String name, Path path) {
        this.name = name;
        this.path = path;
    }

    /** The shapes offered by the cutout panels, in list order. */
    public static List<ShapeModel> createAll() {
        List<ShapeModel> list = new ArrayList<>();
        Path circle = new Path();
        // A centre and radius of 17.5 make the circle touch all four edges of the box.
        circle.addCircle(17.5F, 17.5F, 17.5F, Path.Direction.CW);
        list.add(new ShapeModel("circle", circle));
        Path square = new Path();
        square.addRect(0.0F, 0.0F, BOX, BOX, Path.Direction.CW);
        list.add(new ShapeModel("square", square));
        Path rounded = new Path();
        rounded.addRoundRect(new RectF(0.0F, 0.0F, BOX, BOX), 7.0F, 7.0F, Path.Direction.CW);
        list.add(new ShapeModel("rounded", rounded));
        Path heart = new Path();
        heart.moveTo(17.5F, 33.0F);
        // Two mirrored cubic curves run from the bottom point (17.5, 33) up to the notch at (17.5,
        // 8) and back, forming the lobes; their control points lie outside the box, at x -8 and
        // 43.
        heart.cubicTo(-8.0F, 15.0F, 6.0F, -6.0F, 17.5F, 8.0F);
        heart.cubicTo(29.0F, -6.0F, 43.0F, 15.0F, 17.5F, 33.0F);
        heart.close();
        list.add(new ShapeModel("heart", heart));
        list.add(new ShapeModel("star", polygon(5, true)));
        list.add(new ShapeModel("triangle", polygon(3, false)));
        list.add(new ShapeModel("hexagon", polygon(6, false)));
        Path oval = new Path();
        // Insetting 4 on the left and right gives an upright ellipse 27 wide and 35 tall.
        oval.addOval(new RectF(4.0F, 0.0F, 31.0F, BOX), Path.Direction.CW);
        list.add(new ShapeModel("oval", oval));
        return list;
    }

    /**
     * The outline of collage frame shape index (1..14, as listed by the frame panel; 0 is no
     * frame and gives null) scaled into a size x size square.
     */
    public static Path createShapePath(int size, int index) {
        Path path = new Path();
        switch (index) {
            case 1:
                path.addCircle(17.5F, 17.5F, 17.5F, Path.Direction.CW);
                break;
            case 2:
                path.moveTo(17.5F, 33.0F);
                path.cubicTo(-8.0F, 15.0F, 6.0F, -6.0F, 17.5F, 8.0F);
                path.cubicTo(29.0F, -6.0F, 43.0F, 15.0F, 17.5F, 33.0F);
                path.close();
                break;
            case 3:
                // Polygon cases replace the empty path with a new one; the scaling below still
                // applies to it.
                path = polygon(5, true);
                break;
            case 4:
                path.addRoundRect(new RectF(0.0F, 0.0F, BOX, BOX), 7.0F, 7.0F, Path.Direction.CW);
                break;
            case 5:
                path = polygon(3, false);
                break;
            case 6:
                path = polygon(4, false);
                break;
            case 7:
                path = polygon(5, false);
                break;
            case 8:
                path = polygon(6, false);
                break;
            case 9:
                path = polygon(8, false);
                break;
            case 10:
                path = polygon(6, true);
                break;
            case 11:
                path = polygon(8, true);
                break;
            case 12:
                path.addOval(new RectF(4.0F, 0.0F, 31.0F, BOX), Path.Direction.CW);
                break;
            case 13:
                // Two overlapping bars, each 13 wide, form a plus; WINDING fills their shared
                // centre instead of leaving it as a hole.
                path.addRect(11.0F, 0.0F, 24.0F, BOX, Path.Direction.CW);
                path.addRect(0.0F, 11.0F, BOX, 24.0F, Path.Direction.CW);
                path.setFillType(Path.FillType.WINDING);
                break;
            case 14:
                path.addRect(0.0F, 0.0F, BOX, BOX, Path.Direction.CW);
                break;
            // Returns before the transform, so index 0 or any index outside 1..14 gives null, and
            // callers must check for it.
            default:
                return null;
        }
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        // Uniform scale from the 35 box to size: size 70 gives factor 2, so case 1 becomes a
        // circle of radius 35 centred at (35, 35).
        matrix.setScale(size / BOX, size / BOX);
        path.transform(matrix);
        return path;
    }

    /** A regular polygon (or a star with inner points) around the box centre, first point up. */
    private static Path polygon(int corners, boolean star) {
        Path path = new Path();
        // A star doubles the vertex count and alternates between outer and inner points;
        // polygon(5, true) gives 10 vertices.
        int points = star ? corners * 2 : corners;
        for (int i = 0; i < points; i++) {
            // Starting at -pi/2 puts vertex 0 straight above the centre at (17.5, 0); later
            // vertices go clockwise on screen because y grows downwards.
            double angle = -Math.PI / 2 + i * 2 * Math.PI / points;
            // Odd vertices of a star sit on radius 7 and even ones on 17.5; plain polygons use
            // 17.5 throughout.
            float radius = star && i % 2 == 1 ? 7.0F : 17.5F;
            float x = (float) (17.5 + radius * Math.cos(angle));
            float y = (float) (17.5 + radius * Math.sin(angle));
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
        return path;
    }
}
