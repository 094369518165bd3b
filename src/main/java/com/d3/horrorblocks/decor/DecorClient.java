/*
 * On client setup, gives the mailbox and coffee cup blocks the m_110463_ render layer. enqueueWork
 * defers both calls, and both blocks have to be registered by then, because .get() is called
 * inside.
 */
package com.d3.horrorblocks.decor;

import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.RenderType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@Mod.EventBusSubscriber(modid = "after_the_end_decorations", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class DecorClient {
    @SubscribeEvent
    public static void setup(FMLClientSetupEvent event) {
        event.enqueueWork(() -> {
            ItemBlockRenderTypes.setRenderLayer(DecorRegistration.MAILBOX.get(), RenderType.m_110463_());
            ItemBlockRenderTypes.setRenderLayer(DecorRegistration.COFFEE.get(), RenderType.m_110463_());
        });
    }
}
