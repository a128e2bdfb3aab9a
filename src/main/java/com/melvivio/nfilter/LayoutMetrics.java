/*
 * Computes keypad layout sizes in pixels from the screen. Each constructor records the context and
 * some starting screen dimensions, then calls initialize, which reads the current orientation,
 * re-measures the real display unless manualSize is set, and reads the density and the screen-size
 * class. Once setGridSize supplies nonzero rows and columns, recalculate derives cellCount (screen
 * height divided by rows), cellSize (from the width, chosen by orientation) and spacing (half of
 * cellCount), which the getters return. refresh and the tag setters run initialize before
 * recalculate, so the derived sizes follow the newly read configuration. The helper methods prefer
 * the Activity over the plain Context for resource and display lookups whenever an Activity was
 * given.
 */
package com.melvivio.nfilter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;

import com.melvivio.nfilter.util.NFilterLOG;
import com.melvivio.nfilter.util.NFilterUtils;

public class LayoutMetrics {

    /**
     * Non-null only when the constructor's context is an Activity; the helper methods then use its
     * resources and window manager instead of context.
     */
    private Activity activity;
    private Context context;
    /**
     * Reset to 2 by every initialize call; recalculate compares it with orientation to choose
     * between computeItemSize and computeFallbackSize.
     */
    public int expectedOrientation;
    /**
     * Copied from the current Configuration in initialize, so it tracks the device rather than any
     * value passed to setTagAndOrientation.
     */
    public int orientation;
    private int screenHeight;
    private int screenWidth;
    /**
     * Multiplied by density in getScaledBaseSize; e.g. 50 at density 3.0 gives 150 px.
     */
    private int baseSize;
    private float density;
    private int densityDpi;
    /**
     * Despite the name, holds the pixel height of one grid row, computed by computeCellCount.
     */
    private int cellCount;
    private int cellSize;
    private int spacing;
    /**
     * When true, initialize keeps the current screenWidth and screenHeight instead of re-measuring
     * the display, so constructor-supplied or orientation-swapped sizes survive.
     */
    private boolean manualSize;
    private String sizeName;
    public int mode;
    /**
     * Zero means use the measured display height; any other value replaces the height in
     * measureDisplay.
     */
    private int requestedHeight;
    /**
     * Margin in dp that computeItemSize subtracts from each item size after converting it to
     * pixels.
     */
    private int marginDp;
    private String tag;
    /**
     * rows and columns stay 0 until setGridSize; while either is 0, recalculate leaves the derived
     * sizes untouched, which also keeps the divisions below from dividing by zero.
     */
    private int rows;
    private int columns;
    private int extraOffset;

    /**
     * 태그를 설정하고 요청한 방향을 적용한 뒤 레이아웃을 다시 계산
     *
     * @param s - 태그
     * @param i - 방향 값 (1 또는 2, 그 외 값은 무시)
     */
    public void setTagAndOrientation(String s, int i) {
        NFilterLOG.i(KeypadConfig.decode(""), BooleanFileStore.decodeString(""));
        NFilterLOG.i(KeypadConfig.decode(""), BooleanFileStore.decodeString(""));
        // The tag is stored before the orientation is applied, and initialize runs afterwards in
        // every case.
        this.tag = s;
        // Only the configuration constants 2 (landscape) and 1 (portrait) trigger a swap; any
        // other value skips it but still reinitializes and recalculates.
        switch (i) {
            case Configuration.ORIENTATION_LANDSCAPE:
                applyOrientation(i);
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                applyOrientation(i);
                break;
        }

        // initialize re-measures the display unless manualSize is true, which would replace the
        // swapped width and height; recalculate must follow initialize so it sees the fresh
        // orientation and sizes.
        initialize();
        recalculate();
    }

