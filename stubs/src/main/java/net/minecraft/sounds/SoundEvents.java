// Stand-in for Minecraft's SoundEvents: the vanilla sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final SoundEvent f_11983_ = new SoundEvent(new ResourceLocation("block.glass.break"));
    // Known here by their field names only.
    public static final SoundEvent f_12011_ = new SoundEvent(new ResourceLocation("minecraft", "f_12011_"));
    public static final SoundEvent f_12012_ = new SoundEvent(new ResourceLocation("minecraft", "f_12012_"));
    public static final SoundEvent f_12013_ = new SoundEvent(new ResourceLocation("minecraft", "f_12013_"));
    public static final SoundEvent f_12641_ = new SoundEvent(new ResourceLocation("minecraft", "f_12641_"));
    public static final SoundEvent f_12642_ = new SoundEvent(new ResourceLocation("minecraft", "f_12642_"));

    private SoundEvents() {
    }
}
