// The host's client side: the client events of the mod's start, joining a world, and drawing a frame.
package standin;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.color.block.BlockColor;
import net.minecraft.client.color.item.ItemColor;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.ModelEvent;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraftforge.client.event.RenderHighlightEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.EventBus;

final class Client {
    // The stand-in has no light engine and nothing is hurt: full light and no overlay.
    static final int FULL_BRIGHT = 0xF000F0;
    static final int NO_OVERLAY = 0xA0000;
    // The window's size in scaled pixels, where screens lay themselves out.
    static final int WIDTH = 427;
    static final int HEIGHT = 240;
    // How far a player reaches, in blocks; and the face a look ray enters by, per axis, moving up or down the axis.
    private static final double REACH = 5.0;
    private static final Direction[][] FACES = {{Direction.WEST, Direction.EAST}, {Direction.DOWN, Direction.UP}, {Direction.NORTH, Direction.SOUTH}};

    private static final Map<BlockEntityType<?>, BlockEntityRendererProvider<?>> PROVIDERS = new LinkedHashMap<>();
    private static final Map<BlockEntityType<?>, BlockEntityRenderer<?>> RENDERERS = new HashMap<>();
    private static final Map<Block, BlockColor> BLOCK_COLORS = new HashMap<>();
    private static final Map<Item, ItemColor> ITEM_COLORS = new HashMap<>();

    private Client() {
    }

    /** Client registration events posted on the mod bus after client setup: renderers and the like. */
    static void setup(EventBus modBus) {
        EntityRenderersEvent.RegisterRenderers renderers = new EntityRenderersEvent.RegisterRenderers();
        modBus.post(renderers);
        PROVIDERS.putAll(renderers.blockEntityRenderers());
        modBus.post(new ModelEvent.RegisterAdditional(Minecraft.m_91087_().m_91304_().additional()));
        bake(modBus);
        modBus.post(new RegisterColorHandlersEvent.Block(BLOCK_COLORS));
        modBus.post(new RegisterColorHandlersEvent.Item(ITEM_COLORS));
    }

    /** The tint of a block's tinted faces in the client level, or of an item's tinted layers; -1 (white) if none was given. */
    static int tint(ClientLevel level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        BlockColor color = BLOCK_COLORS.get(state.m_60734_());
        return color == null ? -1 : color.m_92566_(state, level, pos, 0);
    }

    static int tint(ItemStack stack) {
        ItemColor color = ITEM_COLORS.get(stack.m_41720_());
        return color == null ? -1 : color.m_92671_(stack, 0);
    }

    /** Bakes the block models, then lets the mod change what was baked. */
    static void bake(EventBus modBus) {
        modBus.post(new ModelEvent.ModifyBakingResult(Minecraft.m_91087_().m_91304_().bake()));
    }

    /** The client takes the game's world: its client level, and a game mode that reaches the game's server player. */
    static void join(Game game) {
        Minecraft.m_91087_().f_91073_ = game.clientLevel();
        Minecraft.m_91087_().f_91072_ = new MultiPlayerGameMode(game::player);
        Minecraft.m_91087_().particleEngine().particles().clear();
    }

    /**
     * The client follows the menu the server opened: it makes its own copy of the menu and the
     * screen registered for it, or goes back to the player's inventory with no screen.
     */
    static void open(Game game, AbstractContainerMenu served) {
        LocalPlayer player = game.clientPlayer();
        Minecraft minecraft = Minecraft.m_91087_();
        minecraft.f_91080_ = null;
        player.f_36096_ = player.f_36095_;
        if (served == game.player().f_36095_ || served.getType() == null) return;
        player.f_36096_ = served.getType().create(served.f_38840_, player.m_150109_());
        minecraft.f_91080_ = MenuScreens.create(player.f_36096_, player.m_150109_(), game.player().menuTitle());
        if (minecraft.f_91080_ != null) minecraft.f_91080_.init(minecraft, WIDTH, HEIGHT);
    }

    /** The server's slots and carried stack reach the client's copy of the menu. */
    static void syncMenu(Game game) {
        AbstractContainerMenu served = game.player().f_36096_;
        AbstractContainerMenu shown = game.clientPlayer().f_36096_;
        if (shown == game.clientPlayer().f_36095_) return;
        for (int slot = 0; slot < shown.f_38839_.size(); slot++) shown.m_38853_(slot).m_5852_(served.m_38853_(slot).m_7993_().m_41777_());
        shown.m_142503_(served.m_142621_().m_41777_());
    }

