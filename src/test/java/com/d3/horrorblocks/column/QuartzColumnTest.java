/*
 * Checks that the quartz column takes its collision boxes and highlight lines from ColumnGeometry
 * and breaks into its own particles. The column is placed by using its item on a stone ground
 * block. Its shape's boxes are compared with ColumnGeometry.BOXES, and the lines drawn in the
 * outline render type with ColumnGeometry.OUTLINE. After the column is broken, the particle
 * engine's contents are checked for count, block state and direction of flight.
 */
package com.d3.horrorblocks.column;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.TerrainParticle;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;
import standin.Frame;
import standin.Game;

class QuartzColumnTest {
    @Test
    void takesItsShapeFromTheGeometryDrawsItsOutlineAndCrumblesItsOwnWay() {
        Game game = Game.start();
        BlockPos ground = new BlockPos(0, 0, 0);
        BlockPos column = ground.m_7494_();
        game.set(ground, Blocks.f_50069_.m_49966_());
        game.hold(new ItemStack(ColumnFeature.ITEM));
        game.useItemOn(InteractionHand.MAIN_HAND, ground, Direction.UP);
        assertTrue(game.level().m_8055_(column).m_60713_(ColumnFeature.BLOCK));
        List<AABB> boxes = game.level().m_8055_(column).m_60808_(game.level(), column).m_83299_();
        assertEquals(ColumnGeometry.BOXES.length, boxes.size());
        for (int i = 0; i < boxes.size(); i++) {
            double[] box = ColumnGeometry.BOXES[i];
            // BOXES holds sixteenths, so each value is divided by 16; a box running from 0 to 16
            // becomes 0 to 1.
            assertEquals(new AABB(box[0] / 16, box[1] / 16, box[2] / 16, box[3] / 16, box[4] / 16, box[5] / 16), boxes.get(i));
        }

        // Looking down at the column from the south: its highlight is the geometry's segments.
        game.moveTo(0.5, 1, 2.5, 180.0F, 30.0F);
        List<Frame.Vertex> lines = game.renderFrame().vertices(RenderType.m_110504_());
        // Each outline segment is drawn as two vertices, one for each end.
        assertEquals(ColumnGeometry.OUTLINE.length * 2, lines.size());
        for (int i = 0; i < lines.size(); i++) {
            double[] line = ColumnGeometry.OUTLINE[i / 2];
            // Vertex i belongs to segment i / 2. Even vertices read the first three numbers of
            // that row and odd ones the next three, so vertex 5 reads row 2 from index 3. The +1
            // on y lifts the segment to the column's block.
            int at = i % 2 * 3;
            assertTrue(new Vector3f((float) line[at] / 16, (float) line[at + 1] / 16 + 1, (float) line[at + 2] / 16).distance(lines.get(i).position()) < 1e-5F);
        }

        game.breakBlock(column);
        List<Particle> particles = Minecraft.m_91087_().particleEngine().particles();
        assertEquals(64, particles.size());
        for (Particle particle : particles) {
            assertTrue(((TerrainParticle) particle).state().m_60713_(ColumnFeature.BLOCK));
            // Each flies out from the block's centre.
            assertEquals(particle.position().f_82479_ - 0.5, particle.speed().f_82479_, 1e-9);
            assertEquals(particle.position().f_82480_ - 1.5, particle.speed().f_82480_, 1e-9);
        }
    }
}
