/*
 * Holds one mutable float triple with plain getters and setters. Each coordinate is 0 until it is
 * set, and nothing here checks the values.
 */
package webs.mfkapps.unlimitedcalcfree;

import java.io.Serializable;

/**
 * One grid point of a 3D drawing. It is Serializable because ThreeDPointsList carries it in an
 * Intent to myCanvas3D.
 */
public class ThreeDPoints implements Serializable {

    private float x, y, z;

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getZ() {
        return z;
    }

    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }

    public void setZ(float z) {
        this.z = z;
    }
}
