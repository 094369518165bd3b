// Stand-in for Mixin's @Inject: a callback woven into the named method at the given point.
package org.spongepowered.asm.mixin.injection;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface Inject {
    /**
     * Lacks Mixin's locals, require and slice members.
     */
    String[] method();

    At[] at();

    boolean cancellable() default false;

    boolean remap() default true;
}