    /**
     * keepRatio becomes manualSize: when true the given width and height are kept as the screen
     * size; when false initialize overwrites them with the measured display.
     */
    public LayoutMetrics(Context context, boolean keepRatio, int width, int height) {
        this.activity = null;
        this.context = null;
        this.screenHeight = 0;
        this.screenWidth = 0;
        this.baseSize = 50;
        this.density = 1.0f;
        this.densityDpi = 0;
        this.cellCount = 0;
        this.cellSize = 0;
        this.spacing = 0;
        this.manualSize = false;
        this.sizeName = "";
        this.requestedHeight = 0;
        this.marginDp = 10;
        this.tag = BooleanFileStore.decodeString("");
        rows = 0;
        columns = 0;
        extraOffset = 0;
        NFilterLOG.i(KeypadConfig.decode(""), BooleanFileStore.decodeString(""));
        // A non-Activity context leaves activity null, so every later lookup in the helper methods
        // falls back to context.
        this.activity = context instanceof Activity ? (Activity) context : null;
        this.context = context;
        this.manualSize = keepRatio;
        this.screenHeight = height;
        this.screenWidth = width;
        initialize();
    }

    /**
     * Reads the screen-size class and display density into sizeName, densityDpi and density; the
     * same steps run against the Activity or the plain Context.
     */
    private void readDensity() {
        if (activity != null) {
            // screenLayout masked with 0xf is the Android screen-size class (1 small to 4 xlarge);
            // this first switch only logs.
            switch (activity.getResources().getConfiguration().screenLayout & 0x0000000f) {
                case 0:
                    NFilterLOG.i(BooleanFileStore.decodeString(""), KeypadConfig.decode("") + screenHeight + BooleanFileStore.decodeString("") + screenWidth);
                    break;
                case 1:
                    NFilterLOG.i(KeypadConfig.decode(""), BooleanFileStore.decodeString("") + screenHeight + KeypadConfig.decode("") + screenWidth);
                    break;
                case 2:
                    NFilterLOG.i(BooleanFileStore.decodeString(""), KeypadConfig.decode("") + screenHeight + BooleanFileStore.decodeString("") + screenWidth);
                    break;
                case 3:
                    NFilterLOG.i(KeypadConfig.decode(""), BooleanFileStore.decodeString("") + screenHeight + KeypadConfig.decode("") + screenWidth);
                    break;
                case 4:
                    NFilterLOG.i(BooleanFileStore.decodeString(""), KeypadConfig.decode("") + screenHeight + BooleanFileStore.decodeString("") + screenWidth);
                    break;
                default:
                    NFilterLOG.i(KeypadConfig.decode(""), BooleanFileStore.decodeString("") + screenHeight + KeypadConfig.decode("") + screenWidth);
            }

            // Only size classes 1 to 4 assign sizeName; for any other value it keeps its previous
            // content, initially "".
            switch (activity.getResources().getConfiguration().screenLayout & 0x0000000f) {
                case 4:
                    NFilterLOG.i(BooleanFileStore.decodeString(""), KeypadConfig.decode("") + screenHeight + BooleanFileStore.decodeString("") + screenWidth);
                    sizeName = KeypadConfig.decode("");
                    break;
                case 3:
                    NFilterLOG.i(BooleanFileStore.decodeString(""), KeypadConfig.decode("") + screenHeight + BooleanFileStore.decodeString("") + screenWidth);
                    sizeName = KeypadConfig.decode("");
                    break;
                case 2:
                    NFilterLOG.i(BooleanFileStore.decodeString(""), KeypadConfig.decode("") + screenHeight + BooleanFileStore.decodeString("") + screenWidth);
                    sizeName = KeypadConfig.decode("");
                    break;
                case 1:
                    NFilterLOG.i(BooleanFileStore.decodeString(""), KeypadConfig.decode("") + screenHeight + BooleanFileStore.decodeString("") + screenWidth);
                    sizeName = KeypadConfig.decode("");
                    break;
                default:
                    NFilterLOG.i(BooleanFileStore.decodeString(""), KeypadConfig.decode("") + screenHeight + BooleanFileStore.decodeString("") + screenWidth);
            }

            DisplayMetrics metrics = new DisplayMetrics();
            // With an Activity the metrics come from its default display, rather than from the
            // resources as in the Context branch.
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            this.densityDpi = metrics.densityDpi;
            this.density = metrics.density;

            // The density switch only logs; density and densityDpi are already stored above.
            switch (densityDpi) {
                case DisplayMetrics.DENSITY_HIGH:
                    NFilterLOG.i(KeypadConfig.decode(""), BooleanFileStore.decodeString("") + String.valueOf(densityDpi) + KeypadConfig.decode("") + String.valueOf(density));
                    break;
                case DisplayMetrics.DENSITY_MEDIUM:
                    NFilterLOG.i(BooleanFileStore.decodeString(""), KeypadConfig.decode("") + String.valueOf(densityDpi) + BooleanFileStore.decodeString("") + String.valueOf(density));
                    break;
                case 120:
                    NFilterLOG.i(KeypadConfig.decode(""), BooleanFileStore.decodeString("") + String.valueOf(densityDpi) + KeypadConfig.decode("") + String.valueOf(density));
                    break;
                default:
                    NFilterLOG.i(BooleanFileStore.decodeString(""), KeypadConfig.decode("") + String.valueOf(densityDpi) + BooleanFileStore.decodeString("") + String.valueOf(density));
            }
        } else {
            switch (context.getResources().getConfiguration().screenLayout & 0x0000000f) {
                case 0:
                    NFilterLOG.i(KeypadConfig.decode(""), BooleanFileStore.decodeString("") + screenHeight + KeypadConfig.decode("") + screenWidth);
                    break;
                case 1:
                    NFilterLOG.i(BooleanFileStore.decodeString(""), KeypadConfig.decode("") + screenHeight + BooleanFileStore.decodeString("") + screenWidth);
                    break;
                case 2:
                    NFilterLOG.i(KeypadConfig.decode(""), BooleanFileStore.decodeString("") + screenHeight + KeypadConfig.decode("") + screenWidth);
                    break;
                case 3:
                    NFilterLOG.i(BooleanFileStore.decodeString(""), KeypadConfig.decode("") + screenHeight + BooleanFileStore.decodeString("") + screenWidth);
                    break;
                case 4:
                    NFilterLOG.i(KeypadConfig.decode(""), BooleanFileStore.decodeString("") + screenHeight + KeypadConfig.decode("") + screenWidth);
                    break;
                default:
                    NFilterLOG.i(BooleanFileStore.decodeString(""), KeypadConfig.decode("") + screenHeight + BooleanFileStore.decodeString("") + screenWidth);
            }

            switch (context.getResources().getConfiguration().screenLayout & 0x0000000f) {
                case 4:
                    NFilterLOG.i(KeypadConfig.decode(""), BooleanFileStore.decodeString("") + screenHeight + KeypadConfig.decode("") + screenWidth);
                    sizeName = BooleanFileStore.decodeString("");
                    break;
                case 3:
                    NFilterLOG.i(KeypadConfig.decode(""), BooleanFileStore.decodeString("") + screenHeight + KeypadConfig.decode("") + screenWidth);
                    sizeName = BooleanFileStore.decodeString("");
                    break;
                case 2:
                    NFilterLOG.i(KeypadConfig.decode(""), BooleanFileStore.decodeString("") + screenHeight + KeypadConfig.decode("") + screenWidth);
                    sizeName = BooleanFileStore.decodeString("");
                    break;
                case 1:
                    NFilterLOG.i(KeypadConfig.decode(""), BooleanFileStore.decodeString("") + screenHeight + KeypadConfig.decode("") + screenWidth);
                    sizeName = BooleanFileStore.decodeString("");
                    break;
                default:
                    NFilterLOG.i(KeypadConfig.decode(""), BooleanFileStore.decodeString("") + screenHeight + KeypadConfig.decode("") + screenWidth);
            }

            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            this.densityDpi = metrics.densityDpi;
            this.density = metrics.density;

            switch (densityDpi) {
                case DisplayMetrics.DENSITY_HIGH:
                    NFilterLOG.i(BooleanFileStore.decodeString(""), KeypadConfig.decode("") + String.valueOf(densityDpi) + BooleanFileStore.decodeString("") + String.valueOf(density));
                    break;
                case DisplayMetrics.DENSITY_MEDIUM:
                    NFilterLOG.i(KeypadConfig.decode(""), BooleanFileStore.decodeString("") + String.valueOf(densityDpi) + KeypadConfig.decode("") + String.valueOf(density));
                    break;
                case 120:
                    NFilterLOG.i(BooleanFileStore.decodeString(""), KeypadConfig.decode("") + String.valueOf(densityDpi) + BooleanFileStore.decodeString("") + String.valueOf(density));
                    break;
                default:
                    NFilterLOG.i(KeypadConfig.decode(""), BooleanFileStore.decodeString("") + String.valueOf(densityDpi) + KeypadConfig.decode("") + String.valueOf(density));
            }
        }
    }

