package com.priratia.bambamapp2018.colorPicker;

import android.graphics.Color;

/**
 * Colour sets for LineColorPicker.
 */
public class Palette {
  /**
   * The palette that LineColorPicker previews in edit mode.
   */
  public static final int[] DEFAULT = {Color.RED, Color.rgb(255, 165, 0), Color.YELLOW, Color.GREEN,
      Color.CYAN, Color.BLUE, Color.MAGENTA, Color.BLACK, Color.WHITE};
}
