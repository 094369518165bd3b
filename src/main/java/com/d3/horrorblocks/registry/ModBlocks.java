/*
 * Declares the mod's decorative blocks in one deferred register under the id
 * after_the_end_decorations. Each entry is a supplier, so no block object is built until Forge
 * runs registration for this register; other code then reaches the blocks through the
 * RegistryObject handles. The two signs share one StopSignBlock setup. The five corpses share one
 * CorpseBlock property chain and differ only in the box data and extra arguments passed to the
 * constructor. ModItems wraps each entry here in a BlockItem, so a new block also needs an item
 * there before it can be placed.
 */
package com.d3.horrorblocks.registry;

import com.d3.horrorblocks.block.CorpseBlock;
import com.d3.horrorblocks.block.StopSignBlock;
import com.d3.horrorblocks.wall.SeatedCorpseGeometry;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Блоки мода: декоративные таблички и набор трупов.
 */
public final class ModBlocks {
    /**
     * Nothing is registered until this register is attached to the mod event bus; calling get() on
     * any handle below before registration has run throws instead of returning a block.
     */
    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(ForgeRegistries.BLOCKS, "after_the_end_decorations");

    /**
     * Both signs use the same class and an identical property chain, so only the registry name
     * tells them apart.
     */
    public static final RegistryObject<Block> SIGN_STOP = BLOCKS.register("sign_stop",
            () -> new StopSignBlock(BlockBehaviour.Properties.m_284310_()
                    .m_60978_(1.0f).m_60918_(SoundType.f_56736_).m_60955_()));
    public static final RegistryObject<Block> SIGN_HELP = BLOCKS.register("sign_help",
            () -> new StopSignBlock(BlockBehaviour.Properties.m_284310_()
                    .m_60978_(1.0f).m_60918_(SoundType.f_56736_).m_60955_()));

    /**
     * John reuses the shared box table from SeatedCorpseGeometry rather than an inline array, so
     * editing that table also changes this block.
     */
    public static final RegistryObject<Block> JOHN_CORPSE = BLOCKS.register("john_corpse",
            () -> new CorpseBlock(BlockBehaviour.Properties.m_284310_()
                    .m_60978_(1.0f).m_60918_(SoundType.f_56745_).m_60955_(),
                    SeatedCorpseGeometry.BOXES));
    /**
     * Richard's boxes are inline, thirty rows of six numbers each; a few values, such as -0.0625
     * and 1.6875, fall outside the 0 to 1 range that the other values keep.
     */
    public static final RegistryObject<Block> RICHARD_CORPSE = BLOCKS.register("richard_corpse",
            () -> new CorpseBlock(BlockBehaviour.Properties.m_284310_()
                    .m_60978_(1.0f).m_60918_(SoundType.f_56745_).m_60955_(),
                    new double[][]{{0.25, 0.0, -0.0625, 0.3125, 0.0625, 0.125}, {0.4375, 0.0, 1.4375, 0.625, 0.0625, 1.5},
                    {0.5, 0.0, 1.5, 0.5625, 0.0625, 1.625}, {0.25, 0.0625, -0.0625, 0.3125, 0.125, 0.0},
                    {0.625, 0.0625, -0.0625, 0.75, 0.125, 0.125}, {0.25, 0.0625, 0.0, 0.375, 0.125, 0.1875},
                    {0.0625, 0.0625, 0.6875, 0.125, 0.125, 0.875}, {0.375, 0.0625, 1.5, 0.625, 0.125, 1.625},
                    {0.875, 0.0625, 0.6875, 0.9375, 0.125, 0.9375}, {0.125, 0.0625, 0.875, 0.1875, 0.125, 1.125},
                    {0.8125, 0.0625, 0.9375, 0.875, 0.125, 1.125}, {0.625, 0.0625, 0.3125, 0.6875, 0.125, 0.375},
                    {0.3125, 0.0625, 1.375, 0.625, 0.125, 1.5}, {0.4375, 0.0625, 1.625, 0.625, 0.125, 1.6875},
                    {0.3125, 0.0625, 0.1875, 0.375, 0.125, 0.375}, {0.5625, 0.0625, 0.25, 0.6875, 0.125, 0.3125},
                    {0.625, 0.125, -0.0625, 0.6875, 0.1875, 0.375}, {0.3125, 0.125, 0.0625, 0.375, 0.1875, 0.3125},
                    {0.375, 0.125, 1.375, 0.625, 0.1875, 1.5}, {0.0625, 0.125, 0.6875, 0.125, 0.1875, 0.9375},
                    {0.875, 0.125, 0.6875, 0.9375, 0.1875, 1.0}, {0.125, 0.125, 0.9375, 0.1875, 0.1875, 1.125},
                    {0.8125, 0.125, 1.0, 0.875, 0.1875, 1.125}, {0.3125, 0.125, 1.5, 0.625, 0.1875, 1.6875},
                    {0.375, 0.1875, 1.625, 0.625, 0.25, 1.6875}, {0.375, 0.1875, 1.375, 0.6875, 0.25, 1.625},
                    {0.375, 0.25, 1.375, 0.5625, 0.3125, 1.5}, {0.375, 0.25, 1.5, 0.625, 0.3125, 1.625},
                    {0.4375, 0.3125, 1.5, 0.5, 0.375, 1.625}, {0.25, 0.0, 0.5, 0.75, 0.28, 1.25}}));
    /**
     * David uses the four-argument constructor: an empty second array and a trailing value of
     * -1/8, which is -0.125. Vlad below passes a knife box array instead and -1/16, which is
     * -0.0625, half of David's value.
     */
    public static final RegistryObject<Block> DAVID_CORPSE = BLOCKS.register("david_corpse",
            () -> new CorpseBlock(BlockBehaviour.Properties.m_284310_()
                    .m_60978_(1.0f).m_60918_(SoundType.f_56745_).m_60955_(),
                    CorpseHitboxes.DAVID, new double[0][], -1.0 / 8.0));
    /**
     * Michael uses the two-argument form like John and Richard, with no second array or trailing
     * value.
     */
    public static final RegistryObject<Block> MICHAEL_CORPSE = BLOCKS.register("michael_corpse",
            () -> new CorpseBlock(BlockBehaviour.Properties.m_284310_()
                    .m_60978_(1.0f).m_60918_(SoundType.f_56745_).m_60955_(), CorpseHitboxes.MICHAEL));
    public static final RegistryObject<Block> VLAD_CORPSE = BLOCKS.register("vlad_corpse",
            () -> new CorpseBlock(BlockBehaviour.Properties.m_284310_()
                    .m_60978_(1.0f).m_60918_(SoundType.f_56745_).m_60955_(),
                    CorpseHitboxes.VLAD, CorpseHitboxes.VLAD_KNIFE, -1.0 / 16.0));

    /**
     * The private constructor keeps this class a holder of static handles only.
     */
    private ModBlocks() {
    }
}
