// Stand-in for Mojang's BufferBuilder: the memory an immediate buffer source draws through; the stand-in needs only its size.
package com.mojang.blaze3d.vertex;

public class BufferBuilder {
    public BufferBuilder(int capacity) {
    }
}
