/*
 * A StickerView subclass whose hideAllControls takes every sticker in EditorActivity.stickerViews
 * out of edit mode, hiding its border and icons.
 */
package com.priratia.bambamapp2018.stickers;

import android.content.Context;

import com.priratia.bambamapp2018.EditorActivity;
import com.priratia.bambamapp2018.view.StickerView;

/** The sticker under the name EditorActivity keeps its list by. */
public class SingleFingerView extends StickerView {

    public SingleFingerView(Context context, int id) {
        super(context, id);
    }

    public static void hideAllControls() {
        for (SingleFingerView view : EditorActivity.stickerViews) {
            view.setInEdit(false);
        }
    }
}
