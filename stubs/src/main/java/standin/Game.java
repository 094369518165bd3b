// The host's driver: one singleplayer game with a server level, a client level and a player to act as.
package standin;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.CameraType;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.player.RemotePlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.CraftingMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.event.entity.player.PlayerContainerEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.level.ChunkEvent;
import net.minecraftforge.event.level.ChunkWatchEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.MissingMappingsEvent;

public final class Game {
    private static Game game;

    public final Mods mods;
    private MinecraftServer server;
    private ServerLevel level;
    private ClientLevel clientLevel;
    private ServerPlayer player;
    private LocalPlayer clientPlayer;
    private int nextContainerId = 1;
    private AbstractContainerMenu shownMenu;
    private final Map<ServerPlayer, RemotePlayer> others = new HashMap<>();
    private float forward;
    private float left;

    private Game(Mods mods) {
        this.mods = mods;
    }

    /** Loads the mod once; each call after gives a new world with a fresh player. */
    public static synchronized Game start() {
        if (game == null) game = new Game(Mods.load());
        game.newWorld();
        return game;
    }

    private void newWorld() {
        others.clear();
        walk(0, 0);
        Options options = Minecraft.m_91087_().f_91066_;
        for (KeyMapping key : List.of(options.f_92095_, options.f_92096_, options.f_92090_)) key.setDown(false);
        options.setCameraType(CameraType.FIRST_PERSON);
        server = new MinecraftServer();
        newLevels();
        logIn(new ServerPlayer(level));
    }

    /** A fresh server level with the client level that follows it; the levels before are unloaded. */
    private void newLevels() {
        if (level != null) {
            MinecraftForge.EVENT_BUS.post(new LevelEvent.Unload(clientLevel));
            MinecraftForge.EVENT_BUS.post(new LevelEvent.Unload(level));
        }
        // No LevelEvent.Load is posted for the new levels, though Forge posts one for each level
        // it loads.
        level = new ServerLevel(server);
        clientLevel = new ClientLevel();
        level.follow(clientLevel);
    }

    public ServerLevel level() {
        return level;
    }

    public ClientLevel clientLevel() {
        return clientLevel;
    }

    public ServerPlayer player() {
        return player;
    }

    public LocalPlayer clientPlayer() {
        return clientPlayer;
    }

    /** The entries of a creative tab, in order. */
    public List<ItemStack> tab(ResourceLocation id) {
        return mods.tabs.get(id);
    }

    public static Block block(String id) {
        return ForgeRegistries.BLOCKS.getValue(new ResourceLocation(id));
    }

    public static Item item(String id) {
        return ForgeRegistries.ITEMS.getValue(new ResourceLocation(id));
    }

    /** Sets a block of the scene, as a command would. */
    public void set(BlockPos pos, BlockState state) {
        level.m_7731_(pos, state, 3);
    }

    // The player's own state.

    public void give(ItemStack stack) {
        player.m_150109_().m_36054_(stack);
        sync();
    }

    public void hold(ItemStack stack) {
        player.m_21008_(InteractionHand.MAIN_HAND, stack);
        sync();
    }

    public void selectSlot(int slot) {
        player.m_150109_().f_35977_ = slot;
        sync();
    }

    public void moveTo(double x, double y, double z, float yaw, float pitch) {
        ChunkPos from = new ChunkPos(player.m_20183_());
        player.m_6034_(x, y, z);
        player.setLook(yaw, pitch);
        watchChunks(from);
        sync();
    }

    /** Holds the movement keys, forward and left between -1 and 1, for the ticks to come. */
    public void walk(float forward, float left) {
        this.forward = forward;
        this.left = left;
    }

    public void sneak(boolean sneaking) {
        player.setSneaking(sneaking);
        sync();
    }

    public void gameMode(boolean creative) {
        player.setGameMode(creative, false);
        sync();
    }

    public void spectate() {
        player.setGameMode(false, true);
        sync();
    }

    /** Dies where the player stands, on both sides, as a kill does. */
    public void die() {
        player.die();
        clientPlayer.die();
        sync();
    }

    // The player's keys, pressed (down) and released.

