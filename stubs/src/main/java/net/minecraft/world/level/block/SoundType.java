// Stand-in for Minecraft's SoundType: a block's volume, pitch and its sounds of breaking, stepping, placing, hitting and falling.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

public class SoundType {
    // The stand-in's kinds play sounds named after their field.
    public static final SoundType f_56736_ = new SoundType("f_56736_");
    public static final SoundType f_56742_ = new SoundType("f_56742_");
    public static final SoundType f_56743_ = new SoundType("f_56743_");
    public static final SoundType f_56744_ = new SoundType("f_56744_");
    public static final SoundType f_56745_ = new SoundType("f_56745_");
    public static final SoundType f_56760_ = new SoundType("f_56760_");

    private final float volume;
    private final float pitch;
    private final SoundEvent[] sounds;

    private SoundType(String name) {
        // Volume and pitch are always 1 here; some of Minecraft's kinds use other values.
        this(1.0F, 1.0F, sound(name, "break"), sound(name, "step"), sound(name, "place"), sound(name, "hit"), sound(name, "fall"));
    }

    public SoundType(float volume, float pitch, SoundEvent breakSound, SoundEvent stepSound, SoundEvent placeSound, SoundEvent hitSound,
            SoundEvent fallSound) {
        this.volume = volume;
        this.pitch = pitch;
        this.sounds = new SoundEvent[] { breakSound, stepSound, placeSound, hitSound, fallSound };
    }

    private static SoundEvent sound(String name, String kind) {
        return SoundEvent.m_262824_(new ResourceLocation("block." + name + "." + kind));
    }

    public float m_56773_() {
        return volume;
    }

    public float m_56774_() {
        return pitch;
    }

    public SoundEvent breakSound() {
        return sounds[0];
    }

    public SoundEvent m_56776_() {
        return sounds[1];
    }

    public SoundEvent placeSound() {
        return sounds[2];
    }

    public SoundEvent m_56778_() {
        return sounds[3];
    }

    public SoundEvent m_56779_() {
        return sounds[4];
    }
}