    /**
     * Element 0 of the real display size is used as the height and element 1 as the width; a
     * nonzero requestedHeight replaces only the height.
     */
    private void measureDisplay() {
        int[] sizes;
        if (activity != null) {
            sizes = NFilterUtils.getRealDisplaySize(activity);
        } else {
            sizes = NFilterUtils.getRealDisplaySize(context);
        }
        screenHeight = requestedHeight == 0 ? sizes[0] : requestedHeight;
        screenWidth = sizes[1];
    }

    // 1이면 긴 변을, 2이면 짧은 변을 가로 크기로 사용하도록 가로/세로를 맞춤
    private void applyOrientation(int desired) {
        // Both new values are derived from copies taken before the switch, because screenWidth is
        // overwritten first and screenHeight is still the old height when compared.
        NFilterLOG.i(KeypadConfig.decode(""), BooleanFileStore.decodeString("") + screenWidth + KeypadConfig.decode("") + screenHeight);
        int origWidth = screenWidth;
        int origHeight = screenHeight;
        switch (desired) {
            case 1:
                // Case 1 puts the longer side in screenWidth; e.g. 1080x1920 becomes width 1920,
                // and since 1920 > 1920 is false, height becomes the original width 1080.
                screenWidth = origWidth > origHeight ? origWidth : origHeight;
                screenHeight = screenWidth > screenHeight ? origHeight : origWidth;
                NFilterLOG.i(BooleanFileStore.decodeString(""), KeypadConfig.decode("") + screenWidth + BooleanFileStore.decodeString("") + screenHeight);
                break;
            case 2:
                // Case 2 puts the shorter side in screenWidth; e.g. 1920x1080 gives width 1080,
                // then 1080 < 1080 is false, so height becomes the original width 1920. Any other
                // value leaves the sizes unchanged.
                screenWidth = origWidth > origHeight ? origHeight : origWidth;
                screenHeight = screenWidth < screenHeight ? origHeight : origWidth;
                NFilterLOG.i(KeypadConfig.decode(""), BooleanFileStore.decodeString("") + screenWidth + KeypadConfig.decode("") + screenHeight);
                break;
        }
        NFilterLOG.i(BooleanFileStore.decodeString(""), KeypadConfig.decode("") + screenWidth + BooleanFileStore.decodeString("") + screenHeight);
    }

