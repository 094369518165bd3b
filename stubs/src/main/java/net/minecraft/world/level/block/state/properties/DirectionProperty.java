// Stand-in for Minecraft's DirectionProperty: a choice among some directions.
package net.minecraft.world.level.block.state.properties;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Direction;

public final class DirectionProperty extends EnumProperty<Direction> {
    private DirectionProperty(String name, List<Direction> values) {
        super(name, values);
    }

    public static DirectionProperty m_61549_(String name, Direction... values) {
        return new DirectionProperty(name, List.of(values));
    }

    public static DirectionProperty m_61546_(String name, Direction.Plane plane) {
        List<Direction> values = new ArrayList<>();
        plane.forEach(values::add);
        return new DirectionProperty(name, values);
    }
}
