// Stand-in for Minecraft's LivingEntity: an entity with hands, a main arm, a body turn and an item in use.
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
    private ItemStack useItem = ItemStack.f_41583_;
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;
    private int useRemaining;
    public float f_20883_;
    public float f_20884_;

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

    /**
     * Takes the damage unless Forge's attack event is cancelled; at no health left the entity is dead and gone.
     * The stand-in has no armour or cooldown.
     */
    public boolean hurt(DamageSource source, float amount) {
        if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount))) return false;
        health = Math.max(0.0F, health - amount);
        // Minecraft plays out a death and removes the entity later.
        if (health == 0.0F) m_146870_();
        return true;
    }

    public float health() {
        return health;
    }

    /** Starts the hand's swing, which runs over 6 ticks. */
    public void m_6674_(InteractionHand hand) {
        // Every call restarts the swing; Minecraft restarts one only past its halfway point.
        swinging = hand;
        swingTime = 0;
    }

    /** How far the hand's swing has run, 0 to 1; 0 for a hand not swinging. */
    public float swingProgress(InteractionHand hand, float partial) {
        return hand == swinging ? (swingTime + partial) / 6.0F : 0.0F;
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

    /** The body turns with the look. */
    @Override
    public void setLook(float yaw, float pitch) {
        super.setLook(yaw, pitch);
        f_20884_ = f_20883_ = yaw;
    }

    public void startUsingItem(InteractionHand hand) {
        ItemStack stack = m_21120_(hand);
        if (stack.m_41619_() || m_6117_()) return;
        useItem = stack;
        usedHand = hand;
        // Forge's item-use start event is not posted here.
        useRemaining = stack.m_41720_().getUseDuration(stack);
    }

    public boolean m_6117_() {
        return !useItem.m_41619_();
    }

    public ItemStack m_21211_() {
        return useItem;
    }

    public InteractionHand m_7655_() {
        return usedHand;
    }

    public int m_21252_() {
        return m_6117_() ? useItem.m_41720_().getUseDuration(useItem) - useRemaining : 0;
    }

    public void m_5810_() {
        useItem = ItemStack.f_41583_;
        useRemaining = 0;
    }

    /** Letting go of the use key: the item hears of it, then the use stops. */
    public void releaseUsingItem() {
        if (m_6117_()) useItem.m_41720_().releaseUsing(useItem, m_9236_(), this, useRemaining);
        m_5810_();
    }

    /** Takes the use state of the same entity on the other side, for the stack now in its hand. */
    public void followUse(LivingEntity other) {
        if (!other.m_6117_()) {
            m_5810_();
            return;
        }
        useItem = m_21120_(other.usedHand);
        usedHand = other.usedHand;
        useRemaining = other.useRemaining;
    }

    /**
     * A swing runs on; a use goes on while the same item stays in the hand: the item ticks, the time
     * left runs down. A client's use follows the server's (followUse) instead.
     */
    @Override
    public void m_8119_() {
        super.m_8119_();
        if (swinging != null && ++swingTime >= 6) swinging = null;
        if (!m_6117_() || m_9236_().f_46443_) return;
        ItemStack held = m_21120_(usedHand);
        if (held.m_41720_() != useItem.m_41720_()) {
            m_5810_();
            return;
        }
        useItem = held;
        useItem.m_41720_().onUseTick(m_9236_(), this, useItem, useRemaining);
        // When time runs out the use just stops; Minecraft then finishes the item.
        if (m_6117_() && --useRemaining <= 0) m_5810_();
    }
}
