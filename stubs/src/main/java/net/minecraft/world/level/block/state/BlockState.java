// Stand-in for Minecraft's BlockState: one combination of a block's property values; one instance each.
package net.minecraft.world.level.block.state;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.entity.player.Player;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.AirBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class BlockState {
    private final Block block;
    private final Map<Property<?>, Comparable<?>> values;
    private final Map<Property<?>, Map<Comparable<?>, BlockState>> neighbours = new HashMap<>();

    BlockState(Block block, Map<Property<?>, Comparable<?>> values) {
        this.block = block;
        this.values = values;
    }

    void linkNeighbours(Map<Map<Property<?>, Comparable<?>>, BlockState> byValues) {
        for (Property<?> property : values.keySet()) {
            Map<Comparable<?>, BlockState> byValue = new HashMap<>();
            for (Comparable<?> value : property.getPossibleValues()) {
                Map<Property<?>, Comparable<?>> changed = new LinkedHashMap<>(values);
                changed.put(property, value);
                byValue.put(value, byValues.get(changed));
            }
            neighbours.put(property, byValue);
        }
    }

    public <T extends Comparable<T>, V extends T> BlockState m_61124_(Property<T> property, V value) {
        Map<Comparable<?>, BlockState> byValue = neighbours.get(property);
        if (byValue == null) throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + block);
        BlockState state = byValue.get(value);
        if (state == null) throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + block);
        return state;
    }

    /** The state with the property's next value, the last wrapping round to the first. */
    public <T extends Comparable<T>> BlockState m_61122_(Property<T> property) {
        List<T> values = property.getPossibleValues();
        return m_61124_(property, values.get((values.indexOf(m_61143_(property)) + 1) % values.size()));
    }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T m_61143_(Property<T> property) {
        Comparable<?> value = values.get(property);
        if (value == null) throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + block);
        return (T) value;
    }

    public Collection<Property<?>> m_61147_() {
        return values.keySet();
    }

    public boolean m_61138_(Property<?> property) {
        return values.containsKey(property);
    }

    /** The value of the property of that name, as text; null when the state has none. */
    public String value(String name) {
        return values.entrySet().stream().filter(entry -> entry.getKey().getName().equals(name)).map(entry -> entry.getValue().toString()).findFirst().orElse(null);
    }

    /**
     * Only the replaceable flag counts and the context is ignored; Minecraft asks the block's own
     * hook, which SlabBlock overrides and which also weighs the held item.
     */
    public boolean m_60629_(BlockPlaceContext context) {
        return block.properties().replaceable();
    }

    /** The light the state gives off, 0 to 15. */
    public int lightEmission() {
        return block.properties().lightEmission.applyAsInt(this);
    }

    public Block m_60734_() {
        return block;
    }

    public boolean m_60713_(Block other) {
        return block == other;
    }

    public boolean m_60795_() {
        return block instanceof AirBlock;
    }

    public boolean m_204336_(TagKey<Block> tag) {
        return BlockTags.contains(tag, block);
    }

    public FluidState m_60819_() {
        return block.m_5888_(this);
    }

    public VoxelShape m_60808_(BlockGetter level, BlockPos pos) {
        return block.m_5940_(this, level, pos, CollisionContext.m_82749_());
    }

    public VoxelShape m_60812_(BlockGetter level, BlockPos pos) {
        return m_60742_(level, pos, CollisionContext.m_82749_());
    }

    public BlockState m_60717_(Rotation rotation) {
        return block.m_6843_(this, rotation);
    }

    public boolean m_60815_() {
        return block.properties().canOcclude;
    }

    /** A block suffocates when its collision shape is the whole block. */
    public boolean m_60804_(BlockGetter level, BlockPos pos) {
        return m_60812_(level, pos).m_83299_().equals(Shapes.m_83144_().m_83299_());
    }

    public float m_60625_(Player player, BlockGetter level, BlockPos pos) {
        return block.m_5880_(this, player, level, pos);
    }

    public VoxelShape m_60742_(BlockGetter level, BlockPos pos, CollisionContext context) {
        return block.m_5939_(this, level, pos, context);
    }

    public float m_60800_(BlockGetter level, BlockPos pos) {
        return block.properties().destroyTime;
    }

    public SoundType m_60827_() {
        return block.properties().sound;
    }

    public boolean m_60710_(LevelReader level, BlockPos pos) {
        return block.m_7898_(this, level, pos);
    }

    /**
     * A face is sturdy when one box of the collision shape lies flat on it and covers it whole,
     * as a full block's side does and a pane's side does not.
     */
    public boolean m_60783_(BlockGetter level, BlockPos pos, Direction face) {
        // A face covered only by several boxes together is not sturdy here, whereas Minecraft
        // tests the face's whole shape and counts it.
        for (AABB box : m_60812_(level, pos).m_83299_()) {
            boolean flat = switch (face) {
                case DOWN -> box.f_82289_ <= 0;
                case UP -> box.f_82292_ >= 1;
                case NORTH -> box.f_82290_ <= 0;
                case SOUTH -> box.f_82293_ >= 1;
                case WEST -> box.f_82288_ <= 0;
                case EAST -> box.f_82291_ >= 1;
            };
            boolean coversX = face.m_122434_() == Direction.Axis.X || box.f_82288_ <= 0 && box.f_82291_ >= 1;
            boolean coversY = face.m_122434_() == Direction.Axis.Y || box.f_82289_ <= 0 && box.f_82292_ >= 1;
            boolean coversZ = face.m_122434_() == Direction.Axis.Z || box.f_82290_ <= 0 && box.f_82293_ >= 1;
            if (flat && coversX && coversY && coversZ) return true;
        }
        return false;
    }

    @Override
    public String toString() {
        String id = String.valueOf(block);
        if (values.isEmpty()) return id;
        return id + values.entrySet().stream().map(entry -> entry.getKey().getName() + "=" + entry.getValue().toString().toLowerCase())
                .collect(Collectors.joining(",", "[", "]"));
    }
}
