// Stand-in for Minecraft's Projectile: a thrown or shot entity; the stand-in does not fly it.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class Projectile extends Entity {
    public Projectile(Level level) {
        super(level, 0.5F, 0.5F);
    }
}
