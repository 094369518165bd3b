/*
 * Clips convex polygons against axis-aligned planes and boxes, one plane at a time. plane walks
 * each edge, keeps vertices on the chosen side and adds an interpolated point wherever an edge
 * crosses the plane. clip uses it to cut a polygon into the part above a box's top and the part
 * inside the box, dropping any part with fewer than three vertices.
 */
package com.d3.horrorblocks.trash;

import java.util.ArrayList;
import java.util.List;

public final class TrashBodyClip {
    public static final class Vertex {
        /**
         * Holds the array it is given; mix reads as many entries as from has, so to needs at least
         * that many.
         */
        public final double[] coords;

        public Vertex(double[] coords) {
            this.coords = coords;
        }

        static Vertex mix(Vertex from, Vertex to, double t) {
            double[] mixed = new double[from.coords.length];
            for (int i = 0; i < mixed.length; i++) {
                // Linear interpolation per coordinate; t 0.4 between y 0 and y 10 gives y 4.
                mixed[i] = from.coords[i] + (to.coords[i] - from.coords[i]) * t;
            }
            return new Vertex(mixed);
        }
    }

    private static List<Vertex> plane(List<Vertex> vertices, int axis, double value, boolean keepGreaterOrEqual) {
        if (vertices.isEmpty()) {
            // An empty polygon comes back as the same list.
            return vertices;
        }
        List<Vertex> result = new ArrayList<>();
        // Starting from the last vertex treats the list as closed, so the edge from the last
        // vertex back to the first is clipped too.
        Vertex previous = vertices.get(vertices.size() - 1);
        boolean previousInside = keepGreaterOrEqual ? previous.coords[axis] >= value : previous.coords[axis] <= value;
        for (Vertex current : vertices) {
            boolean currentInside = keepGreaterOrEqual ? current.coords[axis] >= value : current.coords[axis] <= value;
            if (previousInside != currentInside) {
                // The two inside flags differ only when the coordinates differ, so the divisor is
                // never zero; an edge from y 0 to y 10 against 4 gives t 0.4.
                result.add(Vertex.mix(previous, current,
                        (value - previous.coords[axis]) / (current.coords[axis] - previous.coords[axis])));
            }
            if (currentInside) {
                result.add(current);
            }
            previous = current;
            previousInside = currentInside;
        }
        return result;
    }

    // Splits a convex polygon into its part above the box top and its part inside the box;
    // a polygon lying entirely above the box top is returned unchanged.
    public static List<List<Vertex>> clip(List<Vertex> vertices, double[] box) {
        // The box uses the COLLISION_BOXES layout: indices 0 to 2 are the minimums and 3 to 5 the
        // maximums.
        if (vertices.stream().allMatch(vertex -> vertex.coords[1] >= box[4])) {
            return List.of(vertices);
        }
        List<List<Vertex>> result = new ArrayList<>(2);
        List<Vertex> above = plane(vertices, 1, box[4], true);
        if (above.size() >= 3) {
            result.add(above);
        }
        // Parts beside or below the box are dropped, so a polygon wholly outside both regions
        // gives an empty list.
        List<Vertex> inside = plane(vertices, 1, box[1], true);
        inside = plane(inside, 1, box[4], false);
        inside = plane(inside, 0, box[0], true);
        inside = plane(inside, 0, box[3], false);
        inside = plane(inside, 2, box[2], true);
        inside = plane(inside, 2, box[5], false);
        if (inside.size() >= 3) {
            result.add(inside);
        }
        return result;
    }
}
