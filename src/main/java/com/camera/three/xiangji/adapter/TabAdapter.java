package com.camera.three.xiangji.adapter;

/**
 * Only the type of an unused field in HomeFrament.
 */
public class TabAdapter {
}
