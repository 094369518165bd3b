// Stand-in for Minecraft's Level: blocks, block entities and entities of one side, with vanilla's update flags.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.chunk.ChunkSource;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

public abstract class Level implements LevelAccessor {
    // Flags of setBlock, as vanilla reads them.
    public static final int UPDATE_NEIGHBORS = 1;
    public static final int UPDATE_CLIENTS = 2;
    public static final int UPDATE_KNOWN_SHAPE = 16;
    public static final int UPDATE_SUPPRESS_DROPS = 32;
    // The stand-in has one dimension.
    private static final ResourceKey<Level> OVERWORLD = ResourceKey.create(ResourceKey.createRegistryKey(new ResourceLocation("dimension")),
            new ResourceLocation("overworld"));

    public final boolean f_46443_;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private final List<SoundEvent> sounds = new ArrayList<>();
    private final WorldBorder border = new WorldBorder();
    private final ChunkSource chunkSource = new ChunkSource(this);
    private long gameTime;

    protected Level(boolean clientSide) {
        this.f_46443_ = clientSide;
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.f_50016_.m_49966_());
    }

    @Override
    public BlockEntity m_7702_(BlockPos pos) {
        return blockEntities.get(pos);
    }

    public Map<BlockPos, BlockEntity> blockEntities() {
        return blockEntities;
    }

    /** Every position that holds something other than air. */
    public Map<BlockPos, BlockState> blocks() {
        return blocks;
    }

    public void removeBlockEntity(BlockPos pos) {
        BlockEntity removed = blockEntities.remove(pos);
        if (removed == null) return;
        removed.setRemoved();
        removed.setLevel(null);
    }

    /** A block entity whose type does not list the block it stands at is not kept. */
    public void m_151523_(BlockEntity entity) {
        if (!entity.getType().isValid(m_8055_(entity.m_58899_()))) return;
        entity.setLevel(this);
        blockEntities.put(entity.m_58899_(), entity);
        entity.onLoad();
    }

    public ChunkSource m_7726_() {
        return chunkSource;
    }

    public LevelChunk m_46745_(BlockPos pos) {
        return chunkSource.m_7131_(pos.m_123341_() >> 4, pos.m_123343_() >> 4);
    }

    @Override
    public boolean m_5776_() {
        return f_46443_;
    }

    public ResourceKey<Level> m_46472_() {
        return OVERWORLD;
    }

    public WorldBorder m_6857_() {
        return border;
    }

    public int m_141937_() {
        return -64;
    }

    public int m_151558_() {
        return 320;
    }

    // Every chunk of a stand-in level is loaded.
    public boolean m_46805_(BlockPos pos) {
        return true;
    }

    public boolean m_7232_(int x, int z) {
        return true;
    }

    public LevelChunk m_6325_(int x, int z) {
        return chunkSource.m_7131_(x, z);
    }

    /** The nearest box the ray meets of the shapes the context stops at, or a miss where it ends. */
    public BlockHitResult m_45547_(ClipContext context) {
        Vec3 from = context.from(), to = context.to();
        BlockHitResult nearest = null;
        for (BlockPos pos : BlockPos.m_121976_((int) Math.floor(from.f_82479_), (int) Math.floor(from.f_82480_), (int) Math.floor(from.f_82481_),
                (int) Math.floor(to.f_82479_), (int) Math.floor(to.f_82480_), (int) Math.floor(to.f_82481_))) {
            for (AABB box : context.m_45694_(m_8055_(pos), this, pos).m_83299_()) {
                BlockHitResult hit = box.move(pos.m_123341_(), pos.m_123342_(), pos.m_123343_()).clip(from, to, pos);
                if (hit != null && (nearest == null || from.m_82557_(hit.m_82450_()) < from.m_82557_(nearest.m_82450_()))) nearest = hit;
            }
        }
        return nearest != null ? nearest : BlockHitResult.miss(to, BlockPos.m_274446_(to));
    }

    public long m_46467_() {
        return gameTime;
    }

    public void tickTime() {
        gameTime++;
    }

    /** Runs the ticker that each block entity's block gives for this side, if any. */
    @SuppressWarnings("unchecked")
    public void tickBlockEntities() {
        for (BlockEntity entity : List.copyOf(blockEntities.values())) {
            BlockState state = m_8055_(entity.m_58899_());
            if (entity.m_58904_() != this || !(state.m_60734_() instanceof EntityBlock block)) continue;
            BlockEntityTicker<BlockEntity> ticker = block.m_142354_(this, state, (BlockEntityType<BlockEntity>) entity.getType());
            if (ticker != null) ticker.tick(this, entity.m_58899_(), state, entity);
        }
    }

    public boolean m_7966_(Player player, BlockPos pos) {
        return true;
    }

    public void m_6263_(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(sound);
    }

    public List<Entity> entities() {
        return entities;
    }

    /** The players in this level, as the host puts them in. */
    public abstract List<? extends Player> m_6907_();

    /** Entities and players of the class whose box meets the given one and that pass the filter. */
    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities) if (type.isInstance(entity) && entity.m_20191_().m_82381_(box) && filter.test(type.cast(entity))) found.add(type.cast(entity));
        for (Player player : m_6907_()) if (type.isInstance(player) && player.m_20191_().m_82381_(box) && filter.test(type.cast(player))) found.add(type.cast(player));
        return found;
    }

    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        return m_6443_(type, box, entity -> true);
    }

    /** Whether the box is clear of the blocks' collision shapes, as the entity meets them. */
    public boolean m_45756_(Entity entity, AABB box) {
        // Only block shapes count here; Minecraft also stops the box at entities that collide,
        // such as boats, and at the world border.
        for (BlockPos pos : BlockPos.m_121940_(BlockPos.m_274561_(box.f_82288_, box.f_82289_, box.f_82290_), BlockPos.m_274561_(box.f_82291_, box.f_82292_, box.f_82293_)))
            for (AABB part : m_8055_(pos).m_60742_(this, pos, entity == null ? CollisionContext.m_82749_() : CollisionContext.m_82750_(entity)).m_83299_())
                if (part.m_82338_(pos).m_82381_(box)) return false;
        return true;
    }

    /** Of the stand-in's entities only players stand in the way of a block; the one excepted does not. */
    public boolean m_5450_(Entity except, VoxelShape shape) {
        for (Player player : m_6907_())
            if (player != except) for (AABB box : shape.m_83299_()) if (box.m_82381_(player.m_20191_())) return false;
        return true;
    }

    /** Every sound played here, in order. */
    public List<SoundEvent> sounds() {
        return sounds;
    }

    public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(sound);
    }

    // Comparators are not part of the stand-in.
    public void m_46717_(BlockPos pos, Block block) {
    }

    /** A sound only this side hears. */
    public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {
        sounds.add(sound);
    }

    /** Forge hears of the entity first; a cancelled join leaves it out. */
    public boolean m_7967_(Entity entity) {
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this))) return false;
        entities.add(entity);
        return true;
    }

    /** Particles are seen on a client only; elsewhere this does nothing. */
    public void m_7106_(ParticleOptions options, double x, double y, double z, double dx, double dy, double dz) {
    }

    @Override
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        return setBlock(pos, state, flags, 512);
    }

    /**
     * Stores the state; on the server the old block's onRemove and the new one's onPlace run, a
     * block entity is made for an EntityBlock, and neighbours hear of it as the flags ask.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags, int recursionLeft) {
        // Positions outside the build heights are stored too; Minecraft's setBlock refuses them
        // and returns false.
        pos = pos.m_7949_();
        BlockState old = m_8055_(pos);
        if (old == state) return false;
        if (state.m_60795_()) blocks.remove(pos);
        else blocks.put(pos, state);
        if (!f_46443_) old.m_60734_().m_6810_(old, this, pos, state, false);
        BlockEntity entity = blockEntities.get(pos);
        if (entity != null && !state.m_60713_(old.m_60734_())) removeBlockEntity(pos);
        else if (entity != null) entity.setBlockState(state);
        if (state.m_60734_() instanceof EntityBlock block && m_7702_(pos) == null) {
            BlockEntity created = block.m_142194_(pos, state);
            if (created != null) m_151523_(created);
        }
        if (!f_46443_) state.m_60734_().m_6807_(state, this, pos, old, false);
        if (m_8055_(pos) != state) return true;
        if ((flags & UPDATE_CLIENTS) != 0) m_7260_(pos, old, state, flags);
        if ((flags & UPDATE_NEIGHBORS) != 0) updateNeighborsAt(pos, old.m_60734_());
        if ((flags & UPDATE_KNOWN_SHAPE) == 0 && recursionLeft > 0)
            updateNeighbourShapes(pos, state, flags & ~(UPDATE_NEIGHBORS | UPDATE_SUPPRESS_DROPS), recursionLeft - 1);
        return true;
    }

    public boolean m_7471_(BlockPos pos, boolean moving) {
        return m_7731_(pos, m_6425_(pos).createLegacyBlock(), 3 | (moving ? 64 : 0));
    }

    /** Breaks the block; with drop, its item falls where it stood. */
    public boolean m_46953_(BlockPos pos, boolean drop, Entity breaker) {
        BlockState state = m_8055_(pos);
        if (state.m_60795_()) return false;
        if (drop) Block.m_49950_(state, this, pos);
        return m_7731_(pos, m_6425_(pos).createLegacyBlock(), 3);
    }

    /** Tells the neighbours of a changed block that something next to them changed. */
    public void updateNeighborsAt(BlockPos pos, Block changed) {
        if (f_46443_) return;
        for (Direction direction : Direction.values()) {
            BlockPos neighbour = pos.m_121945_(direction);
            BlockState state = m_8055_(neighbour);
            state.m_60734_().m_6861_(state, this, neighbour, changed, pos, false);
        }
    }

    /** Each neighbour recomputes its state against the new one; one that becomes air breaks. */
    private void updateNeighbourShapes(BlockPos pos, BlockState state, int flags, int recursionLeft) {
        for (Direction direction : Direction.values()) {
            BlockPos neighbour = pos.m_121945_(direction);
            BlockState old = m_8055_(neighbour);
            BlockState updated = old.m_60734_().m_7417_(old, direction.m_122424_(), state, this, neighbour, pos);
            if (updated == old) continue;
            // Breaks on the client too and restarts the recursion count; Minecraft breaks only on
            // the server and passes recursionLeft on.
            if (updated.m_60795_() && !old.m_60795_()) m_46953_(neighbour, (flags & UPDATE_SUPPRESS_DROPS) == 0, null);
            else setBlock(neighbour, updated, flags & ~UPDATE_SUPPRESS_DROPS, recursionLeft);
        }
    }

    /** The stand-in plays out no world event: neither its particles nor its sound. */
    @Override
    public void m_46796_(int type, BlockPos pos, int data) {
    }

    /** A block event: the block standing there handles it, and one the server handled reaches the clients. */
    public void m_7696_(BlockPos pos, Block block, int id, int type) {
        BlockState state = m_8055_(pos);
        // Runs at once; Minecraft's server queues block events and runs them at the end of its
        // tick.
        if (state.m_60713_(block) && block.m_8133_(state, this, pos, id, type)) blockEventHandled(pos, block, id, type);
    }

    protected void blockEventHandled(BlockPos pos, Block block, int id, int type) {
    }

    /** Sends a changed block, and its block entity's update, to the clients. */
    public void m_7260_(BlockPos pos, BlockState old, BlockState state, int flags) {
    }
}
