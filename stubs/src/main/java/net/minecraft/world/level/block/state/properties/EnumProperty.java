// Stand-in for Minecraft's EnumProperty: a choice among an enum's constants.
package net.minecraft.world.level.block.state.properties;

import java.util.List;

public class EnumProperty<T extends Enum<T>> extends Property<T> {
    protected EnumProperty(String name, List<T> values) {
        super(name, values);
    }

    public static <T extends Enum<T>> EnumProperty<T> create(String name, Class<T> type) {
        // Any enum works here; Minecraft's needs a serialized name for each constant.
        return new EnumProperty<>(name, List.of(type.getEnumConstants()));
    }
}
