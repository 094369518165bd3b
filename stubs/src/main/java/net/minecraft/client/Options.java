// Stand-in for Minecraft's Options: the client settings the mod reads.
package net.minecraft.client;

public class Options {
    /** The HUD is hidden (F1). */
    public boolean f_92062_;
    public final KeyMapping f_92096_ = new KeyMapping();
}
