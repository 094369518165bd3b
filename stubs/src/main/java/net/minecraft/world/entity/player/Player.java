// Stand-in for Minecraft's Player: inventory, hands, abilities, open menu and Forge's persistent data.
package net.minecraft.world.entity.player;

import java.util.OptionalInt;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    private CompoundTag persistentData = new CompoundTag();
    public final InventoryMenu f_36095_;
    public AbstractContainerMenu f_36096_;
    private boolean creative;
    private boolean spectator;
    private boolean sneaking;

    protected Player(Level level) {
        super(level, 0.6F, 1.8F);
        f_36095_ = new InventoryMenu(inventory);
        f_36096_ = f_36095_;
    }

    public Inventory m_150109_() {
        return inventory;
    }

    public Abilities m_150110_() {
        return abilities;
    }

    public ItemCooldowns m_36335_() {
        return cooldowns;
    }

    /** Whether the player may change blocks, as its abilities say. */
    public boolean m_36326_() {
        return abilities.mayBuild;
    }

    /** Every skin layer is shown. */
    public boolean m_36170_(PlayerModelPart part) {
        return true;
    }

    public CompoundTag getPersistentData() {
        return persistentData;
    }

    public void setPersistentData(CompoundTag data) {
        this.persistentData = data;
    }

    public void setGameMode(boolean creative, boolean spectator) {
        this.creative = creative;
        this.spectator = spectator;
        abilities.f_35937_ = creative;
        abilities.mayBuild = !spectator;
    }

    public boolean m_7500_() {
        return creative;
    }

    @Override
    public boolean m_5833_() {
        return spectator;
    }

    public boolean m_6144_() {
        return sneaking;
    }

    /** Forge's pose the player is held in whatever they do; null lets them move freely. */
    public void setForcedPose(Pose pose) {
        if (pose != null) m_20124_(pose);
    }

    public void setSneaking(boolean sneaking) {
        this.sneaking = sneaking;
    }

    public Direction horizontalDirection() {
        return Direction.fromYaw(m_146908_());
    }

    @Override
    public ItemStack m_21120_(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? inventory.getSelected() : inventory.offhand.get(0);
    }

    @Override
    public void m_21008_(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) inventory.items.set(inventory.f_35977_, stack);
        else inventory.offhand.set(0, stack);
    }

    /** How far the player reaches blocks: Forge's default, half a block more in creative. */
    public double getBlockReach() {
        return creative ? 5.0 : 4.5;
    }

    /** Only the server player opens menus. */
    public OptionalInt m_5893_(MenuProvider provider) {
        return OptionalInt.empty();
    }

    /** Forge's breaking speed; the stand-in's players dig at the bare hand's speed. */
    public float getDigSpeed(BlockState state, BlockPos pos) {
        return 1.0F;
    }

    /**
     * Ignores the stack; Minecraft also allows an adventure-mode item tagged for the block.
     */
    public boolean m_36204_(BlockPos pos, Direction face, ItemStack stack) {
        return abilities.mayBuild;
    }

    public boolean m_36356_(ItemStack stack) {
        return inventory.m_36054_(stack);
    }

    /**
     * Hits the target with the main hand: the attack damage and the main-hand item's additions,
     * then the item's own hit; a stack used up leaves the hand. The stand-in has no attack cooldown.
     */
    public void attack(Entity target) {
        if (!(target instanceof LivingEntity living)) return;
        ItemStack stack = m_21205_();
        double damage = Attributes.f_22281_.base();
        for (AttributeModifier modifier : stack.m_41720_().m_7167_(EquipmentSlot.MAINHAND).get(Attributes.f_22281_)) damage += modifier.amount();
        // No critical hits, knockback, sweep or enchantment damage, unlike Minecraft's attack.
        living.hurt(new DamageSource(DamageTypes.f_268464_), (float) damage);
        if (!stack.m_41619_()) stack.m_41720_().m_7579_(stack, living, this);
        if (stack.m_41619_()) m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
    }

    /** Throws the stack from the eyes the way the player looks. */
    public ItemEntity m_36176_(ItemStack stack, boolean thrower) {
        if (stack.m_41619_()) return null;
        ItemEntity entity = new ItemEntity(m_9236_(), m_20185_(), m_20186_() + eyeHeight() - 0.3, m_20189_(), stack);
        // No random spread or pickup delay, unlike Minecraft's throw.
        entity.setMotion(m_20154_().m_82490_(0.3));
        if (!m_9236_().f_46443_) m_9236_().m_7967_(entity);
        return entity;
    }

    public void m_6915_() {
        f_36096_.m_6877_(this);
        f_36096_ = f_36095_;
    }

    /** Ticks each stack the player carries, as the game does every tick. */
    @Override
    public void m_8119_() {
        super.m_8119_();
        cooldowns.tick();
        inventory.tick();
    }
}
