// The host's client side: the client events of the mod's start, joining a world, and drawing a frame.
package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.Camera;
import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.color.block.BlockColor;
import net.minecraft.client.color.item.ItemColor;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.core.Direction;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.ModelEvent;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.client.event.RenderHighlightEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.registries.ForgeRegistries;

import org.joml.Matrix4f;

final class Client {
    // The stand-in has no light engine and nothing is hurt: full light and no overlay.
    // The face a ray meets on each axis, going up that axis and going down it.
    // The window's size in scaled pixels, where screens lay themselves out.
    static final int WIDTH = 427;
    static final int HEIGHT = 240;

    private static final Map<BlockEntityType<?>, BlockEntityRendererProvider<?>> PROVIDERS = new LinkedHashMap<>();
    private static final Map<BlockEntityType<?>, BlockEntityRenderer<?>> RENDERERS = new HashMap<>();
    private static final Map<Block, BlockColor> BLOCK_COLORS = new HashMap<>();
    private static final Map<Item, ItemColor> ITEM_COLORS = new HashMap<>();

    private Client() {
    }

    /**
     * Client registration events posted on the mod bus after client setup: renderers and player layers,
     * additional models, the baked models for mods to change, and the like.
     */
    static void setup(EventBus modBus) {
        EntityRenderersEvent.RegisterRenderers renderers = new EntityRenderersEvent.RegisterRenderers();
        modBus.post(renderers);
        PROVIDERS.putAll(renderers.blockEntityRenderers());
        Minecraft minecraft = Minecraft.m_91087_();
        minecraft.m_91290_().setup(renderers.entityRenderers());
        modBus.post(new EntityRenderersEvent.AddLayers(minecraft.m_91290_().skins()));
        modBus.post(new ModelEvent.RegisterAdditional(Minecraft.m_91087_().m_91304_().additional()));
        bake(modBus);
        modBus.post(new RegisterColorHandlersEvent.Block(BLOCK_COLORS));
        modBus.post(new RegisterColorHandlersEvent.Item(ITEM_COLORS));
    }

    /** The tint of a block's tinted faces in the client level, or of an item's tinted layers; -1 (white) if none was given. */
    static int tint(ClientLevel level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        BlockColor color = BLOCK_COLORS.get(state.m_60734_());
        return color == null ? -1 : color.getColor(state, level, pos, 0);
    }

    static int tint(ItemStack stack) {
        ItemColor color = ITEM_COLORS.get(stack.m_41720_());
        return color == null ? -1 : color.getColor(stack, 0);
    }

    /** Bakes the block models, then lets the mod change what was baked. */
    static void bake(EventBus modBus) {
        modBus.post(new ModelEvent.ModifyBakingResult(Minecraft.m_91087_().m_91304_().bake()));
    }

