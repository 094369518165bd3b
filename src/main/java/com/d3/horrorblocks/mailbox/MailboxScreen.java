/*
 * Client-side screen for MailboxMenu, registered against MailboxFeature.MENU during client setup.
 * The background is assembled from pieces of the vanilla generic_54 chest texture: a 17-pixel
 * header, a flat-filled band with side borders for the mailbox row, the 96-pixel player inventory
 * section and four slot frames. The foreground prints the title, a translated hint line and the
 * inventory label.
 */
package com.d3.horrorblocks.mailbox;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

/**
 * Subscribed on the mod bus for the client dist only, so setup runs during client setup and never
 * on a dedicated server.
 */
@Mod.EventBusSubscriber(modid = "after_the_end_decorations", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class MailboxScreen extends AbstractContainerScreen<MailboxMenu>
{
    public MailboxScreen(final MailboxMenu menu, final Inventory inventory, final Component component)
    {
        super(menu, inventory, component);
        this.f_97726_ = 176;
        // Height 161 is the 65-pixel top part plus the 96-pixel inventory section drawn in
        // m_7286_; 67 puts the inventory label just below that split.
        this.f_97727_ = 161;
        this.f_97731_ = 67;
    }

    @SubscribeEvent
    public static void setup(final FMLClientSetupEvent event)
    {
        // Enqueue to not run concurrently with vanilla.
        event.enqueueWork(() -> MenuScreens.m_96206_(MailboxFeature.MENU.get(),
            MailboxScreen::new));
    }

    private static final ResourceLocation CHEST =
        new ResourceLocation("minecraft", "textures/gui/container/generic_54.png");

    @Override
    protected void m_7286_(final GuiGraphics graphics, final float partialTick, final int mx, final int my)
    {
        // Chest texture header, plain body with side borders, player inventory, then the 4 slot frames.
        var x = this.f_97735_;
        var y = this.f_97736_;
        graphics.m_280218_(CHEST, x, y, 0, 0, this.f_97726_, 17);
        // Fills between the borders, from x 7 to 169 and y 17 to 65, with a solid color instead of
        // the chest's slot grid.
        graphics.m_280509_(x + 7, y + 17, x + 169, y + 65, -3750202 /* default screen color */);
        graphics.m_280218_(CHEST, x, y + 17, 0, 17, 7, 48);
        graphics.m_280218_(CHEST, x + 169, y + 17, 169, 17, 7, 48);
        // Takes the player inventory section from texture y 126 and places it at y 65.
        graphics.m_280218_(CHEST, x, y + 65, 0, 126, 176, 96);
        for (var i = 0; i < 4; ++i)
        {
            // Each 18x18 frame is drawn one pixel up and left of its menu slot at x 53 + i * 18, y
            // 28.
            graphics.m_280218_(CHEST, x + 52 + i * 18, y + 27, 7, 17, 18, 18);
        }
    }

    @Override
    protected void m_280003_(final GuiGraphics graphics, final int mx, final int my)
    {
        graphics.m_280614_(this.f_96547_, this.f_96539_, this.f_97728_, this.f_97729_, 4210752 /* default screen text color */, false);
        // The hint sits at y 52, between the slot frames, which end at y 45, and the inventory
        // label at 67.
        graphics.m_280614_(this.f_96547_, Component.m_237115_("gui.after_the_end_decorations.mailbox_hint"), 8, 52, 4210752 /* default screen text color */, false);
        graphics.m_280614_(this.f_96547_, this.f_169604_, this.f_97730_, this.f_97731_, 4210752 /* default screen text color */, false);
    }

    @Override
    public void m_88315_(final GuiGraphics graphics, final int mx, final int my, final float partialTick)
    {
        // m_280273_ runs before super so it lies under the menu, and m_280072_ runs last so its
        // output is drawn over the slots.
        this.m_280273_(graphics);
        super.m_88315_(graphics, mx, my, partialTick);
        this.m_280072_(graphics, mx, my);
    }
}
