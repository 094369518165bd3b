// The host's client side: the client events of the mod's start, joining a world, and drawing a frame.
package standin;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Camera;
import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.ModelEvent;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.EventBus;

final class Client {
    // The stand-in has no light engine and nothing is hurt: full light and no overlay.
    static final int FULL_BRIGHT = 0xF000F0;
    static final int NO_OVERLAY = 0xA0000;
    // The window's size in scaled pixels, where screens lay themselves out.
    static final int WIDTH = 427;
    static final int HEIGHT = 240;

    private static final Map<BlockEntityType<?>, BlockEntityRendererProvider<?>> PROVIDERS = new LinkedHashMap<>();
    private static final Map<BlockEntityType<?>, BlockEntityRenderer<?>> RENDERERS = new HashMap<>();
    private static final PlayerRenderer PLAYERS = new PlayerRenderer();

    private Client() {
    }

    /** Client registration events posted on the mod bus after client setup: renderers, additional models and the like. */
    static void setup(EventBus modBus) {
        EntityRenderersEvent.RegisterRenderers renderers = new EntityRenderersEvent.RegisterRenderers();
        modBus.post(renderers);
        PROVIDERS.putAll(renderers.blockEntityRenderers());
        modBus.post(new ModelEvent.RegisterAdditional(Minecraft.m_91087_().m_91304_().additional()));
    }

    /** The client takes the game's world: its client level, its player, and a game mode that reaches the game's server player. */
    static void join(Game game) {
        Minecraft.m_91087_().f_91073_ = game.clientLevel();
        Minecraft.m_91087_().f_91074_ = game.clientPlayer();
        Minecraft.m_91087_().f_91072_ = new MultiPlayerGameMode(game::player);
    }

    /** What the crosshair is on: the nearest block outline within reach of the player's eyes. */
    static void pick() {
        Minecraft client = Minecraft.m_91087_();
        LocalPlayer player = client.f_91074_;
        Vec3 eye = player.m_20299_(1.0F);
        Vec3 reach = eye.m_82549_(player.m_20252_(1.0F).m_82490_(client.f_91072_.m_105286_()));
        client.f_91077_ = client.f_91073_.m_45547_(new ClipContext(eye, reach, ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, player));
        client.f_91076_ = null;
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
     * One frame, with the world's origin at the origin: the camera set at the player's eyes and turned
     * as the mod asks, the level stages, the players the camera does not look out of, every block
     * entity with a renderer at its block, the first-person hand, the HUD and the open screen.
     */
    static synchronized Frame render(Game game) {
        Minecraft client = Minecraft.m_91087_();
        Frame frame = new Frame();
        client.m_91269_().m_110104_().drawInto(frame);
        pick();
        LocalPlayer self = client.f_91074_;
        Camera camera = new Camera();
        camera.setup(self.m_20299_(0.0F));
        ViewportEvent.ComputeCameraAngles angles = new ViewportEvent.ComputeCameraAngles(camera, 0.0, self.m_146908_(), self.m_146909_(), 0.0F);
        MinecraftForge.EVENT_BUS.post(angles);
        frame.view = new Frame.View(camera.m_90583_(), angles.getYaw(), angles.getPitch(), angles.getRoll());
        // The level stages draw relative to the camera; their pose takes that back to the frame's world coordinates.
        PoseStack stage = new PoseStack();
        stage.m_85837_(camera.m_90583_().f_82479_, camera.m_90583_().f_82480_, camera.m_90583_().f_82481_);
        MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_SKY, stage, 0.0F, camera));
        PoseStack pose = new PoseStack();
        boolean firstPerson = client.f_91066_.m_92176_() == CameraType.FIRST_PERSON;
        for (Player player : List.copyOf(game.clientLevel().m_6907_())) {
            if (!(player instanceof AbstractClientPlayer drawn) || drawn == self && firstPerson) continue;
            Vec3 offset = PLAYERS.m_7860_(drawn, 0.0F);
            pose.m_85836_();
            pose.m_85837_(drawn.m_20185_() + offset.f_82479_, drawn.m_20186_() + offset.f_82480_, drawn.m_20189_() + offset.f_82481_);
            PLAYERS.m_7392_(drawn, drawn.m_146908_(), 0.0F, pose, frame, FULL_BRIGHT);
            pose.m_85849_();
        }
        MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_ENTITIES, stage, 0.0F, camera));
        for (BlockEntity entity : List.copyOf(game.clientLevel().blockEntities().values())) {
            BlockEntityRenderer<BlockEntity> renderer = renderer(entity.getType());
            if (renderer == null) continue;
            BlockPos pos = entity.m_58899_();
            pose.m_85836_();
            pose.m_85837_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
            renderer.m_6922_(entity, 0.0F, pose, frame, FULL_BRIGHT, NO_OVERLAY);
            pose.m_85849_();
        }
        frame.hand = firstPerson && !MinecraftForge.EVENT_BUS.post(new RenderHandEvent(InteractionHand.MAIN_HAND));
        MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Post(new Window(), frame.gui(), 0.0F));
        Screen screen = client.f_91080_;
        if (screen != null) screen.m_88315_(frame.gui(), 0, 0, 0.0F);
        return frame;
    }

    /** Each renderer is made once, from its provider, the first time its type is drawn. */
    @SuppressWarnings("unchecked")
    private static BlockEntityRenderer<BlockEntity> renderer(BlockEntityType<?> type) {
        BlockEntityRendererProvider<BlockEntity> provider = (BlockEntityRendererProvider<BlockEntity>) PROVIDERS.get(type);
        if (provider == null) return null;
        return (BlockEntityRenderer<BlockEntity>) RENDERERS.computeIfAbsent(type, made -> provider.create(new BlockEntityRendererProvider.Context()));
    }
}
