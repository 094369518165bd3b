// Stand-in for Forge's ModelData: extra data a model may draw by; the stand-in's is always empty.
package net.minecraftforge.client.model.data;

public final class ModelData {
    public static final ModelData EMPTY = new ModelData();

    private ModelData() {
    }
}
