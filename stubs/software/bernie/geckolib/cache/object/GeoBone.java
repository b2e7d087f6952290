// Stand-in for GeckoLib's bone: scale, position and rotation as the model sets them.
package software.bernie.geckolib.cache.object;

public class GeoBone {
    private float scaleY = 1, posX, posY, posZ, rotX, rotY, rotZ;
    public void setScaleY(float v) { scaleY = v; }
    public void setPosX(float v) { posX = v; }
    public void setPosY(float v) { posY = v; }
    public void setPosZ(float v) { posZ = v; }
    public void setRotX(float v) { rotX = v; }
    public void setRotY(float v) { rotY = v; }
    public void setRotZ(float v) { rotZ = v; }
    public float getScaleY() { return scaleY; }
    public float getPosY() { return posY; }
    public float getRotX() { return rotX; }
}
