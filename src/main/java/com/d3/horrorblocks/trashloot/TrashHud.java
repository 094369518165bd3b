/*
 * Draws a client-side hint overlay after each GUI render: a hand icon below the screen centre and,
 * under it, one translated line per action the player can take. While TrashHideClient reports an
 * active hide, the rows are peek or conceal plus exit. Otherwise they come from the targeted
 * block, and only when it is a TrashBlock or LargeTrashBlock whose anchor holds a TrashStorage.
 * Each row string is the suffix of a translation key under hint.after_the_end_decorations.trash.
 */
package com.d3.horrorblocks.trashloot;

import com.d3.horrorblocks.largetrash.LargeTrashBlock;
import com.d3.horrorblocks.trash.TrashBlock;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "after_the_end_decorations", value = Dist.CLIENT)
public final class TrashHud {
    @SubscribeEvent
    public static void render(RenderGuiEvent.Post event) {
        Minecraft client = Minecraft.m_91087_();
        if (client.f_91074_ == null || client.f_91073_ == null || client.f_91080_ != null || client.f_91066_.f_92062_ || client.f_91074_.m_5833_()) return;
        List<String> rows = new ArrayList<>();
        if (TrashHideClient.active()) {
            // Before elapsed(0) reaches this threshold the list stays empty, so nothing at all is
            // drawn during that time.
            if (TrashHideClient.elapsed(0) >= 2.1791685000000003) {
                rows.add(TrashHideClient.peeking() ? "conceal" : "peek");
                rows.add("exit");
            }
        } else if (client.f_91077_ instanceof BlockHitResult hit && hit.m_6662_() == HitResult.Type.BLOCK) {
            BlockState state = client.f_91073_.m_8055_(hit.m_82425_());
            if (!(state.m_60734_() instanceof TrashBlock) && !(state.m_60734_() instanceof LargeTrashBlock)) return;
            // Both halves resolve to the same anchor, where the TrashStorage lives, so the hints
            // match whichever half is aimed at.
            BlockPos anchor = TrashLoot.anchor(hit.m_82425_(), state);
            if (!(client.f_91073_.m_7702_(anchor) instanceof TrashStorage storage)) return;
            if (!storage.isHiding()) {
                if (!TrashLoot.isOpen(storage.m_58900_())) rows.add("open");
                else if (hit.m_82425_().m_123342_() != anchor.m_123342_() && hit.m_82434_() != Direction.UP) {
                    if (storage.hasLoot()) rows.add("loot");
                } else rows.add("close");
            }
            // Checked apart from the rows above, so hide can be the only row, even while the
            // storage is hiding.
            if (TrashHide.canEnter(client.f_91073_, anchor, client.f_91074_)) rows.add("hide");
        } else return;
        if (rows.isEmpty()) return;
        int x = event.getWindow().m_85445_() / 2;
        // The icon's top edge sits 16 pixels below the vertical centre of the GUI.
        int y = event.getWindow().m_85446_() / 2 + 16;
        GuiGraphics graphics = event.getGuiGraphics();
        final int top = y;
        // The icon is drawn twice: first a translucent dark copy one pixel right and down as a
        // shadow, then the light copy over it.
        graphics.m_286007_(() -> {
            hand(graphics, x - 6, top + 1, 0x99000000);
            hand(graphics, x - 7, top, 0xFFE8E8E8);
        });
        // Text starts 24 pixels below the icon's top, and each row below it is 12 pixels lower.
        y += 24;
        for (String row : rows) {
            String text = Component.m_237115_("hint.after_the_end_decorations.trash." + row).getString();
            // The part up to and including ']' is the key label, drawn bold.
            int split = text.indexOf(']');
            MutableComponent line = split < 0 ? Component.m_237113_(text) : Component.m_237113_(text.substring(0, split + 1)).m_130940_(ChatFormatting.BOLD).m_7220_(Component.m_237113_(text.substring(split + 1)));
            // Each line is centred by shifting it left by half its measured width.
            graphics.m_280614_(client.f_91062_, line, x - client.f_91062_.m_92852_(line) / 2, y, 0xE8E8E8, true);
            y += 12;
        }
    }

    // Outline of the hand icon as a closed polyline.
    private static final int[][] HAND = {
            {0, 7}, {0, 1}, {2, 1}, {2, 7}, {3, 7}, {3, 0}, {5, 0}, {5, 7},
            {6, 7}, {6, 1}, {8, 1}, {8, 8}, {9, 8}, {9, 3}, {11, 3}, {11, 11},
            {12, 11}, {12, 8}, {14, 8}, {14, 15}, {12, 18}, {2, 18}, {0, 16}, {0, 7}
    };

    /**
     * Plots the icon by walking each pair of consecutive HAND points and filling 1x1 rectangles
     * along the segment. The step count is the larger axis delta, so no dot is more than one pixel
     * from the last. Example: {14,15} to {12,18} gives 3 steps, with x rounding to 14, 13, 13, 12
     * and y going 15 to 18. Shared endpoints are drawn twice.
     */
    private static void hand(GuiGraphics graphics, int x, int y, int color) {
        for (int index = 1; index < HAND.length; index++) {
            int[] from = HAND[index - 1];
            int[] to = HAND[index];
            int steps = Math.max(Math.abs(to[0] - from[0]), Math.abs(to[1] - from[1]));
            for (int step = 0; step <= steps; step++) {
                // The steps == 0 guard prevents a division by zero when two consecutive points are
                // equal.
                int dotX = x + (steps == 0 ? from[0] : Math.round(from[0] + (float) ((to[0] - from[0]) * step) / steps));
                int dotY = y + (steps == 0 ? from[1] : Math.round(from[1] + (float) ((to[1] - from[1]) * step) / steps));
                graphics.m_280509_(dotX, dotY, dotX + 1, dotY + 1, color);
            }
        }
    }
}
