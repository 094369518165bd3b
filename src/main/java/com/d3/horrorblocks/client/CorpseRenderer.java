/*
 * Draws corpse block entities from OBJ meshes that are loaded once into static fields, each paired
 * with a texture sprite from the block atlas. On each call the block state picks the mesh and
 * texture. The pose stack then takes the seated offset, a per-corpse drop, a turn about the block
 * centre for the facing, and the hanging chain adjustment. The mesh is then written face by face
 * into the RenderType.m_110458_ buffer. A separate knife mesh is drawn on top whenever the block
 * entity reports hasKnife, whichever corpse it is.
 */
package com.d3.horrorblocks.client;

import com.d3.horrorblocks.blockentity.CorpseBlockEntity;
import com.d3.horrorblocks.hanging.HangingChain;
import com.d3.horrorblocks.hanging.HangingChainRender;
import com.d3.horrorblocks.registry.ModBlocks;
import com.d3.horrorblocks.wall.SeatedCorpseRender;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public final class CorpseRenderer implements BlockEntityRenderer<CorpseBlockEntity> {
    private static final ResourceLocation JOHN_TEXTURE = new ResourceLocation("after_the_end_decorations", "block/john_corpse");
    private static final ResourceLocation RICHARD_TEXTURE = new ResourceLocation("after_the_end_decorations", "block/richard_corpse");
    private static final ResourceLocation DAVID_TEXTURE = new ResourceLocation("after_the_end_decorations", "block/david_corpse");
    private static final ResourceLocation MICHAEL_TEXTURE = new ResourceLocation("after_the_end_decorations", "block/michael_corpse");
    private static final ResourceLocation VLAD_TEXTURE = new ResourceLocation("after_the_end_decorations", "block/vlad_corpse");
    private static final ResourceLocation VLAD_WITH_KNIFE_TEXTURE = new ResourceLocation("after_the_end_decorations", "block/vlad_corpse_with_knife");
    /**
     * Meshes load as soon as the class initialises, so a missing or malformed OBJ fails at that
     * point with an IllegalStateException naming the resource, not on a later draw.
     */
    private static final Mesh JOHN_MESH = loadMesh("after_the_end_decorations:models/block/john_corpse.obj");
    private static final Mesh RICHARD_MESH = loadMesh("after_the_end_decorations:models/block/richard_corpse.obj");
    private static final Mesh DAVID_MESH = loadMesh("after_the_end_decorations:models/block/david_corpse.obj");
    private static final Mesh MICHAEL_MESH = loadMesh("after_the_end_decorations:models/block/michael_corpse.obj");
    private static final Mesh VLAD_MESH = loadMesh("after_the_end_decorations:models/block/vlad_corpse.obj");
    private static Mesh KNIFE_MESH = loadMesh("after_the_end_decorations:models/block/vlad_knife.obj");
    private static ResourceLocation KNIFE_TEXTURE = new ResourceLocation("after_the_end_decorations", "item/bloody_knife2");
    // Indexed by HangingChain.meshVariant
    private static final Mesh[] CHAIN_MESHES = {
            MICHAEL_MESH,
            loadMesh("after_the_end_decorations:models/block/michael_corpse_attached.obj"),
            loadMesh("after_the_end_decorations:models/block/michael_corpse_attached_cross.obj")
    };
    public CorpseRenderer(BlockEntityRendererProvider.Context context) {}
    @Override public boolean m_5932_(CorpseBlockEntity blockEntity) { return true; }
    @Override public void m_6922_(CorpseBlockEntity blockEntity, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight, int packedOverlay) {
        // Without m_58904_() nothing is drawn, and the method returns before any push.
        if (blockEntity.m_58904_() == null) return;
        BlockState state = blockEntity.m_58900_();
        boolean vlad = state.m_60713_(ModBlocks.VLAD_CORPSE.get());
        // knifeEmbedded only chooses Vlad's texture; the knife mesh drawn later checks hasKnife
        // alone.
        boolean knifeEmbedded = vlad && blockEntity.hasKnife();
        final Mesh mesh;
        final ResourceLocation textureLocation;
        if (state.m_60713_(ModBlocks.JOHN_CORPSE.get())) { mesh = JOHN_MESH; textureLocation = JOHN_TEXTURE; }
        else if (state.m_60713_(ModBlocks.RICHARD_CORPSE.get())) { mesh = RICHARD_MESH; textureLocation = RICHARD_TEXTURE; }
        else if (state.m_60713_(ModBlocks.DAVID_CORPSE.get())) { mesh = DAVID_MESH; textureLocation = DAVID_TEXTURE; }
        else if (state.m_60713_(ModBlocks.MICHAEL_CORPSE.get())) {
            // meshVariant must return 0, 1 or 2, since any other value throws
            // ArrayIndexOutOfBoundsException here.
            mesh = CHAIN_MESHES[HangingChain.meshVariant(state)];
            textureLocation = MICHAEL_TEXTURE;
        }
        else if (vlad) { mesh = VLAD_MESH; textureLocation = knifeEmbedded ? VLAD_WITH_KNIFE_TEXTURE : VLAD_TEXTURE; }
        else throw new IllegalStateException("Unsupported block rendered by CorpseRenderer: " + state);
        TextureAtlasSprite sprite = Minecraft.m_91087_().m_91258_(TextureAtlas.f_118259_).apply(textureLocation);
        poseStack.m_85836_();
        // The seated offset goes first, so the drop, facing turn and chain adjustment that follow
        // all happen inside it.
        SeatedCorpseRender.apply(blockEntity, poseStack);
        // David drops by 2/16 of a block and Vlad by 1/16, while every other corpse stays at 0.
        double yOffset = state.m_60713_(ModBlocks.DAVID_CORPSE.get()) ? -0.125D : vlad ? -0.0625D : 0.0D;
        // Moving to the block centre before the turn and back after it makes the model turn in
        // place. For example, EAST turns it 270 about the centre instead of about the block
        // corner.
        poseStack.m_85837_(0.5D, yOffset, 0.5D); poseStack.m_252781_(Axis.f_252436_.m_252977_(rotationFor(state.m_61143_(BlockStateProperties.f_61374_)))); poseStack.m_85837_(-0.5D, 0.0D, -0.5D);
        HangingChainRender.adjust(state, poseStack);
        VertexConsumer consumer = buffer.m_6299_(RenderType.m_110458_(TextureAtlas.f_118259_));
        // vlad is passed as hideKnife, so Vlad's "cube" faces are skipped and only
        // renderKnifeIfNeeded can show a knife on him.
        mesh.render(poseStack.m_85850_(), consumer, sprite, packedLight, packedOverlay, vlad);
        // The knife is drawn before the pop, so it shares every transform the corpse received,
        // including the facing turn.
        renderKnifeIfNeeded(blockEntity, poseStack, buffer, packedLight, packedOverlay);
        poseStack.m_85849_();
    }
    // Parses a quad-only OBJ model with v/vt/vn indexed faces
    private static Mesh loadMesh(String location) {
        ResourceLocation resourceLocation = new ResourceLocation(location);
        Resource resource = Minecraft.m_91087_().m_91098_().m_213713_(resourceLocation).orElseThrow(() -> new IllegalStateException("Missing corpse model: " + resourceLocation));
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(resource.m_215507_(), StandardCharsets.UTF_8))) {
            // group holds the latest o or g name, and each face is tagged with the group in force
            // when it is read. Faces that come before any o or g line get the empty group.
            List<float[]> positions = new ArrayList<>(), uvs = new ArrayList<>(), normals = new ArrayList<>(); List<Face> faces = new ArrayList<>(); String group = "";
            String line;
            while ((line = reader.readLine()) != null) {
                // A blank line splits to one empty string, not to zero entries, so it reaches the
                // switch and matches no case. Lines starting with # fall through in the same way.
                String[] values = line.trim().split("\\s+"); if (values.length == 0) continue;
                switch (values[0]) {
                    case "o", "g" -> group = String.join(" ", Arrays.copyOfRange(values, 1, values.length));
                    case "v" -> positions.add(vector(values));
                    case "vt" -> uvs.add(vector(values));
                    case "vn" -> normals.add(vector(values));
                    case "f" -> {
                        Vertex[] vertices = new Vertex[values.length - 1];
                        // A face must have exactly four vertex references, because render sends
                        // them to the buffer four per face with no triangulation.
                        if (vertices.length != 4) throw new IllegalStateException("Corpse OBJ faces must be quads, found " + vertices.length + " vertices in " + resourceLocation);

                        // Every reference needs all three parts. "1//3" parses an empty string and
                        // "1" has no second part, and either ends in the wrapping
                        // IllegalStateException. Negative indices resolve against the counts read
                        // so far.
                        for (int i = 1; i < values.length; i++) { String[] indices = values[i].split("/"); vertices[i - 1] = new Vertex(index(indices[0], positions.size()), index(indices[1], uvs.size()), index(indices[2], normals.size())); }
                        faces.add(new Face(group, vertices));
                    }
                }
            }
            return new Mesh(positions, uvs, normals, faces);
        } catch (IOException | RuntimeException exception) { throw new IllegalStateException("Failed to load corpse model: " + resourceLocation, exception); }
    }
    /**
     * Every number after the keyword is kept, so a longer line gives a longer array, but
     * renderVertex reads only the first two or three.
     */
    private static float[] vector(String[] values) { float[] vector = new float[values.length - 1]; for (int i = 1; i < values.length; i++) vector[i - 1] = Float.parseFloat(values[i]); return vector; }
    // OBJ indices are 1-based; negative ones count back from the end
    private static int index(String value, int size) { int index = Integer.parseInt(value); return index > 0 ? index - 1 : size + index; }
    /**
     * Any facing not listed, NORTH included, gives 0.
     */
    private static float rotationFor(Direction facing) { return switch (facing) { case EAST -> 270.0F; case SOUTH -> 180.0F; case WEST -> 90.0F; default -> 0.0F; }; }
    private static void renderKnifeIfNeeded(CorpseBlockEntity entity, PoseStack poseStack, MultiBufferSource buffer, int packedLight, int packedOverlay) {
        if (!entity.hasKnife()) return;
        TextureAtlasSprite sprite = Minecraft.m_91087_().m_91258_(TextureAtlas.f_118259_).apply(KNIFE_TEXTURE);
        VertexConsumer consumer = buffer.m_6299_(RenderType.m_110458_(TextureAtlas.f_118259_));
        // Passing false means every face of the knife mesh is drawn, its "cube" group included.
        KNIFE_MESH.render(poseStack.m_85850_(), consumer, sprite, packedLight, packedOverlay, false);
    }
    private record Vertex(int position, int uv, int normal) {}
    private record Face(String group, Vertex[] vertices) {}
    private record Mesh(List<float[]> positions, List<float[]> uvs, List<float[]> normals, List<Face> faces) {
        private void render(PoseStack.Pose pose, VertexConsumer consumer, TextureAtlasSprite sprite, int packedLight, int packedOverlay, boolean hideKnife) {
            for (Face face : faces) {
                // The "cube" group is the knife baked into the model
                if (hideKnife && face.group.equals("cube")) continue;
                for (Vertex vertex : face.vertices) renderVertex(vertex, pose, consumer, sprite, packedLight, packedOverlay);
            }
        }
        private void renderVertex(Vertex vertex, PoseStack.Pose pose, VertexConsumer consumer, TextureAtlasSprite sprite, int packedLight, int packedOverlay) {
            // Indices are resolved while loading but not range-checked, so a face that points past
            // the end of a list fails here with IndexOutOfBoundsException at draw time.
            float[] position = positions.get(vertex.position);
            float[] uv = uvs.get(vertex.uv);
            float[] normal = normals.get(vertex.normal);
            // UVs are scaled by 16 before the sprite lookups, and V is flipped because OBJ places
            // V=0 at the bottom. For example, uv (0.25, 0.75) asks for 4 and 4. The colour is
            // opaque white, so the texture shows unchanged.
            consumer.m_252986_(pose.m_252922_(), position[0], position[1], position[2]).m_85950_(1.0F, 1.0F, 1.0F, 1.0F).m_7421_(sprite.m_118367_(uv[0] * 16.0F), sprite.m_118393_((1.0F - uv[1]) * 16.0F)).m_86008_(packedOverlay).m_85969_(packedLight).m_252939_(pose.m_252943_(), normal[0], normal[1], normal[2]).m_5752_();
        }
    }
}
