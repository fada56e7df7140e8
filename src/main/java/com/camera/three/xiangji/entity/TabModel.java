package com.camera.three.xiangji.entity;

public class TabModel {
}