    /**
     * Starts with zero sizes and manualSize false, so initialize always fills the screen size from
     * the real display.
     */
    public LayoutMetrics(Context context) {
        this.activity = null;
        this.context = null;
        this.screenHeight = 0;
        this.screenWidth = 0;
        this.baseSize = 50;
        this.density = 1.0f;
        this.densityDpi = 0;
        this.cellCount = 0;
        this.cellSize = 0;
        this.spacing = 0;
        this.manualSize = false;
        this.sizeName = "";
        this.requestedHeight = 0;
        this.marginDp = 10;
        this.tag = BooleanFileStore.decodeString("");
        rows = 0;
        columns = 0;
        extraOffset = 0;
        NFilterLOG.i(KeypadConfig.decode(""), BooleanFileStore.decodeString(""));
        this.activity = context instanceof Activity ? (Activity) context : null;
        this.context = context;
        initialize();
    }

    /**
     * Must run before recalculate: it resets expectedOrientation and mode, reads the live
     * orientation, then measures the display (unless manualSize) and reads the density.
     */
    private void initialize() {
        NFilterLOG.i(KeypadConfig.decode(""), BooleanFileStore.decodeString(""));
        this.expectedOrientation = 2;
        this.mode = 1;
        if (activity != null) {
            this.orientation = activity.getResources().getConfiguration().orientation;
        } else {
            this.orientation = context.getResources().getConfiguration().orientation;
        }

        NFilterLOG.i(KeypadConfig.decode(""), BooleanFileStore.decodeString("") + (orientation == 2 ? KeypadConfig.decode("") : BooleanFileStore.decodeString("")));
        // The display is measured before readDensity, which logs the just-measured sizes.
        if (!manualSize) measureDisplay();
        readDensity();
    }

