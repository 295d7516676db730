package com.fenneno.collagemaker.jni;

import android.graphics.Bitmap;
import android.graphics.Path;

import java.util.ArrayDeque;
import java.util.List;

/**
 * Contour tools for cutout masks. The app's native part is not available, so the tracing is done
 * here in Java: a pixel belongs to the mask when its alpha is at least 128.
 */
public final class CVUtils {
    public static final CVUtils INSTANCE = new CVUtils();

    // Clockwise neighbour order with y pointing down: E, SE, S, SW, W, NW, N, NE.
    private static final int[] DX = {1, 1, 0, -1, -1, -1, 0, 1};
    private static final int[] DY = {0, 1, 1, 1, 0, -1, -1, -1};

    private CVUtils() {
    }

    /**
     * Traces the mask's contours into closed paths, moved by (offsetX, offsetY). outlines gets
     * one path around each kept region, holes one path around each hole inside a region. With
     * smooth the corners of the pixel outline are rounded by quadratic segments.
     */
    public void getPath(Bitmap mask, float offsetX, float offsetY, boolean smooth, List<Path> outlines, List<Path> holes) {
        if (mask == null || mask.isRecycled()) {
            return;
        }
        int width = mask.getWidth();
        int height = mask.getHeight();
        int[] pixels = new int[width * height];
        mask.getPixels(pixels, 0, width, 0, 0, width, height);
        boolean[] inside = new boolean[width * height];
        for (int i = 0; i < pixels.length; i++) {
            inside[i] = (pixels[i] >>> 24) >= 128;
        }
        int[] labels = new int[width * height];
        int next = 1;
        for (int i = 0; i < inside.length; i++) {
            if (inside[i] && labels[i] == 0) {
                fill(inside, labels, width, height, i, next, true);
                if (outlines != null) {
                    outlines.add(trace(labels, width, height, i, next, offsetX, offsetY, smooth));
                }
                next++;
            }
        }
        if (holes == null) {
            return;
        }
        // Background regions that do not reach the border are holes.
        boolean[] outside = new boolean[inside.length];
        for (int i = 0; i < inside.length; i++) {
            outside[i] = !inside[i];
        }
        for (int i = 0; i < outside.length; i++) {
            if (outside[i] && labels[i] == 0) {
                int label = next++;
                boolean touchesBorder = fill(outside, labels, width, height, i, label, false);
                if (!touchesBorder) {
                    holes.add(trace(labels, width, height, i, label, offsetX, offsetY, smooth));
                }
            }
        }
    }

    /**
     * Labels the region of start (8-connected for kept pixels, 4-connected for background) and
     * returns whether it touches the bitmap's border.
     */
    private static boolean fill(boolean[] member, int[] labels, int width, int height, int start, int label, boolean eight) {
        boolean border = false;
        ArrayDeque<Integer> queue = new ArrayDeque<>();
        labels[start] = label;
        queue.add(start);
        while (!queue.isEmpty()) {
            int index = queue.poll();
            int x = index % width;
            int y = index / width;
            if (x == 0 || y == 0 || x == width - 1 || y == height - 1) {
                border = true;
            }
            for (int d = 0; d < 8; d++) {
                if (!eight && d % 2 == 1) {
                    continue;
                }
                int nx = x + DX[d];
                int ny = y + DY[d];
                if (nx < 0 || ny < 0 || nx >= width || ny >= height) {
                    continue;
                }
                int n = ny * width + nx;
                if (member[n] && labels[n] == 0) {
                    labels[n] = label;
                    queue.add(n);
                }
            }
        }
        return border;
    }

    /**
     * Moore-neighbour tracing of the region labelled label, from its first pixel in raster order
     * (start), whose west neighbour is outside the region.
     */
    private static Path trace(int[] labels, int width, int height, int start, int label, float offsetX, float offsetY, boolean smooth) {
        int sx = start % width;
        int sy = start / width;
        Path path = new Path();
        int cx = sx;
        int cy = sy;
        int back = 4;
        int secondX = -1;
        int secondY = -1;
        int count = 0;
        float firstX = sx + 0.5F + offsetX;
        float firstY = sy + 0.5F + offsetY;
        path.moveTo(firstX, firstY);
        float prevX = firstX;
        float prevY = firstY;
        int limit = 4 * width * height + 8;
        for (int step = 0; step < limit; step++) {
            int found = -1;
            for (int i = 1; i <= 8; i++) {
                int d = (back + i) % 8;
                int nx = cx + DX[d];
                int ny = cy + DY[d];
                if (nx >= 0 && ny >= 0 && nx < width && ny < height && labels[ny * width + nx] == label) {
                    found = d;
                    break;
                }
            }
            if (found < 0) {
                // A single pixel: a one-pixel square.
                path.addRect(sx + offsetX, sy + offsetY, sx + 1 + offsetX, sy + 1 + offsetY, Path.Direction.CW);
                return path;
            }
            int nx = cx + DX[found];
            int ny = cy + DY[found];
            if (cx == sx && cy == sy && count > 0 && nx == secondX && ny == secondY) {
                break;
            }
            if (count == 0) {
                secondX = nx;
                secondY = ny;
            }
            // The pixel checked just before the found one becomes the backtrack of the new pixel.
            int bx = cx + DX[(found + 7) % 8];
            int by = cy + DY[(found + 7) % 8];
            back = directionOf(bx - nx, by - ny);
            cx = nx;
            cy = ny;
            count++;
            float px = cx + 0.5F + offsetX;
            float py = cy + 0.5F + offsetY;
            if (smooth) {
                path.quadTo(prevX, prevY, (prevX + px) / 2.0F, (prevY + py) / 2.0F);
            } else {
                path.lineTo(px, py);
            }
            prevX = px;
            prevY = py;
        }
        path.close();
        return path;
    }

    private static int directionOf(int dx, int dy) {
        for (int d = 0; d < 8; d++) {
            if (DX[d] == dx && DY[d] == dy) {
                return d;
            }
        }
        return 4;
    }
}
