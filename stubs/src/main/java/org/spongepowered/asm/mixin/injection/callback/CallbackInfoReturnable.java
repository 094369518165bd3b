// Stand-in for Mixin's CallbackInfoReturnable: a callback's view of the target's return value.
package org.spongepowered.asm.mixin.injection.callback;

public class CallbackInfoReturnable<R> extends CallbackInfo {
    private R value;

    public R getReturnValue() {
        return value;
    }

    /**
     * Only stores the value, unlike Mixin's, which also cancels the callback and throws if it is
     * not cancellable.
     */
    public void setReturnValue(R value) {
        this.value = value;
    }
}
