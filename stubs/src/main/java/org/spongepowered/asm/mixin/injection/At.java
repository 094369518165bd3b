// Stand-in for Mixin's @At: where in the target method a callback goes (HEAD, RETURN, TAIL).
package org.spongepowered.asm.mixin.injection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface At {
    /**
     * Only value, unlike Mixin's At, which also takes target, shift and ordinal.
     */
    String value();
}
