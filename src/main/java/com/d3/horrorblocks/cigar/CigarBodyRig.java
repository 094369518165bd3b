/*
 * Builds the cigar pose and a hand pose for a 30-tick clip from CigarBodyData tracks keyed on a 0
 * to 1 scale. raw chains a camera translation, the cigar node and the roll node, then past tick 30
 * layers on the motion CigarThrowRig.raw makes after its own tick 30. frame wraps that pose with a
 * tip position that, from tick 36, eases toward the rest tip of CigarAnimationRig.
 */
package com.d3.horrorblocks.cigar;

import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

public final class CigarBodyRig {
    /**
     * This is the same clamped keyframe lookup as in CigarAnimationRig: rows are {time, x, y, z},
     * and values outside the keyed range are held at the end keys.
     */
    private static double[] sample(final double[][] keys, final double time) {
        if (keys.length == 0) return new double[3];
        if (time <= keys[0][0]) return new double[]{keys[0][1], keys[0][2], keys[0][3]};
        for (int index = 1; index < keys.length; index++) {
            if (time <= keys[index][0]) {
                final double amount = (time - keys[index - 1][0]) / (keys[index][0] - keys[index - 1][0]);
                return new double[]{
                    CigarLighting.mix(keys[index - 1][1], keys[index][1], amount),
                    CigarLighting.mix(keys[index - 1][2], keys[index][2], amount),
                    CigarLighting.mix(keys[index - 1][3], keys[index][3], amount)
                };
            }
        }
        return new double[]{keys[keys.length - 1][1], keys[keys.length - 1][2], keys[keys.length - 1][3]};
    }

    /**
     * This is a pivot transform about origin, with keyed angles added to base in degrees and
     * offsets in sixteenths of a block.
     */
    private static Matrix4f node(final double[] origin, final double[] base, final double[] position, final double[] rotation) {
        return new Matrix4f().translate(
                    (float) (origin[0] + position[0]) / 16.0F,
                    (float) (origin[1] + position[1]) / 16.0F,
                    (float) (origin[2] + position[2]) / 16.0F)
            .rotateZ((float) Math.toRadians(base[2] + rotation[2]))
            .rotateY((float) Math.toRadians(base[1] + rotation[1]))
            .rotateX((float) Math.toRadians(base[0] + rotation[0]))
            .translate((float) -origin[0] / 16.0F, (float) -origin[1] / 16.0F, (float) -origin[2] / 16.0F);
    }

    /**
     * This is only a translation by the negated camera origin; unlike CigarAnimationRig, this
     * camera has no keyed motion or rotation.
     */
    private static Matrix4f camera() {
        return new Matrix4f().translate(
            (float) -CigarBodyData.CAMERA_ORIGIN[0] / 16.0F,
            (float) -CigarBodyData.CAMERA_ORIGIN[1] / 16.0F,
            (float) -CigarBodyData.CAMERA_ORIGIN[2] / 16.0F);
    }

    public static Matrix4f raw(final double time) {
        // Tracks are keyed on 0 to 1, so tick 15 samples at 0.5 and any time past 30 holds the
        // final keys.
        final double amount = Math.max(0.0, Math.min(1.0, time / 30.0));
        final Matrix4f pose = camera()
            .mul(node(
                CigarBodyData.CIGAR_ORIGIN, CigarBodyData.CIGAR_BASE,
                sample(CigarBodyData.CIGAR_POSITION, amount),
                sample(CigarBodyData.CIGAR_ROTATION, amount)))
            .mul(node(
                CigarBodyData.ROLL_ORIGIN, CigarBodyData.ROLL_BASE,
                sample(CigarBodyData.ROLL_POSITION, amount),
                sample(CigarBodyData.ROLL_ROTATION, amount)))
            .translate(0.5390625F, 0.80301064F, -0.67719936F)
            .rotateY((float) Math.PI)
            .scale(0.14F);
        // Past tick 30 the throw rig's change since its tick 30 pose is added. Its translation
        // delta shifts the held pose and its relative rotation is applied on the local side. The
        // translation is then reset to the shifted value so that the rotation does not swing the
        // position.
        if (time > 30.0) {
            final Matrix4f endPose = CigarThrowRig.raw(30.0);
            final Matrix4f dropPose = CigarThrowRig.raw(time);
            final Vector3f translation = dropPose.getTranslation(new Vector3f())
                .sub(endPose.getTranslation(new Vector3f()));
            final Quaternionf rotation = endPose.getUnnormalizedRotation(new Quaternionf())
                .invert()
                .mul(dropPose.getUnnormalizedRotation(new Quaternionf()));
            final Vector3f anchored = pose.getTranslation(new Vector3f()).add(translation);
            pose.rotate(rotation);
            pose.setTranslation(anchored);
        }
        return pose;
    }

    public static Matrix4f hand(final double time) {
        final double amount = Math.max(0.0, Math.min(1.0, time / 30.0));
        final Matrix4f pose = camera()
            .mul(node(
                CigarBodyData.HAND_ORIGIN, CigarBodyData.HAND_BASE,
                sample(CigarBodyData.HAND_POSITION, amount),
                sample(CigarBodyData.HAND_ROTATION, amount)))
            .translate(-5.0F / 16.0F, 1.375F, 0.0F)
            .scale(-1.0F, -1.0F, 1.0F);
        // rise starts as 1 minus an ease over the first 5 ticks and gains a second ease over ticks
        // 30 to 38. m31 is the y translation, which is lowered by half of rise.
        final float rise = (float) (1.0 - CigarLighting.ease(time / 5.0)
            + CigarLighting.ease((time - 30.0) / 8.0));
        pose.m31(pose.m31() - rise * 0.5F);
        return pose;
    }

    public static Vector3f otherHand(final double time) {
        return hand(time).transformPosition(new Vector3f(1.0F / 16.0F, 0.53125F, -0.128125F));
    }

    public static CigarThrowRig.Frame frame(final double time) {
        final Matrix4f pose = raw(time);
        // The tip point lies 0.625 along the cigar's local x axis. From tick 36 it is frozen at
        // its tick 36 value and lerped over 8 ticks toward the same point on the rest pose.
        Vector3f position = pose.transformPosition(new Vector3f(0.625F, 0.0F, 0.0F));
        if (time >= 36.0) {
            position = raw(36.0).transformPosition(new Vector3f(0.625F, 0.0F, 0.0F));
            final Vector3f end = CigarAnimationRig.raw(0, 0.0).cigar
                .transformPosition(new Vector3f(0.625F, 0.0F, 0.0F));
            position.lerp(end, (float) CigarLighting.ease((time - 36.0) / 8.0));
        }
        return new CigarThrowRig.Frame(pose, position, new Quaternionf(), time < 36.0);
    }
}
