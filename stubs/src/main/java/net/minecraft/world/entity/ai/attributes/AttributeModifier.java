// Stand-in for Minecraft's AttributeModifier: an amount added to an attribute, under an id and a name.
package net.minecraft.world.entity.ai.attributes;

import java.util.UUID;

public record AttributeModifier(UUID id, String name, double amount, Operation operation) {
    /**
     * Only ADDITION; Minecraft's Operation also multiplies.
     */
    public enum Operation { ADDITION }
}
