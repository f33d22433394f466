package com.priratia.bambamapp2018.util;

import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;

/**
 * Static state that the screens hand to each other.
 */
public class AppState {
    /**
     * Asset paths of fonts that ship with the app.
     */
    public static String titleFontPath = "title font/BRLNSDB_0.TTF";
    public static String subtitleFontPath = "Aspergit.otf";
    public static String fontPath = "PICOWA_.TTF";

    /**
     * Static fields last only as long as the process; a new process starts them again at these
     * initial values or null.
     */
    public static String userName;
    public static String imageName;

    /**
     * Colour, typeface and text that TextAdd hands to the editor's text sticker. The colour starts as
     * the text colour of TextAdd's EditText, so a sticker is visible even when no colour was picked.
     */
    public static int textColor = Color.BLACK;
    public static Typeface textTypeface;
    public static String resultText;

    /**
     * Text that TextAdd opens with; the editor sets it before opening TextAdd.
     */
    public static String editingText = "";

    /**
     * The picked gallery image, or null when the image came from the camera.
     */
    public static Uri selectedImageUri;
}
