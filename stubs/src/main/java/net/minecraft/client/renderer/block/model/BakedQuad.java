// Stand-in for Minecraft's BakedQuad: four vertices packed as ints, eight a vertex.
package net.minecraft.client.renderer.block.model;

public class BakedQuad {
    private final int[] vertices;

    /**
     * Each vertex: x, y, z as float bits at 0 to 2, the colour at 3, u, v as float bits at 4 and 5,
     * the light at 6 and the normal at 7 as three signed bytes.
     */
    public BakedQuad(int[] vertices) {
        this.vertices = vertices;
    }

    public int[] m_111303_() {
        return vertices;
    }
}