    /** The use key: on pressing, what the crosshair is on is used, unless the mod cancels the key. */
    public void useKey(boolean down) {
        if (press(Minecraft.m_91087_().f_91066_.f_92095_, down) && Minecraft.m_91087_().f_91077_ instanceof BlockHitResult hit)
            useItemOn(InteractionHand.MAIN_HAND, hit);
        sync();
    }

    /** The sneak key: the player sneaks while it is held. */
    public void sneakKey(boolean down) {
        Minecraft.m_91087_().f_91066_.f_92090_.setDown(down);
        sneak(down);
    }

    /** Whether a press of the key goes on to act: the crosshair target is picked, then Forge asks the mod. */
    private boolean press(KeyMapping key, boolean down) {
        boolean pressed = down && !key.m_90857_();
        key.setDown(down);
        if (!pressed) return false;
        Minecraft.m_91087_().f_91077_ = Client.pick(clientLevel, clientPlayer);
        return !MinecraftForge.EVENT_BUS.post(new InputEvent.InteractionKeyMappingTriggered(key));
    }

    // Acting as the player: the client side first, then the server side.

    /** Uses the hand on a block face, at the middle of that face. */
    public InteractionResult useItemOn(InteractionHand hand, BlockPos pos, Direction face) {
        return useItemOn(hand, new BlockHitResult(facePoint(pos, face), face, pos, false));
    }

    private static Vec3 facePoint(BlockPos pos, Direction face) {
        return new Vec3(pos.m_123341_() + 0.5 + face.m_122429_() * 0.5, pos.m_123342_() + 0.5 + face.m_122430_() * 0.5,
                pos.m_123343_() + 0.5 + face.m_122431_() * 0.5);
    }

