// Stand-in for Minecraft's Attributes: the attributes the mod names, with a player's base values.
package net.minecraft.world.entity.ai.attributes;

public final class Attributes {
    public static final Attribute f_22281_ = new Attribute("generic.attack_damage", 1.0);
    public static final Attribute f_22283_ = new Attribute("generic.attack_speed", 4.0);

    private Attributes() {
    }
}
