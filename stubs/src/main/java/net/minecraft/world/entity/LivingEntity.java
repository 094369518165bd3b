// Stand-in for Minecraft's LivingEntity: an entity with hands.
package net.minecraft.world.entity;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    private float health = 20.0F;
    private InteractionHand swinging;
    private int swingTime;

    protected LivingEntity(Level level, float width, float height) {
        super(level, width, height);
    }

    public float health() {
        return health;
    }

    /** Takes the damage; at no health left the entity is dead and gone. */
    public void hurt(float amount) {
        health = Math.max(0.0F, health - amount);
        if (health == 0.0F) discard();
    }

    /** Starts the hand's swing, which runs over 6 ticks. */
    public void m_6674_(InteractionHand hand) {
        swinging = hand;
        swingTime = 0;
    }

    /** How far the hand's swing has run, 0 to 1; 0 for a hand not swinging. */
    public float swingProgress(InteractionHand hand, float partial) {
        return hand == swinging ? (swingTime + partial) / 6.0F : 0.0F;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (swinging != null && ++swingTime >= 6) swinging = null;
    }

    /** The stand-in's living entities are right-handed. */
    public HumanoidArm m_5737_() {
        return HumanoidArm.RIGHT;
    }

    /** Shows the slot's item breaking to those around; the stand-in has nothing to show it on. */
    public void m_21166_(EquipmentSlot slot) {
    }

    public abstract ItemStack m_21120_(InteractionHand hand);

    public abstract void m_21008_(InteractionHand hand, ItemStack stack);

    public ItemStack m_21205_() {
        return m_21120_(InteractionHand.MAIN_HAND);
    }

    public ItemStack m_21206_() {
        return m_21120_(InteractionHand.OFF_HAND);
    }
}
