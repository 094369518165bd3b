/*
 * Lets shared code ask the client-side under-carpet table about any or one position. Off the
 * client, unsafeCallWhenOn returns null, and the comparison with Boolean.TRUE turns that into
 * false.
 */
package com.d3.horrorblocks.carpet;

import net.minecraft.core.BlockPos;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;

public final class UnderCarpetAccess {
    public static boolean any() {
        return DistExecutor.unsafeCallWhenOn(Dist.CLIENT, () -> UnderCarpetClient::any) == Boolean.TRUE;
    }

    public static boolean has(BlockPos pos) {
        return DistExecutor.unsafeCallWhenOn(Dist.CLIENT, () -> () -> UnderCarpetClient.has(pos)) == Boolean.TRUE;
    }
}