    /**
     * One frame, with the camera at the world's origin: the block models of the client level, every
     * block entity that has a renderer at its block, the outline of the block looked at, then the
     * open screen.
     */
    static synchronized Frame render(Game game) {
        Frame frame = new Frame();
        PoseStack pose = new PoseStack();
        BlockRenderDispatcher blocks = Minecraft.m_91087_().m_91289_();
        game.clientLevel().blocks().forEach((pos, state) -> {
            if (state.m_60734_().m_7514_(state) != RenderShape.MODEL) return;
            pose.m_85836_();
            pose.m_85837_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
            blocks.m_110937_().m_234379_(game.clientLevel(), blocks.m_110910_(state), state, pos, pose,
                    frame.m_6299_(ItemBlockRenderTypes.m_109284_(state, false)), true, RandomSource.m_216327_(), 42L, NO_OVERLAY);
            pose.m_85849_();
        });
        for (BlockEntity entity : List.copyOf(game.clientLevel().blockEntities().values())) {
            BlockEntityRenderer<BlockEntity> renderer = renderer(entity.getType());
            if (renderer == null) continue;
            BlockPos pos = entity.m_58899_();
            pose.m_85836_();
            pose.m_85837_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
            renderer.m_6922_(entity, 0.0F, pose, frame, FULL_BRIGHT, NO_OVERLAY);
            pose.m_85849_();
        }
        BlockHitResult target = lookedAt(game.clientPlayer(), game.clientLevel());
        if (target != null && !MinecraftForge.EVENT_BUS.post(new RenderHighlightEvent.Block(target, new Camera(Vec3.f_82478_), pose, frame)))
            outline(game.clientLevel().m_8055_(target.m_82425_()).m_60808_(game.clientLevel(), target.m_82425_()), target.m_82425_(), pose,
                    frame.m_6299_(RenderType.m_110504_()));
        Screen screen = Minecraft.m_91087_().f_91080_;
        if (screen != null) screen.m_88315_(frame.gui(), 0, 0, 0.0F);
        return frame;
    }

    /** The block face the player looks at within reach: where the look first enters a box of an outline shape; null if none. */
    static BlockHitResult lookedAt(Player player, Level level) {
        double yaw = Math.toRadians(player.m_146908_()), pitch = Math.toRadians(player.m_146909_());
        double[] from = {player.m_20185_(), player.m_20186_() + player.eyeHeight(), player.m_20189_()};
        double[] look = {-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch)};
        BlockHitResult hit = null;
        double nearest = REACH;
        for (Map.Entry<BlockPos, BlockState> block : level.blocks().entrySet()) {
            BlockPos pos = block.getKey();
            for (AABB box : block.getValue().m_60808_(level, pos).m_83216_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_()).m_83299_()) {
                double[] min = {box.f_82288_, box.f_82289_, box.f_82290_}, max = {box.f_82291_, box.f_82292_, box.f_82293_};
                double enter = 0, exit = nearest;
                int through = -1;
                for (int axis = 0; axis < 3; axis++) {
                    if (look[axis] == 0) {
                        if (from[axis] < min[axis] || from[axis] > max[axis]) exit = -1;
                        continue;
                    }
                    double a = (min[axis] - from[axis]) / look[axis], b = (max[axis] - from[axis]) / look[axis];
                    if (Math.min(a, b) > enter) {
                        enter = Math.min(a, b);
                        through = axis;
                    }
                    exit = Math.min(exit, Math.max(a, b));
                }
                if (through < 0 || enter > exit || enter >= nearest) continue;
                nearest = enter;
                Direction face = FACES[through][look[through] > 0 ? 0 : 1];
                hit = new BlockHitResult(new Vec3(from[0] + look[0] * enter, from[1] + look[1] * enter, from[2] + look[2] * enter), face, pos, false);
            }
        }
        return hit;
    }

    /** The twelve edges of each box of the shape, in black at 0.4 alpha, each vertex's normal along its edge. */
    private static void outline(VoxelShape shape, BlockPos pos, PoseStack pose, VertexConsumer lines) {
        for (AABB box : shape.m_83216_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_()).m_83299_()) {
            double[] min = {box.f_82288_, box.f_82289_, box.f_82290_}, max = {box.f_82291_, box.f_82292_, box.f_82293_};
            for (int axis = 0; axis < 3; axis++)
                for (int corner = 0; corner < 4; corner++) {
                    double[] point = new double[3];
                    point[(axis + 1) % 3] = (corner & 1) == 0 ? min[(axis + 1) % 3] : max[(axis + 1) % 3];
                    point[(axis + 2) % 3] = (corner & 2) == 0 ? min[(axis + 2) % 3] : max[(axis + 2) % 3];
                    for (double end : new double[] {min[axis], max[axis]}) {
                        point[axis] = end;
                        lines.m_252986_(pose.m_85850_().m_252922_(), (float) point[0], (float) point[1], (float) point[2]).m_85950_(0.0F, 0.0F, 0.0F, 0.4F)
                                .m_252939_(pose.m_85850_().m_252943_(), axis == 0 ? 1 : 0, axis == 1 ? 1 : 0, axis == 2 ? 1 : 0).m_5752_();
                    }
                }
        }
    }

    /** Each renderer is made once, from its provider, the first time its type is drawn. */
    @SuppressWarnings("unchecked")
    private static BlockEntityRenderer<BlockEntity> renderer(BlockEntityType<?> type) {
        BlockEntityRendererProvider<BlockEntity> provider = (BlockEntityRendererProvider<BlockEntity>) PROVIDERS.get(type);
        if (provider == null) return null;
        return (BlockEntityRenderer<BlockEntity>) RENDERERS.computeIfAbsent(type, made -> provider.create(new BlockEntityRendererProvider.Context()));
    }
}
