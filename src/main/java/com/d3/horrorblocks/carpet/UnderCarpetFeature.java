package com.d3.horrorblocks.carpet;

/**
 * Registers the under_carpets network channel.
 */
public final class UnderCarpetFeature {

    /**
     * The network channel is set up as a side effect of building this object.
     */
    public UnderCarpetFeature() {
        UnderCarpetNetwork.init();
    }
}
