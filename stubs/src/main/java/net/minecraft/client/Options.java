// Stand-in for Minecraft's Options: the keys the mod reads, the camera view and whether the HUD is hidden.
package net.minecraft.client;

public class Options {
    public boolean f_92062_;
    public final KeyMapping f_92095_ = new KeyMapping();
    public final KeyMapping f_92096_ = new KeyMapping();
    public final KeyMapping f_92090_ = new KeyMapping();
    private CameraType cameraType = CameraType.FIRST_PERSON;

    public CameraType m_92176_() {
        return cameraType;
    }

    public void m_92157_(CameraType type) {
        this.cameraType = type;
    }
}
