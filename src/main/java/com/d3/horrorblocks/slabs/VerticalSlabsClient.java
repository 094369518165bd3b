/*
 * Replaces the baked models of vertical vanilla slab states with rotated copies of their
 * bottom-slab models once model baking finishes. models walks every SlabBlock in the minecraft
 * namespace. For each state that vertical() accepts, it finds the model of the same state with
 * VERTICAL false and type BOTTOM, wraps it in a Model keyed by that model and face(), and stores
 * the wrapper under the vertical state's model location. Model forwards each quad query to the
 * wrapped model with the bottom state and a side mapped back through inverse. It then rewrites
 * each returned quad's positions, normals and direction through VerticalSlabTransform and caches
 * the result per quad.
 */
package com.d3.horrorblocks.slabs;

import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.BlockModelShaper;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ModelEvent;
import net.minecraftforge.client.model.BakedModelWrapper;
import net.minecraftforge.client.model.data.ModelData;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(
        modid = "after_the_end_decorations",
        value = Dist.CLIENT,
        bus = Mod.EventBusSubscriber.Bus.MOD
)
public final class VerticalSlabsClient {

    @SubscribeEvent
    public static void models(ModelEvent.ModifyBakingResult event) {
        // States whose base model and face match share one wrapper and therefore one quad cache.
        // This map lasts only for the current event.
        var models = new HashMap<Key, BakedModel>();

        for (var block : ForgeRegistries.BLOCKS) {
            if (!(block instanceof SlabBlock)
                    || !ForgeRegistries.BLOCKS.getKey(block).m_135827_().equals("minecraft")) {
                continue;
            }

            // Every possible state is visited, which is why vertical() has to reject states that
            // lack the properties instead of assuming them.
            for (var state : block.m_49965_().m_61056_()) {
                if (!VerticalSlabs.vertical(state)) {
                    continue;
                }

                var bottom = state.m_61124_(VerticalSlabs.VERTICAL, false)
                        .m_61124_(SlabBlock.f_56353_, SlabType.BOTTOM);
                // base is null when no model was baked for the bottom state, and such a vertical
                // state keeps the model it already had.
                var base = event.getModels().get(BlockModelShaper.m_110895_(bottom));

                if (base == null) {
                    continue;
                }

                var face = VerticalSlabs.face(state);
                var variant = models.computeIfAbsent(
                        new Key(base, face),
                        key -> new Model(key.base, bottom, key.face)
                );
                event.getModels().put(BlockModelShaper.m_110895_(state), variant);
            }
        }
    }

    /**
     * Key equality combines the BakedModel's own equals with the face.
     */
    private record Key(BakedModel base, Direction face) {}

    private static final class Model extends BakedModelWrapper<BakedModel> {
        /**
         * The bottom-slab state is sent to the wrapped model on every query, so the quads never
         * depend on the vertical state actually being drawn.
         */
        final BlockState base;
        /**
         * Index 0 to 2 for NORTH, EAST and SOUTH, and 3 for every other face. It is passed to
         * VerticalSlabTransform on each call.
         */
        final int facing;
        /**
         * Indexed by a rotated direction's ordinal and holding the direction that rotates to it,
         * so a requested side maps back to a side the wrapped model knows.
         */
        final Direction[] inverse = new Direction[6];
        /**
         * Keyed by quad identity rather than equality, and never cleared. The synchronized wrapper
         * holds the map lock while transform runs inside computeIfAbsent, so concurrent callers
         * get one result per quad.
         */
        final Map<BakedQuad, BakedQuad> cache =
                Collections.synchronizedMap(new IdentityHashMap<>());

        Model(BakedModel original, BlockState base, Direction face) {
            super(original);
            this.base = base;
            facing = switch (face) {
                case NORTH -> 0;
                case EAST -> 1;
                case SOUTH -> 2;
                default -> 3;
            };

            // rotate reads facing, so facing has to be assigned before this loop fills inverse.
            for (var candidate : Direction.values()) {
                inverse[rotate(candidate).ordinal()] = candidate;
            }
        }

        /**
         * Sends the direction's three step components through VerticalSlabTransform.normal and
         * turns the result back into a Direction with m_122372_.
         */
        Direction rotate(Direction input) {
            var normal = VerticalSlabTransform.normal(
                    facing,
                    input.m_122429_(),
                    input.m_122430_(),
                    input.m_122431_()
            );
            return Direction.m_122372_(normal[0], normal[1], normal[2]);
        }

        BakedQuad transform(BakedQuad input) {
            // Cloned so the input quad keeps its data; it stays a cache key and is still returned
            // by the wrapped model. The stride assumes exactly four vertices, so 32 ints give 8
            // per vertex, enough to reach the normal at offset 7.
            var vertex = input.m_111303_().clone();
            int stride = vertex.length / 4;

            for (int corner = 0; corner < 4; corner++) {
                int position = corner * stride;
                // The first three ints of each vertex are read as float bits, passed through
                // VerticalSlabTransform.point, and written back with floatToRawIntBits.
                var point = VerticalSlabTransform.point(
                        facing,
                        Float.intBitsToFloat(vertex[position]),
                        Float.intBitsToFloat(vertex[position + 1]),
                        Float.intBitsToFloat(vertex[position + 2])
                );

                for (int component = 0; component < 3; component++) {
                    vertex[position + component] = Float.floatToRawIntBits(point[component]);
                }

                // Packed normal: x, y, z as signed bytes in the low three bytes
                int packed = vertex[position + 7];
                var normal = VerticalSlabTransform.normal(
                        facing,
                        (byte) packed,
                        (byte) (packed >>> 8),
                        (byte) (packed >>> 16)
                );
                // The & 255 masks keep negative components from spilling into neighbouring bytes:
                // -127 is 0xFFFFFF81 and becomes 0x81. The top byte of packed is carried over
                // unchanged.
                vertex[position + 7] =
                        packed & 0xff000000
                                | (normal[0] & 255)
                                | (normal[1] & 255) << 8
                                | (normal[2] & 255) << 16;
            }

            // Everything except the vertex data and the direction is copied from the input, and
            // the direction goes through the same rotate used for the normals.
            return new BakedQuad(
                    vertex,
                    input.m_111305_(),
                    rotate(input.m_111306_()),
                    input.m_173410_(),
                    input.m_111307_(),
                    input.hasAmbientOcclusion()
            );
        }

        /**
         * toList returns an unmodifiable list, and each distinct quad object is transformed at
         * most once across all calls.
         */
        List<BakedQuad> mapped(List<BakedQuad> input) {
            return input.stream()
                    .map(quad -> cache.computeIfAbsent(quad, this::transform))
                    .toList();
        }

        @Override
        public List<BakedQuad> m_213637_(
                BlockState state,
                Direction side,
                RandomSource random
        ) {
            // The state argument is ignored in favour of base, and a null side, which asks for
            // quads not tied to any side, stays null.
            return mapped(originalModel.m_213637_(
                    base,
                    side == null ? null : inverse[side.ordinal()],
                    random
            ));
        }

        @Override
        public List<BakedQuad> getQuads(
                BlockState state,
                Direction side,
                RandomSource random,
                ModelData data,
                RenderType renderType
        ) {
            // Forwards the same way as m_213637_, passing the model data and render type through
            // unchanged.
            return mapped(originalModel.getQuads(
                    base,
                    side == null ? null : inverse[side.ordinal()],
                    random,
                    data,
                    renderType
            ));
        }
    }
}
