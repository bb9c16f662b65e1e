package com.ralredex.sdk.base;

import android.content.res.Resources;
import android.util.Log;
import android.view.Gravity;
import android.widget.PopupWindow;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Helpers for placing a banner popup by position code 0 to 6.
 */
public class BannerAdUnityUtil {
    /**
     * Get the corresponding layout gravity for a location code.
     *
     * @param positionCode The position code.
     * @return The corresponding layout gravity.
     */
    public static int getLayoutGravityForPositionCode(int positionCode) {
        switch (positionCode) {
            case 0: //TOP_CENTER
                return Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            case 1: //BOTTOM_CENTER
                return Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            case 2: //TOP_LEFT
                return Gravity.TOP | Gravity.LEFT;
            case 3: //TOP_RIGHT
                return Gravity.TOP | Gravity.RIGHT;
            case 4: //BOTTOM_LEFT
                return Gravity.BOTTOM | Gravity.LEFT;
            case 5: //BOTTOM_RIGHT
                return Gravity.BOTTOM | Gravity.RIGHT;
            case 6: //CENTER
                return Gravity.CENTER;
            // Unlike the offset methods, an unknown code throws here instead of falling back.
            default:
                throw new IllegalArgumentException("Attempted to position ad with invalid ad position.");
        }
    }

    /**
     * Get the offset value for a given position and the size of the parent layout.
     *
     * @param positionCode The position code.
     * @param adWidth      The width of the ad view.
     * @param parentWidth  The width of the parent layout.
     * @return The calculated offset from the left position in pixels.
     */
    public static int getHorizontalOffsetForPositionCode(int positionCode, int adWidth, int parentWidth) {
        switch (positionCode) {
            case 0: //TOP_CENTER
            case 1: //BOTTOM_CENTER
            case 6: //CENTER
                // Example: a 1080 px parent and a 960 px ad give 60 px on each side.
                return (parentWidth - adWidth) / 2;
            case 2: //TOP_LEFT
            case 4: //BOTTOM_LEFT
                return 0;
            case 3: //TOP_RIGHT
            case 5: //BOTTOM_RIGHT
                return parentWidth - adWidth;
            default:
                Log.w("AdsUnity", "Attempted to position ad with invalid ad position. Using default center horizontal position.");
                return (parentWidth - adWidth) / 2;

        }
    }

    /**
     * Get the offset value for a given position and the size of the parent layout.
     *
     * @param positionCode The position code.
     * @param adHeight     The height of the ad view.
     * @param parentHeight The height of the parent layout.
     * @return The calculated offset from the bottom position in pixels.
     */
    public static int getVerticalOffsetForPositionCode(int positionCode, int adHeight, int parentHeight) {
        // Offsets are measured from the anchor's bottom edge, because the popup is shown as a
        // drop-down below it. -parentHeight aligns the popup with the top, and -adHeight aligns
        // its bottom with the parent's bottom.
        switch (positionCode) {
            case 0: //TOP_CENTER
            case 2: //TOP_LEFT
            case 3: //TOP_RIGHT
                return -parentHeight;
            case 1: //BOTTOM_CENTER
            case 4: //BOTTOM_LEFT
            case 5: //BOTTOM_RIGHT
                return -adHeight;
            case 6: //CENTER
                // Example: a 1920 px parent and a 150 px ad give -1035, so the ad's top is at 885
                // px, which equals (1920 - 150) / 2.
                return (-parentHeight - adHeight) / 2;
            default:
                Log.w("AdsUnity", "Attempted to position ad with invalid ad position. Using default bottom vertical position.");
                return -adHeight;
        }
    }

    /**
     * Uses the system display density, not a Context's, so the result follows the default display.
     */
    public static float convertPixelsToDp(float pxValue) {
        return pxValue / Resources.getSystem().getDisplayMetrics().density;
    }

    public static float convertDpToPixel(float dp) {
        return Resources.getSystem().getDisplayMetrics().density * dp;
    }

    /**
     * Sets the window layout type of a popup window through reflection.
     *
     * @param popupWindow The popup window to edit.
     * @param layoutType  The layout type to be used.
     */
    public static void setPopUpWindowLayoutType(PopupWindow popupWindow, int layoutType) {
        // Failures are logged and otherwise ignored, so the caller always continues.
        try {
            Method setWindowLayoutTypeMethod = PopupWindow.class.getDeclaredMethod("setWindowLayoutType", int.class);
            setWindowLayoutTypeMethod.setAccessible(true);
            setWindowLayoutTypeMethod.invoke(popupWindow, layoutType);
        } catch (NoSuchMethodException ex) {
            Log.w("AdsUnity", String.format("Unable to set popUpWindow window layout type: %s", ex.getLocalizedMessage()));
        } catch (IllegalAccessException ex) {
            Log.w("AdsUnity", String.format("Unable to set popUpWindow window layout type: %s", ex.getLocalizedMessage()));
        } catch (InvocationTargetException ex) {
            Log.d("AdsUnity", String.format("Unable to set popUpWindow window layout type: %s", ex.getLocalizedMessage()));
        }
    }
}
