/*
 * Turns keyframe tracks from BottleAnimationData into bottle-to-camera matrices for a scripted
 * bottle break and for melee swings. sample interpolates a track, and node and raw place the
 * bottle bone under the inverted camera. pose stitches two clips between idle poses on a time line
 * cut at LEAD, 11 and RECOVER from BottleBreakRules. frame adds a pull toward a head position,
 * plus the grip point and wrist delta a hand follows. swing wraps the idle pose in a procedural
 * arc; no state is kept between calls.
 */
package com.d3.horrorblocks.bottle;

import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * Solves the bottle keyframes: bone rotations compose as ZYX, rotated about
 * the bone origin. A view matrix places each solved item transform in front
 * of the first-person camera.
 */
public final class BottleAnimation {

    public static final class Frame {
        public final Matrix4f item;
        public final Vector3f grip;
        public final Quaternionf wrist;

        /**
         * @param item   local bottle -> camera transform
         * @param grip   neck center in camera coordinates
         * @param wrist  wrist-rotation delta beyond the idle pose
         */
        Frame(Matrix4f item, Vector3f grip, Quaternionf wrist) {
            this.item = item;
            this.grip = grip;
            this.wrist = wrist;
        }
    }

    /**
     * Rows are {time, x, y, z} in ascending time. A time at or before the first row returns that
     * row's values, a time past the last row returns the last, and an empty track returns zeros.
     * Otherwise the first row at or after time is lerped from the row before it. Time is then
     * above the earlier time and not above the later one, so the divisor is always positive.
     * Example: rows at 0 and 10 with time 2.5 give t = 0.25.
     */
    private static double[] sample(double[][] keyframes, double time) {
        if (keyframes.length == 0) {
            return new double[3];
        }

        for (int i = 0; i < keyframes.length; i++) {
            if (time <= keyframes[i][0]) {
                if (i == 0) {
                    return new double[]{keyframes[0][1], keyframes[0][2], keyframes[0][3]};
                }

                double t = (time - keyframes[i - 1][0]) / (keyframes[i][0] - keyframes[i - 1][0]);

                return new double[]{
                        mix(keyframes[i - 1][1], keyframes[i][1], t),
                        mix(keyframes[i - 1][2], keyframes[i][2], t),
                        mix(keyframes[i - 1][3], keyframes[i][3], t)
                };
            }
        }

        double[] last = keyframes[keyframes.length - 1];

        return new double[]{last[1], last[2], last[3]};
    }

    private static double mix(double a, double b, double t) {
        return a + (b - a) * t;
    }

    /**
     * Values are divided by 16 to get block units, and angles are base plus animated degrees
     * applied Z, then Y, then X. The translate, rotate, translate-back sandwich turns the bone
     * about its origin before shifting it by the animated position.
     */
    private static Matrix4f node(double[] origin, double[] base, double[] position, double[] rotation) {
        return new Matrix4f()
                .translate((float) ((origin[0] + position[0]) / 16), (float) ((origin[1] + position[1]) / 16), (float) ((origin[2] + position[2]) / 16))
                .rotateZ((float) Math.toRadians(base[2] + rotation[2]))
                .rotateY((float) Math.toRadians(base[1] + rotation[1]))
                .rotateX((float) Math.toRadians(base[0] + rotation[0]))
                .translate((float) (-origin[0] / 16), (float) (-origin[1] / 16), (float) (-origin[2] / 16));
    }

    /**
     * pose calls this with clip indexes 0 and 1 into every BottleAnimationData track; time is in
     * that clip's own units.
     */
    public static Matrix4f raw(int index, double time) {
        double[] bottlePos = sample(BottleAnimationData.BOTTLE_POSITION[index], time);
        double[] bottleRot = sample(BottleAnimationData.BOTTLE_ROTATION[index], time);
        double[] camPos = sample(BottleAnimationData.CAMERA_POSITION[index], time);
        double[] camRot = sample(BottleAnimationData.CAMERA_ROTATION[index], time);
        double[] camOrigin = BottleAnimationData.CAMERA_ORIGIN;
        double[] camBase = BottleAnimationData.CAMERA_BASE;

        /*
         * In the second clip, glide the camera from the first clip's
         * position at 1.25 into its own track over the first 0.15.
         */
        if (index == 1) {
            double[] camPos0 = sample(BottleAnimationData.CAMERA_POSITION[0], 1.25D);
            double ease = BottleBreakRules.ease(time / 0.15D);
            for (int k = 0; k < 3; k++) camPos[k] = mix(camPos0[k], camPos[k], ease);
        }

        return new Matrix4f()
                /* inverse of the camera transform */
                .rotateX((float) Math.toRadians(-camBase[0] - camRot[0]))
                .rotateY((float) Math.toRadians(-camBase[1] - camRot[1]))
                .rotateZ((float) Math.toRadians(-camBase[2] - camRot[2]))
                .translate((float) (-(camOrigin[0] + camPos[0]) / 16), (float) (-(camOrigin[1] + camPos[1]) / 16), (float) (-(camOrigin[2] + camPos[2]) / 16))
                /* local item space -> bone space -> camera space */
                .mul(node(BottleAnimationData.BOTTLE_ORIGIN, BottleAnimationData.BOTTLE_BASE, bottlePos, bottleRot))
                /* offset of the item origin */
                .translate(0.375F, 1.075F, -0.125F);
    }

