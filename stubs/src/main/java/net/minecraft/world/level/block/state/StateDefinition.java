// Stand-in for Minecraft's StateDefinition: every combination of a block's property values.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

public final class StateDefinition<O, S> {
    private final List<S> states;

    private StateDefinition(List<S> states) {
        this.states = List.copyOf(states);
    }

    public List<S> m_61056_() {
        return states;
    }

    /** The first state; a block's default starts from it. */
    public S m_61090_() {
        return states.get(0);
    }

    public static final class Builder<O, S> {
        private final O owner;
        private final Map<String, Property<?>> properties = new LinkedHashMap<>();

        public Builder(O owner) {
            this.owner = owner;
        }

        /**
         * Only duplicate names are rejected here; Minecraft also rejects a property with fewer
         * than two values or a name outside lowercase letters, digits and underscores.
         */
        public Builder<O, S> m_61104_(Property<?>... added) {
            for (Property<?> property : added) {
                if (properties.containsKey(property.getName())) throw new IllegalArgumentException("Duplicate property " + property + " on " + owner);
                properties.put(property.getName(), property);
            }
            return this;
        }

        /** Builds the states of a block; every state knows its neighbour for each single change. */
        @SuppressWarnings("unchecked")
        public StateDefinition<O, S> create() {
            List<Map<Property<?>, Comparable<?>>> combinations = new ArrayList<>();
            combinations.add(new LinkedHashMap<>());
            // Properties go in the order they were added; Minecraft sorts them by name.
            for (Property<?> property : properties.values()) {
                List<Map<Property<?>, Comparable<?>>> next = new ArrayList<>();
                for (Map<Property<?>, Comparable<?>> combination : combinations)
                    for (Comparable<?> value : property.getPossibleValues()) {
                        Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>(combination);
                        values.put(property, value);
                        next.add(values);
                    }
                combinations = next;
            }
            Map<Map<Property<?>, Comparable<?>>, BlockState> byValues = new LinkedHashMap<>();
            for (Map<Property<?>, Comparable<?>> values : combinations) byValues.put(values, new BlockState((Block) owner, values));
            for (BlockState state : byValues.values()) state.linkNeighbours(byValues);
            return new StateDefinition<>((List<S>) new ArrayList<>(byValues.values()));
        }
    }
}
