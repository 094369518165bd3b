/*
 * Computes per-tick model matrices for a cigar, a lighter body and its lid from keyframe tables in
 * CigarAnimationData. Keyframes are sampled per channel, turned into pivot transforms by node or
 * lidLocal, and chained after an inverse camera matrix in raw, which works in animation seconds.
 * frame maps raw ticks onto those seconds in one of two ways: a looping unlit cycle on animation
 * 0, or a lit sequence on animation 1 paced through CigarLighting.sourceTicks, with blend easing
 * between fixed poses. point, lighter and lidOpening read positions and a lid value out of those
 * frames for callers.
 */
package com.d3.horrorblocks.cigar;

import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

public final class CigarAnimationRig {
    /**
     * These bound the unlit cycle in ticks: animation 0 plays until SMOKE_END, eases back to rest
     * until RETURN_END, then holds the rest pose until PERIOD wraps.
     */
    public static final double SMOKE_END = 30.8334;
    public static final double RETURN_END = 42.8334;
    public static final double PERIOD =
        76.0;

    /**
     * Each frame holds matrices newly built by raw or blend, so the lift step in frame can mutate
     * them without touching any other frame.
     */
    public static final class Frame {
        public final Matrix4f cigar;
        public final Matrix4f body;
        public final Matrix4f lid;

        Frame(final Matrix4f cigar, final Matrix4f body, final Matrix4f lid) {
            this.cigar = cigar;
            this.body = body;
            this.lid = lid;
        }
    }

    /**
     * Each key row is {time, x, y, z} with times ascending. The result is clamped to the first or
     * last row outside the keyed range and interpolated through CigarLighting.mix inside it, so
     * keys at 0 and 2 with time 0.5 give amount 0.25. An earlier iteration is only passed when
     * time exceeds the previous key, so two rows with the same time are stepped over and distance
     * is never zero.
     */
    private static double[] sample(final double[][] keys, final double time) {
        // An empty track yields zeros, so a missing channel adds no offset or angle.
        if (keys.length == 0) {
            return new double[3];
        }
        if (time <= keys[0][0]) {
            return new double[]{
                keys[0][1], keys[0][2], keys[0][3]
            };
        }
        for (int index = 1; index < keys.length; index++) {
            if (time <= keys[index][0]) {
                final double distance =
                    keys[index][0] - keys[index - 1][0];
                final double amount =
                    (time - keys[index - 1][0]) / distance;
                return new double[]{
                    CigarLighting.mix(
                        keys[index - 1][1], keys[index][1], amount
                    ), CigarLighting.mix(
                        keys[index - 1][2], keys[index][2], amount
                    ), CigarLighting.mix(
                        keys[index - 1][3], keys[index][3], amount
                    )
                };
            }
        }
        final double[] last = keys[keys.length - 1];
        return new double[]{
            last[1], last[2], last[3]
        };
    }

    /**
     * This rotates about origin. It moves the pivot to origin plus the keyed offset, applies the
     * Z, then Y, then X rotations of base plus keyed degrees, and moves back by origin. Model data
     * is in sixteenths of a block, hence every division by 16.
     */
    private static Matrix4f node(final double[] origin, final double[] base,
        final double[][] positionKeys, final double[][] rotationKeys,
        final double time) {
        final double[] position = sample(positionKeys, time);
        final double[] rotation = sample(rotationKeys, time);
        final float x =
            (float) Math.toRadians(base[0] + rotation[0]);
        final float y =
            (float) Math.toRadians(base[1] + rotation[1]);
        final float z =
            (float) Math.toRadians(base[2] + rotation[2]);
        return new Matrix4f().translate(
            (float) ((origin[0] + position[0]) / 16.0), (float) (
                    (origin[1] + position[1]) / 16.0
                ), (float) ((origin[2] + position[2]) / 16.0)
        ).rotateZ(z).rotateY(y).rotateX(x).translate(
            (float) (-origin[0] / 16.0), (float) (
                    -origin[1] / 16.0
                ), (float) (-origin[2] / 16.0)
        );
    }

