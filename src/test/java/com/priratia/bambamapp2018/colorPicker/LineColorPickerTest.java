/*
 * Tests of LineColorPicker, a strip of colour slots chosen by touch. picker() builds one from an
 * attribute set with the given orientation, gives it a three-colour palette and lays it out at a
 * fixed size with no parent. The tests expect each slot to take an equal share of the long side.
 * They cover touch selection and listener calls, replacing the palette, and saved state.
 */
package com.priratia.bambamapp2018.colorPicker;

import android.graphics.Color;
import android.os.Parcel;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LineColorPickerTest {
    /**
     * Three colours, so a 300 px strip gives slots of 100 px each.
     */
    static final int[] PALETTE = {Color.RED, Color.GREEN, Color.BLUE};

    private LineColorPicker picker(String orientation, int width, int height) {
        LineColorPicker picker = new LineColorPicker(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().addAttribute(android.R.attr.orientation, orientation).build());
        picker.setColors(PALETTE);
        picker.layout(0, 0, width, height);
        return picker;
    }

    private void touch(LineColorPicker picker, int action, float x, float y) {
        // Calls onTouchEvent directly, bypassing touch dispatch.
        picker.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void touchSelectsTheSlotUnderTheFingerAndTellsEachChangeOnce() {
        LineColorPicker picker = picker("horizontal", 300, 30);
        List<Integer> told = new ArrayList<>();
        picker.setOnColorChangedListener(told::add);
        // On the 300-wide strip, x 150 and 160 fall in the middle slot (green) and x 250 in the
        // last slot (blue). The listener must fire once per change: the repeated moves on green
        // add nothing, and the move to 400 after UP changes nothing.
        touch(picker, MotionEvent.ACTION_DOWN, 150, 10);
        touch(picker, MotionEvent.ACTION_MOVE, 150, 10);
        touch(picker, MotionEvent.ACTION_MOVE, 160, 10);
        touch(picker, MotionEvent.ACTION_UP, 250, 10);
        touch(picker, MotionEvent.ACTION_MOVE, 400, 10);
        assertEquals(Arrays.asList(Color.GREEN, Color.BLUE), told);
        assertEquals(Color.BLUE, picker.getColor());

        LineColorPicker vertical = picker("vertical", 30, 300);
        // A vertical picker reads y. Here y 50 of 300 is the first slot, red, even though x 250
        // would be blue on a horizontal strip.
        touch(vertical, MotionEvent.ACTION_UP, 250, 50);
        assertEquals(Color.RED, vertical.getColor());
    }

    @Test
    public void aNewPaletteWithoutTheSelectionSelectsItsFirstColour() {
        LineColorPicker picker = picker("horizontal", 300, 30);
        picker.setSelectedColor(Color.BLUE);
        // BLUE is in the new palette, so the selection stays. The YELLOW/BLACK palette lacks it,
        // so the first colour is selected. RED is then absent too, so setSelectedColor leaves
        // YELLOW.
        picker.setColors(new int[]{Color.WHITE, Color.BLUE});
        assertEquals(Color.BLUE, picker.getColor());
        picker.setColors(new int[]{Color.YELLOW, Color.BLACK});
        assertEquals(Color.YELLOW, picker.getColor());
        picker.setSelectedColor(Color.RED);
        assertEquals(Color.YELLOW, picker.getColor());
    }

    @Test
    public void theSelectionSurvivesSavedState() {
        LineColorPicker picker = picker("horizontal", 300, 30);
        picker.setSelectedColorPosition(1);
        Parcel parcel = Parcel.obtain();
        // Round-trips the state through a Parcel. setDataPosition(0) rewinds the parcel before it
        // is read back.
        picker.onSaveInstanceState().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);

        LineColorPicker restored = picker("horizontal", 300, 30);
        restored.onRestoreInstanceState(LineColorPicker.SavedState.CREATOR.createFromParcel(parcel));
        assertEquals(Color.GREEN, restored.getColor());
        assertEquals(true, restored.hasSelection);
    }
}
