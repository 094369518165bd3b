/*
 * Builds a single creative tab for the mod and registers it through its own deferred register
 * under the same mod id. The icon and the contents read ModItems handles inside suppliers, so
 * those handles are resolved only when the tab is built or shown, after items exist.
 */
package com.d3.horrorblocks.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

/**
 * Вкладка Creative Mode с набором блоков мода и ручными предметами.
 */
public final class ModCreativeModeTabs {
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.f_279569_, "after_the_end_decorations");

    /**
     * The title is a translation key, so the visible name comes from the language files.
     */
    public static final RegistryObject<CreativeModeTab> D3_HORROR_BLOCKS_TAB =
            CREATIVE_MODE_TABS.register("after_the_end_decorations", () -> CreativeModeTab.builder()
                    .m_257941_(Component.m_237115_("itemGroup.after_the_end_decorations"))
                    .m_257737_(() -> new ItemStack(ModItems.SIGN_STOP.get()))
                    .m_257501_((parameters, output) -> {
                        // Items appear in the tab in this call order: the signs, the five corpses,
                        // then both knives; a registered item left out here still exists but is
                        // missing from the tab.
                        output.m_246326_(ModItems.SIGN_STOP.get());
                        output.m_246326_(ModItems.SIGN_HELP.get());
                        output.m_246326_(ModItems.JOHN_CORPSE.get());
                        output.m_246326_(ModItems.RICHARD_CORPSE.get());
                        output.m_246326_(ModItems.DAVID_CORPSE.get());
                        output.m_246326_(ModItems.MICHAEL_CORPSE.get());
                        output.m_246326_(ModItems.VLAD_CORPSE.get());
                        output.m_246326_(ModItems.KNIFE.get());
                        output.m_246326_(ModItems.BLOODY_KNIFE.get());
                    })
                    .withSearchBar()
                    .m_257809_()
                    .m_257652_());

    /**
     * The private constructor keeps this class a holder of static handles only.
     */
    private ModCreativeModeTabs() {
    }
}
