// The host's client side: the client events of the mod's start, joining a world, and drawing a frame.
package standin;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.ModelEvent;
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

    private Client() {
    }

    /** Client registration events posted on the mod bus after client setup: renderers and the like. */
    static void setup(EventBus modBus) {
        EntityRenderersEvent.RegisterRenderers renderers = new EntityRenderersEvent.RegisterRenderers();
        modBus.post(renderers);
        PROVIDERS.putAll(renderers.blockEntityRenderers());
        modBus.post(new ModelEvent.RegisterAdditional(Minecraft.m_91087_().m_91304_().additional()));
    }

    /** The client takes the game's world: its client level, and a game mode that reaches the game's server player. */
    static void join(Game game) {
        Minecraft.m_91087_().f_91073_ = game.clientLevel();
        Minecraft.m_91087_().f_91072_ = new MultiPlayerGameMode(game::player);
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
     * One frame: every block entity of the client level that has a renderer is drawn at its block,
     * with the camera at the world's origin; then the open screen.
     */
    static synchronized Frame render(Game game) {
        Frame frame = new Frame();
        PoseStack pose = new PoseStack();
        for (BlockEntity entity : List.copyOf(game.clientLevel().blockEntities().values())) {
            BlockEntityRenderer<BlockEntity> renderer = renderer(entity.getType());
            if (renderer == null) continue;
            BlockPos pos = entity.m_58899_();
            pose.m_85836_();
            pose.m_85837_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
            renderer.m_6922_(entity, 0.0F, pose, frame, FULL_BRIGHT, NO_OVERLAY);
            pose.m_85849_();
        }
        Screen screen = Minecraft.m_91087_().f_91080_;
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
