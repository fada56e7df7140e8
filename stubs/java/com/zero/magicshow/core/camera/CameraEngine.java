// Stand-in for the MagicShow library (com.zero.magicshow): only the members this app calls, written from its callers.
// No camera device is driven: this keeps the state the app switches (which camera, the light).
package com.zero.magicshow.core.camera;

public class CameraEngine {
    /** 0 = back camera, 1 = front camera. */
    public static int cameraID = 0;
    private static boolean lightOn;

    /** There is no lens to focus. */
    public static void autoFocus() {
    }

    public static void turnLightOn() {
        lightOn = true;
    }

    public static void turnLightOff() {
        lightOn = false;
    }

    /** The front camera has no light, so switching also turns it off. */
    public static void switchCamera() {
        cameraID = cameraID == 0 ? 1 : 0;
        lightOn = false;
    }
}