    public static Vector3f neckGrip(Matrix4f pose) {
        // The neck point is 0.125 up the item's local y axis.
        return pose.transformPosition(new Vector3f(0, 0.125F, 0));
    }

    /**
     * Resting held pose; the paired variant is flipped upside down and tilted.
     */
    public static Matrix4f idle(boolean paired) {
        if (paired) {
            return new Matrix4f()
                    .translate(0.54F, -0.395F, -0.76F)
                    .rotateZ((float) Math.toRadians(12))
                    .rotateX((float) Math.PI)
                    .rotateY((float) Math.toRadians(-30));
        }

        return new Matrix4f()
                .translate(0.56F, -0.52F, -0.72F)
                .rotateY((float) Math.toRadians(-30));
    }

    /**
     * Rebuilds a matrix from translation and rotation only, lerping positions and slerping
     * rotations by the eased fraction, so any scale in either input is dropped.
     */
    private static Matrix4f blend(Matrix4f from, Matrix4f to, double time) {
        float f = (float) BottleBreakRules.ease(time);

        return new Matrix4f()
                .translate(from.getTranslation(new Vector3f()).lerp(to.getTranslation(new Vector3f()), f))
                .rotate(from.getUnnormalizedRotation(new Quaternionf()).slerp(to.getUnnormalizedRotation(new Quaternionf()), f));
    }

    /**
     * Melee swing wrapped around the held transform.
     */
    public static Frame swing(double swingProgress, boolean paired) {
        Matrix4f idle = idle(paired);

        // Progress of 0, 1, anything outside that range, or NaN gives the plain idle pose and an
        // identity wrist.
        if (!(swingProgress > 0 && swingProgress < 1)) {
            return new Frame(new Matrix4f(idle), paired ? neckGrip(idle) : idle.transformPosition(new Vector3f(0, -0.075F, 0)), new Quaternionf());
        }

        // sqrt peaks early: progress 0.25 gives sin(0.5π) = 1, hence the full -80° tilt and -0.4
        // sideways shift. squared is still low then, at sin(0.0625π) ≈ 0.2.
        float sqrt = (float) Math.sin(Math.sqrt(swingProgress) * Math.PI);
        float squared = (float) Math.sin(swingProgress * swingProgress * Math.PI);
        Vector3f translation = idle.getTranslation(new Vector3f());

        // The arc rotations sit between a move to the idle translation and back, so the swing
        // pivots about where the bottle rests before the idle pose is applied.
        Matrix4f pose = new Matrix4f()
                .translate(-0.4F * sqrt, (float) (0.2D * Math.sin(Math.sqrt(swingProgress) * 2 * Math.PI)), (float) (-0.2D * Math.sin(swingProgress * Math.PI)))
                .translate(translation)
                .rotateY((float) Math.toRadians(45 - 20 * squared))
                .rotateZ((float) Math.toRadians(-20 * sqrt))
                .rotateX((float) Math.toRadians(-80 * sqrt))
                .rotateY((float) Math.toRadians(-45))
                .translate(new Vector3f(translation).negate())
                .mul(idle);

        // Wrist is the swing's extra rotation: the pose rotation times the inverse idle rotation.
        Quaternionf wrist = pose.getUnnormalizedRotation(new Quaternionf())
                .mul(idle(paired).getUnnormalizedRotation(new Quaternionf()).invert());

        return new Frame(pose, paired ? neckGrip(pose) : pose.transformPosition(new Vector3f(0, -0.075F, 0)), wrist);
    }

