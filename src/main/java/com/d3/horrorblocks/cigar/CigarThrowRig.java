package com.d3.horrorblocks.cigar;

import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * The throw after the put-out: from tick 30 the cigar is flicked forward and down until the thrown
 * entity takes over at tick 36.
 */
public final class CigarThrowRig {
    public static final class Frame {
        public final Matrix4f item;
        public final Vector3f grip;
        public final Quaternionf wrist;
        public final boolean visible;

        public Frame(final Matrix4f item, final Vector3f grip, final Quaternionf wrist, final boolean visible) {
            this.item = item;
            this.grip = grip;
            this.wrist = wrist;
            this.visible = visible;
        }
    }

    /**
     * The item pose in camera space, with the same trailing placement as CigarBodyRig.raw, flicked
     * about its own place; it is the rest pose up to tick 30.
     */
    public static Matrix4f raw(final double ticks) {
        // For example, tick 33 gives (33 - 30) / 6 = 0.5 before clamping.
        final float amount = (float) CigarLighting.clamp((ticks - 30.0) / 6.0);
        // The flick offset comes first, so it moves the item in camera axes, and the X turn comes
        // after the placement, so the item turns in place; at full amount that is a quarter turn.
        return new Matrix4f().translate(0.0F, -0.25F * amount, -0.5F * amount)
            .translate(0.5390625F, 0.80301064F, -0.67719936F)
            .rotateX((float) (-Math.PI / 2.0) * amount)
            .rotateY((float) Math.PI)
            .scale(0.14F);
    }

    /**
     * Over the first 20 ticks the burning tip is eased onto contact (camera space); the grip is the
     * hand's place on the cigar.
     */
    public static Frame frame(final double ticks, final Vector3f contact) {
        final Matrix4f item = raw(ticks);
        // The burning tip lies at local x -0.9015625 on the item.
        final Vector3f tip = item.transformPosition(new Vector3f(-0.9015625F, 0.0F, 0.0F));
        final Vector3f shift = new Vector3f(contact).sub(tip).mul((float) CigarLighting.ease(ticks / 20.0));
        // Only the translation is replaced, so rotation and scale stay.
        item.setTranslation(item.getTranslation(new Vector3f()).add(shift));
        // Hidden from tick 36, when the thrown entity is drawn instead; the wrist gets no turn.
        return new Frame(item, item.transformPosition(new Vector3f(0.625F, 0.0F, 0.0F)), new Quaternionf(), ticks < 36.0);
    }
}
