/*
 * Draws a client player's hiding pose inside a trash block from hand-built boxes. render derives
 * one model matrix from the block facing, the floor lift and the conceal depth, and builds
 * clip-plane sets in that model space with TrashHideClip. It then places each bone's boxes and
 * passes every box to cube, which clips each face and writes it as quads. Palm targets on the rim
 * come from palms, which keeps per-player Grip state in a static map keyed by UUID. That map is
 * emptied when the player's m_9236_() object changes or clear is called.
 */
package com.d3.horrorblocks.trashloot;

import com.d3.horrorblocks.largetrash.LargeTrashBlock;
import com.d3.horrorblocks.largetrash.LargeTrashEntity;
import com.d3.horrorblocks.trash.TrashBlock;
import com.d3.horrorblocks.trash.TrashEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.PlayerModelPart;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * Draws the player's hide pose inside a trash block: the player model boxes
 * are posed per bone and clipped against the block and lid planes in
 * object space.
 */
public final class TrashHideRig {
    /**
     * Per-player palm targets on the rim; when the grip side changes the
     * palms ease from their last position to the new one.
     */
    private static final class Grip {
        /**
         * Rim side the palms currently target; a different side from the grip logic starts a new
         * easing.
         */
        int side;
        /**
         * Seconds at which the side last switched; palms eases over 0.28 s from this point.
         */
        double changed;
        /**
         * Time of the latest palms call; a gap of more than 0.5 s makes the next call build a
         * fresh grip.
         */
        double lastSeen;
        /**
         * Block the grip belongs to; hiding in a different block also builds a fresh grip.
         */
        BlockPos base;
        /**
         * Palm positions where the current easing starts.
         */
        Vector3f[] from;
        /**
         * Eased palm positions from the latest call; they are returned, and they become the start
         * point if the side switches mid-move.
         */
        Vector3f[] last;

        /**
         * from and last share the given array, so a new grip sits on its targets at once; changed
         * is set 0.3 s back, past the 0.28 s easing window.
         */
        Grip(int side, Vector3f[] palms, double now, BlockPos base) {
            this.side = side;
            this.from = palms;
            this.last = palms;
            this.changed = now - 0.3;
            this.lastSeen = now;
            this.base = base;
        }
    }

    /**
     * Entries are only put or replaced, never removed one by one, so the map is emptied only by
     * clear or a world change.
     */
    private static final Map<UUID, Grip> grips = new HashMap<>();

    /**
     * Forgets the world identity and every grip, so the next palms call starts over.
     */
    public static void clear() {
        world = null;
        grips.clear();
    }

    /** Identity of the world the grips belong to; the grips are dropped when it changes. */
    private static Object world;

    /**
     * Returns eased palm targets in world coordinates, with index 1 being the left hand, since the
     * palm call passes hand == 1 as the left flag and render reads grip[left ? 1 : 0].
     */
    private static Vector3f[] palms(AbstractClientPlayer player, int facing, Vec3 centre, BlockPos pos,
                                    double[] bounds, boolean widthX, boolean large, double yaw, double now) {
        // Compared by identity: any new object discards all grips, because their block positions
        // refer to the old one.
        if (world != player.m_9236_()) {
            world = player.m_9236_();
            grips.clear();
        }
        Grip grip = grips.get(player.m_20148_());
        // A fresh grip is needed on a first call, in another block, or after a gap: last seen at
        // 10.0 and called at 10.6 resets.
        boolean reset = grip == null || !grip.base.equals(pos) || now - grip.lastSeen > 0.5;
        // On reset, facing stands in for the previous side; large blocks also weigh the centre and
        // the footprint.
        int side = large ? TrashHideGrip.largeSide(facing, yaw, reset ? facing : grip.side,
                centre.f_82479_, centre.f_82481_, bounds, widthX)
                : TrashHideGrip.turnSide(facing, yaw, reset ? facing : grip.side);
        Vector3f[] palms = new Vector3f[2];
        for (int hand = 0; hand < 2; hand++) {
            double[] p = TrashHideGrip.palm(side, hand == 1, centre.f_82479_, centre.f_82481_, pos.m_123342_(), bounds);
            palms[hand] = new Vector3f((float) p[0], (float) p[1], (float) p[2]);
        }
        // The new grip already holds these targets, so the lerp below returns them unchanged.
        if (reset) {
            grip = new Grip(side, palms, now, pos);
            grips.put(player.m_20148_(), grip);
        }
        grip.lastSeen = now;
        // A switch restarts the easing from the last drawn positions, copied so that later lerps
        // leave them alone.
        if (grip.side != side) {
            grip.from = new Vector3f[]{new Vector3f(grip.last[0]), new Vector3f(grip.last[1])};
            grip.side = side;
            grip.changed = now;
        }
        // Elapsed time over 0.28 s drives the ease: a switch at 10.00 gives an input of 0.5 at
        // 10.14.
        float t = (float) TrashHideData.ease((now - grip.changed) / 0.28);
        grip.last = new Vector3f[]{new Vector3f(grip.from[0]).lerp(palms[0], t),
                new Vector3f(grip.from[1]).lerp(palms[1], t)};
        return grip.last;
    }

