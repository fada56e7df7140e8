// Stand-in for the MagicShow library (com.zero.magicshow): only the members this app calls, written from its callers.
// No camera device is driven: this keeps which camera is in use; focus and light have nothing to drive.
package com.zero.magicshow.core.camera;

public class CameraEngine {
    /** 0 = back camera, 1 = front camera. */
    public static int cameraID = 0;

    public static void autoFocus() {
    }

    public static void turnLightOn() {
    }

    public static void turnLightOff() {
    }

    public static void switchCamera() {
        cameraID = cameraID == 0 ? 1 : 0;
    }
}
