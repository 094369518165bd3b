package com.d3.horrorblocks.kit;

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
 * Kit screen.
 */
@Mod.EventBusSubscriber(modid = "after_the_end_decorations", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class KitScreen extends AbstractContainerScreen<KitMenu> {
	/**
	 * Constructs the screen.
	 *
	 * @param menu      The menu the screen is bound to.
	 * @param inventory The inventory.
	 * @param text      The title of the screen.
	 */
	public KitScreen(final KitMenu menu, final Inventory inventory, final Component text) {
		super(menu, inventory, text);
		// The 176 by 161 size fits one row of 5 kit slots on top of the 96-pixel player inventory
		// strip of the texture.
		this.f_97726_ = 176;
		this.f_97727_ = 161;
		// Places the inventory label at 161 - 96 + 2 = 67, just above the player slots.
		this.f_97731_ = 67;
	}

	/**
	 * Binds this screen to the kit menu type.
	 *
	 * @param event The client-side setup event.
	 */
	@SubscribeEvent
	public static void setup(final FMLClientSetupEvent event) {
		// Registration is queued onto the main thread because setup events can run in parallel.
		event.enqueueWork(() -> MenuScreens.m_96206_(KitInventory.MENU.get(),
				(final KitMenu menu, final Inventory inventory,
						final Component text) -> new KitScreen(menu, inventory, text)));
	}

	/**
	 * The background texture.
	 */
	private static final ResourceLocation CHEST = new ResourceLocation("minecraft",
			"textures/gui/container/generic_54.png");

	/**
	 * Draws the menu background and slot backgrounds.
	 *
	 * @param graphics The graphics context.
	 * @param part   Partial ticks.
	 * @param mouseX The x coordinate of the mouse.
	 * @param mouseY The y coordinate of the mouse.
	 */
	@Override
	protected void m_7286_(final GuiGraphics graphics, final float part, final int mouseX, final int mouseY) {
		// Draws only the 17-pixel title strip from the top of the large chest texture.
		graphics.m_280218_(KitScreen.CHEST, this.f_97735_, this.f_97736_, 0, 0, this.f_97726_, 17);
		// Fills the middle between the 7-pixel borders with the panel grey, from y 17 down to 161
		// - 96 = 65.
		graphics.m_280509_(this.f_97735_ + 7, this.f_97736_ + 17, this.f_97735_ + this.f_97726_ - 7,
				this.f_97736_ + this.f_97727_ - 96, 0xffc6c6c6);
		// The left and right borders are copied 48 pixels tall (17 to 65) to match the filled
		// area.
		graphics.m_280218_(KitScreen.CHEST, this.f_97735_, this.f_97736_ + 17, 0, 17, 7, 48);
		graphics.m_280218_(KitScreen.CHEST, this.f_97735_ + this.f_97726_ - 7, this.f_97736_ + 17, this.f_97726_ - 7, 17, 7,
				48);
		// The player inventory section is taken from y 126 of the texture, its bottom 96 pixels.
		graphics.m_280218_(KitScreen.CHEST, this.f_97735_, this.f_97736_ + this.f_97727_ - 96, 0, 126, this.f_97726_, 96);

		// Slot frames start one pixel before each slot, at x 43 and y 27, since the 18-pixel frame
		// surrounds a 16-pixel item.
		for (int i = 0; i < 5; ++i)
			graphics.m_280218_(KitScreen.CHEST, this.f_97735_ + 43 + i * 18, this.f_97736_ + 27, 7, 17, 18, 18);
	}

	/**
	 * Draw the screen.
	 *
	 * @param graphics The graphics context.
	 * @param mouseX The x coordinate of the mouse.
	 * @param mouseY The y coordinate of the mouse.
	 * @param part   Partial ticks.
	 */
	@Override
	public void m_88315_(final GuiGraphics graphics, final int mouseX, final int mouseY, final float part) {
		// The background is drawn before the menu, and tooltips after it, so they appear on top.
		this.m_280273_(graphics);
		super.m_88315_(graphics, mouseX, mouseY, part);
		this.m_280072_(graphics, mouseX, mouseY);
	}
}
