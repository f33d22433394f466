package com.priratia.bambamapp2018.model;

import java.util.List;

/**
 * Text stickers to draw again when the editor rebuilds its text layer.
 */
public class SavedState {

    /**
     * Null until set; the editor then draws one sticker per item.
     */
    public List<TextItem> textItems;

    /**
     * One text sticker: its text, colour, font name ("" for none) and place in the text layer.
     */
    public static class TextItem {
        public String text;
        public int color;
        public String font;
        /**
         * x and y are pixels in the text layer, the units that TextSticker.setPosition takes as
         * margins.
         */
        public int x;
        public int y;
    }
}
