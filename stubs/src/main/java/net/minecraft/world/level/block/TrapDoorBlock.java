// Stand-in for Minecraft's TrapDoorBlock: a hatch that opens on use.
package net.minecraft.world.level.block;

/**
 * Nothing opens here; Minecraft's trapdoor toggles its open state when used.
 */
public class TrapDoorBlock extends Block {
    public TrapDoorBlock(Properties properties) {
        super(properties);
    }
}
