// Stand-in for Minecraft's Mob: a living entity with a target, a path and a brain; the stand-in has no AI.
package net.minecraft.world.entity;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;

public class Mob extends LivingEntity {
    private final PathNavigation navigation = new PathNavigation();
    private final Brain<Mob> brain = new Brain<>();
    private LivingEntity target;

    public Mob(Level level) {
        super(level, 0.6F, 1.95F);
    }

    public LivingEntity m_5448_() {
        return target;
    }

    /** Forge asks its listeners first; they may change the new target. */
    public void m_6710_(LivingEntity target) {
        LivingChangeTargetEvent event = new LivingChangeTargetEvent(this, target);
        if (MinecraftForge.EVENT_BUS.post(event)) return;
        this.target = event.getNewTarget();
    }

    public PathNavigation m_21573_() {
        return navigation;
    }

    public Brain<?> m_6274_() {
        return brain;
    }

    /**
     * Hands stay empty: the setter below drops the stack, unlike Minecraft's Mob, which holds it.
     */
    @Override
    public ItemStack m_21120_(InteractionHand hand) {
        return ItemStack.f_41583_;
    }

    @Override
    public void m_21008_(InteractionHand hand, ItemStack stack) {
    }
}