    public static Frame raw(final int animation, final double time) {
        final double[] cameraPosition =
            sample(CigarAnimationData.CAMERA_POSITION[animation], time);
        final double[] cameraRotation =
            sample(CigarAnimationData.CAMERA_ROTATION[animation], time);
        final double[] cameraOrigin =
            CigarAnimationData.CAMERA_ORIGIN;
        final double[] cameraBase =
            CigarAnimationData.CAMERA_BASE;
        // This is the inverse of the camera pose: negated angles in X, Y, Z order, followed by the
        // negated position, so everything multiplied after it is expressed relative to the camera.
        final Matrix4f camera =
            new Matrix4f().rotateX((float) Math.toRadians(
                -cameraBase[0] - cameraRotation[0]
            )).rotateY((float) Math.toRadians(
                -cameraBase[1] - cameraRotation[1]
            )).rotateZ((float) Math.toRadians(
                -cameraBase[2] - cameraRotation[2]
            )).translate(
                (float) (
                    -(cameraOrigin[0] + cameraPosition[0]) / 16.0
                ), (float) (
                    -(cameraOrigin[1] + cameraPosition[1]) / 16.0
                ), (float) (
                    -(cameraOrigin[2] + cameraPosition[2]) / 16.0
                )
            );
        final Matrix4f cigarLocal = node(
            CigarAnimationData.CIGAR_ORIGIN,
            CigarAnimationData.CIGAR_BASE,
            CigarAnimationData.CIGAR_POSITION[animation],
            CigarAnimationData.CIGAR_ROTATION[animation], time
        );
        final Matrix4f lighterLocal = node(
            CigarAnimationData.LIGHTER_ORIGIN,
            CigarAnimationData.LIGHTER_BASE,
            CigarAnimationData.LIGHTER_POSITION[animation],
            CigarAnimationData.LIGHTER_ROTATION[animation], time
        );
        node(
            CigarAnimationData.LID_ORIGIN,
            CigarAnimationData.LID_BASE,
            CigarAnimationData.LID_POSITION[animation],
            CigarAnimationData.LID_ROTATION[animation], time
        );
        // CigarBodyRig.raw finishes its own cigar chain with this same offset, half turn and 0.14
        // scale.
        final Matrix4f cigar = new Matrix4f(camera).mul(
            cigarLocal
        ).translate(0.5390625F, 0.80301064F, -0.67719936F)
            .rotateY((float) Math.PI).scale(0.14F);
        final Matrix4f body = new Matrix4f(camera).mul(
            lighterLocal
        ).translate(-0.3921875F, 0.740625F, -0.237500F);
        body.rotateY((float) Math.PI);
        // The lid is chained onto body after the half turn, so it inherits that turn, and lidLocal
        // supplies the keyed hinge motion.
        final Matrix4f lid =
            new Matrix4f(body).mul(lidLocal(animation, time));
        // During animation 1 the lighter is pulled toward the cigar. lidRise climbs by ease after
        // 0.3 seconds and drops by ease after 0.91667, and gap is the vector from a body point to
        // a point on the cigar, scaled by lidRise. Adding the same gap to body and lid moves both
        // without changing their relative pose.
        if (animation == 1) {
            final double lidRise = CigarLighting.ease(
                (time - 0.3000000) / 0.2
            ) * (1.0 - CigarLighting.ease(
                (
                        time - 0.91667
                    ) / 0.33333
            ));
            final Vector3f gap = cigar.transformPosition(
                new Vector3f(-0.9015625F, 0.0F, 0.0F)
            ).sub(body.transformPosition(
                new Vector3f(
                        -13.0F / 320.0F, 51.0F / 320.0F, -0.00078125F
                    )
            )).mul((float) lidRise);
            body.setTranslation(body.getTranslation(new Vector3f()).add(
                gap
            ));
            lid.setTranslation(lid.getTranslation(new Vector3f()).add(
                gap
            ));
        }
        return new Frame(cigar, body, lid);
    }

    /**
     * This works like node, but with a fixed pivot in block units and no base angles. The Z and Y
     * angles are negated while X is not, and the keyed offsets are converted from sixteenths.
     */
    private static Matrix4f lidLocal(final int animation, final double time) {
        final double[] position =
            sample(CigarAnimationData.LID_POSITION[animation], time);
        final double[] rotation =
            sample(CigarAnimationData.LID_ROTATION[animation], time);
        final float pivotX = 0.0625F;
        final float pivotY = 0.0953125F;
        final float pivotZ = 0.00625F;
        return new Matrix4f().translate(
            pivotX + (float) position[0] / 16.0F, pivotY + (float) position[1] / 16.0F, pivotZ + (float) position[2] / 16.0F
        ).rotateZ((float) Math.toRadians(-rotation[2])).rotateY(
            (float) Math.toRadians(-rotation[1])
        ).rotateX((float) Math.toRadians(rotation[0])).translate(-pivotX, -pivotY, -pivotZ);
    }

    /**
     * This maps raw time to animation 1 seconds through source ticks. Up to tick 14 it is a
     * 20-ticks-per-second ramp that starts at tick 4, so tick 9 gives 0.25 and tick 14 gives 0.5.
     * It holds at 0.5 through tick 23. After that it advances by an eased share of 0.79167, and
     * 0.5 plus 0.79167 is the 1.29167 pose that frame blends toward.
     */
    public static double lightingTime(final double time) {
        final double sourceTime =
            CigarLighting.sourceTicks(time);
        if (sourceTime < 14.0) {
            return Math.max(0.0, sourceTime - 4.0) / 20.0;
        }
        if (sourceTime <= 23.0) {
            return 0.5;
        }
        return 0.5 + 0.79167 * CigarLighting.ease(
            (sourceTime - 23.0) / 7.0
        );
    }

