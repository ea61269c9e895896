// Replacement for the vendor map library's native contour finder (not to be had here), in Java:
// the drawn (non-transparent) pixels form regions; every region is an outer contour, and every
// transparent region that no border touches is a hole inside the region around it, with its
// outline and its area.
package com.tuya.smart.panel.reactnative.view.pointMap;

import android.graphics.Bitmap;

import java.util.ArrayDeque;
import java.util.ArrayList;

public class PointJniUtil {
    private static final int[] DX = {1, 0, -1, 0};
    private static final int[] DY = {0, 1, 0, -1};

    public static ContoursResult find_contours(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] label = new int[w * h];
        ContoursResult result = new ContoursResult();
        ArrayList<Integer> regionOfLabel = new ArrayList<>();
        regionOfLabel.add(-1);
        int contours = 0;
        for (int start = 0; start < pixels.length; start++) {
            if (label[start] != 0) {
                continue;
            }
            boolean drawn = (pixels[start] >>> 24) != 0;
            int id = regionOfLabel.size();
            ArrayDeque<Integer> queue = new ArrayDeque<>();
            ArrayList<Integer> members = new ArrayList<>();
            label[start] = id;
            queue.add(start);
            boolean touchesBorder = false;
            int parent = -1;
            while (!queue.isEmpty()) {
                int p = queue.poll();
                members.add(p);
                int x = p % w;
                int y = p / w;
                for (int d = 0; d < 4; d++) {
                    int nx = x + DX[d];
                    int ny = y + DY[d];
                    if (nx < 0 || ny < 0 || nx >= w || ny >= h) {
                        touchesBorder = true;
                        continue;
                    }
                    int q = ny * w + nx;
                    if (((pixels[q] >>> 24) != 0) == drawn) {
                        if (label[q] == 0) {
                            label[q] = id;
                            queue.add(q);
                        }
                    } else if (label[q] != 0) {
                        parent = regionOfLabel.get(label[q]);
                    }
                }
            }
            if (drawn) {
                regionOfLabel.add(contours++);
                result.add(outline(members, w), members.size(), -1);
            } else if (!touchesBorder && parent >= 0) {
                regionOfLabel.add(contours++);
                result.add(outline(members, w), members.size(), parent);
            } else {
                regionOfLabel.add(-1);
            }
        }
        return result;
    }

    /** The region's outline: the left then the right edge of each of its rows. */
    private static ArrayList<PathInfo> outline(ArrayList<Integer> members, int w) {
        int minY = Integer.MAX_VALUE;
        int maxY = Integer.MIN_VALUE;
        for (int p : members) {
            minY = Math.min(minY, p / w);
            maxY = Math.max(maxY, p / w);
        }
        int rows = maxY - minY + 1;
        int[] left = new int[rows];
        int[] right = new int[rows];
        java.util.Arrays.fill(left, Integer.MAX_VALUE);
        java.util.Arrays.fill(right, Integer.MIN_VALUE);
        for (int p : members) {
            int r = p / w - minY;
            left[r] = Math.min(left[r], p % w);
            right[r] = Math.max(right[r], p % w + 1);
        }
        ArrayList<PathInfo> path = new ArrayList<>();
        for (int r = 0; r < rows; r++) {
            path.add(new PathInfo(left[r], minY + r));
            path.add(new PathInfo(left[r], minY + r + 1));
        }
        for (int r = rows - 1; r >= 0; r--) {
            path.add(new PathInfo(right[r], minY + r + 1));
            path.add(new PathInfo(right[r], minY + r));
        }
        return path;
    }
}
