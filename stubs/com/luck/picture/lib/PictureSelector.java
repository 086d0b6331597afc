// Stands in for PictureSelector (com.luck.picture.lib): picks images through the system picker
// (Intent.ACTION_GET_CONTENT) and reads its answer back as LocalMedia entries.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /** Only PictureMimeType.ofImage() exists, so the gallery always offers images. */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity);
    }

    /** The picked images (the ClipData items, else the single data URI), at most maxSelectNum of the last selection. */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount() && result.size() < PictureSelectionModel.lastMaxSelectNum; i++) {
                result.add(media(clip.getItemAt(i).getUri().toString()));
            }
        } else if (data.getData() != null) {
            result.add(media(data.getData().toString()));
        }
        return result;
    }

    private static LocalMedia media(String path) {
        return new LocalMedia(path, PictureSelectionModel.lastCompress ? path : null);
    }
}
