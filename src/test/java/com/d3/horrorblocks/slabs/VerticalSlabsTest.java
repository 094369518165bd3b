/*
 * Tests vertical slabs on a WovenSlabBlock registered as minecraft:stone_slab: sneaking placement
 * against a face, merging into a double slab, the collision shapes and the drawn model.
 * VerticalSlabTransform.point and normal take a facing index 0 to 3, which the second test pairs
 * with north, east, south and west, and turn bottom-slab coordinates onto that face. VerticalSlabs
 * reads the vertical flag and the face from a state. Every test gets its block through slab, which
 * registers the block the first time it is called.
 */
package com.d3.horrorblocks.slabs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.WovenSlabBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import org.junit.jupiter.api.Test;
import standin.Game;

class VerticalSlabsTest {
    private static final ResourceLocation SLAB = new ResourceLocation("minecraft", "stone_slab");

    /** The vanilla stone slab with the mixin's calls applied, registered once, the models baked again for it. */
    static synchronized Block slab(Game game) {
        if (!ForgeRegistries.BLOCKS.containsKey(SLAB)) {
            Block block = new WovenSlabBlock(BlockBehaviour.Properties.m_284310_().m_60913_(2.0F, 6.0F));
            ((ForgeRegistry<Block>) ForgeRegistries.BLOCKS).register(SLAB, block);
            ((ForgeRegistry<Item>) ForgeRegistries.ITEMS).register(SLAB, new BlockItem(block, new Item.Properties()));
            game.reloadResources();
        }
        return ForgeRegistries.BLOCKS.getValue(SLAB);
    }

