// Stand-in for Minecraft's SoundEvents: the vanilla sounds the mod plays, known here by their field names only.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final SoundEvent f_12011_ = SoundEvent.m_262824_(new ResourceLocation("minecraft", "f_12011_"));
    public static final SoundEvent f_12012_ = SoundEvent.m_262824_(new ResourceLocation("minecraft", "f_12012_"));

    private SoundEvents() {
    }
}
