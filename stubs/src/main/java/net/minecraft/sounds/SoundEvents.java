// Stand-in for Minecraft's SoundEvents: the vanilla sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final SoundEvent f_11983_ = new SoundEvent(new ResourceLocation("block.glass.break"));
    public static final SoundEvent f_12013_ = new SoundEvent(new ResourceLocation("block.stone.hit"));
    public static final SoundEvent f_12641_ = new SoundEvent(new ResourceLocation("block.wool.hit"));
    public static final SoundEvent f_12642_ = new SoundEvent(new ResourceLocation("block.wool.place"));

    private SoundEvents() {
    }
}
