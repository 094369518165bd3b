/*
 * Client-side screen for ChoiceMenu. setup registers a factory for BarricadeChoice.MENU. Each
 * choose button sends its index 0..2 through send, and the cancel button sends 3. The drawing
 * methods paint three option panels, a batch-size line read from the menu and a grid of slot
 * cells. The panels in m_7286_ and the buttons in m_7856_ both start at 12 + choice * 108, so
 * changing the spacing in one place alone would move a button away from its panel.
 */
package com.d3.horrorblocks.crafting;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

/**
 * Choice table screen.
 *
 * <p>Shows the three barricade options with a choose button each, the current batch size and the
 * player's inventory.</p>
 */
@Mod.EventBusSubscriber(modid = "after_the_end_decorations", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ChoiceScreen extends AbstractContainerScreen<ChoiceMenu> {
    public ChoiceScreen(ChoiceMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        f_97726_ = 340;
        f_97727_ = 261;
        // f_97730_ and f_97731_ are where m_280003_ draws f_169604_. 89 across and 161 down is one
        // pixel right of and 12 above the cell grid that m_7286_ starts at 88, 173.
        f_97730_ = 89;
        f_97731_ = 161;
        f_97728_ = 12;
        f_97729_ = 10;
    }

    @SubscribeEvent
    public static void setup(FMLClientSetupEvent event) {
        // enqueueWork defers the registration out of the setup handler, and the factory lambda
        // passes its three arguments straight to the constructor.
        event.enqueueWork(() -> MenuScreens.m_96206_(
                BarricadeChoice.MENU.get(),
                (menu, inventory, title) -> new ChoiceScreen(menu, inventory, title)));
    }

    private void send(int button) {
        // Nothing is sent when f_96541_ or its f_91072_ is null; otherwise the button index goes
        // out together with the menu's f_38840_.
        if (f_96541_ != null && f_96541_.f_91072_ != null) {
            f_96541_.f_91072_.m_105208_(f_97732_.f_38840_, button);
        }
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        for (int choice = 0; choice < 3; choice++) {
            // choice is copied into an effectively final local because the lambda cannot capture a
            // loop variable that changes on each pass.
            int id = choice;
            // Each button is 100 wide and 20 tall at y 99, inside the panel drawn from 37 to 146;
            // for choice 2 the left edge is 12 + 2 * 108 = 228.
            m_142416_(Button.m_253074_(Component.m_237115_("gui.after_the_end_decorations.choose"),
                            button -> send(id))
                    .m_252987_(f_97735_ + 12 + choice * 108, f_97736_ + 99, 100, 20)
                    .m_253136_());
        }
        // Button id 3 cancels the choice.
        m_142416_(Button.m_253074_(Component.m_237115_("gui.cancel"), button -> send(3))
                .m_252987_(f_97735_ + 240, f_97736_ + 10, 88, 20)
                .m_253136_());
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float tick, int mouseX, int mouseY) {
        graphics.m_280509_(f_97735_, f_97736_, f_97735_ + f_97726_, f_97736_ + f_97727_, 0xFF20252C);
        for (int choice = 0; choice < 3; choice++) {
            int left = f_97735_ + 12 + choice * 108;
            graphics.m_280509_(left, f_97736_ + 37, left + 100, f_97736_ + 146, 0xFF353C46);
            graphics.m_280168_().m_85836_();
            graphics.m_280168_().m_252880_(left + 34, f_97736_ + 44, 0.0F);
            graphics.m_280168_().m_85841_(2.0F, 2.0F, 1.0F);
            graphics.m_280480_(new ItemStack(BarricadeChoice.option(choice)), 0, 0);
            graphics.m_280168_().m_85849_();
            // Choice 0 maps to window_barricade and choices 1 and 2 to window_barricade_2 and
            // window_barricade_3, the same naming RandomBarricadeItem uses for its variants.
            String block = choice == 0 ? "window_barricade" : "window_barricade_" + (choice + 1);
            graphics.m_280554_(f_96547_,
                    Component.m_237115_("block.after_the_end_decorations." + block),
                    left + 5, f_97736_ + 81, 90, 0xFFFFFF);
        }
        // Three rows of nine 18-pixel cells start at 88, 173; the last row ends at 173 + 3 * 18 =
        // 227, which leaves a gap before the single row at 231.
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                graphics.m_280509_(f_97735_ + 88 + column * 18, f_97736_ + 173 + row * 18,
                        f_97735_ + 106 + column * 18, f_97736_ + 191 + row * 18, 0xFF555E69);
            }
        }
        for (int column = 0; column < 9; column++) {
            graphics.m_280509_(f_97735_ + 88 + column * 18, f_97736_ + 231,
                    f_97735_ + 106 + column * 18, f_97736_ + 249, 0xFF555E69);
        }
    }

    @Override
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        graphics.m_280614_(f_96547_, f_96539_, f_97728_, f_97729_, 0xFFFFFF, false);
        // The batch figure is read from the menu on every draw, so it shows whatever getBatchSize
        // returns at that moment.
        graphics.m_280614_(f_96547_, Component.m_237110_("gui.after_the_end_decorations.choice_batch",
                f_97732_.getBatchSize()), 12, 148, 0xB9C4D0, false);
        graphics.m_280614_(f_96547_, f_169604_, f_97730_, f_97731_, 0xFFFFFF, false);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float tick) {
        // m_280273_ runs before super and m_280072_ after it, so the first is drawn under
        // everything super draws and the last is drawn over it.
        m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, tick);
        m_280072_(graphics, mouseX, mouseY);
    }
}
