/*
 * Declares the block entity types for sign and corpse blocks in a deferred register that other
 * code must attach to the mod event bus. Each type's supplier resolves its blocks from ModBlocks
 * when block entity types are registered, which is after blocks exist.
 */
package com.d3.horrorblocks.registry;

import com.d3.horrorblocks.blockentity.CorpseBlockEntity;
import com.d3.horrorblocks.blockentity.StopSignBlockEntity;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** Handles all block entities for Horror Blocks. */
public final class ModBlockEntities {
  /**
   * The private constructor blocks instantiation, and all members are static.
   */
  private ModBlockEntities() {}

  public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
      DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "after_the_end_decorations");

  /**
   * One sign type is shared by the stop and help sign blocks. Both get StopSignBlockEntity
   * instances, and any block not listed here cannot hold this entity.
   */
  public static final RegistryObject<BlockEntityType<StopSignBlockEntity>> SIGN_STOP =
      BLOCK_ENTITIES.register(
          "sign_stop",
          () ->
              BlockEntityType.Builder.m_155273_(
                      StopSignBlockEntity::new,
                      ModBlocks.SIGN_STOP.get(),
                      ModBlocks.SIGN_HELP.get())
                  .m_58966_(null));

  /**
   * A single corpse type covers five corpse blocks. A new corpse block must be added to this list,
   * or it will be refused as a holder of this entity.
   */
  public static final RegistryObject<BlockEntityType<CorpseBlockEntity>> CORPSE =
      BLOCK_ENTITIES.register(
          "corpse",
          () ->
              BlockEntityType.Builder.m_155273_(
                      CorpseBlockEntity::new,
                      ModBlocks.JOHN_CORPSE.get(),
                      ModBlocks.RICHARD_CORPSE.get(),
                      ModBlocks.DAVID_CORPSE.get(),
                      ModBlocks.MICHAEL_CORPSE.get(),
                      ModBlocks.VLAD_CORPSE.get())
                  .m_58966_(null));
}
