// Stand-in for Minecraft's SoundEvents: the vanilla sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final SoundEvent f_12011_ = new SoundEvent(new ResourceLocation("block.barrel.close"));
    public static final SoundEvent f_12012_ = new SoundEvent(new ResourceLocation("block.barrel.open"));

    private SoundEvents() {
    }
}
