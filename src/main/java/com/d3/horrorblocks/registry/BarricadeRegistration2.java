/*
 * Registers a second window barricade variant and its item under the mod namespace, but keeps it
 * out of every creative tab. It is built like the first barricade, but with a
 * WindowBarricadeBlock2 and the registry name suffixed with 2.
 */
package com.d3.horrorblocks.registry;

import com.d3.horrorblocks.block.WindowBarricadeBlock2;
import com.d3.horrorblocks.crafting.RandomBarricadeItem;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Only the constructor attaches the static registers to the bus, so this class must be
 * instantiated once for the variant to exist.
 */
public final class BarricadeRegistration2 {
  private static final DeferredRegister<Block> BLOCKS =
      DeferredRegister.create(ForgeRegistries.BLOCKS, "after_the_end_decorations");

  private static final DeferredRegister<Item> ITEMS =
      DeferredRegister.create(ForgeRegistries.ITEMS, "after_the_end_decorations");

  /**
   * The field names match those of the first barricade class, so callers must qualify them with
   * this class name to get the second variant.
   */
  public static final RegistryObject<Block> WINDOW_BARRICADE =
      BLOCKS.register(
          "window_barricade_2",
          () ->
              new WindowBarricadeBlock2(
                  BlockBehaviour.Properties.m_284310_()
                      .m_60913_(2.0F, 3.0F)
                      .m_60918_(SoundType.f_56736_).m_60955_()));

  /**
   * The item supplier looks up this class's block, not the first barricade's.
   */
  public static final RegistryObject<Item> WINDOW_BARRICADE_ITEM =
      ITEMS.register(
          "window_barricade_2",
          () -> new RandomBarricadeItem(WINDOW_BARRICADE.get(), new Item.Properties()));

  /**
   * Registration and the listener are wired the same way as for the first barricade, so both
   * variants reach the registries at the same point.
   */
  public BarricadeRegistration2() {
    IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();

    BLOCKS.register(bus);
    ITEMS.register(bus);

    // The listener is attached but its method body is empty, so the event leaves the tabs
    // unchanged.
    bus.addListener(this::addTabContents);
  }

  // Not listed in any creative tab.
  private void addTabContents(final BuildCreativeModeTabContentsEvent event) {}
}
