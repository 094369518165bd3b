package com.d3.horrorblocks.trashloot;

import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * Bone matrices of the hidden player's model, in the model pixels of TrashHideRigData. Until 1.125 s
 * the body climbs from 17 pixels in front of the seat up over the rim and down onto it; the legs
 * fold and the arms reach forward as it goes.
 */
public final class TrashHidePose {
    // The joint each bone turns about, per name in TrashHideRigData.NAMES.
    private static final float[][] PIVOTS = {{0, 0, 0}, {0, 12, 0}, {6, 22, 0}, {-6, 22, 0}, {2, 12, 0}, {-2, 12, 0}};

    public static Matrix4f[] bones(double seconds) {
        // At climb 0.5 the body is at y 22 - 3 = 19 and z -8.5. At climb 1 it is at y -6 and z
        // -17.
        double climb = TrashHideData.ease(TrashHideData.poseTime(seconds) / 1.125);
        // The body rises 22 pixels at the middle of the climb, over the rim at 21, and ends 6 lower.
        Matrix4f body = new Matrix4f().translate(0, (float) (22 * Math.sin(Math.PI * climb) - 6 * climb), (float) (-17 * climb));
        Matrix4f arm = new Matrix4f(body).rotateX((float) Math.toRadians(90 * climb));
        Matrix4f leg = new Matrix4f(body).rotateX((float) Math.toRadians(60 * climb));
        // The order is that of NAMES. The two arms and the two legs start equal, and each gets its
        // own copy so one can change without the other.
        return new Matrix4f[]{new Matrix4f(), body, arm, new Matrix4f(arm), leg, new Matrix4f(leg)};
    }

    // The bone's matrix turned about its own joint.
    public static Matrix4f absolute(Matrix4f bone, int index) {
        float[] pivot = PIVOTS[index];
        // Joint, then bone, then back, so the bone's rotation turns about its joint and not about
        // the model origin.
        return new Matrix4f().translate(pivot[0], pivot[1], pivot[2]).mul(bone).translate(-pivot[0], -pivot[1], -pivot[2]);
    }

    // How far the model must rise for its lowest leg corner to rest on the can floor, 2 pixels up.
    public static float floorLift(Matrix4f[] bones) {
        float lowest = Float.POSITIVE_INFINITY;
        for (int i = 0; i < TrashHideRigData.BOXES.length; i++) {
            int bone = TrashHideRigData.BONES[i];
            // Only RightLeg and LeftLeg boxes count. Overlays share their base coordinates, since
            // inflation is not applied here.
            if (!TrashHideRigData.NAMES[bone].contains("Leg")) {
                continue;
            }
            double[] box = TrashHideRigData.BOXES[i];
            Matrix4f matrix = absolute(bones[bone], bone);
            for (int corner = 0; corner < 8; corner++) {
                // Corner bits 0, 1 and 2 pick the min (box[0..2]) or max (box[3..5]) of x, y and
                // z.
                Vector3f point = matrix.transformPosition(new Vector3f((float) box[(corner & 1) * 3],
                        (float) box[1 + (corner >> 1 & 1) * 3], (float) box[2 + (corner >> 2 & 1) * 3]));
                lowest = Math.min(lowest, point.y);
            }
        }
        // For example, a lowest corner at -4 gives a lift of 6.
        return 2 - lowest;
    }

    // The body needs no correction beyond its bone.
    public static Matrix4f torso(Matrix4f root, float sink) {
        return new Matrix4f(root);
    }

    // The head rides on the body.
    public static Matrix4f head(Matrix4f pelvis, float sink) {
        return new Matrix4f(pelvis);
    }

    // The leg moved by the hip's offset.
    public static Matrix4f leg(Matrix4f leg, boolean left, Vector3f track) {
        return new Matrix4f().translate(track).mul(leg);
    }