    public static void render(AbstractClientPlayer player, PoseStack poseStack, MultiBufferSource buffer,
                              int light, int facing, double poseAge, boolean firstPerson, BlockPos pos, Vec3 blockCentre, float partialTicks) {
        // Below 1.125 of pose time there is no floor lift, no palms, no closed-arm pose and no
        // clipping of the bone boxes.
        final boolean pose = TrashHideData.poseTime(poseAge) >= 1.125;
        Matrix4f[] bones = TrashHidePose.bones(poseAge);
        float sink = pose ? TrashHidePose.floorLift(bones) : 0f;
        // LargeTrashBlock and TrashBlock each have their own facing property;
        // select the one matching the block type.
        BlockState hideState = player.m_9236_().m_8055_(pos);
        boolean largeHide = hideState.m_60734_() instanceof LargeTrashBlock;
        BlockEntity hideBe = player.m_9236_().m_7702_(pos);
        // Yaw offset from the yaw stored for the pose, used only while posed; it turns the whole
        // model and feeds the palm side choice.
        double closeYaw = pose && hideBe instanceof TrashStorage storage ? TrashHideGrip.deltaYaw(player.m_5675_(partialTicks), storage.poseYaw(player.m_19879_())) : 0.0;
        double peekAmt = (hideBe instanceof TrashStorage storage) ? storage.peekAmount(player.m_19879_(), partialTicks) : 0.0;
        // Without storage, the pose age itself drives the closing cycle.
        double cycleAge = (hideBe instanceof TrashStorage storage) ? storage.closingPoseSeconds(player.m_19879_(), partialTicks) : poseAge;
        // The body sinks with conceal progress.
        float amountY = (float) (4.0 * TrashHideData.conceal(cycleAge, peekAmt));
        // Posing turns the model a further 180 degrees, and closeYaw is subtracted so the body
        // follows the player's turn.
        float headYaw = (float) (180.0 - TrashHideGeometry.yaw(facing) + (pose ? 180.0 : 0.0) - closeYaw);
        // Must match the pose-stack steps in the try block exactly: the planes and palm targets go
        // through this matrix while the vertices go through the stack, so any mismatch shifts the
        // cut against the drawn model.
        Matrix4f anchored = new Matrix4f().rotateY((float) Math.toRadians(headYaw)).scale(0.0625f).translate(0f, sink - amountY, 17f);
        // Maps rim-relative world points back into model pixels for the palm targets and
        // directions.
        Matrix4f inverse = new Matrix4f(anchored).invert();
        Direction facingDir = hideState.m_61143_(largeHide ? LargeTrashBlock.f_54117_ : TrashBlock.f_54117_);
        // Footprint in world coordinates for the block's facing; the large block passes a wider
        // upper x value (29 instead of 13).
        double[] footprint = LargeTrashBlock.bounds(pos, facingDir, new double[]{3, 2, 3, largeHide ? 29 : 13, 21, 13});
        // Computed only while posed; grip stays null otherwise, and only the posed arm branch
        // reads it. Time is game ticks plus the partial tick, over 20, in seconds.
        Vector3f[] grip = pose ? palms(player, facing, blockCentre, pos, footprint,
                LargeTrashBlock.width(facingDir).m_122429_() != 0, largeHide,
                closeYaw, ((double) player.m_9236_().m_46467_() + partialTicks) / 20.0) : null;
        // Inner volume of the block, slightly raised at the top.
        double[] visible = footprint.clone();
        // Keeps surfaces up to 1/128 above the footprint top.
        visible[4] += 0.0078125;
        // Offset added by box, so the planes compare world coordinates against world bounds.
        Vector3f rim = new Vector3f((float) blockCentre.f_82479_, pos.m_123342_(), (float) blockCentre.f_82481_);
        List<float[]> blockPlanes = TrashHideClip.box(anchored, rim, visible);
        // Wider horizontal bounds with practically no vertical limit.
        List<float[]> dropPlanes = TrashHideClip.box(anchored, rim,
                LargeTrashBlock.bounds(pos, facingDir, new double[]{1, -1000, 1, largeHide ? 31 : 15, 1000, 15}));
        // The footprint with a small horizontal margin and extended vertically.
        double[] rimPlate = footprint.clone();
        // Widens each horizontal side by 0.002 and reaches 5 up and down, so the plate cuts mainly
        // sideways.
        rimPlate[0] -= 0.002; rimPlate[2] -= 0.002; rimPlate[3] += 0.002; rimPlate[5] += 0.002;
        rimPlate[1] -= 5; rimPlate[4] += 5;
        List<float[]> rimPlanes = TrashHideClip.box(anchored, rim, rimPlate);
        float progress = 0f;
        BlockEntity lidBe = player.m_9236_().m_7702_(pos);
        // For any other block entity progress stays 0, which keeps the lid plane active.
        if (lidBe instanceof TrashEntity te) progress = te.progress(partialTicks);
        else if (lidBe instanceof LargeTrashEntity te) progress = te.progress(partialTicks);
        int facingSteps = TrashBlock.turn(facingDir);
        List<float[]> skullPlanes = new ArrayList<>();
        // While the lid is opened less than 85 degrees, the head is also clipped by the lid plane.
        if (progress * 162.5 < 85.0) {
            // cx and cz are the centre's offset inside the block. The same array goes into both
            // lists: progress 0.5 (81.25 degrees) clips, while 0.6 (97.5 degrees) does not.
            float[] plane = TrashHideClip.lidPlane(anchored, blockCentre.f_82479_ - pos.m_123341_(), blockCentre.f_82481_ - pos.m_123343_(),
                    facingSteps, progress);
            rimPlanes.add(plane);
            skullPlanes.add(plane);
        }

        // Root bone before the torso correction; legTrack measures the correction against it.
        Matrix4f rootBone = TrashHidePose.absolute(bones[1], 1);
        Matrix4f basePelvis = pose ? TrashHidePose.torso(rootBone, sink) : rootBone;
        // Offset of the hip point caused by the torso correction, followed by the legs.
        Vector3f legTrack = basePelvis.transformPosition(new Vector3f(0f, 24f, 0f))
                .sub(rootBone.transformPosition(new Vector3f(0f, 24f, 0f)));
        // The arms use the closing pose, held at a fixed time once the closing is over.
        double armAge = cycleAge;
        // From this cycle age on, the arms hold an earlier closing-pose time, so they stop moving.
        if (cycleAge >= 2.1791685000000003) {
            armAge = 1.4324985000000001;
        }
        // Outside the pose the arms reuse the current bones.
        Matrix4f[] bonesClosed = pose ? TrashHidePose.bones(armAge) : bones;
        // Popped in finally, so an exception while drawing cannot leave the stack unbalanced.
        poseStack.m_85836_();
        try {
            poseStack.m_252781_(Axis.f_252436_.m_252977_(headYaw));
            poseStack.m_85841_(0.0625f, 0.0625f, 0.0625f);
            poseStack.m_252880_(0f, sink - amountY, 17f);
            VertexConsumer consumer = buffer.m_6299_(RenderType.m_110458_(player.m_108560_()));
            // BOXES, BONES, UV and OVERLAY are read as parallel arrays indexed by i.
            for (int i = 0; i < TrashHideRigData.BOXES.length; i++) {
                int bone = TrashHideRigData.BONES[i];
                String parent = TrashHideRigData.NAMES[bone];
                // In first person only the arms are drawn.
                boolean arm = parent.contains("Arm");
                boolean left = parent.startsWith("Left");
                boolean leg = parent.contains("Leg");
                if (!firstPerson || arm) {
                    // Overlay boxes draw only if the matching skin part is on: a sleeve for arms,
                    // pants for legs, and the jacket for any other box.
                    if (!TrashHideRigData.OVERLAY[i] || player.m_36170_(
                            arm ? (left ? PlayerModelPart.LEFT_SLEEVE : PlayerModelPart.RIGHT_SLEEVE)
                                    : leg ? (left ? PlayerModelPart.LEFT_PANTS_LEG : PlayerModelPart.RIGHT_PANTS_LEG)
                                          : PlayerModelPart.JACKET)) {
                        Matrix4f local = TrashHidePose.absolute(bones[bone], bone);
                        if (arm) {
                            if (pose) {
                                Matrix4f closeArm = TrashHidePose.absolute(bonesClosed[bone], bone);
                                // Palm target, lifted with the sink and moved into pose space.
                                Vector3f palm = new Vector3f(grip[left ? 1 : 0])
                                        .add(0f, -amountY / 16f, 0f)
                                        .sub((float) blockCentre.f_82479_, pos.m_123342_(), (float) blockCentre.f_82481_);
                                // Lowering the target by amountY/16 cancels the conceal offset
                                // inside inverse, so the target keeps its model height and the
                                // hands sink with the body: with amountY 4 the world target drops
                                // 0.25 as the model drops 4 pixels.
                                inverse.transformPosition(palm);
                                // Horizontal direction from the rim point to the midpoint of both
                                // palms, moved into model space; atan2(-x, -z) turns it into the
                                // roll for rimArm.
                                Vector3f sides = new Vector3f(grip[0]).add(grip[1]).mul(0.5f)
                                        .sub((float) blockCentre.f_82479_, pos.m_123342_(), (float) blockCentre.f_82481_);
                                sides.y = 0f;
                                inverse.transformDirection(sides);
                                float roll = (float) Math.atan2(-sides.x, -sides.z);
                                // The left hand follows the lid while it closes.
                                if (left && cycleAge < 2.1791685000000003 && hideBe instanceof TrashStorage storage) {
                                    palm = TrashHidePose.closingHand(palm, basePelvis, anchored, inverse,
                                            blockCentre.f_82479_ - pos.m_123341_(), blockCentre.f_82481_ - pos.m_123343_(), facingSteps, largeHide,
                                            storage.hideLid(partialTicks), armAge);
                                }
                                Matrix4f rimPose = TrashHidePose.rimArm(closeArm, left, palm, roll);
                                // Weight of rimPose against the body pose; it falls as conceal
                                // rises.
                                float blend = (float) (1.0 - TrashHideData.conceal(cycleAge, peekAmt));
                                // In first person after closing, the rim pose is kept and only
                                // lowered, by up to 12 pixels as blend reaches 0.
                                if (firstPerson && cycleAge >= 2.1791685000000003) {
                                    local = new Matrix4f().translate(0f, -12f * (1f - blend), 0f).mul(rimPose);
                                } else {
                                    local = TrashHidePose.blendArm(basePelvis, rimPose, blend);
                                }
                            }
                        } else if (leg && pose) {
                            // The legs follow the hip offset of the corrected torso.
                            local = new Matrix4f().translate(0f, amountY, 0f).mul(
                                    TrashHidePose.leg(local, left, new Vector3f(legTrack).sub(0f, amountY, 0f)));
                        } else if (parent.equals("Body")) {
                            local = basePelvis;
                        }
                        // Posed arms keep the wide drop planes until amountY passes 3.99, so they
                        // can reach over the rim; other posed boxes use the block volume, and
                        // unposed boxes are not clipped.
                        cube(poseStack, consumer, local, TrashHideRigData.BOXES[i],
                                TrashHideRigData.UV[i], light, pose ? (arm ? (amountY > 3.99f ? blockPlanes : dropPlanes) : blockPlanes) : List.of(),
                                arm && pose && (firstPerson || amountY < 2f), left, TrashHideRigData.OVERLAY[i],
                                player.m_108564_().equals("slim"), arm);
                    }
                }
            }
            if (!firstPerson) {
                Matrix4f head = TrashHidePose.head(basePelvis, sink);
                // Rectangles {u0, v0, u1, v1} in skin pixels, one per face in cube's order: -Z,
                // +X, +Z, -X, +Y, -Y.
                double[][] uv = {{8, 8, 16, 16}, {0, 8, 8, 16}, {24, 8, 32, 16},
                        {16, 8, 24, 16}, {16, 8, 8, 0}, {24, 0, 16, 8}};
                // The head is clipped by rimPlanes once fully sunk; otherwise only by the lid
                // plane, or not at all once the lid is open 85 degrees. This does not depend on
                // pose.
                cube(poseStack, consumer, head, new double[]{-4, 24, -4, 4, 32, 4, 0},
                        uv, light, amountY > 3.99f ? rimPlanes : skullPlanes, false, false, false, false, false);
                if (player.m_36170_(PlayerModelPart.HAT)) {
                    // hat layer: same faces shifted 32 pixels right on the skin
                    double[][] hatUv = new double[6][4];
                    // Even indexes are u values, so only u shifts by 32.
                    for (int k = 0; k < 6; k++) for (int e = 0; e < 4; e++) hatUv[k][e] = uv[k][e] + (e % 2 == 0 ? 32 : 0);
                    // Inflated by 0.5 pixel, so the hat box encloses the head box.
                    cube(poseStack, consumer, head, new double[]{-4, 24, -4, 4, 32, 4, 0.5},
                            hatUv, light, amountY > 3.99f ? rimPlanes : skullPlanes, false, false, false, false, false);
                }
            }
        } finally {
            poseStack.m_85849_();
        }
    }

