// Stand-in for Minecraft's SwordItem: a single-stack weapon of a tier, damage and speed.
package net.minecraft.world.item;

public class SwordItem extends Item {
    private final float attackDamage;
    private final float attackSpeed;

    public SwordItem(Tier tier, int damage, float speed, Properties properties) {
        super(properties.m_41487_(1));
        this.attackDamage = damage + tier.attackDamageBonus();
        this.attackSpeed = speed;
    }

    public float attackDamage() {
        return attackDamage;
    }

    public float attackSpeed() {
        return attackSpeed;
    }
}
