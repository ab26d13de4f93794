/*
 * Draws a LineEditText into a bitmap and checks that its rules fall one line height apart,
 * starting one pixel below the first baseline.
 */
package com.cyleren.pinkdiary.model;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Native graphics mode makes draw really paint pixels, so the bitmap can be scanned.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LineEditTextTest {

    @Test
    public void rulesOneLineHeightApartFromBelowTheFirstBaseline() {
        LineEditText view = new LineEditText(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().build());
        // Without a background, only the rules mark the white canvas.
        view.setBackground(null);
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 200, 300);
        Bitmap bitmap = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);

        List<Integer> expected = new ArrayList<>();
        // getLineBounds returns the first baseline; with, say, baseline 20 and line height 17,
        // rules are expected at 21, 38, 55 and so on.
        for (int y = view.getLineBounds(0, null) + 1; y < 300; y += view.getLineHeight()) {
            expected.add(y);
        }
        // A rule at y may be smoothed over rows y - 1 and y, so each painted run is taken by its last row.
        List<Integer> ruled = new ArrayList<>();
        for (int y = 0; y < 300; y++) {
            // Scans the mid-width column; row 299 has no row below, so a run touching the bottom
            // ends there.
            if (bitmap.getPixel(100, y) != Color.WHITE && (y == 299 || bitmap.getPixel(100, y + 1) == Color.WHITE)) {
                ruled.add(y);
            }
        }
        assertEquals(expected, ruled);
    }
}
