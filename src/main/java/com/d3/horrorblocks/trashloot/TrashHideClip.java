package com.d3.horrorblocks.trashloot;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * Helpers that clip model-space polygons against half-spaces {nx, ny, nz, d}, keeping points where
 * dot(p, n) + d >= 0.
 */
public final class TrashHideClip {
    /**
     * A polygon corner: position plus texture coordinates, interpolated together when an edge is
     * cut.
     */
    public record V(Vector3f p, float u, float v) {}

    /**
     * Height of the rotated lid surface at a model point. The point is moved
     * into block-relative coordinates, turned by the given number of quarter
     * turns, and rotated about the lid hinge by lid*162.5 degrees.
     */
    private static float lidHeight(Vector3f model, Matrix4f pose, double cx, double cz, int turns, float lid) {
        Vector3f local = pose.transformPosition(new Vector3f(model));
        double x = local.x + cx;
        double z = local.z + cz;
        // Each step maps (x, z) to (z, 1 - x), a quarter turn about the block centre (0.5, 0.5),
        // so turns should be 0 to 3.
        for (int i = 0; i < turns; i++) {
            double t = z;
            z = 1.0 - x;
            x = t;
        }
        double angle = Math.toRadians(lid * 162.5);
        // The hinge runs at height 1.3125 and z 0.0625; onAxis and across are offsets from that
        // line before rotating.
        double onAxis = local.y - 1.3125;
        double across = z - 0.0625;
        double rotated = Math.cos(angle) * onAxis - Math.sin(angle) * across;
        return (float) (1.3125 + rotated);
    }

    /**
     * The lid plane as a clip half-space {nx, ny, nz, d}; points with
     * dot(p, n) + d >= 0 are kept. A small bias keeps clipped surfaces
     * just below the lid.
     */
    public static float[] lidPlane(Matrix4f pose, double cx, double cz, int turns, float lid) {
        float origin = lidHeight(new Vector3f(), pose, cx, cz, turns, lid);
        // The lid height is affine in the model point, so the differences at the three unit points
        // give the plane normal directly.
        float dx = origin - lidHeight(new Vector3f(1, 0, 0), pose, cx, cz, turns, lid);
        float dy = origin - lidHeight(new Vector3f(0, 1, 0), pose, cx, cz, turns, lid);
        float dz = origin - lidHeight(new Vector3f(0, 0, 1), pose, cx, cz, turns, lid);
        // With height = 1.3125 - origin, the kept side is the one whose lid height does not exceed
        // the point's own position offset; subtracting 0.002 moves the plane slightly so surfaces
        // exactly on the lid are cut.
        float height = 1.3125f - origin;
        return new float[]{dx, dy, dz, height - 0.002f};
    }

    /**
     * One Sutherland-Hodgman pass. A polygon fully inside comes back as the same list, and one
     * fully outside comes back as an empty immutable list.
     */
    public static List<V> clip(List<V> polygon, float[] plane) {
        if (polygon.isEmpty()) return polygon;
        boolean inside = false, outside = false;
        for (V v : polygon) {
            if (distance(v, plane) >= 0) inside = true; else outside = true;
        }
        if (!outside) return polygon;
        if (!inside) return List.of();
        // A convex polygon cut by one plane gains at most one vertex, hence size + 1.
        List<V> out = new ArrayList<>(polygon.size() + 1);
        // Starting from the last vertex makes the closing edge, from last to first, get tested as
        // well.
        V prev = polygon.get(polygon.size() - 1);
        float prevD = distance(prev, plane);
        for (V cur : polygon) {
            float curD = distance(cur, plane);
            // An edge gets a new vertex only when its ends lie on different sides; t lies in [0,
            // 1] because prevD and curD differ in sign, so the divisor is never zero.
            if ((prevD >= 0) != (curD >= 0)) {
                float t = prevD / (prevD - curD);
                out.add(new V(new Vector3f(prev.p).lerp(cur.p, t),
                        prev.u + (cur.u - prev.u) * t, prev.v + (cur.v - prev.v) * t));
            }
            if (curD >= 0) out.add(cur);
            prev = cur;
            prevD = curD;
        }
        return out;
    }

    private static float distance(V v, float[] plane) {
        return v.p.x * plane[0] + v.p.y * plane[1] + v.p.z * plane[2] + plane[3];
    }

    /**
     * The six planes of a world-space box {minX, minY, minZ, maxX, maxY, maxZ}
     * expressed in the pose's local space, {nx, ny, nz, d} with
     * inside = dot(p, n) + d >= 0.
     */
    public static List<float[]> box(Matrix4f pose, Vector3f offset, double[] bounds) {
        // Each world axis adds a lower and an upper plane, six in total, ordered min then max per
        // axis.
        List<float[]> planes = new ArrayList<>();
        // rows of the pose, with the offset added to the translation
        float[][] m = {
                {pose.m00(), pose.m10(), pose.m20(), pose.m30() + offset.x},
                {pose.m01(), pose.m11(), pose.m21(), pose.m31() + offset.y},
                {pose.m02(), pose.m12(), pose.m22(), pose.m32() + offset.z},
        };
        for (int axis = 0; axis < 3; axis++) {
            float[] row = m[axis];
            // lower and upper bound on this world axis
            planes.add(new float[]{row[0], row[1], row[2], (float) (row[3] - bounds[axis])});
            planes.add(new float[]{-row[0], -row[1], -row[2], (float) (bounds[axis + 3] - row[3])});
        }
        return planes;
    }
}
