/*
 * Draws an on-screen prompt below the crosshair when the player looks at a block they can act on
 * with a bottle. render() first rules out every case where no prompt should show. It then picks a
 * pickup or break instruction and draws a shadowed hand icon through hand(), with a bold key line
 * and the instruction centred beneath it. Nothing is drawn when no instruction applies.
 */
package com.d3.horrorblocks.bottle;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "after_the_end_decorations", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class BottleHud {
    // Outline of the hand icon as a closed polyline of pixel points.
    private static final int[][] HAND = {{0, 7}, {0, 1}, {2, 1}, {2, 7}, {3, 7}, {3, 0}, {5, 0}, {5, 7}, {6, 7}, {6, 1}, {8, 1}, {8, 8}, {9, 8}, {9, 3}, {11, 3}, {11, 11}, {12, 11}, {12, 8}, {14, 8}, {14, 15}, {12, 18}, {2, 18}, {0, 16}, {0, 7}};

    /**
     * Rasterises each HAND segment one pixel at a time, stepping max(|dx|, |dy|) times. For
     * {0,7}→{0,1} that is 6 steps, giving 7 pixels. A zero-length segment still draws its single
     * point. Each pixel is drawn as a 1×1 fill at the offset (x, y).
     */
    private static void hand(GuiGraphics graphics, int x, int y, int color) {
        for (int index = 1; index < HAND.length; index++) {
            int x0 = HAND[index - 1][0];
            int y0 = HAND[index - 1][1];
            int x1 = HAND[index][0];
            int y1 = HAND[index][1];
            int steps = Math.max(Math.abs(x1 - x0), Math.abs(y1 - y0));
            for (int step = 0; step <= steps; step++) {
                int px = x + (steps == 0 ? x0 : Math.round(x0 + (x1 - x0) * (float) step / steps));
                int py = y + (steps == 0 ? y0 : Math.round(y0 + (y1 - y0) * (float) step / steps));
                graphics.m_280509_(px, py, px + 1, py + 1, color);
            }
        }
    }

    @SubscribeEvent
    public static void render(RenderGuiEvent.Post event) {
        Minecraft minecraft = Minecraft.m_91087_();
        LocalPlayer player = minecraft.f_91074_;
        ClientLevel level = minecraft.f_91073_;
        // Skips drawing when there is no player or level, a screen is open, the HUD is hidden, the
        // player is a spectator or a break is in progress, or the crosshair is not on a block.
        if (player == null || level == null || minecraft.f_91080_ != null || minecraft.f_91066_.f_92062_ || player.m_5833_() || BottleBreakAction.busy(player) || !(minecraft.f_91077_ instanceof BlockHitResult result) || result.m_6662_() != HitResult.Type.BLOCK) return;
        String instruction = null;
        // Looking at a placed bottle block shows the pickup hint and skips the break check.
        if (level.m_8055_(result.m_82425_()).m_60713_(BottleFeature.BOTTLE.get())) {
            instruction = "hint.after_the_end_decorations.bottle.pickup";
        } else {
            // Both hands are tried, and the first one that can begin a break selects the break
            // hint.
            for (InteractionHand hand : InteractionHand.values()) {
                if (BottleBreakAction.canBegin(level, player, hand, result)) {
                    instruction = "hint.after_the_end_decorations.bottle.break";
                    break;
                }
            }
        }
        if (instruction == null) return;
        int x = event.getWindow().m_85445_() / 2;
        int y = event.getWindow().m_85446_() / 2 + 16;
        GuiGraphics graphics = event.getGuiGraphics();
        // The dark shadow goes down first, one pixel right and down, so the light icon drawn next
        // sits on top. The icon is 15 pixels wide, so x - 7 centres it.
        hand(graphics, x - 6, y + 1, 0x99000000);
        hand(graphics, x - 7, y, 0xffe8e8e8);
        MutableComponent text = Component.m_237115_("hint.after_the_end_decorations.bottle.key").m_130940_(ChatFormatting.BOLD);
        // Each line is centred by subtracting half its rendered width. The lines sit 12 pixels
        // apart below the icon.
        graphics.m_280614_(minecraft.f_91062_, text, x - minecraft.f_91062_.m_92852_(text) / 2, y + 24, 0xe8e8e8, true);
        MutableComponent hint = Component.m_237115_(instruction);
        graphics.m_280614_(minecraft.f_91062_, hint, x - minecraft.f_91062_.m_92852_(hint) / 2, y + 36, 0xe8e8e8, true);
    }
}