    /**
     * With isRatio the width comes from the display's second size value scaled by width and then
     * doubled, and the height is the first size value; without isRatio the raw DisplayMetrics
     * pixels are used. Either way initialize replaces them when manualSize is false.
     */
    public LayoutMetrics(Context context, boolean manualSize, float width, boolean isRatio) {
        this.activity = null;
        this.context = null;
        this.screenHeight = 0;
        this.screenWidth = 0;
        this.baseSize = 50;
        this.density = 1.0f;
        this.densityDpi = 0;
        this.cellCount = 0;
        this.cellSize = 0;
        this.spacing = 0;
        this.manualSize = false;
        this.sizeName = "";
        this.requestedHeight = 0;
        this.marginDp = 10;
        this.tag = KeypadConfig.decode("");
        rows = 0;
        columns = 0;
        extraOffset = 0;
        NFilterLOG.i(BooleanFileStore.decodeString(""), KeypadConfig.decode("") + screenWidth + BooleanFileStore.decodeString("") + screenHeight + KeypadConfig.decode("") + isRatio);
        if (isRatio) {
            this.activity = context instanceof Activity ? (Activity) context : null;
            this.context = context;
            this.manualSize = manualSize;

            // Example: a real size of {1920, 1080} with width 0.5 gives {1920, 540}, so
            // screenWidth is 1080 and screenHeight is 1920.
            int[] sizes = computeScaledSize(width);
            screenWidth = sizes[1] * 2;
            screenHeight = sizes[0];
        } else {
            // This branch never assigns activity, so it stays null even for an Activity context.
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            this.screenWidth = metrics.widthPixels;
            this.screenHeight = metrics.heightPixels;
            this.context = context;
            this.manualSize = manualSize;
        }
        initialize();
    }

    /**
     * 태그를 설정하고 레이아웃을 다시 계산
     *
     * @param s - 태그
     */
    public void setTagAndRefresh(String s) {
        NFilterLOG.i(KeypadConfig.decode(""), BooleanFileStore.decodeString(""));
        NFilterLOG.i(KeypadConfig.decode(""), BooleanFileStore.decodeString(""));
        this.tag = s;
        // initialize is called before recalculate so the new tag is used with freshly read
        // orientation and sizes.
        initialize();
        recalculate();
    }

