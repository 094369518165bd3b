// Stand-in for Forge's Event: cancel flag and result as Forge's events carry them.
package net.minecraftforge.eventbus.api;

public class Event {
    public enum Result { DENY, DEFAULT, ALLOW }

    private boolean canceled;

    public boolean isCanceled() {
        return canceled;
    }

    /**
     * Any event can be cancelled here, unlike Forge, which throws for an event not marked
     * cancelable.
     */
    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }
}
