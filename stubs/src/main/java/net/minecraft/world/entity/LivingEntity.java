// Stand-in for Minecraft's LivingEntity: an entity with hands.
package net.minecraft.world.entity;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;

public abstract class LivingEntity extends Entity {
    private float health = 20.0F;
    private InteractionHand swinging;
    private int swingTime;

    protected LivingEntity(Level level, float width, float height) {
        super(level, width, height);
    }

    /** Dies at once, as a kill does. */
    public void die() {
        health = 0.0F;
    }

    @Override
    public boolean m_6084_() {
        return super.m_6084_() && health > 0.0F;
    }

    /** Takes the damage unless Forge's attack event is cancelled; the stand-in has no armour or cooldown. */
    public boolean m_6469_(DamageSource source, float amount) {
        if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount))) return false;
        health = Math.max(0.0F, health - amount);
        return true;
    }

    public float health() {
        return health;
    }

    /** Takes the damage; at no health left the entity is dead and gone. */
    public void hurt(float amount) {
        health = Math.max(0.0F, health - amount);
        if (health == 0.0F) m_146870_();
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