    /**
     * The client takes the game's world: its client level and player, and a game mode that reaches the game's
     * server player; it starts with no particles, in first person.
     */
    static void join(Game game) {
        Minecraft.m_91087_().f_91073_ = game.clientLevel();
        Minecraft.m_91087_().f_91074_ = game.clientPlayer();
        Minecraft.m_91087_().f_91072_ = new MultiPlayerGameMode(game::player);
        Minecraft.m_91087_().particleEngine().particles().clear();
        Minecraft.m_91087_().f_91066_.setCameraType(CameraType.FIRST_PERSON);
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
     * One frame: the camera at the player's eyes, turned as the mod asks; each level stage is posted
     * for mods to draw in, seen from the world's origin, as the frame's positions are the world's; then
     * the block models of the client level and every block entity that has a renderer are drawn, each
     * at its block, the outline of the block looked at unless a highlight event is cancelled, the client
     * level's other entities, and each player's model at its feet, with the world's origin at the pose's;
     * then in first person the hands in the camera's view, the particles alive, the HUD and the open screen.
     */
    static synchronized Frame render(Game game) {
        Minecraft minecraft = Minecraft.m_91087_();
        LocalPlayer player = game.clientPlayer();
        Frame frame = new Frame();
        Camera camera = minecraft.f_91063_.m_109153_();
        camera.setup(player.m_146892_(), player.m_146908_(), player.m_146909_());
        minecraft.f_91077_ = pick(game.clientLevel(), player);
        ViewportEvent.ComputeCameraAngles angles = new ViewportEvent.ComputeCameraAngles(camera, 0.0, player.m_146908_(), player.m_146909_(), 0.0F);
        MinecraftForge.EVENT_BUS.post(angles);
        frame.view = new Frame.View(camera.m_90583_(), angles.getYaw(), angles.getPitch(), angles.getRoll());
        PoseStack pose = new PoseStack();
        // A fixed 70 degree field of view and 16:9 aspect, unlike Minecraft, which takes both from
        // the options and the window.
        RenderSystem.setProjectionMatrix(new Matrix4f().perspective((float) Math.toRadians(70.0), 16.0F / 9.0F, 0.05F, 1000.0F));
        MultiBufferSource.BufferSource.screen = frame;
        // Every stage is posted before anything is drawn, with a blank camera and frustum.
        // Minecraft posts each stage after drawing its part of the level, with the real camera.
        for (RenderLevelStageEvent.Stage stage : RenderLevelStageEvent.Stage.values())
            MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(stage, pose, RenderSystem.getProjectionMatrix(), 0.0F, new Camera(), new Frustum()));
        BlockRenderDispatcher blocks = Minecraft.m_91087_().m_91289_();
        game.clientLevel().blocks().forEach((pos, state) -> {
            if (state.m_60734_().m_7514_(state) != RenderShape.MODEL) return;
            pose.m_85836_();
            pose.m_85837_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
            // Every block's model gets seed 42, while Minecraft seeds each from its position, so
            // random model variants can differ from the game's.
            blocks.m_110937_().m_234379_(game.clientLevel(), blocks.m_110910_(state), state, pos, pose,
                    frame.m_6299_(ItemBlockRenderTypes.m_109284_(state, false)), true, RandomSource.m_216327_(), 42L, OverlayTexture.f_118083_);
            pose.m_85849_();
        });
        for (BlockEntity entity : List.copyOf(game.clientLevel().blockEntities().values())) {
            BlockEntityRenderer<BlockEntity> renderer = renderer(entity.getType());
            if (renderer == null) continue;
            BlockPos pos = entity.m_58899_();
            pose.m_85836_();
            pose.m_85837_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
            renderer.m_6922_(entity, 0.0F, pose, frame, LightTexture.FULL_BRIGHT, OverlayTexture.f_118083_);
            pose.m_85849_();
        }
        if (minecraft.f_91077_ instanceof BlockHitResult target) {
            // The highlight is drawn relative to the camera, in a pose that puts the camera back where it is.
            PoseStack view = new PoseStack();
            view.m_85837_(camera.m_90583_().f_82479_, camera.m_90583_().f_82480_, camera.m_90583_().f_82481_);
            if (!MinecraftForge.EVENT_BUS.post(new RenderHighlightEvent.Block(target, camera, view, frame)))
                outline(game.clientLevel().m_8055_(target.m_82425_()).m_60808_(game.clientLevel(), target.m_82425_()), target.m_82425_(),
                        camera.m_90583_(), view, frame.m_6299_(RenderType.m_110504_()));
        }
        // Every entity with a renderer is drawn. Minecraft first asks the renderer's shouldRender,
        // with the frustum, and skips those it turns down.
        for (Entity entity : List.copyOf(game.clientLevel().entities())) draw(entity, pose, frame);
        // The players: the camera's own one is drawn too, as the stand-in's hands rest on its model.
        for (Player drawn : List.copyOf(game.clientLevel().m_6907_())) draw(drawn, pose, frame);
        if (minecraft.f_91066_.m_92176_().m_90612_()) for (InteractionHand hand : InteractionHand.values()) {
            PoseStack view = new PoseStack();
            ItemStack stack = player.m_21120_(hand);
            if (MinecraftForge.EVENT_BUS.post(new RenderHandEvent(hand, view, frame, LightTexture.FULL_BRIGHT, 0.0F, player.swingProgress(hand, 0.0F), stack))) continue;
            // The game's own drawing: the held item low at its side of the view.
            view.m_252880_(hand == InteractionHand.MAIN_HAND ? 0.56F : -0.56F, -0.52F, -0.72F);
            minecraft.m_91291_().m_269128_(stack, ItemDisplayContext.NONE, LightTexture.FULL_BRIGHT, OverlayTexture.f_118083_, view, frame, game.clientLevel(), 0);
        }
        frame.particles.addAll(minecraft.particleEngine().particles());
        MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Post(new Window(WIDTH, HEIGHT), frame.gui()));
        Screen screen = minecraft.f_91080_;
        if (screen != null) screen.m_88315_(frame.gui(), 0, 0, 0.0F);
        return frame;
    }

    private static <T extends Entity> void draw(T entity, PoseStack pose, Frame frame) {
        EntityRenderer<? super T> renderer = Minecraft.m_91087_().m_91290_().m_114382_(entity);
        if (renderer == null) return;
        Vec3 offset = renderer.m_7860_(entity, 0.0F);
        pose.m_85836_();
        pose.m_85837_(entity.m_20185_() + offset.f_82479_, entity.m_20186_() + offset.f_82480_, entity.m_20189_() + offset.f_82481_);
        renderer.m_7392_(entity, entity.m_146908_(), 0.0F, pose, frame, LightTexture.FULL_BRIGHT);
        pose.m_85849_();
    }

    /** The block the eye looks at within reach, or null. */
    static BlockHitResult pick(Level level, Player player) {
        Vec3 eye = player.m_146892_();
        BlockHitResult hit = level.m_45547_(new ClipContext(eye, eye.m_82549_(player.m_20154_().m_82490_(player.getBlockReach())),
                ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, player));
        return hit.m_6662_() == HitResult.Type.MISS ? null : hit;
    }

    /** The twelve edges of each box of the shape, in black at 0.4 alpha, each vertex's normal along its edge. */
    private static void outline(VoxelShape shape, BlockPos pos, Vec3 camera, PoseStack pose, VertexConsumer lines) {
        for (AABB box : shape.m_83216_(pos.m_123341_() - camera.f_82479_, pos.m_123342_() - camera.f_82480_, pos.m_123343_() - camera.f_82481_).m_83299_()) {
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
