// Stand-in for Minecraft's SoundType: the sound kinds the mod gives its blocks, by name only.
package net.minecraft.world.level.block;

public final class SoundType {
    public static final SoundType f_56736_ = new SoundType("f_56736_");
    public static final SoundType f_56745_ = new SoundType("f_56745_");
    public static final SoundType f_56743_ = new SoundType("f_56743_");

    private final String name;

    private SoundType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
