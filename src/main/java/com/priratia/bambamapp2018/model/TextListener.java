package com.priratia.bambamapp2018.model;

import android.view.View;
import android.widget.FrameLayout;

/**
 * What a TextSticker asks of the screen that holds it. EditorActivity implements it and is the
 * sticker's Context.
 */
public interface TextListener {

    /**
     * A dragged sticker reports its new place here; the screen hands it back to the active
     * sticker through updateLayoutParams.
     */
    void applyLayoutParams(FrameLayout.LayoutParams layoutParams);

    /**
     * Each sticker action calls this first with its own sticker, so the calls that follow act on
     * it. The constructor calls it too, making a new sticker the active one.
     */
    void setActiveText(TextSticker activeText);

    /**
     * Asked before the resize icon makes the text bigger; the active sticker is the one measured.
     */
    boolean isTextSizeBelowMax(boolean growing);

    void onTextCleared();

    /**
     * Opens the text screen for the active sticker.
     */
    void openTextEditor();

    /**
     * Acts on the sticker last passed to setActiveText; the delete icon sets that first.
     */
    void removeActiveText();

    /**
     * Called with the touched text view, whose parent's parent is the TextSticker.
     */
    void onTapListener(View heldView);
}
