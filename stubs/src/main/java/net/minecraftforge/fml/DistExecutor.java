// Stand-in for Forge's DistExecutor: runs code only on the named physical side; the stand-in is a physical client.
package net.minecraftforge.fml;

import java.util.concurrent.Callable;
import java.util.function.Supplier;

import net.minecraftforge.api.distmarker.Dist;

public class DistExecutor {
    /**
     * This is always the client here; Forge uses the side actually running.
     */
    private static final Dist DIST = Dist.CLIENT;

    public static void unsafeRunWhenOn(Dist dist, Supplier<Runnable> work) {
        if (dist == DIST) work.get().run();
    }

    public static <T> T unsafeCallWhenOn(Dist dist, Supplier<Callable<T>> work) {
        if (dist != DIST) return null;
        try {
            return work.get().call();
        } catch (Exception exception) {
            throw new RuntimeException(exception);
        }
    }
}
