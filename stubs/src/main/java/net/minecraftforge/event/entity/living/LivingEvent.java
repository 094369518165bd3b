// Stand-in for Forge's LivingEvent: events about one living entity.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.EntityEvent;

public class LivingEvent extends EntityEvent {
    public LivingEvent(LivingEntity entity) {
        super(entity);
    }

    @Override
    public LivingEntity getEntity() {
        return (LivingEntity) super.getEntity();
    }

    /** How visible the entity is to one looking for it; listeners scale it. */
    public static class LivingVisibilityEvent extends LivingEvent {
        private final Entity lookingEntity;
        /**
         * Lacks Forge's getVisibilityModifier and getLookingEntity, so the product stays unread.
         */
        private double visibilityModifier;

        public LivingVisibilityEvent(LivingEntity entity, Entity lookingEntity, double originalMultiplier) {
            super(entity);
            this.lookingEntity = lookingEntity;
            this.visibilityModifier = originalMultiplier;
        }

        public void modifyVisibility(double modifier) {
            visibilityModifier *= modifier;
        }
    }
}
