// Stand-in for Mixin's CallbackInfo: what a woven callback is handed.
package org.spongepowered.asm.mixin.injection.callback;

/**
 * Has no cancel or isCancelled, unlike Mixin's CallbackInfo.
 */
public class CallbackInfo {
}
