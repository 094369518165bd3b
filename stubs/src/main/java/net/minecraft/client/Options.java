// Stand-in for Minecraft's Options: the client's settings, with its keys.
package net.minecraft.client;

public class Options {
    public final KeyMapping f_92096_ = new KeyMapping();
}
