// Stand-in for Minecraft's ItemEntity: a dropped stack that falls until it rests on a block.
package net.minecraft.world.entity.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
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
        motion = motion.m_82520_(0, -0.04, 0);
        double x = m_20185_() + motion.f_82479_;
        double y = m_20186_() + motion.f_82480_;
        double z = m_20189_() + motion.f_82481_;
        BlockPos below = BlockPos.m_274446_(new Vec3(x, y, z));
        for (AABB box : m_9236_().m_8055_(below).m_60812_(m_9236_(), below).m_83299_()) {
            double top = below.m_123342_() + box.f_82292_;
            if (y < top && m_20186_() >= top - 1.0E-7) {
                y = top;
                motion = Vec3.f_82478_;
            }
        }
        m_6034_(x, y, z);
        if (stack.m_41619_()) m_146870_();
    }
}
