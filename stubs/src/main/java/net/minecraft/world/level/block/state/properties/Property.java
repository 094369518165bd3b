// Stand-in for Minecraft's Property: a named block-state value with its possible values.
package net.minecraft.world.level.block.state.properties;

import java.util.List;

public abstract class Property<T extends Comparable<T>> {
    private final String name;
    private final List<T> values;

    protected Property(String name, List<T> values) {
        this.name = name;
        this.values = List.copyOf(values);
    }

    public String getName() {
        return name;
    }

    public List<T> getPossibleValues() {
        return values;
    }

    /** Two properties are one when kind, name and values agree, as the "thin" of two blocks do. */
    @Override
    public boolean equals(Object other) {
        return other instanceof Property<?> property && property.getClass() == getClass() && property.name.equals(name) && property.values.equals(values);
    }

    @Override
    public int hashCode() {
        return 31 * name.hashCode() + values.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}
