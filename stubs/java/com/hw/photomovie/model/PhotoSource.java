// Stand-in for the PhotoMovie library (com.hw.photomovie): only the members this app calls, written from its callers.
package com.hw.photomovie.model;

import java.util.ArrayList;
import java.util.List;

public class PhotoSource {
    private final List<PhotoData> mPhotoDataList;

    public PhotoSource(List<PhotoData> photoDataList) {
        mPhotoDataList = new ArrayList<>(photoDataList);
    }

    public int getSourceSize() {
        return mPhotoDataList.size();
    }

    public PhotoData get(int index) {
        return mPhotoDataList.get(index);
    }
}
