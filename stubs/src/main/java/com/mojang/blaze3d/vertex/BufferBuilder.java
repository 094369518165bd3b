// Stand-in for Mojang's BufferBuilder: the memory a buffer source writes vertices into; the stand-in records them in the frame instead.
package com.mojang.blaze3d.vertex;

public class BufferBuilder {
    /**
     * The capacity is ignored; nothing is allocated.
     */
    public BufferBuilder(int capacity) {
    }
}