    public void refresh() {
        NFilterLOG.i(KeypadConfig.decode(""), BooleanFileStore.decodeString(""));
        initialize();
        recalculate();
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    /**
     * The given height is stored before initialize, so measureDisplay uses it in place of the
     * measured height while still taking the measured width.
     */
    public LayoutMetrics(Context context, int requestedHeight) {
        this.activity = null;
        this.context = null;
        this.screenHeight = 0;
        this.screenWidth = 0;
        this.baseSize = 50;
        this.density = 1.0f;
        this.densityDpi = 0;
        this.cellCount = 0;
        this.cellSize = 0;
        this.spacing = 0;
        this.manualSize = false;
        this.sizeName = "";
        this.requestedHeight = 0;
        this.marginDp = 10;
        this.tag = KeypadConfig.decode("");
        rows = 0;
        columns = 0;
        extraOffset = 0;
        NFilterLOG.i(BooleanFileStore.decodeString(""), KeypadConfig.decode(""));
        this.activity = context instanceof Activity ? (Activity) context : null;
        this.context = context;
        this.requestedHeight = requestedHeight;
        initialize();
    }

    /**
     * Item size when the orientation matches: half the width per column on release value 3 or on
     * tablets, otherwise the width minus three system bar sizes per column, then minus marginDp in
     * pixels. Example: width 1080, bar 48, 4 columns gives (1080-144)/4 = 234, and 214 if 10dp
     * converts to 20 px.
     */
    private int computeItemSize() {
        NFilterLOG.i(BooleanFileStore.decodeString(""), KeypadConfig.decode("") + screenHeight + BooleanFileStore.decodeString("") + screenWidth);
        NFilterLOG.i(KeypadConfig.decode(""), BooleanFileStore.decodeString("") + columns + KeypadConfig.decode("") + screenWidth);

        int result = 0;
        if (NFilterUtils.getReleaseVersion(Build.VERSION.SDK_INT) == 3) {
            result = screenWidth / 2 / columns;
        } else if (activity == null) {
            if (NFilterUtils.isTablet(context)) {
                result = screenWidth / 2 / columns;
            } else {
                result = (screenWidth - getSystemBarSize() * 3) / columns;
            }
        } else {
            if (NFilterUtils.isTablet(activity)) {
                result = screenWidth / 2 / columns;
            } else {
                result = (screenWidth - getSystemBarSize() * 3) / columns;
            }
        }

        NFilterLOG.i(BooleanFileStore.decodeString(""), KeypadConfig.decode("") + result);
        // The margin is subtracted after the division, so it reduces each item rather than the
        // total width, and a small result can go negative.
        result -= (int) (activity != null ? NFilterUtils.convertDpToPixel(marginDp, activity) : NFilterUtils.convertDpToPixel(marginDp, context));
        return result;
    }

    /**
     * Looks up a system dimension by name with getIdentifier; it returns 0 when no such resource
     * exists, and this method then also returns 0.
     */
    private int getSystemBarSize() {
        int systemBarSizeResId = 0;
        if (activity != null) {
            if ((systemBarSizeResId = activity.getResources().getIdentifier(KeypadConfig.decode(""), BooleanFileStore.decodeString(""), KeypadConfig.decode(""))) > 0) {
                return activity.getResources().getDimensionPixelSize(systemBarSizeResId);
            }
        } else {
            if ((systemBarSizeResId = context.getResources().getIdentifier(BooleanFileStore.decodeString(""), KeypadConfig.decode(""), BooleanFileStore.decodeString(""))) > 0) {
                return context.getResources().getDimensionPixelSize(systemBarSizeResId);
            }
        }
        return 0;
    }

    /**
     * Used when orientation differs from expectedOrientation: half the width per column whatever
     * the release check gives, with no system bar or margin subtracted; e.g. 1920/2/4 = 240.
     */
    private int computeFallbackSize() {
        int result = 0;

        if (NFilterUtils.getReleaseVersion(Build.VERSION.SDK_INT) == 3) {
            result = screenWidth / 2 / columns;
        } else {
            result = screenWidth / 2 / columns;
        }
        NFilterLOG.i(KeypadConfig.decode(""), BooleanFileStore.decodeString("") + result);
        return result;
    }

    /**
     * @param ratio - 두 번째 크기 값에 곱할 비율
     * @return 실제 화면 크기의 첫 번째 값과, 비율을 적용한 두 번째 값
     */
    private int[] computeScaledSize(float ratio) {
        int[] sizes;
        if (activity != null) {
            sizes = NFilterUtils.getRealDisplaySize(activity);
        } else {
            sizes = NFilterUtils.getRealDisplaySize(context);
        }

        // Only the second value is scaled, and the cast truncates; e.g. 1080 * 0.33 = 356.4
        // becomes 356.
        int height = (int) (sizes[1] * ratio);
        return (new int[]{sizes[0], height});
    }

    /**
     * Does nothing until both grid sizes are nonzero, so the getters keep returning earlier values
     * (initially 0). Otherwise the row height is computed first, because spacing is derived from
     * it.
     */
    private void recalculate() {
        if (rows == 0 || columns == 0) {
            return;
        }
        this.cellCount = computeCellCount();
        if (NFilterUtils.getReleaseVersion(Build.VERSION.SDK_INT) == 3) {
            this.cellSize = orientation == expectedOrientation ? computeItemSize() : computeFallbackSize();
        } else {
            this.cellSize = orientation == expectedOrientation ? computeItemSize() : computeFallbackSize();
        }
        NFilterLOG.i(BooleanFileStore.decodeString(""), KeypadConfig.decode("") + cellSize);
        // Integer half of the row height; e.g. 274 gives 137.
        this.spacing = cellCount / 2;
    }

    /**
     * Subtracting the remainder first makes the division exact, so the result equals screenHeight
     * / rows; e.g. 1920 and 7 rows give remainder 2, then 1918/7 = 274.
     */
    private int computeCellCount() {
        int remainder = 0;
        int cellCount;

        remainder = screenHeight - (screenHeight / rows) * rows;
        cellCount = (screenHeight - remainder) / rows;
        NFilterLOG.i(BooleanFileStore.decodeString(""), KeypadConfig.decode("") + screenHeight);
        NFilterLOG.i(BooleanFileStore.decodeString(""), KeypadConfig.decode("") + (this.screenHeight - remainder));
        NFilterLOG.i(BooleanFileStore.decodeString(""), KeypadConfig.decode("") + remainder);
        NFilterLOG.i(BooleanFileStore.decodeString(""), KeypadConfig.decode("") + cellCount);

        return cellCount;
    }

    public int getCellCount() {
        return this.cellCount;
    }

    public String getSizeName() {
        return this.sizeName;
    }

    /**
     * The product is truncated toward zero; e.g. 50 * 2.75 = 137.5 returns 137.
     */
    public int getScaledBaseSize() {
        return (int) (this.baseSize * this.density);
    }

    public int getScreenHeight() {
        return this.screenHeight;
    }

    public int getSpacing() {
        return this.spacing;
    }

    public void setExtraOffset(int offset) {
        this.extraOffset = offset;
    }

    /**
     * Recalculates immediately, so the getters reflect the new grid at once; passing 0 for either
     * size skips the calculation.
     */
    public void setGridSize(int rows, int columns) {
        this.rows = rows;
        this.columns = columns;
        recalculate();
    }

    /**
     * @return Density DPI of Screen
     */
    public int getDensityDpi() {
        return this.densityDpi;
    }

    public int getCellSize() {
        return this.cellSize;
    }

    /** Measures the screen again (portrait or landscape alike). */
    public void measure() {
        refresh();
    }

    /**
     * Same as refresh; the argument-free call applies no orientation swap, and the orientation
     * comes from the configuration that initialize reads.
     */
    public void adjustPortrait() {
        refresh();
    }

    /**
     * Same as refresh and adjustPortrait; the landscape case is not handled separately.
     */
    public void adjustLandscape() {
        refresh();
    }

    /** Height of the keypad: the grid's second size (rows) in cells. */
    public int getKeypadHeight() {
        // Multiplies by the columns value given as setGridSize's second argument, so it is 0 until
        // a grid is set and cellSize computed.
        return this.cellSize * this.columns;
    }
}