    public static Frame frame(final double rawTime, final boolean lit) {
        if (lit) {
            final double time =
                CigarLighting.sourceTicks(rawTime);
            final Frame frame;
            // Before tick 4 only the cigar moves, easing from the unlit rest pose to the start of
            // animation 1, while the lighter already sits at its animation 1 start.
            if (time < 4.0) {
                final Frame start =
                    raw(0, 0.0);
                final Frame end = raw(1, 0.0);
                final double amount =
                    CigarLighting.ease(time / 4.0);
                frame = new Frame(
                    blend(start.cigar, end.cigar, amount), end.body, end.lid
                );
            } else if (time <= 23.0) {
                frame =
                    raw(1, lightingTime(rawTime));
            } else {
                // After tick 23 the body is eased between the poses at 0.5 and 1.29167 seconds.
                // The lid keeps its current pose relative to the body, taken as the inverse body
                // times the lid and reapplied to the blended body.
                final Frame current =
                    raw(1, lightingTime(rawTime));
                final Frame start =
                    raw(1, 0.5);
                final Frame end =
                    raw(1, 1.29167);
                final double amount =
                    CigarLighting.ease((time - 23.0) / 7.0);
                final Matrix4f body = blend(
                    start.body, end.body, amount
                );
                final Matrix4f lidLocal =
                    new Matrix4f(current.body).invert().mul(current.lid);
                final Matrix4f lid = new Matrix4f(body).mul(lidLocal);
                frame = new Frame(current.cigar, body, lid);
            }
            // lift eases in over the first 4 ticks and out over ticks 24 to 30, peaking at -0.12.
            // m30 is the x component of the matrix translation.
            final double liftIn =
                CigarLighting.ease(time / 4.0);
            final double liftOut =
                1.0 - CigarLighting.ease((time - 24.0) / 6.0);
            final float lift =
                (float) (-0.12 * liftIn * liftOut);
            final Matrix4f[] matrices = {
                frame.cigar, frame.body, frame.lid
            };
            for (final Matrix4f matrix : matrices) {
                matrix.m30(matrix.m30() + lift);
            }
            return frame;
        }
        // Negative time is clamped to 0 before wrapping. Dividing by 20 turns ticks into seconds,
        // so SMOKE_END maps to the 1.54167 start pose of the return blend, and at time 36.8334 the
        // blend amount is ease(0.5).
        final double time = Math.max(0.0, rawTime) % PERIOD;
        if (time <= SMOKE_END) {
            return raw(0, time / 20.0);
        }
        if (time >= RETURN_END) {
            return raw(0, 0.0);
        }
        final double amount = CigarLighting.ease(
            (time - SMOKE_END) / (RETURN_END - SMOKE_END)
        );
        final Frame start = raw(0, 1.54167);
        final Frame end = raw(0, 0.0);
        return new Frame(
            blend(start.cigar, end.cigar, amount),
            blend(start.body, end.body, amount),
            blend(start.lid, end.lid, amount)
        );
    }

    /**
     * Each matrix is split into translation, scale and rotation. Translation and scale are
     * interpolated linearly and rotation spherically, then the result is rebuilt as translate,
     * rotate, scale, so any shear in the inputs is dropped.
     */
    private static Matrix4f blend(final Matrix4f start,
        final Matrix4f end, final double amount) {
        final float weight = (float) amount;
        final Vector3f translation = start.getTranslation(new Vector3f()).lerp(
            end.getTranslation(new Vector3f()), weight
        );
        final Vector3f scale = start.getScale(new Vector3f()).lerp(
            end.getScale(new Vector3f()), weight
        );
        final Quaternionf rotation = start.getUnnormalizedRotation(new Quaternionf()).slerp(
            end.getUnnormalizedRotation(new Quaternionf()), weight
        );
        return new Matrix4f().translate(translation).rotate(rotation).scale(scale);
    }

    /**
     * This returns the world point pixels sixteenths along the cigar's local x axis. The cigar
     * matrix includes the 0.14 scale, so the distance shrinks with it.
     */
    public static double[] point(final double time, final boolean lit, final double pixels) {
        final Vector3f point = frame(time, lit).cigar.transformPosition(new Vector3f(
            (float) (pixels / 16.0), 0.0F, 0.0F
        ));
        return new double[]{
            point.x, point.y, point.z
        };
    }

    /**
     * This is a fixed point on the lit lighter body, given in the body's local space.
     */
    public static double[] lighter(final double time) {
        final Vector3f point = frame(time, true).body.transformPosition(new Vector3f(
            0.0F, -0.04F, 0.015F
        ));
        return new double[]{
            point.x, point.y, point.z
        };
    }

    /**
     * This reads the lid's keyed z angle on the lit timeline and divides it by 140, so 70 degrees
     * gives 0.5.
     */
    public static double lidOpening(final double time) {
        final double[] rotation = sample(CigarAnimationData.LID_ROTATION[1], lightingTime(time));
        return rotation[2] / 140.0;
    }
}
