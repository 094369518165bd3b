package com.d3.horrorblocks.trashloot;

/**
 * Tells a hidden player's tick when to refresh the player's size and when to clear mobs' targets.
 * Runs on both sides and uses no client classes.
 */
public final class TrashHideUpdates {
    /**
     * null until the first call, so that call always reports a change.
     */
    private Boolean concealed;
    /**
     * Long.MIN_VALUE marks no sweep yet. It is tested directly, because time - Long.MIN_VALUE
     * would overflow.
     */
    private long swept = Long.MIN_VALUE;

    // True on the first call and whenever the concealed state changes.
    public boolean resize(boolean concealed) {
        boolean changed = this.concealed == null || this.concealed != concealed;
        this.concealed = concealed;
        return changed;
    }

    // True while concealed, at most once every 10 ticks.
    public boolean sweep(long time, boolean concealed) {
        if (!concealed || this.swept != Long.MIN_VALUE && time - this.swept < 10) {
            return false;
        }
        this.swept = time;
        return true;
    }
}
