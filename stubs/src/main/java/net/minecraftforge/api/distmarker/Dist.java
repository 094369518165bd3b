// Stand-in for Forge's Dist: which physical side a subscriber loads on.
package net.minecraftforge.api.distmarker;

public enum Dist { CLIENT, DEDICATED_SERVER }
