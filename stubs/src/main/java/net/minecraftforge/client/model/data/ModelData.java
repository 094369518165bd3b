// Stand-in for Forge's ModelData: the data a block hands its model; the stand-in's blocks hand none.
package net.minecraftforge.client.model.data;

public final class ModelData {
    public static final ModelData EMPTY = new ModelData();

    private ModelData() {
    }
}
