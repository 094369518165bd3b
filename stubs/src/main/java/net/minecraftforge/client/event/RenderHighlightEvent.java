// Stand-in for Forge's RenderHighlightEvent: posted before the outline of what the player looks at is drawn; cancelling hides it.
package net.minecraftforge.client.event;

import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.eventbus.api.Event;

public abstract class RenderHighlightEvent extends Event {
    private final BlockHitResult target;

    protected RenderHighlightEvent(BlockHitResult target) {
        this.target = target;
    }

    public BlockHitResult getTarget() {
        return target;
    }

    public static class Block extends RenderHighlightEvent {
        public Block(BlockHitResult target) {
            super(target);
        }
    }
}
