// Stand-in for Minecraft's ItemEntity: a dropped stack that falls until it rests on a block.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ItemEntity extends Entity {
    private ItemStack stack;
    private Vec3 motion = Vec3.f_82478_;

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        super(level, 0.25F, 0.25F);
        m_6034_(x, y, z);
        this.stack = stack;
    }

    public ItemStack m_32055_() {
        return stack;
    }

    public void m_32045_(ItemStack stack) {
        this.stack = stack;
    }

    public void setMotion(Vec3 motion) {
        this.motion = motion;
    }

    /** Forge asks the item first; then the entity moves, falling, and stops on solid ground. */
    @Override
    public void m_8119_() {
        super.m_8119_();
        if (stack.m_41720_().onEntityItemUpdate(stack, this)) return;
        // No air drag or despawn timer, unlike Minecraft's item entity.
        motion = motion.m_82520_(0, -0.04, 0);
        m_6478_(MoverType.SELF, motion);
        if (m_20096_()) motion = Vec3.f_82478_;
        if (stack.m_41619_()) m_146870_();
    }
}
