// Stand-in for Minecraft's Block: its states, default state, placement state, item and name.
package net.minecraft.world.level.block;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;


import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.client.extensions.common.IClientBlockExtensions;
import net.minecraftforge.registries.ForgeRegistries;

public class Block extends BlockBehaviour implements ItemLike {
    /** Filled by each BlockItem as it is made, so a block knows its item. */
    public static final Map<Block, Item> BY_BLOCK = new HashMap<>();
    private static final Map<BlockState, Integer> STATE_IDS = new HashMap<>();

    protected final StateDefinition<Block, BlockState> f_49792_;
    private BlockState defaultState;
    private IClientBlockExtensions clientExtensions = IClientBlockExtensions.DEFAULT;

    public Block(Properties properties) {
        super(properties);
        initializeClient(extensions -> clientExtensions = extensions);
        StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>(this);
        m_7926_(builder);
        f_49792_ = builder.create();
        defaultState = f_49792_.m_61090_();
    }

    /** Forge's hook for a block to hand over its client effects, asked once as the block is made. */
    public void initializeClient(Consumer<IClientBlockExtensions> consumer) {
    }

    public IClientBlockExtensions clientExtensions() {
        return clientExtensions;
    }

    /** A box given in sixteenths of a block. */
    public static VoxelShape m_49796_(double x1, double y1, double z1, double x2, double y2, double z2) {
        return Shapes.m_83048_(x1 / 16.0, y1 / 16.0, z1 / 16.0, x2 / 16.0, y2 / 16.0, z2 / 16.0);
    }

    public StateDefinition<Block, BlockState> m_49965_() {
        return f_49792_;
    }

    /** A number for each state, given in the order first asked. */
    public static int m_49956_(BlockState state) {
        // Unlike Minecraft, whose state ids come from a registry filled at startup, ids here
        // follow the order of first request.
        return STATE_IDS.computeIfAbsent(state, added -> STATE_IDS.size());
    }

    /** Drops a stack where the block stands. */
    public static void m_49840_(Level level, BlockPos pos, ItemStack stack) {
        if (level.f_46443_ || stack.m_41619_()) return;
        // A fixed spot, unlike Minecraft, which scatters the drop randomly around the block's
        // middle.
        level.m_7967_(new ItemEntity(level, pos.m_123341_() + 0.5, pos.m_123342_() + 0.25, pos.m_123343_() + 0.5, stack));
    }

    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
    }

    protected final void m_49959_(BlockState state) {
        defaultState = state;
    }

    public final BlockState m_49966_() {
        return defaultState;
    }

    public BlockState m_5573_(BlockPlaceContext context) {
        return m_49966_();
    }

    /** Whether a placement may take this block's place: a replaceable block, unless the same block is placed. */
    public boolean m_6864_(BlockState state, BlockPlaceContext context) {
        return properties.replaceable() && (context.m_43722_().m_41619_() || !context.m_43722_().m_150930_(m_5456_()));
    }

    @Override
    public Item m_5456_() {
        return BY_BLOCK.getOrDefault(this, Items.AIR);
    }

    public ItemStack m_7397_(BlockGetter level, BlockPos pos, BlockState state) {
        return new ItemStack(this);
    }

    public String m_7705_() {
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(this);
        return "block." + id.m_135827_() + "." + id.m_135815_();
    }

    /** Drops what the block leaves when destroyed by the breaker's tool, as its loot table says. */
    public static void m_49881_(BlockState state, Level level, BlockPos pos, BlockEntity entity, Entity breaker, ItemStack tool) {
        // The entity, breaker and tool are ignored here, unlike Minecraft, where they reach the
        // loot context.
        m_49950_(state, level, pos);
    }

    /** The fluid a state holds; most hold none. */
    public FluidState m_5888_(BlockState state) {
        return Fluids.EMPTY.state();
    }

    public void m_6402_(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
    }

    public void m_5707_(Level level, BlockPos pos, BlockState state, Player player) {
    }

    /** Forge's hook for a player breaking the block: warned first, it becomes the fluid it held, or air. */
    public boolean onDestroyedByPlayer(BlockState state, Level level, BlockPos pos, Player player, boolean willHarvest, FluidState fluid) {
        m_5707_(level, pos, state, player);
        // Flags 3 even on the client here, unlike Forge, which uses 11 there.
        return level.m_7731_(pos, fluid.createLegacyBlock(), 3);
    }

    /**
     * What breaking the state drops: the item of the first entry of the block's shipped loot table
     * (data/<namespace>/loot_tables/blocks/) whose block-state conditions hold, counted by the last
     * set_count function whose conditions hold. A block with no table drops nothing, but the host's
     * own vanilla blocks, whose data it lacks, drop their own item.
     */
    public ItemStack drops(BlockState state) {
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(this);
        URL table = Block.class.getClassLoader().getResource("data/" + id.m_135827_() + "/loot_tables/blocks/" + id.m_135815_() + ".json");
        if (table == null) return id.m_135827_().equals("minecraft") ? new ItemStack(this) : ItemStack.f_41583_;
        try (Reader reader = new InputStreamReader(table.openStream(), StandardCharsets.UTF_8)) {
            for (JsonElement pool : JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("pools"))
                for (JsonElement entry : pool.getAsJsonObject().getAsJsonArray("entries"))
                    if (holds(state, pool.getAsJsonObject()) && holds(state, entry.getAsJsonObject()))
                        return stack(state, entry.getAsJsonObject());
        } catch (IOException exception) {
            throw new IllegalStateException("Could not read the loot table " + table, exception);
        }
        return ItemStack.f_41583_;
    }

    /** The entry's item, counted by the last of its set_count functions whose conditions hold. */
    private static ItemStack stack(BlockState state, JsonObject entry) {
        ItemStack stack = new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation(entry.get("name").getAsString())));
        if (!entry.has("functions")) return stack;
        for (JsonElement element : entry.getAsJsonArray("functions")) {
            JsonObject function = element.getAsJsonObject();
            if (function.get("function").getAsString().equals("minecraft:set_count") && holds(state, function)) stack.m_41764_(function.get("count").getAsInt());
        }
        return stack;
    }

    /** Whether every block-state property the part's conditions name has the value they ask for. */
    private static boolean holds(BlockState state, JsonObject part) {
        if (!part.has("conditions")) return true;
        for (JsonElement condition : part.getAsJsonArray("conditions"))
            for (Map.Entry<String, JsonElement> property : condition.getAsJsonObject().getAsJsonObject("properties").entrySet())
                if (!property.getValue().getAsString().equals(state.value(property.getKey()))) return false;
        return true;
    }

    public static void m_49950_(BlockState state, Level level, BlockPos pos) {
        m_49840_(level, pos, state.m_60734_().drops(state));
    }

    public MutableComponent m_49954_() {
        return Component.m_237115_(m_7705_());
    }

    @Override
    public String toString() {
        return "Block{" + ForgeRegistries.BLOCKS.getKey(this) + "}";
    }
}
