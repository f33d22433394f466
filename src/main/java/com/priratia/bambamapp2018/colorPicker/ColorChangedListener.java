package com.priratia.bambamapp2018.colorPicker;

/**
 * The callback used to indicate the user changed the color selection.
 */
public interface ColorChangedListener {

  /**
   * A color was chosen by the user.
   *
   * @param color the color chosen.
   */
  void onColorChanged(int color);
}