    /**
     * box is {minX, minY, minZ, maxX, maxY, maxZ, inflate} in model pixels, and inflate widens
     * every side. Vertices are moved by local, clipped, and written through the stack's current
     * matrix.
     */
    private static void cube(PoseStack poseStack, VertexConsumer consumer, Matrix4f local, double[] box,
                             double[][] uv, int light, List<float[]> planes, boolean shade, boolean left, boolean overlay, boolean slim, boolean arm) {
        float minX = (float) (box[0] - box[6]), minY = (float) (box[1] - box[6]), minZ = (float) (box[2] - box[6]);
        float maxX = (float) (box[3] + box[6]), maxY = (float) (box[4] + box[6]), maxZ = (float) (box[5] + box[6]);
        // Face order is -Z, +X, +Z, -X, +Y, -Y; each winding makes the cross product below point
        // outward.
        float[][][] faces = {
                {{maxX, maxY, minZ}, {maxX, minY, minZ}, {minX, minY, minZ}, {minX, maxY, minZ}},
                {{maxX, maxY, maxZ}, {maxX, minY, maxZ}, {maxX, minY, minZ}, {maxX, maxY, minZ}},
                {{minX, maxY, maxZ}, {minX, minY, maxZ}, {maxX, minY, maxZ}, {maxX, maxY, maxZ}},
                {{minX, maxY, minZ}, {minX, minY, minZ}, {minX, minY, maxZ}, {minX, maxY, maxZ}},
                {{minX, maxY, minZ}, {minX, maxY, maxZ}, {maxX, maxY, maxZ}, {maxX, maxY, minZ}},
                {{minX, minY, maxZ}, {minX, minY, minZ}, {maxX, minY, minZ}, {maxX, minY, maxZ}}
        };
        // Normal matrix of the stack pose combined with local, so normals follow both transforms.
        Matrix3f normalMatrix = new Matrix4f(poseStack.m_85850_().m_252922_()).mul(local).normal(new Matrix3f());
        for (int f = 0; f < 6; f++) {
            float[][] face = faces[f];
            // face normal in model space, then transformed with the normal matrix
            Vector3f source = new Vector3f(face[1]).sub(new Vector3f(face[0])).cross(new Vector3f(face[2]).sub(new Vector3f(face[0]))).normalize();
            Vector3f normal = normalMatrix.transform(source).normalize();
            List<TrashHideClip.V> polygon = new ArrayList<>();
            for (int vi = 0; vi < 4; vi++) {
                // corner uv from the face's texture rectangle
                float textureU = (float) uv[f][vi < 2 ? 0 : 2] / 64.0f;
                float textureV = (float) uv[f][vi == 0 || vi == 3 ? 1 : 3] / 64.0f;
                if (arm) {
                    // Arm uv comes from armUV using the uninflated box corner that matches each
                    // vertex.
                    float[] remap = TrashHidePose.armUV(left, overlay, slim,
                            shade, f, face[vi][0] == minX ? (float) box[0] : (float) box[3],
                            face[vi][1] == minY ? (float) box[1] : (float) box[4],
                            face[vi][2] == minZ ? (float) box[2] : (float) box[5]);
                    textureU = remap[0];
                    textureV = remap[1];
                }
                polygon.add(new TrashHideClip.V(local.transformPosition(new Vector3f(face[vi])), textureU, textureV));
            }
            // Each plane cuts the previous result; once a polygon is empty it stays empty and
            // draws nothing.
            for (float[] plane : planes) polygon = TrashHideClip.clip(polygon, plane);
            // fan the clipped polygon into quads with a repeated last corner
            for (int i = 1; i < polygon.size() - 1; i++) {
                // Triangle (0, i, i+1) is sent as a quad: a plain face gives two quads, and a
                // clipped pentagon gives three.
                for (TrashHideClip.V v : new TrashHideClip.V[]{polygon.get(0), polygon.get(i), polygon.get(i + 1), polygon.get(i + 1)}) {
                    consumer.m_252986_(poseStack.m_85850_().m_252922_(), v.p().x, v.p().y, v.p().z).m_85950_(1f, 1f, 1f, 1f)
                            .m_7421_(v.u(), v.v())
                            .m_86008_(OverlayTexture.f_118083_).m_85969_(light).m_5601_(normal.x, normal.y, normal.z).m_5752_();
                }
            }
        }
    }
}
