// Stand-in for Minecraft's Tiers: the tool materials the mod names.
package net.minecraft.world.item;

public enum Tiers implements Tier {
    WOOD(0.0F);

    private final float damage;

    Tiers(float damage) {
        this.damage = damage;
    }

    @Override
    public float attackDamageBonus() {
        return damage;
    }
}