    /**
     * The arm from its shoulder pointing at the palm target, turned by roll about that line.
     */
    public static Matrix4f rimArm(Matrix4f arm, boolean left, Vector3f target, float roll) {
        // The left arm turns about the LeftArm joint at x -6, the right about RightArm at x 6.
        float[] joint = PIVOTS[left ? 3 : 2];
        Vector3f pivot = new Vector3f(joint[0], joint[1], joint[2]);
        Vector3f shoulder = arm.transformPosition(new Vector3f(pivot));
        Vector3f reach = new Vector3f(target).sub(shoulder);
        // A target at the shoulder gives no direction to point, so the arm is left as posed.
        if (reach.lengthSquared() < 1.0E-6F) {
            return new Matrix4f(arm);
        }
        // The arm's rest direction, straight down, is first turned onto reach, then rolled about
        // reach.
        Quaternionf turn = new Quaternionf().rotateAxis(roll, new Vector3f(reach).normalize())
                .mul(new Quaternionf().rotationTo(new Vector3f(0, -1, 0), reach));
        // The shoulder stays where the posed arm had it.
        return new Matrix4f().translate(shoulder).rotate(turn).translate(pivot.negate());
    }

    // Blend 0 keeps the arm with the body, 1 puts it on the rim.
    public static Matrix4f blendArm(Matrix4f pelvis, Matrix4f rim, float blend) {
        return new Matrix4f(pelvis).lerp(rim, blend);
    }

    /**
     * The palm target lifted with the closing lid: taken to the block, turned about the hinge at
     * y 21, z 1 pixels by the lid's angle, and brought back to the model.
     */
    public static Vector3f closingHand(Vector3f target, Matrix4f pelvis, Matrix4f anchored, Matrix4f inverse,
                                       double cx, double cz, int turns, boolean large, float lid, double seconds) {
        Vector3f local = anchored.transformPosition(new Vector3f(target));
        double x = local.x + cx;
        double z = local.z + cz;
        // Each turn maps (x, z) to (z, 1 - x), a quarter turn within the unit block; the loop
        // below undoes it with (x, z) to (1 - z, x).
        for (int i = 0; i < turns; i++) {
            double next = z;
            z = 1.0 - x;
            x = next;
        }
        double angle = Math.toRadians(lid * 162.5);
        // The hinge is at 21/16 = 1.3125 and 1/16 = 0.0625. A fully closed lid, 1, turns 162.5
        // degrees.
        double dy = local.y - 1.3125;
        double dz = z - 0.0625;
        double y = 1.3125 + dy * Math.cos(angle) + dz * Math.sin(angle);
        z = 0.0625 - dy * Math.sin(angle) + dz * Math.cos(angle);
        for (int i = 0; i < turns; i++) {
            double next = 1.0 - z;
            z = x;
            x = next;
        }
        return inverse.transformPosition(new Vector3f((float) (x - cx), (float) y, (float) (z - cz)));
    }

    /**
     * Skin UV of an arm box corner, in the layout TrashHideRigData uses; slim arms are 3 pixels
     * wide.
     */
    public static float[] armUV(boolean left, boolean overlay, boolean slim, boolean shade, int face, float x, float y, float z) {
        int u = left ? (overlay ? 48 : 32) : 40;
        int v = left ? 48 : (overlay ? 32 : 16);
        float w = slim ? 3 : 4;
        // Measured from the arm's inner edge: left arm boxes span -8..-4 and right ones 4..8, so
        // lx runs 0..4. It is capped at w so a slim arm's far side lands at 3.
        float lx = Math.min(w, x - (left ? -8 : 4));
        // Pixels down from the shoulder top at y 24.
        float ly = 24 - y;
        float lz = z + 2;
        float[] corner = switch (face) {
            case 0 -> new float[]{u + 4 + w - lx, v + 4 + ly};
            case 1 -> new float[]{u + 4 - lz, v + 4 + ly};
            case 2 -> new float[]{u + 8 + w + lx, v + 4 + ly};
            case 3 -> new float[]{u + 4 + w + lz, v + 4 + ly};
            case 4 -> new float[]{u + 4 + w - lx, v + 4 - lz};
            default -> new float[]{u + 4 + 2 * w - lx, v + 4 - lz};
        };
        // Normalised to the 64x64 skin.
        return new float[]{corner[0] / 64.0F, corner[1] / 64.0F};
    }
}
