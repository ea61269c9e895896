// Replacement for the vendor map library's contour result: per contour its outline, its area in
// pixels and its hierarchy row (next, previous, first child, parent; -1 for none).
package com.tuya.smart.panel.reactnative.view.pointMap;

import java.util.ArrayList;

public class ContoursResult {
    private final ArrayList<ArrayList<PathInfo>> contoursList = new ArrayList<>();
    private final ArrayList<ArrayList<Integer>> hierarchysList = new ArrayList<>();
    private final ArrayList<Float> areas = new ArrayList<>();

    /**
     * Only the parent slot of the hierarchy row is filled; next, previous and first child stay -1,
     * where the vendor result links siblings and children.
     */
    void add(ArrayList<PathInfo> contour, float area, int parent) {
        contoursList.add(contour);
        areas.add(area);
        ArrayList<Integer> row = new ArrayList<>();
        row.add(-1);
        row.add(-1);
        row.add(-1);
        row.add(parent);
        hierarchysList.add(row);
    }

    public ArrayList<ArrayList<PathInfo>> getContoursList() {
        return contoursList;
    }

    public ArrayList<ArrayList<Integer>> getHierarchysList() {
        return hierarchysList;
    }

    public float[] getAreas() {
        float[] result = new float[areas.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = areas.get(i);
        }
        return result;
    }
}
