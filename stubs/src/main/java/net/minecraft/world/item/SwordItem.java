// Stand-in for Minecraft's SwordItem: a weapon that stacks to one; damage and speed count only in combat, which the stand-in has none of.
package net.minecraft.world.item;

public class SwordItem extends Item {
    public SwordItem(Tier tier, int damage, float speed, Properties properties) {
        // Ignores the tier, so it never wears, unlike Minecraft's.
        super(properties.m_41487_(1));
    }
}
