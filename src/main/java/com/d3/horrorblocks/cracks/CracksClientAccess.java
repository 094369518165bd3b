/*
 * Routes crack lookups to CracksClient only on the client, so common code can query them without
 * loading client classes.
 */
package com.d3.horrorblocks.cracks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;

/** Keeps CracksClient from being loaded outside the client distribution. */
public final class CracksClientAccess {
    public static boolean has(BlockPos position) {
        // Off the client the call yields null, which this comparison turns into false.
        return DistExecutor.unsafeCallWhenOn(Dist.CLIENT, () -> () -> CracksClient.has(position)) == Boolean.TRUE;
    }

    public static int face(BlockPos position, Direction face) {
        Integer stage = DistExecutor.unsafeCallWhenOn(Dist.CLIENT, () -> () -> CracksClient.face(position, face));
        // A null result off the client becomes -1, the same value used for an uncracked face.
        return stage == null ? -1 : stage;
    }
}
