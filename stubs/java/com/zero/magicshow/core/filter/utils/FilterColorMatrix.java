// Stand-in for the MagicShow library (com.zero.magicshow): only the members this app calls, written from its callers.
// The GPU filters are not rebuilt: each filter type is one colour matrix, used by MagicCameraView and MagicImageView.
package com.zero.magicshow.core.filter.utils;

import android.graphics.ColorMatrix;

public class FilterColorMatrix {

    public static ColorMatrix get(MagicFilterType type) {
        switch (type) {
            case SKETCH: {
                // grey with strong contrast: 1.8 * grey - 0.8 * 128
                float r = 0.299f * 1.8f, g = 0.587f * 1.8f, b = 0.114f * 1.8f, o = -102.4f;
                return new ColorMatrix(new float[]{
                        r, g, b, 0, o,
                        r, g, b, 0, o,
                        r, g, b, 0, o,
                        0, 0, 0, 1, 0});
            }
            case WARM:
                return new ColorMatrix(new float[]{
                        1.15f, 0, 0, 0, 10,
                        0, 1.05f, 0, 0, 0,
                        0, 0, 0.85f, 0, 0,
                        0, 0, 0, 1, 0});
            case COOL:
                return new ColorMatrix(new float[]{
                        0.85f, 0, 0, 0, 0,
                        0, 1f, 0, 0, 5,
                        0, 0, 1.2f, 0, 10,
                        0, 0, 0, 1, 0});
            case ANTIQUE:
                return new ColorMatrix(new float[]{
                        0.393f, 0.769f, 0.189f, 0, 0,
                        0.349f, 0.686f, 0.168f, 0, 0,
                        0.272f, 0.534f, 0.131f, 0, 0,
                        0, 0, 0, 1, 0});
            case ROMANCE:
                return new ColorMatrix(new float[]{
                        1.1f, 0, 0, 0, 20,
                        0, 0.9f, 0, 0, 10,
                        0, 0, 1f, 0, 25,
                        0, 0, 0, 1, 0});
            case EMERALD:
                return new ColorMatrix(new float[]{
                        0.8f, 0, 0, 0, 0,
                        0, 1.15f, 0, 0, 15,
                        0, 0, 0.9f, 0, 10,
                        0, 0, 0, 1, 0});
            default:
                return new ColorMatrix();
        }
    }
}
