// The host's client side: the client events of the mod's start, joining a world, and drawing a frame.
package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.ModelEvent;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.registries.ForgeRegistries;

import org.joml.Matrix4f;

final class Client {
    // The stand-in has no light engine and nothing is hurt: full light and no overlay.
    static final int FULL_BRIGHT = 0xF000F0;
    static final int NO_OVERLAY = 0xA0000;
    // The window's size in scaled pixels, where screens lay themselves out.
    static final int WIDTH = 427;
    static final int HEIGHT = 240;

    private static final Map<BlockEntityType<?>, BlockEntityRendererProvider<?>> PROVIDERS = new LinkedHashMap<>();
    private static final Map<BlockEntityType<?>, BlockEntityRenderer<?>> RENDERERS = new HashMap<>();

    private Client() {
    }

    /**
     * Client registration events posted on the mod bus after client setup: renderers and player layers,
     * models beside the items' own, then the baked models for mods to change.
     */
    static void setup(EventBus modBus) {
        EntityRenderersEvent.RegisterRenderers renderers = new EntityRenderersEvent.RegisterRenderers();
        modBus.post(renderers);
        PROVIDERS.putAll(renderers.blockEntityRenderers());
        Minecraft minecraft = Minecraft.m_91087_();
        minecraft.m_91290_().setup(renderers.entityRenderers());
        modBus.post(new EntityRenderersEvent.AddLayers(minecraft.m_91290_().skins()));
        modBus.post(new ModelEvent.RegisterAdditional(minecraft.m_91304_().additional()));
        ModelManager models = minecraft.m_91304_();
        for (Item item : ForgeRegistries.ITEMS) models.model(new ModelResourceLocation(ForgeRegistries.ITEMS.getKey(item), "inventory"));
        modBus.post(new ModelEvent.ModifyBakingResult(models.models()));
    }

    /** The client takes the game's world: its client level and player, and a game mode that reaches the game's server player. */
    static void join(Game game) {
        Minecraft.m_91087_().f_91073_ = game.clientLevel();
        Minecraft.m_91087_().f_91074_ = game.clientPlayer();
        Minecraft.m_91087_().f_91072_ = new MultiPlayerGameMode(game::player);
        Minecraft.m_91087_().particleEngine().clear();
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
     * One frame, with the camera at the world's origin: every block entity of the client level that has a
     * renderer is drawn at its block, then the entities and the players (the client's own only when seen
     * from outside), the level's after-particles stage, in first person the hands, the particles alive,
     * then the open screen.
     */
    static synchronized Frame render(Game game) {
        Frame frame = new Frame();
        PoseStack pose = new PoseStack();
        Minecraft minecraft = Minecraft.m_91087_();
        RenderSystem.setProjectionMatrix(new Matrix4f().perspective((float) Math.toRadians(70.0), 16.0F / 9.0F, 0.05F, 1000.0F));
        RenderSystem.drawTo(frame);
        try {
            for (BlockEntity entity : List.copyOf(game.clientLevel().blockEntities().values())) {
                BlockEntityRenderer<BlockEntity> renderer = renderer(entity.getType());
                if (renderer == null) continue;
                BlockPos pos = entity.m_58899_();
                pose.m_85836_();
                pose.m_85837_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
                renderer.m_6922_(entity, 0.0F, pose, frame, FULL_BRIGHT, NO_OVERLAY);
                pose.m_85849_();
            }
            boolean firstPerson = minecraft.f_91066_.m_92176_().m_90612_();
            List<Entity> entities = new ArrayList<>(game.clientLevel().entities());
            for (Player player : game.clientLevel().m_6907_()) if (player != game.clientPlayer() || !firstPerson) entities.add(player);
            for (Entity entity : entities) draw(entity, pose, frame);
            MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_PARTICLES, new PoseStack(),
                    RenderSystem.getProjectionMatrix(), new Camera(Vec3.f_82478_), 0.0F));
            if (firstPerson) for (InteractionHand hand : InteractionHand.values()) hand(game, hand, frame);
            frame.particles.addAll(minecraft.particleEngine().particles());
        } finally {
            RenderSystem.drawTo(null);
        }
        Screen screen = Minecraft.m_91087_().f_91080_;
        if (screen != null) screen.m_88315_(frame.gui(), 0, 0, 0.0F);
        return frame;
    }

    private static <T extends Entity> void draw(T entity, PoseStack pose, Frame frame) {
        EntityRenderer<? super T> renderer = Minecraft.m_91087_().m_91290_().m_114382_(entity);
        if (renderer == null) return;
        pose.m_85836_();
        pose.m_85837_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_());
        renderer.m_7392_(entity, entity.m_146908_(), 0.0F, pose, frame, FULL_BRIGHT);
        pose.m_85849_();
    }

    /** Forge hears of each hand first; an uncancelled hand shows its item. The off hand is drawn only when it holds one. */
    private static void hand(Game game, InteractionHand hand, Frame frame) {
        ItemStack stack = game.clientPlayer().m_21120_(hand);
        if (hand == InteractionHand.OFF_HAND && stack.m_41619_()) return;
        PoseStack pose = new PoseStack();
        if (MinecraftForge.EVENT_BUS.post(new RenderHandEvent(hand, pose, frame, FULL_BRIGHT, 0.0F, stack))) return;
        Minecraft.m_91087_().m_91291_().m_269128_(stack, hand == InteractionHand.MAIN_HAND ? ItemDisplayContext.FIRST_PERSON_RIGHT_HAND
                : ItemDisplayContext.FIRST_PERSON_LEFT_HAND, FULL_BRIGHT, NO_OVERLAY, pose, frame, game.clientLevel(), 0);
    }

    /** Each renderer is made once, from its provider, the first time its type is drawn. */
    @SuppressWarnings("unchecked")
    private static BlockEntityRenderer<BlockEntity> renderer(BlockEntityType<?> type) {
        BlockEntityRendererProvider<BlockEntity> provider = (BlockEntityRendererProvider<BlockEntity>) PROVIDERS.get(type);
        if (provider == null) return null;
        return (BlockEntityRenderer<BlockEntity>) RENDERERS.computeIfAbsent(type, made -> provider.create(new BlockEntityRendererProvider.Context()));
    }
}
