package com.d3.horrorblocks.registry;

/**
 * Hitbox rows for the corpses whose boxes are not written inline in ModBlocks. Each row is {minX,
 * minY, minZ, maxX, maxY, maxZ} in block units for a north-facing corpse. DAVID and VLAD are given
 * as their meshes sit; CorpseBlock moves them down by its own offset.
 */
public final class CorpseHitboxes {
    /**
     * Head, torso and legs of a body lying on its back, head toward north.
     */
    public static final double[][] DAVID = {
            {0.375, 0.125, 0.0, 0.625, 0.375, 0.25},
            {0.25, 0.125, 0.25, 0.75, 0.375, 0.75},
            {0.3125, 0.125, 0.75, 0.6875, 0.3125, 1.0}};
    /**
     * Upright under the chain that CorpseBlock adds above it, so the body ends where the chain
     * box starts.
     */
    public static final double[][] MICHAEL = {
            {0.3125, 0.0, 0.6875, 0.6875, 0.75, 1.0}};
    /**
     * The same three parts as DAVID, each one sixteenth lower, with shorter legs; VLAD_KNIFE
     * starts at 0.3125, the torso's top.
     */
    public static final double[][] VLAD = {
            {0.375, 0.0625, 0.0, 0.625, 0.3125, 0.25},
            {0.25, 0.0625, 0.25, 0.75, 0.3125, 0.75},
            {0.3125, 0.0625, 0.75, 0.6875, 0.25, 1.0}};
    /**
     * The knife standing up out of Vlad's chest; only part of the shape while a knife is in.
     */
    public static final double[][] VLAD_KNIFE = {
            {0.46875, 0.3125, 0.4375, 0.53125, 0.75, 0.5}};

    /**
     * Holds only tables.
     */
    private CorpseHitboxes() {
    }
}
