// Stand-in for the EasyPhotos library (com.huantansheng.easyphotos): only the members this app
// calls, written from its callers.
package com.huantansheng.easyphotos.models.album.entity;

public class Photo {
    public String name;
    public String path;
    public String type;

    public Photo(String name, String path, String type) {
        this.name = name;
        this.path = path;
        this.type = type;
    }
}
