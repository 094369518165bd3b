// Stand-in for Minecraft's Attribute: a named value of a living entity, with its base.
package net.minecraft.world.entity.ai.attributes;

public class Attribute {
    private final String name;
    private final double base;

    Attribute(String name, double base) {
        this.name = name;
        this.base = base;
    }

    public double base() {
        return base;
    }

    @Override
    public String toString() {
        return name;
    }
}
