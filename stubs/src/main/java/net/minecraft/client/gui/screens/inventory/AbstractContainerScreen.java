// Stand-in for Minecraft's AbstractContainerScreen: a screen showing a menu's slots on a panel.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    // The panel's size, and where its title and the inventory's title go on it.
    protected int f_97726_;
    protected int f_97727_;
    protected int f_97728_;
    protected int f_97729_;
    protected int f_97730_;
    protected int f_97731_;
    protected final T f_97732_;
    protected final Component f_169604_;
    // The panel's corner on the screen.
    protected int f_97735_;
    protected int f_97736_;

    public AbstractContainerScreen(T menu, Inventory inventory, Component title) {
        super(title);
        this.f_97732_ = menu;
        // Minecraft starts the panel at 176 by 166 with set label places; here all stay zero until
        // a subclass sets them.
        this.f_169604_ = Component.m_237115_("container.inventory");
    }

    /** Centres the panel on the screen. */
    @Override
    protected void m_7856_() {
        super.m_7856_();
        f_97735_ = (width - f_97726_) / 2;
        f_97736_ = (height - f_97727_) / 2;
    }

    protected abstract void m_7286_(GuiGraphics graphics, float tick, int mouseX, int mouseY);

    /** Drawn relative to the panel's corner. */
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        graphics.m_280614_(f_96547_, f_96539_, f_97728_, f_97729_, 0x404040, false);
        graphics.m_280614_(f_96547_, f_169604_, f_97730_, f_97731_, 0x404040, false);
    }

    /** The panel, the widgets, then the slots' items and the labels at the panel's corner. */
    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float tick) {
        m_7286_(graphics, tick, mouseX, mouseY);
        super.m_88315_(graphics, mouseX, mouseY, tick);
        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_252880_(f_97735_, f_97736_, 0.0F);
        for (Slot slot : f_97732_.f_38839_) if (slot.m_6657_()) graphics.m_280480_(slot.m_7993_(), slot.f_40220_, slot.f_40221_);
        m_280003_(graphics, mouseX, mouseY);
        graphics.m_280168_().m_85849_();
    }

    /** The stand-in shows no tooltips. */
    protected void m_280072_(GuiGraphics graphics, int mouseX, int mouseY) {
    }
}
