package org.quadanor.helper;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import org.quadanor.manager.ContextManager;

public class ScreenHelper {

    /**
     * -1 is the "not yet read" marker, so a device whose truncated density is genuinely -1 would
     * be re-read each call; real densities are positive.
     */
    private static int density = -1;
    private static int[] resolution = null;

    public static int[] getResolution() {
        // Resolution is read once and cached for the process lifetime, so later rotation or
        // display changes are not reflected.
        if (ScreenHelper.resolution == null) {
            DisplayMetrics metrics = new DisplayMetrics();
            WindowManager wm = (WindowManager) ContextManager.getContext().getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(metrics);
            // Index 0 is width and index 1 is height; getWidth and getHeight depend on this order.
            ScreenHelper.resolution = new int[] { metrics.widthPixels , metrics.heightPixels };
        }
        return ScreenHelper.resolution;
    }

    public static int getWidth() {
        return getResolution()[0];
    }

    public static int getHeight() {
        return getResolution()[1];
    }

    public static int getDensity() {
        if (-1 == ScreenHelper.density) {
            final WindowManager windowManager = (WindowManager) ContextManager.getContext().getSystemService(Context.WINDOW_SERVICE);
            final Display display = windowManager.getDefaultDisplay();
            final DisplayMetrics displayMetrics = new DisplayMetrics();
            display.getMetrics(displayMetrics);
            // The cast truncates toward zero: a density of 1.5 becomes 1 and 0.75 becomes 0.
            ScreenHelper.density = (int) displayMetrics.density;
        }
        return ScreenHelper.density;
    }
}
