// Stand-in for Mojang's VertexFormat: only the ways vertices are grouped into shapes.
package com.mojang.blaze3d.vertex;

public class VertexFormat {
    public enum Mode { LINES, TRIANGLES, QUADS }
}
