/*
 * Registers itself as the screen for the apartment mailbox menu during client setup, and sizes
 * itself to 176 by 161 so its drawn slots line up with the slot coordinates in
 * ApartmentMailboxMenu. The background is drawn in pieces from the vanilla generic_54 chest
 * texture rather than from a texture of its own.
 */
package com.d3.horrorblocks.apartment;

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

// Container screen for the apartment mailbox: one strip of eight slots above the player inventory.
@Mod.EventBusSubscriber(modid = "after_the_end_decorations", bus = Mod.EventBusSubscriber.Bus.MOD,
    value = Dist.CLIENT)
public final class ApartmentMailboxScreen extends AbstractContainerScreen<ApartmentMailboxMenu> {
  public ApartmentMailboxScreen(ApartmentMailboxMenu menu, Inventory inventory, Component title) {
    super(menu, inventory, title);
    f_97726_ = 176;
    f_97727_ = 161;
    // The inventory label sits 94 above the bottom edge, at y 67, just above the first inventory
    // row at y 79.
    f_97731_ = f_97727_ - 94;
  }

  @SubscribeEvent
  public static void setup(FMLClientSetupEvent event) {
    // enqueueWork defers the registration to the main thread, since the setup event may run in
    // parallel with other mods.
    event.enqueueWork(() -> MenuScreens.m_96206_(ApartmentMailboxFeature.MENU.get(),
        ApartmentMailboxScreen::new));
  }

  private static final ResourceLocation CHEST =
      new ResourceLocation("minecraft", "textures/gui/container/generic_54.png");

  // Assembled from slices of the vanilla chest texture: the top edge, a filled middle with its
  // side borders, the player inventory part, and one slot background per mail slot.
  @Override
  protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
    graphics.m_280218_(CHEST, f_97735_, f_97736_, 0, 0, f_97726_, 17);
    graphics.m_280509_(f_97735_ + 7, f_97736_ + 17, f_97735_ + 169, f_97736_ + 65, 0xFFC6C6C6);
    graphics.m_280218_(CHEST, f_97735_, f_97736_ + 17, 0, 17, 7, 48);
    // The right border starts at x 169 and is 7 wide, closing at 176, the image width.
    graphics.m_280218_(CHEST, f_97735_ + 169, f_97736_ + 17, 169, 17, 7, 48);
    // The inventory part starts at y 65, the end of the 48 pixel middle, and its 96 rows end at
    // 161, the full image height.
    graphics.m_280218_(CHEST, f_97735_, f_97736_ + 17 + 48, 0, 126, f_97726_, 96);
    for (int slot = 0; slot < 8; ++slot) {
      graphics.m_280218_(CHEST, f_97735_ + 16 + slot * 18, f_97736_ + 27, 7, 17, 18, 18);
    }
  }

  @Override
  public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
    m_280273_(graphics);
    super.m_88315_(graphics, mouseX, mouseY, partialTick);
    m_280072_(graphics, mouseX, mouseY);
  }
}
