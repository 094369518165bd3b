// Stand-in for Minecraft's ParticleRenderType: how a particle's sheet is drawn.
package net.minecraft.client.particle;

public final class ParticleRenderType {
    /**
     * Minecraft's types also set up and end drawing their sheet; this one does nothing.
     */
    public static final ParticleRenderType f_107431_ = new ParticleRenderType();

    private ParticleRenderType() {
    }
}