    @Test
    void aSlabPlacedSneakingStandsAgainstTheClickedFaceMergesAndDrawsTheBottomModelTurned() {
        Game game = Game.start();
        Block slab = slab(game);
        BlockPos wall = new BlockPos(0, 1, 0);
        BlockPos pos = wall.m_121945_(Direction.EAST);
        game.set(wall, Blocks.f_50069_.m_49966_());
        game.sneak(true);
        game.hold(new ItemStack(slab, 2));
        // A sneaking click on the wall's EAST face gives pos a vertical slab facing EAST, whose
        // box is the x 0..0.5 half next to the wall.
        game.useItemOn(InteractionHand.MAIN_HAND, wall, Direction.EAST);
        BlockState state = game.level().m_8055_(pos);
        assertTrue(VerticalSlabs.vertical(state));
        assertEquals(Direction.EAST, VerticalSlabs.face(state));
        assertEquals(new AABB(0, 0, 0, 0.5, 1, 1), state.m_60808_(game.level(), pos).m_83215_());

        // The bottom-slab model's corners and normals, turned toward the east face and set at the block.
        List<String> expected = new ArrayList<>();
        // The expected vertices are built from the flat bottom-slab model, not from the vertical
        // state.
        BlockState bottom = slab.m_49966_();
        for (Direction side : Direction.values())
            for (BakedQuad quad : Minecraft.m_91087_().m_91289_().m_110910_(bottom).m_213637_(bottom, side, RandomSource.m_216327_())) {
                // Each vertex takes 8 ints, and the first three are the position floats stored as
                // raw bits.
                int[] data = quad.m_111303_();
                for (int at = 0; at < data.length; at += 8) {
                    // Facing index 1 is EAST, matching the slab that was placed.
                    float[] point = VerticalSlabTransform.point(1, Float.intBitsToFloat(data[at]), Float.intBitsToFloat(data[at + 1]),
                            Float.intBitsToFloat(data[at + 2]));
                    // The normal comes from the quad's side, so every vertex of a quad shares it.
                    int[] normal = VerticalSlabTransform.normal(1, side.m_122429_(), side.m_122430_(), side.m_122431_());
                    // Adding 1 to x and y moves the block-local point to pos, which sits at (1, 1,
                    // 0) as the later hit at x 1.5 bears out; z needs no offset.
                    expected.add(vertex(point[0] + 1, point[1] + 1, point[2], normal[0], normal[1], normal[2]));
                }
            }
        List<String> drawn = game.renderFrame().vertices(new ResourceLocation("minecraft", "block/stone_slab")).stream()
                .map(vertex -> vertex(vertex.position().x, vertex.position().y, vertex.position().z, vertex.normal().x, vertex.normal().y,
                        vertex.normal().z)).toList();
        // Both lists are sorted so that drawing order does not matter, while duplicate vertices
        // still have to match in number.
        assertEquals(expected.stream().sorted().toList(), drawn.stream().sorted().toList());

        // A second slab on its open face fills the block.
        game.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(new Vec3(1.5, 1.5, 0.5), Direction.EAST, pos, false));
        state = game.level().m_8055_(pos);
        assertEquals(SlabType.DOUBLE, state.m_61143_(SlabBlock.f_56353_));
        // Once merged, the slab is no longer vertical and its box is the full cube.
        assertFalse(VerticalSlabs.vertical(state));
        assertEquals(new AABB(0, 0, 0, 1, 1, 1), state.m_60808_(game.level(), pos).m_83215_());
    }

    @Test
    void theTurnBringsTheBottomSlabOntoEachVerticalShape() {
        Block slab = slab(Game.start());
        Direction[] faces = {Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST};
        for (int facing = 0; facing < 4; facing++) {
            // faces[facing] shares its index with point and normal, so the state and the turn
            // describe the same face.
            BlockState state = slab.m_49966_().m_61124_(VerticalSlabs.VERTICAL, true).m_61124_(VerticalSlabs.FACING, faces[facing]);
            // (0, 0, 0) and (1, 0.5, 1) are opposite corners of the bottom slab. AABB's
            // constructor takes the min and max on each axis, so the turned corners need not
            // remain low and high.
            float[] low = VerticalSlabTransform.point(facing, 0, 0, 0), high = VerticalSlabTransform.point(facing, 1, 0.5F, 1);
            assertEquals(VerticalSlabs.shape(state).m_83215_(), new AABB(low[0], low[1], low[2], high[0], high[1], high[2]), faces[facing].toString());
            // Its top turns to the face, and it is a turn, not a mirror: x' cross y' is z'.
            int[] top = VerticalSlabTransform.normal(facing, 0, 1, 0);
            // The turned top normal must have y 0 and match the face's own x and z values, which
            // are read through the same methods as in the first test.
            assertEquals(List.of(faces[facing].m_122429_(), 0, faces[facing].m_122431_()), List.of(top[0], top[1], top[2]));
            int[] x = VerticalSlabTransform.normal(facing, 1, 0, 0), z = VerticalSlabTransform.normal(facing, 0, 0, 1);
            // These are the components of x' cross top; a mirror would give -z' instead.
            assertEquals(List.of(z[0], z[1], z[2]), List.of(x[1] * top[2] - x[2] * top[1], x[2] * top[0] - x[0] * top[2], x[0] * top[1] - x[1] * top[0]));
        }
    }

    @Test
    void staysFlatUnlessSneakingAndMergesOnlyFromTheOpenHalf() {
        Game game = Game.start();
        Block slab = slab(game);
        BlockPos ground = new BlockPos(4, 0, 0);
        game.set(ground, Blocks.f_50069_.m_49966_());
        game.hold(new ItemStack(slab, 4));
        // Without sneaking, clicking the ground's UP face gives an ordinary flat slab: not
        // vertical, type BOTTOM. The ground at x 4 keeps it away from the wall column used below.
        game.useItemOn(InteractionHand.MAIN_HAND, ground, Direction.UP);
        BlockState flat = game.level().m_8055_(ground.m_7494_());
        assertFalse(flat.m_61143_(VerticalSlabs.VERTICAL));
        assertEquals(SlabType.BOTTOM, flat.m_61143_(SlabBlock.f_56353_));

        // A vertical slab against the east face of stone fills x 0..0.5; a click on its top over that half goes above it.
        BlockPos wall = new BlockPos(0, 1, 0);
        BlockPos pos = wall.m_121945_(Direction.EAST);
        game.set(wall, Blocks.f_50069_.m_49966_());
        game.sneak(true);
        game.useItemOn(InteractionHand.MAIN_HAND, wall, Direction.EAST);
        // x 1.3 is local 0.3, inside the filled half 0..0.5, so the new slab goes into the block
        // above pos instead of merging.
        game.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(new Vec3(1.3, 2, 0.5), Direction.UP, pos, false));
        assertTrue(VerticalSlabs.vertical(game.level().m_8055_(pos)));
        assertTrue(game.level().m_8055_(pos.m_7494_()).m_60713_(slab));
        // x 1.7 is local 0.7, in the open half, so this slab merges with the one at pos into a
        // DOUBLE.
        game.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(new Vec3(1.7, 2, 0.5), Direction.UP, pos, false));
        assertEquals(SlabType.DOUBLE, game.level().m_8055_(pos).m_61143_(SlabBlock.f_56353_));
    }

    private static String vertex(float x, float y, float z, float nx, float ny, float nz) {
        // Adding 0.0F turns -0.0 into 0.0, so a zero normal component always prints as "0" and
        // never as "-0". Positions are rounded to three decimals so that small float differences
        // between the two sides still match.
        return String.format("%.3f %.3f %.3f / %.0f %.0f %.0f", x, y, z, nx + 0.0F, ny + 0.0F, nz + 0.0F);
    }
}