    public InteractionResult useItemOn(InteractionHand hand, BlockHitResult hit) {
        if (!MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(clientPlayer, hand, hit.m_82425_(), hit))) {
            BlockState state = clientLevel.m_8055_(hit.m_82425_());
            if (!clientPlayer.m_6144_()) state.m_60734_().m_6227_(state, clientLevel, hit.m_82425_(), clientPlayer, hand, hit);
        }
        InteractionResult result = serverUseItemOn(player, hand, hit);
        if (result.consumesAction()) clientPlayer.m_6674_(hand);
        sync();
        return result;
    }

    private InteractionResult serverUseItemOn(ServerPlayer player, InteractionHand hand, BlockHitResult hit) {
        // Spectators take this same path here, while Minecraft lets a spectator only open the
        // block's menu.
        PlayerInteractEvent.RightClickBlock event = new PlayerInteractEvent.RightClickBlock(player, hand, hit.m_82425_(), hit);
        if (MinecraftForge.EVENT_BUS.post(event)) return event.getCancellationResult();
        ItemStack stack = player.m_21120_(hand);
        if (event.getUseItem() != Event.Result.DENY) {
            InteractionResult first = stack.m_41720_().onItemUseFirst(stack, new UseOnContext(player, hand, hit));
            if (first != InteractionResult.PASS) return first;
        }
        boolean bypass = player.m_6144_() && (!player.m_21205_().m_41619_() || !player.m_21206_().m_41619_());
        if (event.getUseBlock() == Event.Result.ALLOW || event.getUseBlock() != Event.Result.DENY && !bypass) {
            BlockState state = level.m_8055_(hit.m_82425_());
            InteractionResult used = state.m_60734_().m_6227_(state, level, hit.m_82425_(), player, hand, hit);
            if (used.consumesAction()) return used;
        }
        // No cooldown check, unlike Minecraft, which also passes here while the held item is on
        // cooldown.
        if (stack.m_41619_() || event.getUseItem() == Event.Result.DENY) return InteractionResult.PASS;
        int count = stack.m_41613_();
        InteractionResult used = stack.m_41720_().m_6225_(new UseOnContext(player, hand, hit));
        if (player.m_7500_()) stack.m_41764_(count);
        return used;
    }

    /** Uses the item in hand in the air, as a right click at nothing: the client's item first, then the server's. */
    public InteractionResult useItem(InteractionHand hand) {
        ItemStack held = clientPlayer.m_21120_(hand);
        if (!held.m_41619_() && !clientPlayer.m_36335_().m_41519_(held.m_41720_())) held.m_41720_().use(clientLevel, clientPlayer, hand);
        InteractionResult result = InteractionResult.PASS;
        ItemStack stack = player.m_21120_(hand);
        if (!stack.m_41619_() && !player.m_36335_().m_41519_(stack.m_41720_())) {
            InteractionResultHolder<ItemStack> used = stack.m_41720_().use(level, player, hand);
            player.m_21008_(hand, used.object());
            result = used.result();
        }
        sync();
        return result;
    }

    /** Lets go of the use key: an item held in use hears of it on both sides. */
    public void releaseUse() {
        clientPlayer.releaseUsingItem();
        player.releaseUsingItem();
        sync();
    }

    /** Looks from the eyes (first person) or from behind. */
    public void view(boolean firstPerson) {
        Minecraft.m_91087_().f_91066_.setCameraType(firstPerson ? CameraType.FIRST_PERSON : CameraType.THIRD_PERSON_BACK);
    }

    /**
     * Another player in the world, who has no client here: this client sees them as a remote player.
     * They act on the server only.
     */
    public ServerPlayer otherPlayer(double x, double y, double z, float yaw) {
        ServerPlayer other = new ServerPlayer(level);
        other.f_8906_ = new ServerGamePacketListenerImpl(other, clientLevel);
        other.m_6034_(x, y, z);
        other.setLook(yaw, 0);
        RemotePlayer seen = new RemotePlayer(clientLevel);
        seen.copyIdentity(other);
        level.m_6907_().add(other);
        clientLevel.m_6907_().add(seen);
        others.put(other, seen);
        sync();
        return other;
    }

    /** The other player uses the hand on a block face, at the middle of that face. */
    public InteractionResult useItemOn(ServerPlayer other, BlockPos pos, Direction face) {
        InteractionResult result = serverUseItemOn(other, InteractionHand.MAIN_HAND, new BlockHitResult(facePoint(pos, face), face, pos, false));
        sync();
        return result;
    }

    /**
     * Presses the attack key and holds it down. The client hears of the key first; unless that takes
     * it, the player attacks the block face it looks at.
     */
    public void pressAttack() {
        if (press(Minecraft.m_91087_().f_91066_.f_92096_, true) && Minecraft.m_91087_().f_91077_ instanceof BlockHitResult hit)
            attackBlock(hit.m_82425_(), hit.m_82434_());
        sync();
    }

    public void releaseAttack() {
        Minecraft.m_91087_().f_91066_.f_92096_.setDown(false);
    }

    /** Holds the use key on a block for the ticks: the hands are tried on it at once and every 4 ticks after. */
    public void holdUse(BlockHitResult hit, int ticks) {
        for (int tick = 0; tick < ticks; tick++) {
            if (tick % 4 == 0) for (InteractionHand hand : InteractionHand.values()) if (useItemOn(hand, hit).consumesAction()) break;
            tick(1);
        }
    }

    /** Attacks an entity with the main hand, as the attack key does: the client's event, then the server's; the hand swings. */
    public void attack(Entity target) {
        MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(clientPlayer, target));
        if (!MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(player, target))) player.attack(target);
        clientPlayer.m_6674_(InteractionHand.MAIN_HAND);
        sync();
    }

    /** Swaps the stacks of the two hands, as the swap key does. */
    public void swapHands() {
        ItemStack off = player.m_21206_();
        player.m_21008_(InteractionHand.OFF_HAND, player.m_21205_());
        player.m_21008_(InteractionHand.MAIN_HAND, off);
        sync();
    }

    /**
     * Breaks a block as the player, unless Forge's break event is cancelled. Outside creative it
     * drops its loot, when Forge finds the held tool right for it; the client shows its break particles.
     */
    public void breakBlock(BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        if (state.m_60795_() || MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, player))) {
            sync();
            return;
        }
        // The held tool is never worn and no experience drops here, while in Minecraft breaking a
        // block damages the tool.
        boolean harvest = !player.m_7500_() && ForgeHooks.isCorrectToolForDrops(state, player);
        boolean removed = state.m_60734_().onDestroyedByPlayer(state, level, pos, player, harvest, level.m_6425_(pos));
        if (removed) level.m_5594_(null, pos, state.m_60827_().breakSound(), SoundSource.BLOCKS, (state.m_60827_().m_56773_() + 1.0F) / 2.0F,
                state.m_60827_().m_56774_() * 0.8F);
        if (removed && harvest) Block.m_49950_(state, level, pos);
        Minecraft.m_91087_().particleEngine().destroy(clientLevel, pos, state);
        sync();
    }

    /**
     * A left click on a block face: the client's event, then the server's, which the click reaches
     * either way; in creative, a hit the server's event lets through breaks the block.
     */
    public void attackBlock(BlockPos pos, Direction face) {
        MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickBlock(clientPlayer, pos, face));
        // Outside creative the click starts no mining, unlike Minecraft, where holding it breaks
        // the block over time.
        if (!MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickBlock(player, pos, face)) && player.m_7500_()) breakBlock(pos);
        sync();
    }

    /** Throws the selected stack, all of it, the way the player looks. */
    public void throwSelected() {
        ItemStack stack = player.m_150109_().getSelected();
        player.m_150109_().m_6836_(player.m_150109_().f_35977_, ItemStack.f_41583_);
        player.m_36176_(stack, true);
        sync();
    }

    public void openCraftingTable() {
        // Ids count up without end here, while Minecraft wraps them through 1 to 100.
        player.f_36096_ = new CraftingMenu(nextContainerId++, player.m_150109_());
        MinecraftForge.EVENT_BUS.post(new PlayerContainerEvent.Open(player, player.f_36096_));
        sync();
    }

    /** A left click on a slot of the open menu. */
    public void clickSlot(int slot) {
        player.f_36096_.clicked(slot, player);
        sync();
    }

    public void shiftClickSlot(int slot) {
        player.f_36096_.quickMove(slot, player);
        sync();
    }

    public void closeMenu() {
        player.m_6915_();
        sync();
    }

    /** Leaves the world and comes back: the player is made anew from what was saved of them. */
    public void logOutAndIn() {
        logOut();
        logIn();
    }

    /** Comes back after logging out, as saved. */
    public void logIn() {
        logIn(loadedAgain(player));
    }

    /** The player as saved: inventory, persistent data and place, in the current level. */
    private ServerPlayer loadedAgain(ServerPlayer saved) {
        ServerPlayer back = new ServerPlayer(level);
        back.copyIdentity(saved);
        copyInventory(saved, back);
        back.setPersistentData(saved.getPersistentData().m_6426_());
        back.m_6034_(saved.m_20185_(), saved.m_20186_(), saved.m_20189_());
        return back;
    }

    /** Dies and respawns: a new player entity, told of the old one. */
    public void respawn() {
        ServerPlayer old = player;
        ServerPlayer respawned = new ServerPlayer(level);
        respawned.f_8906_ = old.f_8906_;
        player = respawned;
        // Only Clone is posted. Forge then also posts PlayerRespawnEvent, which never happens
        // here.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(respawned, old));
        clientPlayer = new LocalPlayer(clientLevel);
        enter();
        Client.join(this);
        sync();
    }

    private void logIn(ServerPlayer joining) {
        player = joining;
        clientPlayer = new LocalPlayer(clientLevel);
        enter();
        Client.join(this);
        player.f_8906_ = new ServerGamePacketListenerImpl(player, clientLevel);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        watchChunks(null);
        sync();
    }

    /** The player, and the others, are in the levels. */
    private void enter() {
        clientPlayer.copyIdentity(player);
        level.m_6907_().clear();
        level.m_6907_().add(player);
        level.m_6907_().addAll(others.keySet());
        clientLevel.m_6907_().clear();
        clientLevel.m_6907_().add(clientPlayer);
        clientLevel.m_6907_().addAll(others.values());
        Minecraft.m_91087_().f_91074_ = clientPlayer;
    }

    public void logOut() {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        level.m_6907_().remove(player);
        player.f_8906_ = null;
    }

    /** The player starts watching each chunk in its view that was not in view from the chunk it came from (none on joining). */
    private void watchChunks(ChunkPos from) {
        ChunkPos at = new ChunkPos(player.m_20183_());
        int view = ServerPlayer.VIEW_DISTANCE;
        // Chunks that leave the view get no UnWatch event, though Forge posts
        // ChunkWatchEvent.UnWatch for them.
        for (int x = at.f_45578_ - view; x <= at.f_45578_ + view; x++)
            for (int z = at.f_45579_ - view; z <= at.f_45579_ + view; z++)
                if (from == null || Math.abs(x - from.f_45578_) > view || Math.abs(z - from.f_45579_) > view)
                    MinecraftForge.EVENT_BUS.post(new ChunkWatchEvent.Watch(player, new ChunkPos(x, z), level));
    }

    /**
     * Saves the level and loads it again, as quitting and reopening the world does: block entities
     * come back from their saved tags, saved data from its files, and each loaded chunk is announced.
     */
    public void saveAndReload() {
        logOut();
        level.m_8895_().save();
        Map<BlockPos, BlockState> blocks = Map.copyOf(level.blocks());
        Map<BlockPos, CompoundTag> saved = new HashMap<>();
        level.blockEntities().forEach((pos, entity) -> saved.put(pos, entity.m_187482_()));
        ServerPlayer leaving = player;
        newLevels();
        Set<Long> chunks = new LinkedHashSet<>();
        blocks.forEach((pos, state) -> {
            level.blocks().put(pos, state);
            clientLevel.blocks().put(pos, state);
            chunks.add((long) (pos.m_123341_() >> 4) << 32 | (pos.m_123343_() >> 4) & 0xFFFFFFFFL);
            if (!(state.m_60734_() instanceof EntityBlock block)) return;
            BlockEntity entity = block.m_142194_(pos, state);
            if (entity == null) return;
            entity.m_142466_(saved.getOrDefault(pos, new CompoundTag()));
            level.m_151523_(entity);
            BlockEntity clientEntity = block.m_142194_(pos, state);
            clientEntity.handleUpdateTag(entity.m_5995_());
            clientLevel.m_151523_(clientEntity);
        });
        for (long chunk : chunks) MinecraftForge.EVENT_BUS.post(new ChunkEvent.Load(level.m_7726_().m_7131_((int) (chunk >> 32), (int) chunk), level));
        logIn(loadedAgain(leaving));
    }

    /**
     * Opens a world saved by an older build of the mod: its blocks, and the player's items, by the
     * ids they were saved under. Ids no longer registered are handed to the missing-mappings event;
     * those no mod remaps are lost.
     */
    public void loadOldWorld(Map<BlockPos, ResourceLocation> blocks, List<ResourceLocation> items) {
        List<MissingMappingsEvent.Mapping<?>> missing = new ArrayList<>();
        Map<ResourceLocation, MissingMappingsEvent.Mapping<Block>> missingBlocks = missing(ForgeRegistries.BLOCKS, blocks.values(), missing);
        Map<ResourceLocation, MissingMappingsEvent.Mapping<Item>> missingItems = missing(ForgeRegistries.ITEMS, items, missing);
        MinecraftForge.EVENT_BUS.post(new MissingMappingsEvent(missing));
        newLevels();
        blocks.forEach((pos, id) -> {
            Block block = missingBlocks.containsKey(id) ? missingBlocks.get(id).target() : ForgeRegistries.BLOCKS.getValue(id);
            if (block == null) return;
            level.blocks().put(pos, block.m_49966_());
            clientLevel.blocks().put(pos, block.m_49966_());
        });
        ServerPlayer joining = new ServerPlayer(level);
        for (ResourceLocation id : items) {
            Item item = missingItems.containsKey(id) ? missingItems.get(id).target() : ForgeRegistries.ITEMS.getValue(id);
            if (item != null) joining.m_150109_().m_36054_(new ItemStack(item));
        }
        logIn(joining);
    }

    private static <T> Map<ResourceLocation, MissingMappingsEvent.Mapping<T>> missing(IForgeRegistry<T> registry, Collection<ResourceLocation> ids,
            List<MissingMappingsEvent.Mapping<?>> all) {
        Map<ResourceLocation, MissingMappingsEvent.Mapping<T>> missing = new HashMap<>();
        for (ResourceLocation id : ids)
            if (!registry.containsKey(id) && !missing.containsKey(id)) {
                MissingMappingsEvent.Mapping<T> mapping = new MissingMappingsEvent.Mapping<>(registry.getRegistryKey(), id);
                missing.put(id, mapping);
                all.add(mapping);
            }
        return missing;
    }

    /** Reloads the client's resources, as F3+T does: the models are baked again. */
    public void reloadResources() {
        Client.bake(mods.modBus);
    }

    /** Runs game ticks: the server's, then the client's. */
    public void tick(int ticks) {
        for (int tick = 0; tick < ticks; tick++) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
            MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.START, level));
            level.tickTime();
            MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.END, level));
            // Players, entities and block entities tick after the level's END event here, while in
            // Minecraft they tick between START and END.
            for (Player ticked : List.copyOf(level.m_6907_())) {
                tickPlayer(ticked);
                ticked.checkInsideBlocks();
            }
            for (Entity entity : new ArrayList<>(level.entities())) {
                entity.m_8119_();
                entity.checkInsideBlocks();
                if (entity.m_213877_()) level.entities().remove(entity);
            }
            level.sendEntities();
            level.tickBlockEntities();
            MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
            sync();
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
            clientLevel.tickTime();
            Vec3 before = clientPlayer.m_20182_();
            clientPlayer.input.f_108567_ = forward;
            clientPlayer.input.f_108566_ = left;
            MinecraftForge.EVENT_BUS.post(new MovementInputUpdateEvent(clientPlayer, clientPlayer.input));
            tickPlayer(clientPlayer);
            Minecraft.m_91087_().particleEngine().tick();
            clientLevel.tickBlockEntities();
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
            // The client moves its own player, and the server hears where it went.
            if (!clientPlayer.m_20182_().equals(before)) player.m_6034_(clientPlayer.m_20185_(), clientPlayer.m_20186_(), clientPlayer.m_20189_());
            sync();
        }
    }

    private static void tickPlayer(Player ticked) {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, ticked));
        ticked.m_8119_();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, ticked));
    }

    /** The colour the client tints the block at pos with, or a stack with; -1 (white) if untinted. */
    public int tint(BlockPos pos) {
        return Client.tint(clientLevel, pos);
    }

    public int tint(ItemStack stack) {
        return Client.tint(stack);
    }

    /** Draws one client frame and returns what was drawn. */
    public Frame renderFrame() {
        return Client.render(this);
    }

    /** The tooltip the client shows for a stack under the mouse: its name, the item's lines, then what mods add. */
    public List<Component> tooltip(ItemStack stack) {
        List<Component> lines = new ArrayList<>();
        // Only the name and the item's own lines, unlike Minecraft, which also adds enchantments
        // and attribute modifiers.
        lines.add(stack.m_41720_().getName(stack));
        stack.m_41720_().m_7373_(stack, clientLevel, lines, TooltipFlag.NORMAL);
        MinecraftForge.EVENT_BUS.post(new ItemTooltipEvent(stack, clientPlayer, lines));
        return lines;
    }

    /** Items lying in the server level. */
    public List<ItemEntity> droppedItems() {
        return level.entities().stream().filter(entity -> entity instanceof ItemEntity).map(entity -> (ItemEntity) entity).toList();
    }

    /** The client player follows the server's: inventory and game mode, place, look, sneaking and open menu. */
    private void sync() {
        if (player.f_36096_ != shownMenu) Client.open(this, shownMenu = player.f_36096_);
        Client.syncMenu(this);
        copyInventory(player, clientPlayer);
        if (!clientPlayer.m_20182_().equals(player.m_20182_())) clientPlayer.m_6034_(player.m_20185_(), player.m_20186_(), player.m_20189_());
        clientPlayer.setLook(player.m_146908_(), player.m_146909_());
        clientPlayer.setSneaking(player.m_6144_());
        clientPlayer.followUse(player);
        others.forEach((other, seen) -> {
            if (!seen.m_20182_().equals(other.m_20182_())) seen.m_6034_(other.m_20185_(), other.m_20186_(), other.m_20189_());
            seen.setLook(other.m_146908_(), other.m_146909_());
        });
    }

    private static void copyInventory(Player from, Player to) {
        for (int slot = 0; slot < from.m_150109_().m_6643_(); slot++) to.m_150109_().m_6836_(slot, from.m_150109_().m_8020_(slot).m_41777_());
        to.m_150109_().f_35977_ = from.m_150109_().f_35977_;
        to.setGameMode(from.m_7500_(), from.m_5833_());
    }
}
