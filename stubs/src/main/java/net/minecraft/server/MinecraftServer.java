// Stand-in for Minecraft's MinecraftServer: the integrated server a singleplayer game runs.
package net.minecraft.server;

public class MinecraftServer {
}