    /**
     * Before LEAD, blends from the unpaired idle pose into clip 0's first frame. Until 11 it plays
     * clip 0 from 0 to 1.25, and until RECOVER it plays clip 1. After that it blends into the
     * paired idle pose over 8 units.
     */
    public static Matrix4f pose(double time) {
        if (time < BottleBreakRules.LEAD) {
            return blend(idle(false), raw(0, 0), time / BottleBreakRules.LEAD);
        }

        double breakTime = 11;

        if (time < breakTime) {
            return raw(0, 1.25D * (time - BottleBreakRules.LEAD) / (breakTime - BottleBreakRules.LEAD));
        }

        if (time < BottleBreakRules.RECOVER) {
            double elapsed = time - breakTime;

            // The first 12 elapsed units cover 0 to 0.5 and the next 6 cover 0.5 to 0.75. It then
            // holds at 0.75, the same frame the recovery blend starts from. Example: elapsed 15
            // gives 0.5 + 3 × 0.25 / 6 = 0.625.
            return raw(1, elapsed <= 12 ? elapsed * 0.5D / 12 : 0.5D + Math.min(6, elapsed - 12) * 0.25D / 6);
        }

        return blend(raw(1, 0.75), idle(true), (time - BottleBreakRules.RECOVER) / 8);
    }

    /**
     * head may be null, which skips the correction.
     */
    public static Frame frame(double time, Vector3f head) {
        Matrix4f matrix = pose(time);

        /*
         * From tick 23 pull the held item toward the given head position,
         * fading the correction out again during the return after tick 31.
         */
        double breakTime = 11;
        double arrive = BottleBreakRules.ease((time - 23) / 6);
        double fit = arrive * (1 - BottleBreakRules.ease((time - BottleBreakRules.RECOVER) / 8));

        if (head != null && fit > 0) {
            // Aims the point 0.2625 below the item origin, taken at the IMPACT pose, at head, and
            // shifts only the translation by fit times that offset; rotation is untouched.
            Vector3f glued = pose(BottleBreakRules.IMPACT).transformPosition(new Vector3f(0, -0.2625F, 0));
            Vector3f correction = new Vector3f(head).sub(glued).mul((float) fit);
            matrix.setTranslation(matrix.getTranslation(new Vector3f()).add(correction));
        }

        Quaternionf wrist = new Quaternionf();
        double pad = 0.5;
        // With pad 0.5, heldStart is LEAD + 1 and returnStart is 9.5, which is 1.5 before the
        // break at 11.
        double heldStart = BottleBreakRules.LEAD + 2 * pad;
        double returnStart = breakTime - 3 * pad;
        Vector3f grip;

        if (time <= BottleBreakRules.LEAD) {
            grip = matrix.transformPosition(new Vector3f(0, -0.075F, 0));
        } else if (time <= heldStart) {
            grip = matrix.transformPosition(new Vector3f(0, -0.075F, 0));
            // Early in the hold, the wrist carries the pose's rotation relative to clip 0's first
            // frame.
            wrist = matrix.getUnnormalizedRotation(new Quaternionf()).mul(raw(0, 0).getUnnormalizedRotation(new Quaternionf()).invert());
        } else if (time < breakTime) {
            Matrix4f held = pose(heldStart);
            // swingLift eases over 2 units from heldStart. At full lift the grip drops 0.34 and
            // moves 0.14 along z, then it lerps toward the current neck point by the eased
            // fraction of 9.5 to 11.
            double swingLift = BottleBreakRules.ease((time - heldStart) / (4 * pad));

            Vector3f swingGrip = held.transformPosition(new Vector3f(0, -0.075F, 0));

            swingGrip.y -= (float) (0.34 * swingLift);
            swingGrip.z += (float) (0.14 * swingLift);

            grip = swingGrip.lerp(neckGrip(matrix), (float) BottleBreakRules.ease((time - returnStart) / (breakTime - returnStart)));
            // The wrist delta, frozen at heldStart, fades to identity as swingLift grows.
            wrist = held.getUnnormalizedRotation(new Quaternionf()).mul(raw(0, 0).getUnnormalizedRotation(new Quaternionf()).invert())
                    .slerp(new Quaternionf(), (float) swingLift);
        } else {
            grip = neckGrip(matrix);
            // After the break the wrist tips by up to -18° about X, easing in over 12 units from
            // 11 and back out over 6 units from 23.
            wrist.rotateX((float) Math.toRadians(-18 * (BottleBreakRules.ease((time - breakTime) / 12) * (1 - BottleBreakRules.ease((time - 23) / 6)))));
        }

        return new Frame(matrix, grip, wrist);
    }
}
