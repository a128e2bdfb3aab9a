/*
 * Shows a 36-key on-screen keypad with several pages of labels, takes key presses, and hands each
 * press to listeners in encoded form. canHandle reads a key-order table from helper and finds the
 * container and action buttons. It then sizes them and calls changeMode, which picks a label page,
 * page id and image prefix for loadKeyboard. Each key touch reaches handleKeyTouchInternal through
 * the static forwarders. That method maps the button tag to a label byte, builds a padded chunk
 * for the current slot, stores one encrypted byte in inputBytes, submits the joined chunks and
 * calls notifyListeners. inputIndex, the three bufferSize-long arrays, currentMode and
 * currentPageId are shared by every input and drawing path, so canHandle must run before any
 * touch, and onStop, cleanup and destroy reset or drop that state.
 */
package com.melvivio.nfilter;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Debug;
import android.os.SystemClock;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.melvivio.nfilter.command.view.NFilterOnClickListener;
import com.melvivio.nfilter.command.view.NFilterTO;
import com.melvivio.nfilter.command.view.NFilterToolTipView;
import com.melvivio.nfilter.util.NFilterLOG;
import com.melvivio.nfilter.util.NFilterUtils;

import java.util.Arrays;

import static com.melvivio.nfilter.KeypadConfig.decodeString;
import static com.melvivio.nfilter.StringDecoder.decode;

public class NFilterKeypadView extends KeypadBase {
    /**
     * Static, so one value is shared by every keypad instance in the process.
     */
    private static int layoutCounter;
    private static LinearLayout.LayoutParams buttonLayoutParams;
    /**
     * Parent view group that holds the keys, action buttons and tool tip. It is set by
     * setupToolTip or configureContainer and must be non-null before layout, popup or tool-tip
     * work runs.
     */
    private ViewGroup container;
    private final String[] randomChars;
    private int currentPageId;
    /**
     * Byte-derived table from readKeyLayout. getKeyChar turns a key's tag number into a character
     * by looking up its position in this table.
     */
    private int[] keyOrder;
    /**
     * -1 until set through setPressedIndex. Only the static accessors read or write it.
     */
    private int pressedIndex;
    /**
     * Copied from LayoutMetrics.orientation in canHandle. layoutButton only handles 1 and 2, and
     * setButtonMargins treats 1 on a phone specially.
     */
    private int orientation;
    private boolean talkbackSpeaker = false;
    private boolean notifyEnabled = true;
    private NFilterToolTipView toolTipView = null;
    private boolean rightMarginLogged = false;
    /**
     * Capacity of the input buffers. The constructor first sets 64, then replaces it with the
     * configured size before the arrays are allocated.
     */
    private int bufferSize;
    /**
     * Per-slot arrays indexed by inputIndex: inputBytes holds one encrypted byte per key press and
     * inputChunks holds the padded chunk string submitted to settings.
     */
    private char[] inputChars;
    private int keyHeight;
    private int keyWidth;
    private int keySpacing;
    private int spareCounter;
    private byte[] inputBytes;
    private String[] inputChunks;
    private boolean sendPlainText;
    /**
     * Index of the last filled slot. -1 means no input, so inputIndex + 1 is always the number of
     * characters entered.
     */
    private int inputIndex;
    /**
     * Base64 of decoded constant bytes, appended to the encoded data in notifyListeners when input
     * is not external.
     */
    private String encodedLabelAlt;
    private String encodedLabel;
    /**
     * Set by each changeMode call. When true and notifications are enabled, loadKeyboard clears
     * the entered input after drawing the page.
     */
    private boolean pendingRefresh;
    private String lastText;
    /**
     * True after a deletion when the delete flag setting is non-zero, and reset by the next key
     * press. It is reported to listeners through setDeleting.
     */
    private boolean deleting;
    private long initialMode;
    /**
     * One of the mode constants below. Together with useAlternatePage it chooses which label
     * table, page id and image prefix are in force.
     */
    private long currentMode;
    private String currentTag;
    /**
     * Toggled only through the static isSecureEnabled and setSecureEnabled accessors.
     */
    private boolean secureEnabled;
    private boolean useAlternatePage;
    private boolean useAes;
    private GestureDetector gestureDetector;
    private GestureDetector.OnGestureListener gestureListener;
    private GestureDetector.OnDoubleTapListener doubleTapListener;
    private ImageButton firstActionButton;
    private ImageButton doneButton;
    private ImageButton specialButton;
    private ImageButton closeButton;
    private ImageButton shiftButton;
    private ImageButton switchButton;
    private ImageButton toggleButton;
    private PopupWindow popupWindow;
    private PopupWindow pendingPopup;
    private boolean showDigitsOnly;
    private String placeholderText;
    private boolean legacyApi;
    /**
     * Number of key buttons. It matches the 36 labels in each page table, laid out in rows of 10,
     * 10, 9 and 7.
     */
    private final int buttonCount = 36;
    /**
     * Opaque mode values compared against currentMode and the mode argument of changeMode. The
     * constructors and changeMode also write the same values as literals, so a change here must be
     * made at those sites too.
     */
    private final long modeSymbolsFirst = -4249568308525616876L;
    private final long modeNumeric = -6247240307665525874L;
    private final long modeSymbols = -8357371130264045198L;
    private final long modeNone = -7938207085153043026L;
    private final long modeShiftPending = 854218771530054135L;
    private final long modeRefresh = -339311549335331991L;
    private final long modeDefault = 4634733121445232331L;
    private final long modeAlternate = 2986451623921606016L;
    /**
     * Page ids written into each key's tag and switched on in getTagOffset. Because these are
     * final fields with constant initializers, they can be used as case labels.
     */
    private final int idBaseA = 1000 + 1;
    private final int idBaseB = 2000 + 1;
    private final int idBaseC = 2000 + 2;
    private final int idBaseD = 3000 + 1;
    private final int randomRange = 96 - 1;
    /**
     * Four label pages of 36 entries each, indexed by row and column as stored in the key tags. A
     * is used with modeSymbolsFirst, B or C with modeNumeric depending on useAlternatePage, and D
     * with modeNone.
     */
    private final String[][] pageLabelsA;
    private final String[][] pageLabelsB;
    private final String[][] pageLabelsC;
    private final String[][] pageLabelsD;

    /**
     * Sets every default first, then overwrites from args. The three input arrays are allocated
     * only after bufferSize comes from args, so they always match it. A zero buffer size leaves no
     * room for any key press, and a negative one makes the allocation throw.
     */
    public NFilterKeypadView(Context context, KeypadConfig args) {
        super(context, args);

        this.pendingRefresh = false;
        // Same values as modeSymbolsFirst and modeDefault, and page id idBaseA (1001).
        this.currentMode = -4249568308525616876L;
        this.initialMode = 4634733121445232331L;
        this.currentPageId = 1001;
        this.pageLabelsA = new String[][]{
                {decodeString(""), decode(""), decodeString(""), decode(""), decodeString(""), decode(""),
                        decodeString(""), decode(""), decodeString(""), decode("")},
                {decodeString(""), decode(""), decodeString(""), decode(""), decodeString(""), decode(""),
                        decodeString(""), decode(""), decodeString(""), decode("")},
                {decodeString(""), decode(""), decodeString(""), decode(""), decodeString(""), decode(""),
                        decodeString(""), decode(""), decodeString("")},
                {decode(""), decodeString(""), decode(""), decodeString(""), decode(""), decodeString(""), decode("")},
        };
        this.pageLabelsB = new String[][]{
                {decodeString(""), decode(""), decodeString(""), decode(""), decodeString(""), decode(""),
                        decodeString(""), decode(""), decodeString(""), decode("")},
                {decodeString(""), decode(""), decodeString(""), decode(""), decodeString(""), decode(""),
                        decodeString(""), decode(""), decodeString(""), decode("")},
                {decodeString(""), decode(""), decodeString(""), decode(""), decodeString(""), decode(""), decodeString(""), decode(""), decodeString("")},
                {decode(""), decodeString(""), decode(""), decodeString(""), decode(""), decodeString(""), decode("")},
        };
        this.pageLabelsC = new String[][]{
                {decodeString(""), decode(""), decodeString(""), decode(""), decodeString(""), decode(""),
                        decodeString(""), decode(""), decodeString(""), decode("")},
                {decodeString(""), decode(""), decodeString(""), decode(""), decodeString(""), decode(""),
                        decodeString(""), decode(""), decodeString(""), decode("")},
                {decodeString(""), decode(""), decodeString(""), decode(""), decodeString(""), decode(""), decodeString(""), decode(""), decodeString("")},
                {decode(""), decodeString(""), decode(""), decodeString(""), decode(""), decodeString(""), decode("")},
        };
        this.pageLabelsD = new String[][]{
                {decodeString(""), decode(""), decodeString(""), decode(""), decodeString(""), decode(""),
                        decodeString(""), decode(""), decodeString(""), decode("")},
                {decodeString(""), decode(""), decodeString(""), decode(""), decodeString(""), decode(""),
                        decodeString(""), decode(""), decodeString(""), decode("")},
                {decodeString(""), decode(""), decodeString(""), decode(""), decodeString(""), decode(""), decodeString(""), decode(""), decodeString("")},
                {decode(""), decodeString(""), decode(""), decodeString(""), decode(""), decodeString(""), decode("")},
        };
        // Pool that randomString draws from.
        this.randomChars = new String[]{decodeString(""), decode(""), decodeString(""), decode(""), decodeString(""), decode(""),
                decodeString(""), decode(""), decodeString(""), decode(""), decodeString(""), decode(""), decodeString(""), decode(""),
                decodeString(""), decode(""), decodeString(""), decode(""), decodeString(""), decode(""), decodeString(""),
                decode(""), decodeString(""), decode(""), decodeString(""), decode(""), decodeString(""), decode("")};
        keyHeight = 0;
        keyWidth = 0;
        keySpacing = 0;
        spareCounter = 0;
        bufferSize = 64;
        this.encodedLabel = NFilterUtils.base64Encode(decodeString("").getBytes());
        this.encodedLabelAlt = NFilterUtils.base64Encode(decode("").getBytes());
        this.secureEnabled = false;
        this.inputIndex = -1;
        this.lastText = "";
        this.sendPlainText = false;
        this.currentTag = "";
        this.useAes = false;
        this.legacyApi = false;
        this.orientation = -1;
        this.pressedIndex = -1;
        // Both listeners receive this view so they can reach private state through the static
        // accessors below.
        this.gestureListener = new EmptyGestureListener(this);
        this.doubleTapListener = new TapGestureListener(this);

        // Slots are filled lazily in loadKeyboard by looking up each key button by resource name.
        buttons = new ImageButton[36];

        bufferSize = args.getBufferSize();
        sendPlainText = args.isPlainTextEnabled();
        initialMode = args.getInitialMode();
        useAlternatePage = args.isAlternatePage();

        this.inputBytes = new byte[bufferSize];
        this.inputChunks = new String[bufferSize];
        this.inputChars = new char[bufferSize];

        useAes = args.isAesEnabled();

        // API levels below 11 take the tool-tip overlay path instead of PopupWindow, in canHandle,
        // onChange and showPopup.
        if (Build.VERSION.SDK_INT < 11) {
            legacyApi = true;
        }

        if (useAes) {
            encodedLabel = NFilterUtils.base64Encode(decodeString("").getBytes());
        } else {
            encodedLabel = NFilterUtils.base64Encode(decode("").getBytes());
        }

        showDigitsOnly = args.isDigitsOnly();
        talkbackSpeaker = args.isTalkbackViaSpeaker();
        notifyEnabled = args.isNotifyEnabled();
        placeholderText = args.getPlaceholderText();
    }

    /**
     * Same initialisation as the other constructor, but forwards a resource name to the base class
     * and builds the label tables with the decoder calls in the opposite order.
     */
    public NFilterKeypadView(Context context, String strResourceName, KeypadConfig args) {
        super(context, strResourceName, args);

        this.pendingRefresh = false;
        this.currentMode = -4249568308525616876L;
        this.initialMode = 4634733121445232331L;
        // Same mode and page defaults as the first constructor.
        this.currentPageId = 1001;
        this.pageLabelsA = new String[][]{
                {decode(""), decodeString(""), decode(""), decodeString(""), decode(""), decodeString(""),
                        decode(""), decodeString(""), decode(""), decodeString("")},
                {decode(""), decodeString(""), decode(""), decodeString(""), decode(""), decodeString(""),
                        decode(""), decodeString(""), decode(""), decodeString("")},
                {decode(""), decodeString(""), decode(""), decodeString(""), decode(""), decodeString(""),
                        decode(""), decodeString(""), decode("")},
                {decodeString(""), decode(""), decodeString(""), decode(""), decodeString(""), decode(""), decodeString("")},
        };
        this.pageLabelsB = new String[][]{
                {decode(""), decodeString(""), decode(""), decodeString(""), decode(""), decodeString(""), decode(""),
                        decodeString(""), decode(""), decodeString("")},
                {decode(""), decodeString(""), decode(""), decodeString(""), decode(""), decodeString(""), decode(""),
                        decodeString(""), decode(""), decodeString("")},
                {decode(""), decodeString(""), decode(""), decodeString(""), decode(""), decodeString(""), decode(""),
                        decodeString(""), decode("")},
                {decodeString(""), decode(""), decodeString(""), decode(""), decodeString(""), decode(""), decodeString("")},
        };
        this.pageLabelsC = new String[][]{
                {decode(""), decodeString(""), decode(""), decodeString(""), decode(""), decodeString(""),
                        decode(""), decodeString(""), decode(""), decodeString("")},
                {decode(""), decodeString(""), decode(""), decodeString(""), decode(""), decodeString(""), decode(""),
                        decodeString(""), decode(""), decodeString("")},
                {decode(""), decodeString(""), decode(""), decodeString(""), decode(""), decodeString(""), decode(""),
                        decodeString(""), decode("")},
                {decodeString(""), decode(""), decodeString(""), decode(""), decodeString(""), decode(""), decodeString("")},
        };
        this.pageLabelsD = new String[][]{
                {decode(""), decodeString(""), decode(""), decodeString(""), decode(""), decodeString(""), decode(""),
                        decodeString(""), decode(""), decodeString("")},
                {decode(""), decodeString(""), decode(""), decodeString(""), decode(""), decodeString(""), decode(""),
                        decodeString(""), decode(""), decodeString("")},
                {decode(""), decodeString(""), decode(""), decodeString(""), decode(""), decodeString(""), decode(""),
                        decodeString(""), decode("")},
                {decodeString(""), decode(""), decodeString(""), decode(""), decodeString(""), decode(""), decodeString("")},
        };
        this.randomChars = new String[]{decode(""), decodeString(""), decode(""), decodeString(""), decode(""),
                decodeString(""), decode(""), decodeString(""), decode(""), decodeString(""), decode(""),
                decodeString(""), decode(""), decodeString(""), decode(""), decodeString(""), decode(""),
                decodeString(""), decode(""), decodeString(""), decode(""), decodeString(""), decode(""), decodeString(""),
                decode(""), decodeString(""), decode(""), decodeString("")};
        keyHeight = 0;
        keyWidth = 0;
        keySpacing = 0;
        spareCounter = 0;
        // Default only; replaced by args.getBufferSize() before the arrays below are allocated.
        bufferSize = 64;
        this.encodedLabel = NFilterUtils.base64Encode(decode("").getBytes());
        this.encodedLabelAlt = NFilterUtils.base64Encode(decodeString("").getBytes());
        this.secureEnabled = false;
        this.inputIndex = -1;
        this.lastText = "";
        this.sendPlainText = false;
        this.currentTag = "";
        this.useAes = false;
        this.legacyApi = false;
        this.orientation = -1;
        this.pressedIndex = -1;
        this.gestureListener = new EmptyGestureListener(this);
        this.doubleTapListener = new TapGestureListener(this);

        buttons = new ImageButton[36];

        bufferSize = args.getBufferSize();
        sendPlainText = args.isPlainTextEnabled();
        initialMode = args.getInitialMode();
        useAlternatePage = args.isAlternatePage();

        // Allocated after bufferSize is read from args, so the input arrays always match the
        // configured capacity.
        this.inputBytes = new byte[bufferSize];
        this.inputChunks = new String[bufferSize];
        this.inputChars = new char[bufferSize];

        useAes = args.isAesEnabled();

        if (Build.VERSION.SDK_INT < 11) {
            legacyApi = true;
        }

        if (useAes) {
            // The label bytes are chosen by the AES flag, as in the first constructor.
            encodedLabel = NFilterUtils.base64Encode(decode("").getBytes());
        } else {
            encodedLabel = NFilterUtils.base64Encode(decodeString("").getBytes());
        }

        showDigitsOnly = args.isDigitsOnly();
        talkbackSpeaker = args.isTalkbackViaSpeaker();
        notifyEnabled = args.isNotifyEnabled();
        placeholderText = args.getPlaceholderText();
    }

    /**
     * These static forwarders give code that holds a keypad instance access to its private fields
     * and methods. The setters return the value they assign.
     */
    public static int getPressedIndex(NFilterKeypadView param1) {
        return param1.pressedIndex;
    }

    public static int setPressedIndex(NFilterKeypadView param1, int param2) {
        return param1.pressedIndex = param2;
    }

    public static long getCurrentMode(NFilterKeypadView param1) {
        return param1.currentMode;
    }

    public static GestureDetector getGestureDetector(NFilterKeypadView param1) {
        return param1.gestureDetector;
    }

    public static ViewGroup getContainer(NFilterKeypadView param1) {
        return param1.container;
    }

    public static NFilterToolTipView getToolTipView(NFilterKeypadView param1) {
        return param1.toolTipView;
    }

    public static void removeToolTip(NFilterKeypadView param1) {
        param1.removeToolTipView();
    }

    public static void changeMode(NFilterKeypadView param1, long param2) {
        param1.changeMode(param2);
    }

    public static void changeMode(NFilterKeypadView param1, long param2, boolean param4) {
        param1.changeMode(param2, param4);
    }

    public static void handleKeyTouch(NFilterKeypadView param1, View param2) {
        param1.handleKeyTouchInternal(param2);
    }

    public static void showPopup(NFilterKeypadView param1, View param2, int param3, boolean param4) {
        param1.showPopup(param2, param3, param4);
    }

    public static void positionToolTipDefault(NFilterKeypadView param1, int[] param2, int[] param3) {
        param1.positionToolTipDefault(param2, param3);
    }

    public static void positionToolTip(NFilterKeypadView param1, int[] param2, int[] param3, int[] param4) {
        param1.positionToolTip(param2, param3, param4);
    }

    public static boolean isSecureEnabled(NFilterKeypadView param1) {
        return param1.secureEnabled;
    }

    public static boolean setSecureEnabled(NFilterKeypadView param1, boolean param2) {
        return param1.secureEnabled = param2;
    }

    public static int[] getViewPosition(NFilterKeypadView param1, View param2) {
        return param1.getViewPositionDefault(param2);
    }

    public static int[] resolveKeyResource(NFilterKeypadView param1, View param2, int param3) {
        return param1.resolveKeyResource(param2, param3);
    }

    public static int[] computeToolTipPosition(NFilterKeypadView param1, View param2, View param3) {
        return param1.computeToolTipPosition(param2, param3);
    }

    public static long getLayoutMode(NFilterKeypadView param1) {
        return param1.initialMode;
    }

    public static void dismissPopups(NFilterKeypadView param1) {
        param1.dismissPopupWindows();
    }

    public static void notifyListeners(NFilterKeypadView param1, long param2) {
        param1.notifyListeners(param2);
    }

    /**
     * Returns true while there is still room for another character, despite the name; see
     * isInputFull.
     */
    public static boolean isInputFullStatic(NFilterKeypadView param1) {
        return param1.isInputFull();
    }

    public static boolean isLegacyApi(NFilterKeypadView param1) {
        return param1.legacyApi;
    }

    /**
     * Builds the whole keypad for the given metrics and returns false only when validate() fails.
     * Steps run in order: read the key-order table, prepare the container, store key sizes, size
     * the header buttons, wire the action buttons, draw the first page, then configure the
     * container again. When notifications are enabled, the first page is drawn with a pending
     * refresh, which clears any entered input and notifies listeners with empty data.
     */
    @Override
    public boolean canHandle(LayoutMetrics screenLayout) {
        if (!validate()) {
            return false;
        }

        // Must be read before any key press, because getKeyChar looks tag numbers up in this
        // table.
        this.keyOrder = readKeyLayout();

        if (settings.isSplitLayout() && legacyApi) {
            setupToolTip();
        } else {
            configureContainer();
        }

        // A non-zero height override wins over the cell size. keyWidth takes the cell count, not a
        // pixel size.
        keyHeight = settings.getKeyHeightOverride() == 0 ? screenLayout.getCellSize() : settings.getKeyHeightOverride();
        keyWidth = screenLayout.getCellCount();
        keySpacing = screenLayout.getSpacing();
        orientation = screenLayout.orientation;

        layoutButtons(screenLayout);
        setupButtons();

        if (notifyEnabled) {
            changeMode(modeRefresh, true);
        } else {
            changeMode(modeRefresh);
        }

        // Runs again after the buttons exist, so clickability and the background-close listener
        // are applied to the final container.
        configureContainer();
        return true;
    }

    /**
     * Adds a fresh full-size tool-tip overlay to the keypad container; used on old API levels with
     * a split layout instead of PopupWindow. The container id comes from a fixed resource name or
     * from the configured tag name. When no id is found, the keypad is finished with
     * VIEW_NOT_FOUND and nothing else is set up.
     */
    private void setupToolTip() {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        toolTipView = new NFilterToolTipView(context);
        toolTipView.setLayoutParams(params);

        int containerId;

        if (settings.getLayoutTag().equals(decode(""))) {
            containerId = getResourceId(decodeString(""), ResourceIds.ID);
            if (containerId == 0) {
                NFilterLOG.i(decode(""), decodeString(""));
            }
        } else {
            // An empty tag name falls back to a fixed decoded name.
            String tagName = settings.getTagName().equals("") ? decode("") : settings.getTagName();
            containerId = getResourceId(tagName, ResourceIds.ID);
            if (containerId == 0) {
                NFilterLOG.i(decodeString(""), decode(""));
            }
        }

        if (containerId == 0) {
            NFilterLOG.i(decodeString(""), new StringBuilder(decode("")).append(containerId).toString());
            Log.e(decodeString(""), decode(""));
            finishWithCode(NFilter.VIEW_NOT_FOUND);
        } else {
            if (!settings.isCustomContainer()) {
                container = (ViewGroup) settings.getContainerView();
            } else {
                container = (ViewGroup) findViewById(containerId);
            }

            // Removes any overlay left by an earlier call, so repeated setup does not stack
            // overlays.
            for (int i = 0; i < container.getChildCount(); ++i) {
                if (container.getChildAt(i).getClass().equals(NFilterToolTipView.class)) {
                    container.removeView(container.getChildAt(i));
                }
            }

            container.addView(toolTipView, params);

            // Moves the container up by the full decor view height, using a negative top margin.
            if (!settings.getLayoutTag().equals(decodeString("")) &&
                    settings.shouldShiftContainer()) {
                ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
                margins.topMargin = -activity.getWindow().getDecorView().getHeight();
                container.setLayoutParams(margins);
            }

            // With hints shown, the container passes clicks through and is drawn transparent.
            if (!settings.getLayoutTag().equals(decode("")) && showHints) {
                container.setClickable(!showHints);
                container.setBackgroundColor(0);
            }

            // Without hints, tapping the container background hides the keypad.
            if (!showHints && backgroundClickClose) {
                container.setOnClickListener(new HideClickListener(this));
            }

            // The container's tag is parsed and kept in currentTag.
            currentTag = StringUtils.parseTag((String) container.getTag());
            NFilterLOG.i(decodeString(""), new StringBuilder(decode("")).append(currentTag).toString());
        }
    }

    /**
     * Sizes the header row and its three optional buttons, then stores key sizes. The default
     * header button size is twice the status bar height wide by the cell size less a seventh tall,
     * e.g. cell 140 gives 140 - 20 = 120 px. With useDefaults off, the header is hidden and the
     * buttons are left alone.
     */
    private void layoutButtons(LayoutMetrics screenLayout) {
        screenLayout.getCellCount();
        int cellSize    = screenLayout.getCellSize();
        int adjustedSize = cellSize - (cellSize / 7);
        int statusHeight = 0;
        RelativeLayout layout;

        if (hasActivity) {
            // Stays 0 without an activity, so buttons sized from it get zero width.
            statusHeight = NFilterUtils.getStatusBarHeight(activity) * 2;
        }

        if (!settings.isCustomContainer()) {
            layout = (RelativeLayout) container.findViewById(resources.getIdentifier(decodeString(""), decode(""), packageName));
        } else {
            layout = (RelativeLayout) findViewByName(decodeString(""));
        }

        if (layout != null) {
            if (!useDefaults) {
                layout.setVisibility(View.GONE);
            } else {
                // Header height is twice the status bar height unless a fixed height is
                // configured. A fixed-size setting skips this step.
                if (!settings.isFixedSize() && hasActivity) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout.getLayoutParams();
                    if (settings.getFixedHeight() == 0) {
                        params.height = NFilterUtils.getStatusBarHeight(activity) * 2;
                    } else {
                        params.height = settings.getFixedHeight();
                    }
                    layout.setLayoutParams(params);
                }

                ImageButton firstButton;

                if (!settings.isCustomContainer()) {
                    firstButton = (ImageButton) container.findViewById(resources.getIdentifier(decode(""), decodeString(""), packageName));
                } else {
                    firstButton = (ImageButton) findViewByName(decode(""));
                }

                if (firstButton != null) {
                    firstButton.setOnClickListener(new ActionClickListener(this));
                    if (settings.getButtonSizeA() == null) {
                        setButtonSize(firstButton, statusHeight, adjustedSize);
                    } else {
                        // A configured size is a two-part string, width first and height second. A
                        // non-numeric part throws NumberFormatException, and a part with fewer
                        // than two tokens throws an index exception.
                        String[] tokens = settings.getButtonSizeA().split(decodeString(""));
                        setButtonSize(firstButton, Integer.parseInt(tokens[0]), Integer.parseInt(tokens[1]));
                    }
                }

                ImageButton secondButton;

                if (!settings.isCustomContainer()) {
                    secondButton = (ImageButton) container.findViewById(resources.getIdentifier(decode(""), decodeString(""), packageName));
                } else {
                    secondButton = (ImageButton) findViewByName(decode(""));
                }

                if (secondButton != null) {
                    secondButton.setOnClickListener(new ResetClickListener(this));
                    if (settings.getButtonSizeB() == null) {
                        setButtonSize(secondButton, statusHeight, adjustedSize);
                    } else {
                        String[] tokens = settings.getButtonSizeB().split(decodeString(""));
                        setButtonSize(secondButton, Integer.parseInt(tokens[0]), Integer.parseInt(tokens[1]));
                    }
                }

                ImageButton thirdButton;

                if (!settings.isCustomContainer()) {
                    thirdButton = (ImageButton) container.findViewById(resources.getIdentifier(decode(""), decodeString(""), packageName));
                } else {
                    thirdButton = (ImageButton) findViewByName(decode(""));
                }

                if (thirdButton != null) {
                    thirdButton.setOnClickListener(new WlClickListener(this));
                    if (settings.getButtonSizeC() == null) {
                        setButtonSize(thirdButton, statusHeight, adjustedSize);
                    } else {
                        String[] tokens = settings.getButtonSizeC().split(decodeString(""));
                        setButtonSize(thirdButton, Integer.parseInt(tokens[0]), Integer.parseInt(tokens[1]));
                    }
                }
            }
        }

        // Same assignments as in canHandle, so key sizes are in place even when this method is
        // reached on its own.
        keyHeight = settings.getKeyHeightOverride() == 0 ? screenLayout.getCellSize() : settings.getKeyHeightOverride();
        keyWidth = screenLayout.getCellCount();
        keySpacing = screenLayout.getSpacing();
    }

    /**
     * Locates the container the same way setupToolTip does, but adds no overlay and does not
     * finish the keypad when the id is 0. Afterwards it applies the top-margin shift, clickability
     * and the background-close listener.
     */
    private void configureContainer() {
        int containerId;
        if (settings.getLayoutTag().equals(decode(""))) {
            containerId = getResourceId(decodeString(""), ResourceIds.ID);

            if (containerId == 0) {
                NFilterLOG.i(decode(""), decodeString(""));
            }
        } else {
            String tagName = settings.getTagName().equals("") ? decode("") : settings.getTagName();
            containerId = getResourceId(tagName, ResourceIds.ID);

            if (containerId == 0) {
                NFilterLOG.i(decodeString(""), decode(""));
            }
        }

        NFilterLOG.i(decodeString(""), new StringBuilder(decode("")).append(containerId).toString());

        if (!settings.isCustomContainer()) {
            container = (ViewGroup) settings.getContainerView();
        } else {
            container = (ViewGroup) findViewById(containerId);
        }

        if (!settings.getLayoutTag().equals(decodeString("")) && settings.shouldShiftContainer()) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
            params.topMargin = -activity.getWindow().getDecorView().getHeight();
            container.setLayoutParams(params);
        }

        NFilterLOG.i(decode(""), new StringBuilder(decodeString("")).append(showHints).toString());

        // Whichever branch runs, the container is clickable only when hints are hidden. With hints
        // shown, its background is also made transparent.
        if (!settings.getLayoutTag().equals(decode("")) && showHints) {
            container.setClickable(!showHints);
            container.setBackgroundColor(0);
        } else if (!settings.getLayoutTag().equals(decodeString("")) && !showHints) {
            container.setClickable(!showHints);
        }

        if (!showHints && backgroundClickClose) {
            container.setOnClickListener(new HideClickListener(this));
        }
    }

    /**
     * Shows the tool-tip overlay for a key. mainPosition and fakePosition are drawable-id and type
     * pairs from resolveKeyResource. geometry uses the 10-slot layout of computeToolTipPosition:
     * 0-3 are x, y, width and height of the main tip, 4 its side, and 5-9 the second tip's x, y,
     * side, width and height.
     */
    private void positionToolTip(int[] mainPosition, int[] fakePosition, int[] geometry) {
        // addView throws when the overlay already has a parent, so the catch detaches it and adds
        // it again.
        try {
            toolTipView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            container.addView(toolTipView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } catch (Exception e) {
            container.removeView(toolTipView);
            toolTipView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            container.addView(toolTipView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        toolTipView.invalidate();
        int primaryResource = mainPosition[0];
        int primaryType = mainPosition[1];
        toolTipView.setVisibility(View.VISIBLE);
        toolTipView.setResourceID(primaryResource);
        toolTipView.setResourceType(primaryType);
        int primaryWidth = geometry[2];
        int primaryY = geometry[1];
        int primaryHeight = geometry[3];
        toolTipView.setX(geometry[0]);
        toolTipView.setY(geometry[1]);
        toolTipView.setBitmapWidth(geometry[2]);
        toolTipView.setBitmapHeight(geometry[3]);

        // Without a second view, its resource, position and background are zeroed so the overlay
        // draws only the main tip.
        if (fakePosition != null) {
            int fakeResource = fakePosition[0];
            int fakeType = fakePosition[1];
            toolTipView.setFakeResourceID(fakeResource);
            toolTipView.setFakeResourceType(fakeType);
            toolTipView.setFakeX(geometry[5]);
            toolTipView.setFakeY(geometry[6]);
            // The background drawable depends on both the screen side (slot 7) and the key type.
            String fakeTooltipName = this.getTooltipResourceName(geometry[7], fakeType);
            int fakeDrawableId = resources.getIdentifier(fakeTooltipName, decodeString(""), packageName);
            toolTipView.setFakeBgResourceID(fakeDrawableId);
            toolTipView.setFakeBitmapWidth(geometry[8]);
            toolTipView.setFakeBitmapHeight(geometry[9]);
        } else {
            toolTipView.setFakeResourceID(0);
            toolTipView.setFakeX(0);
            toolTipView.setFakeY(0);
            toolTipView.setFakeBgResourceID(0);
        }

        String mainTooltipName = this.getTooltipResourceName(geometry[4], primaryType);
        int mainDrawableId = resources.getIdentifier(mainTooltipName, decode(""), packageName);
        toolTipView.setBgResourceID(mainDrawableId);
    }

    /**
     * Rebuilds the keypad for new metrics: it closes popups and the overlay, re-reads the key
     * order and prepares the container, then runs the full canHandle sequence, which repeats those
     * steps.
     */
    @Override
    public void onChange(LayoutMetrics screenLayout) {
        dismissPopupWindows();
        this.keyOrder = readKeyLayout();

        if (settings.isSplitLayout() && legacyApi) {
            setupToolTip();
        } else {
            configureContainer();
        }

        canHandle(screenLayout);
    }

    /**
     * Picks one of six tool-tip background names: side 1 (left edge), side 2 (right edge) or any
     * other side, each split by whether the type is 2.
     */
    private String getTooltipResourceName(int side, int type) {
        if (side != 1) {
            if (side != 2) {
                return type == 2 ? decode("") : decodeString("");
            } else {
                return type == 2 ? decode("") : decodeString("");
            }
        } else {
            return type == 2 ? decode("") : decodeString("");
        }
    }

    /**
     * Shows a tool tip with only the main key, passing no second key position.
     */
    private void positionToolTipDefault(int[] position, int[] arrowPosition) {
        positionToolTip(position, null, arrowPosition);
    }

    private void removeToolTipView() {
        container.removeView(toolTipView);
    }

    /**
     * Looks up each optional action button by resource name and, when present, sets its height,
     * click sound, content description (by system language) and listeners. Buttons that are not
     * found are skipped and stay null, so later code that uses them must check.
     */
    private void setupButtons() {
        // The gesture detector exists only when gestures are enabled, and only then does the
        // switch button get a touch listener instead of a click listener.
        if (settings.isGestureEnabled()) {
            gestureDetector = new GestureDetector(context, gestureListener);
            gestureDetector.setOnDoubleTapListener(doubleTapListener);
        }

        new LinearLayout.LayoutParams(keyWidth + keySpacing, keyHeight);

        if (!settings.isCustomContainer()) {
            firstActionButton = (ImageButton) container.findViewById(resources.getIdentifier(decode(""), decodeString(""), packageName));
        } else {
            firstActionButton = (ImageButton) findViewByName(decode(""));
        }

        if (firstActionButton != null) {
            setButtonMargins(firstActionButton, 0, keyHeight);
            firstActionButton.setSoundEffectsEnabled(!settings.isSoundDisabled());
            if (NFilterUtils.getInstance().getSystemLanguage(context).equals(decodeString(""))) {
                firstActionButton.setContentDescription(decode(""));
            } else {
                firstActionButton.setContentDescription(decodeString(""));
            }
            firstActionButton.setOnClickListener(new WlCloseClickListener(this));
            firstActionButton.setOnLongClickListener(new CancelLongClickListener(this));
            firstActionButton.setOnTouchListener(new NFilterKeypadViewTouchListener(this));
        }

        if (!settings.isCustomContainer()) {
            doneButton = (ImageButton) container.findViewById(resources.getIdentifier(decode(""), decodeString(""), packageName));
        } else {
            doneButton = (ImageButton) findViewByName(decode(""));
        }

        if (doneButton != null) {
            setButtonMargins(doneButton, 0, keyHeight);
            if (NFilterUtils.getInstance().getSystemLanguage(context).equals(decodeString(""))) {
                doneButton.setContentDescription(decode(""));
            } else {
                doneButton.setContentDescription(decodeString(""));
            }
            doneButton.setSoundEffectsEnabled(!settings.isSoundDisabled());
            doneButton.setOnClickListener(new ResetAndDelayClickListener(this));
        }

        if (!settings.isCustomContainer()) {
            specialButton = (ImageButton) container.findViewById(resources.getIdentifier(decode(""), decodeString(""), packageName));
        } else {
            specialButton = (ImageButton) findViewByName(decode(""));
        }

        if (specialButton != null) {
            // The special button is shown only when vibration is enabled and the layout tag
            // differs from a fixed value; otherwise it is hidden.
            if (enableVibrate && !settings.getLayoutTag().equals(decodeString(""))) {
                specialButton.setVisibility(View.VISIBLE);
                setButtonMargins(specialButton, 0, keyHeight);

                // With placeholder text set, that text becomes the description only for one system
                // language; otherwise fixed text is used.
                if (placeholderText != null) {
                    if (NFilterUtils.getInstance().getSystemLanguage(context).equals(decode(""))) {
                        specialButton.setContentDescription(placeholderText);
                    } else {
                        specialButton.setContentDescription(decodeString(""));
                    }
                } else if (NFilterUtils.getInstance().getSystemLanguage(context).equals(decode(""))) {
                    specialButton.setContentDescription(decodeString(""));
                } else {
                    specialButton.setContentDescription(decode(""));
                }

                specialButton.setSoundEffectsEnabled(!settings.isSoundDisabled());
                specialButton.setOnClickListener(new ResetClickListener3(this));
            } else {
                specialButton.setVisibility(View.GONE);
            }
        }

        if (!settings.isCustomContainer()) {
            switchButton = (ImageButton) container.findViewById(resources.getIdentifier(decodeString(""), decode(""), packageName));
        } else {
            switchButton = (ImageButton) findViewByName(decodeString(""));
        }

        if (switchButton != null) {
            setButtonMargins(switchButton, 0, keyHeight);
            switchButton.setContentDescription(decode(""));

            switchButton.setSoundEffectsEnabled(!settings.isSoundDisabled());

            if (!settings.isGestureEnabled()) {
                switchButton.setOnClickListener(new KeypadClickListener3(this));
            } else {
                switchButton.setOnTouchListener(new GestureTouchListener(this));
            }
        }

        if (!settings.isCustomContainer()) {
            toggleButton = (ImageButton) container.findViewById(resources.getIdentifier(decodeString(""), decode(""), packageName));
        } else {
            toggleButton = (ImageButton) findViewByName(decodeString(""));
        }

        if (toggleButton != null) {
            setButtonMargins(toggleButton, 0, keyHeight);

            if (NFilterUtils.getInstance().getSystemLanguage(context).equals(decode(""))) {
                toggleButton.setContentDescription(decodeString(""));
            } else {
                toggleButton.setContentDescription(decode(""));
            }

            toggleButton.setSoundEffectsEnabled(!settings.isSoundDisabled());

            int layoutType = settings.getLayoutType();

            // The toggle icon is set only for the modeDefault layout, and its image depends on
            // whether the modeNone page is current.
            if (initialMode == 4634733121445232331L) {
                if (currentMode == -7938207085153043026L) {
                    toggleButton.setImageResource(getResourceId(decodeString(""), ResourceIds.DRAWABLE));
                } else {
                    toggleButton.setImageResource(getResourceId(decode(""), ResourceIds.DRAWABLE));
                }
            }

            if (layoutType != 2) {
                toggleButton.setOnClickListener(new ToggleImageClickListener(this));
            } else {
                toggleButton.setVisibility(View.GONE);
            }
        }

        if (!settings.isCustomContainer()) {
            closeButton = (ImageButton) container.findViewById(resources.getIdentifier(decodeString(""), decode(""), packageName));
        } else {
            closeButton = (ImageButton) findViewByName(decodeString(""));
        }

        if (closeButton != null) {
            int layoutType = settings.getLayoutType();
            setButtonMargins(closeButton, 0, keyHeight);

            if (NFilterUtils.getInstance().getSystemLanguage(context).equals(decode(""))) {
                closeButton.setContentDescription(decodeString(""));
            } else {
                closeButton.setContentDescription(decode(""));
            }

            closeButton.setSoundEffectsEnabled(!settings.isSoundDisabled());

            // Close is wired only when the layout type is not 2 or the mode setting is 0, and the
            // initial mode is not modeDefault; in every other case it is hidden.
            if ((layoutType != 2 || settings.getMode() == 0) && initialMode != 4634733121445232331L) {
                closeButton.setOnClickListener(new HideClickListener(this));
            } else {
                closeButton.setVisibility(View.GONE);
            }
        }

        if (!settings.isCustomContainer()) {
            shiftButton = (ImageButton) container.findViewById(resources.getIdentifier(decodeString(""), decode(""), packageName));
        } else {
            shiftButton = (ImageButton) findViewByName(decodeString(""));
        }

        if (shiftButton != null) {
            int layoutType = settings.getLayoutType();
            setButtonMargins(shiftButton, 0, keyHeight);

            if (NFilterUtils.getInstance().getSystemLanguage(context).equals(decode(""))) {
                shiftButton.setContentDescription(decodeString(""));
            } else {
                shiftButton.setContentDescription(decode(""));
            }

            shiftButton.setSoundEffectsEnabled(!settings.isSoundDisabled());

            // Layout type 2 hides shift; otherwise the button gets a fixed tag and the clear
            // listener.
            if (layoutType != 2) {
                shiftButton.setTag(decodeString(""));
                shiftButton.setOnClickListener(new ClearClickListener(this));
            } else {
                shiftButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Does nothing when the fixed-size setting is on, so configured XML sizes are kept.
     */
    private void setButtonSize(ImageButton button, int width, int height) {
        if (settings.isFixedSize()) {
            return;
        }

        ViewGroup.LayoutParams params = button.getLayoutParams();
        params.width = width;
        params.height = height;
        button.setLayoutParams(params);
    }

    /**
     * Sets the button's width and height, with 0 meaning keep the current value. On a phone in
     * orientation 1 without a height override, it returns without changes.
     */
    private void setButtonMargins(ImageButton button, int width, int height) {
        if (!NFilterUtils.isTablet(context) && orientation == 1) {
            if (settings.getKeyHeightOverride() == 0) {
                return;
            }
        }

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) button.getLayoutParams();

        if (width != 0) {
            params.width = width;
        }

        if (height != 0) {
            params.height = height;
        }

        button.setLayoutParams(params);
    }

    /**
     * Releases input state before handing off to the base class. Multi-line keypads first send a
     * cancel touch event (action 3) to every button so none stays pressed. Input chunks are
     * cleared and input bytes zeroed before the arrays are dropped, so a later key press, delete
     * or onStop on this instance would hit null arrays.
     */
    @Override
    public void cleanup() {
        dismissPopupWindows();

        if (buttons != null && settings != null && settings.isMultiLine()) {
            for (int i = 0; i < buttons.length; ++i) {
                if (buttons[i] == null) continue;
                MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), 3, 0.0F, 0.0F, 0);
                buttons[i].dispatchTouchEvent(event);
                event.recycle();
            }
        }

        for (int i = 0; i < inputChunks.length; ++i) {
            inputChunks[i] = null;
        }

        for (int i = 0; i < inputBytes.length; ++i) {
            inputBytes[i] = 0;
        }
        inputChunks = null;
        inputBytes = null;
        buttons = null;
        encodedLabelAlt = null;
        super.cleanup();
    }

    /**
     * Selects the label page for a requested mode and redraws the keys. The first block remaps the
     * request by the mode setting. For example, with mode setting 2 and currentMode
     * modeSymbolsFirst, a modeRefresh request turns currentMode into modeNumeric, and the refresh
     * branch then loads page B, or C with useAlternatePage, under page id idBaseB or idBaseC. A
     * request of modeNone skips the remapping.
     */
    private void changeMode(long mode, boolean pendingRefresh) {
        if (mode != -7938207085153043026L) {
            // Mode setting 2 turns a modeSymbols request into a refresh of the modeNumeric page,
            // whatever the current mode. Mode setting 1 keeps the modeSymbolsFirst page.
            if (settings.getMode() == 2 && currentMode == -7938207085153043026L && mode == -8357371130264045198L) {
                currentMode = -6247240307665525874L;
                mode = -339311549335331991L;
            } else if (settings.getMode() == 2 && mode == -8357371130264045198L) {
                currentMode = -6247240307665525874L;
                mode = -339311549335331991L;
            } else if (settings.getMode() == 2 && currentMode == -4249568308525616876L) {
                currentMode = -6247240307665525874L;
            } else if (settings.getMode() == 1 && currentMode == -7938207085153043026L && mode == -8357371130264045198L) {
                currentMode = -4249568308525616876L;
                mode = -8357371130264045198L;
            } else if (settings.getMode() == 1 && currentMode == -4249568308525616876L) {
                currentMode = -4249568308525616876L;
                mode = -8357371130264045198L;
            }
        }

        String label = "";
        String[][] pageLabels = null;
        int layoutType = settings.getLayoutType();
        boolean updateNeeded;

        // Page id defaults to idBaseA, so modeSymbolsFirst always gets that id.
        if (mode != -7938207085153043026L) {
            int pageId = idBaseA;
            if (mode == -8357371130264045198L) {
                if (currentMode == -4249568308525616876L || currentMode == -6247240307665525874L) {
                    currentMode = -4249568308525616876L;
                    pageLabels = pageLabelsA;
                    label = decodeString("");
                    currentPageId = idBaseA;
                } else if (currentMode == -7938207085153043026L) {
                    currentMode = -4249568308525616876L;
                    pageLabels = pageLabelsA;
                    label = decode("");
                    currentPageId = idBaseA;
                }
                updateNeeded = true;
            } else if (mode == 854218771530054135L) {
                // switching pages only swaps the images, key positions stay
                updateNeeded = false;
                if (currentMode == -4249568308525616876L || currentMode == -6247240307665525874L) {
                    // Flips between modeSymbolsFirst and modeNumeric. From modeNone, no page is
                    // chosen, so loadKeyboard only logs.
                    currentMode = (currentMode == -4249568308525616876L ? -6247240307665525874L : -4249568308525616876L);
                    if (currentMode == -4249568308525616876L) {
                        pageLabels = pageLabelsA;
                    } else {
                        pageLabels = (useAlternatePage ? pageLabelsC : pageLabelsB);
                    }
                    if (currentMode != -4249568308525616876L) {
                        pageId = useAlternatePage ? idBaseC : idBaseB;
                    }
                    currentPageId = pageId;
                    label = currentMode == -4249568308525616876L ? decodeString("") : decode("");
                }
            } else if (mode == -339311549335331991L) {
                if (currentMode == -4249568308525616876L || currentMode == -6247240307665525874L) {
                    pageLabels = currentMode == -4249568308525616876L ? pageLabelsA : (useAlternatePage ? pageLabelsC : pageLabelsB);
                    if (currentMode != -4249568308525616876L) {
                        pageId = useAlternatePage ? idBaseC : idBaseB;
                    }
                    currentPageId = pageId;
                    label = currentMode == -4249568308525616876L ? decodeString("") : decode("");
                } else if (currentMode == -7938207085153043026L) {
                    pageLabels = pageLabelsD;
                    label = decodeString("");
                    currentPageId = idBaseD;
                }
                updateNeeded = true;
            } else {
                updateNeeded = true;
            }
        } else {
            // modeNone loads page D, except for layout type 2. There it re-enters with
            // modeRefresh, and this call then goes on with no page, so its own loadKeyboard only
            // logs.
            if (layoutType != 2) {
                currentMode = -7938207085153043026L;
                pageLabels = pageLabelsD;
                label = decode("");
                currentPageId = idBaseD;
            } else {
                changeMode(modeRefresh);
            }
            updateNeeded = true;
        }

        // The switch icon shows which of the two main pages is active. The catch covers a switch
        // button that was not found.
        if (currentMode == -6247240307665525874L) {
            if (switchButton != null) switchButton.setImageResource(getResourceId(decode(""), ResourceIds.DRAWABLE));
        } else {
            try {
                switchButton.setImageResource(getResourceId(decodeString(""), ResourceIds.DRAWABLE));
            } catch (Exception e) {
                // the switch button is optional
            }
        }

        // Stored before loadKeyboard, which reads it to decide whether to clear the input after
        // drawing.
        this.pendingRefresh = pendingRefresh;
        loadKeyboard(pageLabels, label, updateNeeded);
    }

    /**
     * Removes the last entered character. Its byte and char slots are zeroed, inputIndex goes down
     * by one, and for internal input the remaining chunks are joined again and resubmitted after
     * clearing helper's crypto state. For example, with inputIndex 2, slot 2 is zeroed and chunks
     * 0 and 1 are submitted. Listeners are notified with focus 0 even when nothing was entered,
     * and any exception is swallowed.
     */
    @Override
    public void deleteLastInput() {
        try {
            if (inputIndex > -1) {
                if (settings.getDeleteFlag() != 0) {
                    deleting = true;
                }
                inputBytes[inputIndex] = 0;
                inputChars[inputIndex] = 0;
                inputIndex--;

                if (!settings.isExternalInput()) {
                    String text = "";
                    for (int i = 0; i < inputIndex + 1; ++i) {
                        if (inputChunks[i] != null) text = new StringBuilder(text).append(inputChunks[i]).toString();
                        else NFilterLOG.i(decodeString(""), decode(""));
                    }
                    helper.clearCrypto();
                    settings.submit(text.getBytes());
                }
                notifyListeners(0);
            } else notifyListeners(0);
        } catch (Exception e) {
        }
    }

    /**
     * Without a custom container, the name is resolved as a resource id and searched only inside
     * the container.
     */
    @Override
    public View findViewByName(String viewName) {
        if (!settings.isCustomContainer()) {
            return container.findViewById(resources.getIdentifier(viewName, decode(""), packageName));
        }
        return super.findViewByName(viewName);
    }

    /**
     * Releases each key and action button and detaches the container's listeners. Any exception
     * ends the release early, but the finally block still runs cleanup.
     */
    @Override
    public void destroy() {
        try {
            for (int i = 0; i < buttons.length; ++i) {
                releaseView(buttons[i]);
                buttons[i] = null;
            }
            buttons = null;
            releaseView(firstActionButton);
            releaseView(doneButton);
            releaseView(specialButton);
            releaseView(closeButton);
            releaseView(shiftButton);
            releaseView(switchButton);
            releaseView(shiftButton);
            container.setOnClickListener(null);
            container.setOnTouchListener(null);
            container.setOnLongClickListener(null);
            container.setAnimation(null);
        } catch (Exception e) {
            return;
        } finally {
            cleanup();
        }
    }

    /**
     * Detaches every key and action button listener before the base refresh. Apart from the switch
     * button, the action buttons are dereferenced without null checks, so this relies on all of
     * them having been found in setupButtons.
     */
    @Override
    public void onRefresh() {
        for (int i = 0; i < buttons.length; ++i) {
            if (buttons[i] == null) continue;
            buttons[i].setOnClickListener(null);
            buttons[i].setOnTouchListener(null);
        }
        firstActionButton.setOnClickListener(null);
        firstActionButton.setOnTouchListener(null);
        firstActionButton.setOnLongClickListener(null);
        doneButton.setOnClickListener(null);
        specialButton.setOnClickListener(null);
        closeButton.setOnClickListener(null);
        shiftButton.setOnClickListener(null);
        if (switchButton != null) switchButton.setOnClickListener(null);
        shiftButton.setOnLongClickListener(null);
        super.onRefresh();
    }

    private void changeMode(long mode) {
        changeMode(mode, false);
    }

    /**
     * Replaces the input arrays with new empty ones and resets inputIndex to -1, so the next key
     * press starts at slot 0. Crypto state is cleared only for internal input.
     */
    @Override
    public void onStop() {
        inputBytes = new byte[bufferSize];
        inputChunks = new String[bufferSize];
        inputChars = new char[bufferSize];
        inputIndex = -1;
        if (!settings.isExternalInput()) {
            helper.clearCrypto();
        }
    }

    @Override
    public void onResume() {
        // Resuming removes the last entered character.
        deleteLastInput();
    }

    /**
     * Returns the label bytes for a key tag. The first two tag fields are parsed as row and column
     * into the page that matches currentMode: A for modeSymbolsFirst, C or B for modeNumeric, D
     * for modeNone. A tag whose last field matches a fixed marker returns fixed bytes instead. Any
     * other mode returns null.
     */
    private byte[] getKeyBytes(Object tag) {
        String[] parts = ((String) tag).split(decodeString(""));
        if (parts[parts.length - 1].equals(decode(""))) {
            return decodeString("").getBytes();
        }
        if (currentMode == -4249568308525616876L) {

            int row = Integer.parseInt(parts[0]);
            int col = Integer.parseInt(parts[1]);

            String value = pageLabelsA[row][col];
            return value.getBytes();

        } else {
            if (currentMode == -6247240307665525874L) {
                if (useAlternatePage) {
                    return pageLabelsC[Integer.parseInt(parts[0])][Integer.parseInt(parts[1])].getBytes();
                }
                return pageLabelsB[Integer.parseInt(parts[0])][Integer.parseInt(parts[1])].getBytes();
            }
            if (currentMode == -7938207085153043026L) {
                return pageLabelsD[Integer.parseInt(parts[0])][Integer.parseInt(parts[1])].getBytes();
            }

            return null;
        }
    }

    /**
     * Sets one key's margins for the current orientation. count is how often sequence occurs in
     * layout. When it is non-zero, keySpacing * count extra pixels go to the right margin for
     * random values 0 and 1 (two in three) or to the left for 2. For example, keySpacing 12 and
     * count 2 adds 24 px. Orientation 1 adds this to a 0.5 dp margin, while orientation 2 replaces
     * a 1 dp margin with it plus 1 dp. Other orientations leave the button unchanged.
     */
    private void layoutButton(ImageButton button, int[] layout, int sequence) {
        button.invalidate();
        int count = countOccurrences(layout, sequence);
        LinearLayout.LayoutParams params;
        int defaultHeight;
        int space;
        int width;

        switch (orientation) {
            case 1:
                params = (LinearLayout.LayoutParams) button.getLayoutParams();

                if (NFilterUtils.isTablet(context)) {
                    params.height = keyHeight;
                }

                // The original right margin is logged once per instance only.
                if (!rightMarginLogged) {
                    width = params.rightMargin;
                    rightMarginLogged = true;
                    NFilterLOG.i(decodeString(""), new StringBuilder(decode("")).append(width).toString());
                }

                params.leftMargin = (int) NFilterUtils.convertDpToPixel(0.5F, context);
                params.rightMargin = (int) NFilterUtils.convertDpToPixel(0.5F, context);
                if (count != 0) {
                    space = (int) (Math.random() * 3.0d);
                    if (space / 2 == 0) {
                        params.rightMargin += keySpacing * count;
                    } else {
                        params.leftMargin += keySpacing * count;
                    }
                } else {
                    params.rightMargin = (int) NFilterUtils.convertDpToPixel(0.5F, context);
                }

                // In orientation 1, a height override replaces the height; otherwise the current
                // height is kept.
                defaultHeight = settings.getKeyHeightOverride();
                if (defaultHeight != 0) {
                    defaultHeight = settings.getKeyHeightOverride();
                } else {
                    defaultHeight = params.height;
                }

                params.height = defaultHeight;
                button.setLayoutParams(params);
                break;

            case 2:
                params = (LinearLayout.LayoutParams) button.getLayoutParams();
                params.height = keyHeight;

                if (!rightMarginLogged) {
                    defaultHeight = params.rightMargin;
                    rightMarginLogged = true;
                    NFilterLOG.i(decodeString(""), new StringBuilder(decode("")).append(defaultHeight).toString());
                }

                params.leftMargin = (int) NFilterUtils.convertDpToPixel(1.0F, context);
                params.rightMargin = (int) NFilterUtils.convertDpToPixel(1.0F, context);
                if (count != 0) {
                    space = (int) (Math.random() * 3.0d);
                    if (space / 2 == 0) {
                        params.rightMargin = keySpacing * count + (int) NFilterUtils.convertDpToPixel(1.0F, context);
                    } else {
                        params.leftMargin = keySpacing * count + (int) NFilterUtils.convertDpToPixel(1.0F, context);
                    }
                } else {
                    params.rightMargin = (int) NFilterUtils.convertDpToPixel(1.0F, context);
                }

                button.setLayoutParams(params);
        }
    }

    /**
     * Spreads the key by the permutation, sets its click sound and wires its listeners. The click
     * listener is an empty one, and the touch listener carries the button index. The talkback
     * option applies only when the button's exact class is NFilterButton.
     */
    private void setupKey(int buttonIndex, int[] keyMap, int geometry) {
        ImageButton button = buttons[buttonIndex];
        layoutButton(button, keyMap, geometry);
        button.setSoundEffectsEnabled(!settings.isSoundDisabled());
        button.setOnClickListener(new EmptyClickListener(this));
        if (buttons[buttonIndex].getClass() == NFilterButton.class) {
            ((NFilterButton) buttons[buttonIndex]).setUseTalkbackViaSpeaker(talkbackSpeaker);
        }
        button.setOnTouchListener(new KeypadTouchListener(this, buttonIndex));
    }

    /**
     * Sends one NFilterTO per listener, so the data is rebuilt for each one. Focus 1000 is dropped
     * when notifications are disabled. Only focus 0 carries input data: empty fields when
     * inputIndex is -1. Otherwise the first inputIndex + 1 encrypted bytes are encoded, along with
     * their count and a dummy string taken from the SHA-256 of the Base64 text.
     */
    private void notifyListeners(long focus) {
        NFilterLOG.i(decode(""), decodeString(""));
        int length = listeners.size();
        if (!notifyEnabled && (focus == 1000L)) {
            NFilterLOG.i(decode(""), decodeString(""));
            return;
        }
        for (int i = 0; i < length; ++i) {
            NFilterOnClickListener listener = listeners.elementAt(i);
            NFilterTO data = new NFilterTO();
            data.setFieldName(settings.getFieldName());
            data.setKeyPadType(NFilter.KEYPADCHAR);
            data.setFocus(focus);

            if (focus == 0) {
                if (inputIndex == -1) {
                    NFilterLOG.i(decode(""), decodeString(""));
                    data.setEncData("");
                    data.setPlainLength(0);
                    data.setDummyData("");
                    data.setPlainData((String) null);
                } else {
                    byte[] buffer = new byte[inputIndex + 1];
                    System.arraycopy(inputBytes, 0, buffer, 0, inputIndex + 1);
                    String encoded = NFilterUtils.base64Encode(buffer);
                    // External input: the encoded data is helper's key followed by the decrypted
                    // bytes, which are zeroed once used.
                    if (settings.isExternalInput()) {
                        byte[] decrypted = NFilterUtils.getInstance().decrypt(buffer);
                        data.setEncData(new StringBuilder().append(helper.decryptKey()).append(helper.encodeBytes(decrypted)).toString());
                        if (useAes) {
                            data.setPlainData(NFilterUtils.base64Encode(buffer));
                            try {
                                data.setAESEncData(CryptoHelper.getInstance().encryptAes(encodeToBytes(helper.getSessionKey()), decrypted));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        for (int j = 0; j < decrypted.length; ++j) {
                            decrypted[j] = 0;
                        }
                    } else {
                        // Internal input: the encoded data joins helper's key, the two encoded
                        // labels and the settings key bytes.
                        data.setEncData(new StringBuilder().append(helper.decryptKey()).append(encodedLabelAlt).append(encodedLabel)
                                .append(helper.encodeBytes(settings.getKeyBytes())).toString());
                        // With AES, the buffer is decrypted only to be encrypted again under the
                        // session key, then zeroed. Encryption failures are only printed.
                        if (useAes) {
                            data.setPlainData(NFilterUtils.base64Encode(buffer));
                            try {
                                byte[] restored = NFilterUtils.getInstance().decrypt(buffer);
                                data.setAESEncData(CryptoHelper.getInstance().encryptAes(encodeToBytes(helper.getSessionKey()), restored));
                                for (int j = 0; j < restored.length; ++j) {
                                    restored[j] = 0;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    data.setPlainLength(inputIndex + 1);
                    data.setDummyData(permuteString(NFilterUtils.getInstance().getSHA256(encoded), inputIndex + 1));
                    // The Base64 of the encrypted bytes is sent as plain normal data only when
                    // plain text is enabled.
                    if (sendPlainText) {
                        data.setPlainNormalData(encoded);
                    }
                    data.setDeleting(deleting);
                }
            }

            listener.onNFilterClick(data);
        }
    }

    /**
     * Shows a PopupWindow preview above a key. A call with isCleanup false closes the previous
     * preview first, or removes the overlay on old API levels, and then stores the new one in
     * popupWindow. A call with isCleanup true keeps the old one and stores the new one in
     * pendingPopup. The popup is twice the key's width and 2.5 times its height, e.g. a 100x80 key
     * gives 200x200.
     */
    private void showPopup(View button, int position, boolean isCleanup) {
        if (popupWindow != null && !isCleanup) {
            if (!legacyApi) {
                dismissPopupWindows();
            } else {
                removeToolTipView();
            }
        }
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(decodeString(""));
        View popupView = inflater.inflate(getResourceId(decode(""), ResourceIds.LAYOUT), null);
        ImageView arrowLeft = (ImageView) popupView.findViewById(getResourceId(decodeString(""), ResourceIds.ID));
        ImageView arrowRight = (ImageView) popupView.findViewById(getResourceId(decode(""), ResourceIds.ID));
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) arrowRight.getLayoutParams();
        PopupWindow tooltip;
        int side = getTooltipSide(button);
        int[] keyInfo = resolveKeyResource(button, position);
        int width = button.getWidth() * 2;
        int height = (int) ((double) button.getHeight() * 2.5D);

        tooltip = new TooltipPopupWindow(popupView, width, height);
        tooltip.setAnimationStyle(0);
        String tooltipName;
        int bgId;
        // Horizontal offset by screen side: 0 at the left edge (side 1), minus half the popup
        // width at the right edge (side 2), otherwise minus a quarter. Only the edge cases set the
        // arrow background and shift the icon margin by 20 px.
        switch (side) {
            case 1:
                tooltipName = getTooltipResourceName(1, keyInfo[1]);
                bgId = getResourceId(tooltipName, ResourceIds.DRAWABLE);
                arrowLeft.setBackgroundResource(bgId);
                params.rightMargin += 20;

                tooltip.showAsDropDown(button, 0, -height);
                break;

            case 2:
                tooltipName = getTooltipResourceName(2, keyInfo[1]);
                bgId = getResourceId(tooltipName, ResourceIds.DRAWABLE);
                arrowLeft.setBackgroundResource(bgId);
                params.leftMargin += 20;
                tooltip.showAsDropDown(button, -(width / 2), -height);
                break;

            default:
                tooltip.showAsDropDown(button, -(width / 4), -height);
                break;
        }

        int iconResource = keyInfo[0];
        arrowRight.setImageDrawable(resources.getDrawable(iconResource));
        arrowRight.setLayoutParams(params);

        if (isCleanup) {
            pendingPopup = tooltip;
        } else {
            popupWindow = tooltip;
        }
    }

    /**
     * Decodes bitmaps at half width and height (inSampleSize 2), with dithering on.
     */
    private BitmapFactory.Options createBitmapOptions() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 2;
        options.inPurgeable = true;
        options.inDither = true;
        return options;
    }

    /**
     * Computes the 10-slot geometry for positionToolTip. The side rule: if the key's right edge
     * passes the screen width less half the key width, the tip moves one key width left (side 2).
     * If the key starts within half a key width of the left edge, it is left-aligned (side 1).
     * Otherwise it is centred (side 0). For example, a 100 px key at x 1000 on a 1080 px screen
     * gives 1100 > 1030, so x is 900 and side is 2.
     */
    private int[] computeToolTipPosition(View button, View keyView) {
        int[] keyPosition = new int[2];
        button.getLocationOnScreen(keyPosition);
        container.measure(-2, -2);
        int buttonWidth = button.getWidth();
        int buttonHeight = button.getHeight();
        int[] screenSize = NFilterUtils.getRealDisplaySize(context);
        int fakeSide = 0;
        int screenWidth = screenSize[0];
        int halfWidth = buttonWidth / 2;
        int overlayX;
        int side;

        if (keyPosition[0] + buttonWidth > screenWidth - halfWidth) {
            overlayX = keyPosition[0] - buttonWidth;
            side = 2;
        } else if (keyPosition[0] < halfWidth) {
            overlayX = keyPosition[0];
            side = 1;
        } else {
            overlayX = keyPosition[0] - halfWidth;
            side = 0;
        }

        int statusBarHeight = NFilterUtils.getStatusBarHeight(activity);
        int marginOffset = settings.getMarginOffset();
        // The tip's top is 2.5 key heights above the key's top (bottom minus 3.5 heights), minus
        // the configured margin offset. For example, top 1500 and height 80 gives 1300 - offset.
        int overlayY = keyPosition[1] + buttonHeight - (int) ((double) buttonHeight * 3.5D) - marginOffset;
        Rect visibleFrame = new Rect();
        // Needs an Activity context; any other context makes this cast throw.
        Window window = ((Activity) context).getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(visibleFrame);
        // contentTop is the content view's top less the status bar height. When it is non-zero, y
        // values are shifted by it into container coordinates.
        int contentTop = window.findViewById(android.R.id.content).getTop() - statusBarHeight;
        int[] overlayXY = new int[10];
        overlayXY[0] = overlayX;
        overlayXY[1] = contentTop != 0 ? overlayY - contentTop : overlayY;
        overlayXY[2] = buttonWidth * 2;
        overlayXY[3] = (contentTop != 0 ? keyPosition[1] + buttonHeight - statusBarHeight - contentTop : keyPosition[1] + buttonHeight - statusBarHeight) - marginOffset;
        overlayXY[4] = side;

        // Slots 5-9 are filled only when a second view is given; otherwise they stay 0.
        if (keyView != null) {
            int[] keyPosition2 = new int[2];
            keyView.getLocationOnScreen(keyPosition2);
            int buttonWidth2 = keyView.getWidth();
            int buttonHeight2 = keyView.getHeight();
            int fakeY = keyPosition2[1] + buttonHeight2 - (int) ((double) buttonHeight2 * 3.5D) - marginOffset;
            int halfWidth2 = buttonWidth2 / 2;
            int fakeX;

            if (keyPosition2[0] + buttonWidth2 > screenWidth - halfWidth2) {
                fakeX = keyPosition2[0] - buttonWidth2;
                fakeSide = 2;
            } else if (keyPosition2[0] < halfWidth2) {
                fakeX = keyPosition2[0];
                fakeSide = 1;
            } else {
                fakeX = keyPosition2[0] - halfWidth2;
            }

            overlayXY[5] = fakeX;
            overlayXY[6] = contentTop != 0 ? fakeY - contentTop : fakeY;
            overlayXY[7] = fakeSide;
            overlayXY[8] = buttonWidth2 * 2;
            overlayXY[9] = contentTop != 0 ? keyPosition2[1] + buttonHeight2 - statusBarHeight - contentTop - marginOffset : keyPosition2[1] + buttonHeight2 - statusBarHeight - marginOffset;
        }

        return overlayXY;
    }

    /**
     * Draws one label page onto the key buttons. For each row i, seeds gives the key count and
     * offsets gives the permutation request. Each button is looked up by name plus its 1-based
     * number if missing, given a tag built from row, column, tag offset and page id, and given its
     * image. With refresh, its margins and listeners are also reset. A null layout only logs.
     */
    private void loadKeyboard(String[][] layout, String label, boolean refresh) {
        if (layout == null) {
            NFilterLOG.i(decode(""), new StringBuilder(decodeString("")).append(currentMode).toString());
        } else {
            int[] seeds = {};
            int[] offsets = {};
            int iid = 0;

            for (int i = 0; i < seeds.length; ++i) {
                int[] permute = getShuffledIndices(offsets[i], seeds[i] * 2);
                for (int j = 0; j < seeds[i]; ++j) {
                    if (buttons[iid] == null) {
                        String resourceName = new StringBuilder(decode("")).append(iid + 1).toString();
                        int resourceId = getResourceId(resourceName, ResourceIds.ID);

                        if (!settings.isCustomContainer()) {
                            buttons[iid] = (ImageButton) container.findViewById(resourceId);
                        } else {
                            buttons[iid] = (ImageButton) findViewById(resourceId);
                        }
                    }

                    // Row and column come first, so getKeyBytes can read them as parts 0 and 1.
                    // Page id comes last, after the tag offset.
                    String tagValue = new StringBuilder(String.valueOf(i)).append(decodeString("")).append(j).append(decode("")).append(getTagOffset(iid)).append(decodeString("")).append(currentPageId).toString();
                    buttons[iid].setTag(tagValue);
                    setKeyImage(layout, label, iid, i, j);

                    if (refresh) {
                        setupKey(iid, permute, j);
                    }

                    // In digits-only modeNone, cells (1,7), (2,0), (2,1), (2,8) and (3,3) stay
                    // visible but are disabled and blank, keeping the grid aligned. Other cells
                    // keep their earlier state in that case.
                    if (currentMode != -7938207085153043026L || !showDigitsOnly) {
                        buttons[iid].setVisibility(View.VISIBLE);
                        buttons[iid].setEnabled(true);
                    } else {
                        if (i == 1 && j == 7) {
                            buttons[iid].setVisibility(View.VISIBLE);
                            buttons[iid].setEnabled(false);
                            buttons[iid].setImageResource(0);
                        }

                        if (i == 2 && (j == 0 || j == 1 || j == 8)) {
                            buttons[iid].setVisibility(View.VISIBLE);
                            buttons[iid].setEnabled(false);
                            buttons[iid].setImageResource(0);
                        }

                        if (i == 3 && j == 3) {
                            buttons[iid].setVisibility(View.VISIBLE);
                            buttons[iid].setEnabled(false);
                            buttons[iid].setImageResource(0);
                        }
                    }
                    ++iid;
                }
            }

            // A pending refresh clears helper's crypto state, zeroes input bytes, resets
            // inputIndex to -1 and tells listeners the input is empty.
            if (pendingRefresh && notifyEnabled) {
                helper.clearCrypto();
                for (int i = 0; i < inputIndex; ++i) {
                    inputBytes[i] = 0;
                }
                inputIndex = -1;
                notifyListeners(0);
            }
        }
    }

    /**
     * Resolves and sets the image of one key. The name is the prefix plus the button index on the
     * modeNone page, or plus the page-A label at the row and column on other pages. A fallback
     * lookup is tried only for the first ten buttons of the two main pages. Any other miss sets
     * resource 0, which clears the image.
     */
    private void setKeyImage(String[][] layout, String prefix, int buttonIndex, int rowIndex, int colIndex) {
        if (layout == null) {
            NFilterLOG.i(decode(""), new StringBuilder(decodeString("")).append(prefix).toString());
        } else {
            String resourceName;
            if (currentMode == -7938207085153043026L) {
                resourceName = new StringBuilder(prefix).append(buttonIndex).toString();
            } else {
                resourceName = new StringBuilder(prefix).append(pageLabelsA[rowIndex][colIndex]).toString();
            }
            int catchIndex = getResourceId(resourceName, ResourceIds.DRAWABLE);
            String fallbackKey = resourceName;

            if (catchIndex <= 0) {
                try {
                    if ((currentMode == -4249568308525616876L || currentMode == -6247240307665525874L) && buttonIndex < 10) {
                        fallbackKey = (currentMode == -4249568308525616876L || (currentMode == -6247240307665525874L && useAlternatePage)) ? decode("") : decodeString("");
                        if (currentMode == -6247240307665525874L && !useAlternatePage) {
                            catchIndex = getResourceId(new StringBuilder(fallbackKey).append(buttonIndex).toString(), ResourceIds.DRAWABLE);
                        } else {
                            catchIndex = getResourceId(new StringBuilder(fallbackKey).append(layout[rowIndex][buttonIndex]).toString(), ResourceIds.DRAWABLE);
                        }
                        if (catchIndex <= 0) {
                            NFilterLOG.i(decode("")
                                    , new StringBuilder(decodeString(""))
                                    .append(fallbackKey)
                                    .append(layout[rowIndex][colIndex]).toString());
                            Log.e(decode(""), new StringBuilder(decodeString("")).append(fallbackKey).append(layout[rowIndex][colIndex]).toString());
                        }
                    } else {
                        catchIndex = 0;
                    }
                } catch (Exception e) {
                    Log.e(
                            decode("")

                            , new StringBuilder(decodeString(""))
                            .append(fallbackKey)
                            .append(layout[rowIndex][colIndex])
                            .append(decode("")).append(e.getMessage()).toString());
                }
            }

            // Out of memory triggers a GC request and logs heap and runtime memory sizes, in MiB
            // where divided by 1048576.
            try {
                buttons[buttonIndex].setImageResource(catchIndex);
            } catch (OutOfMemoryError error) {
                System.gc();
                Log.e(decodeString(""), new StringBuilder(decode("")).append(error.getMessage()).toString());
                Log.d(decodeString(""), new StringBuilder(decode("")).append(Debug.getNativeHeapSize()).toString());
                Log.d(decodeString(""), new StringBuilder(decode("")).append(Debug.getNativeHeapFreeSize()).toString());
                Log.d(decodeString(""), new StringBuilder(decode("")).append(Debug.getNativeHeapAllocatedSize()).toString());
                Log.d(decodeString(""), new StringBuilder(decode("")).append(Runtime.getRuntime().totalMemory() / 1048576L).append(decodeString("")).toString());
                Log.d(decode(""), new StringBuilder(decodeString("")).append(Runtime.getRuntime().maxMemory() / 1048576L).append(decode("")).toString());
                Log.d(decodeString(""), new StringBuilder(decode("")).append(Runtime.getRuntime().freeMemory() / 1048576L).append(decodeString("")).toString());
                Log.d(decode(""), new StringBuilder(decodeString("")).append(Runtime.getRuntime().freeMemory()).toString());
                Log.d(decode(""), new StringBuilder(decodeString("")).append((Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / 1048576L).append(decode("")).toString());
            } catch (Exception e) {
                Log.e(
                        decodeString("")
                        , new StringBuilder(decode("")).append(fallbackKey).append(layout[rowIndex][colIndex]).append(decodeString("")).append(e.getMessage()).toString());
            }
        }
    }

    /**
     * Returns helper's bytes as unsigned values 0-255, sorted ascending.
     */
    private int[] getShuffledIndices(int elementCount, int modulo) {
        byte[] rawBytes = helper.getBytesRange(elementCount, modulo);
        int[] indices = new int[rawBytes.length];
        for (int i = 0; i < rawBytes.length; ++i) {
            indices[i] = rawBytes[i] & 255;
        }
        Arrays.sort(indices);
        return indices;
    }

    /**
     * True while inputIndex + 1 differs from bufferSize, i.e. while a slot is free. For example,
     * bufferSize 64 with inputIndex 63 gives false.
     */
    private boolean isInputFull() {
        return bufferSize != (inputIndex + 1);
    }

    /**
     * Records one key press when a slot is free. For internal input, helper supplies a pair of
     * random bytes (column, row) and a filler block chosen by column. The key's own character
     * replaces the byte at row, and every other byte is folded into printable ASCII 33-126 by % 94
     * + 33. For example, 200 gives 12 + 33 = 45. The chunk is stored at the new slot, and the
     * key's first label byte is encrypted into inputBytes.
     */
    private void handleKeyTouchInternal(View view) {
        if (!isInputFull()) return;
        deleting = false;
        inputIndex++;
        byte[] buffer = getKeyBytes(view.getTag());

        if (!settings.isExternalInput()) {
            NFilterLOG.i(decodeString(""), decode(""));

            char position = this.getKeyChar(view.getTag(), this.keyOrder);

            byte[] bytes = helper.getCipherBytes(1, 10);
            int column = bytes[0] & 0xFF;
            int row = bytes[1] & 0xFF;

            byte[] keyBytes = helper.getBytesAt(column);

            // the real key sits at a random slot among printable filler characters
            keyBytes[row] = useAes ? buffer[0] : (byte) position;

            StringBuffer sbStr = new StringBuffer();
            for (int i = 0; i < keyBytes.length; i++) {
                int nData;
                if (i == row) {
                    nData = keyBytes[i] & 0xFF;
                } else {
                    nData = (keyBytes[i] & 0xFF);
                    nData = (nData % 94);
                    nData += 33;
                }
                sbStr.append((char) nData);
            }
            inputChunks[inputIndex] = sbStr.toString();
        }

        int length = inputIndex;
        // Only the last position holds the key byte; the encrypted array is read at the same index
        // and the plain byte is zeroed afterwards.
        byte[] plainBytes = new byte[length + 1];
        plainBytes[length] = buffer[0];
        byte[] output = inputBytes;
        byte[] results = NFilterUtils.getInstance().nSaferEncryptIntenal(plainBytes);
        output[length] = results[inputIndex];
        plainBytes[inputIndex] = 0;

        if (toolTipView != null && legacyApi) {
            toolTipView.invalidate();
        }
        // The submitted value is all chunks up to the current slot, joined in order.
        if (!settings.isExternalInput()) {
            String inputBuffer = "";

            for (int i = 0; i < inputIndex + 1; ++i) {
                if (!inputChunks[i].equals(null)) {
                    inputBuffer = new StringBuilder(inputBuffer).append(inputChunks[i]).toString();
                } else NFilterLOG.i(decodeString(""), decode(""));
            }

            settings.submit(inputBuffer.getBytes());
        }
        notifyListeners(0L);
    }

    /**
     * Reads the key's tag number: the second-to-last field when there are more than two fields,
     * otherwise the last. It subtracts one, finds its first position in the key-order table and
     * adds 33. For example, number 5 becomes 4; if the table holds 4 at position 17, the result is
     * char 50. A number not in the table gives -1 + 33 = 32.
     */
    private char getKeyChar(Object tag, int[] arr1) {
        char keyChar;
        String contentDesc = (String) tag;
        String[] split = contentDesc.split(decode(""));

        int val;
        if (split.length > 2) {
            val = Integer.parseInt(split[split.length - 2]);
        } else {
            val = Integer.parseInt(split[split.length - 1]);
        }

        val--;
        int index = -1;
        for (int i = 0; i < arr1.length; i++) {
            if (arr1[i] == val) {
                index = i;
                break;
            }
        }
        index += 33;
        keyChar = (char) index;

        return keyChar;
    }

    /**
     * Reads 36 unsigned bytes from helper. When none come back, it replaces helper with a new
     * CryptoKeyManager and retries up to five times. If every attempt fails, all 36 values stay 0.
     */
    private int[] readKeyTable() {
        int[] values = new int[buttonCount];
        byte[] rawBytes = helper.getRawBytes(buttonCount);

        if (rawBytes == null) {
            int retryCount = 5;
            int attempt = 0;
            while (attempt < retryCount) {
                helper = new CryptoKeyManager(activity);
                rawBytes = helper.getRawBytes(buttonCount);
                if (rawBytes != null) {
                    for (int i = 0; i < rawBytes.length; ++i) {
                        values[i] = rawBytes[i] & 255;
                    }
                    break;
                }
                attempt++;
            }
        } else {
            for (int i = 0; i < rawBytes.length; ++i) {
                values[i] = rawBytes[i] & 255;
            }
        }
        return values;
    }

    /**
     * Builds count characters by picking input characters at the first count entries of a
     * permutation of bufferSize. Both count and the chosen positions must fit within that
     * permutation and within input.
     */
    private String permuteString(String input, int count) {
        char[] output = new char[count];

        int[] permutation = NFilterUtils.getInstance().permutation(bufferSize);

        for (int i = 0; i < count; ++i) {
            output[i] = input.charAt(permutation[i]);
        }
        return new String(output);
    }

    /**
     * Returns a key's preview drawable id and type. The prefix depends on currentMode and whether
     * the key index is above 9. One prefix value builds the name from the index digits; others use
     * the key's label bytes, lowercased. The type defaults to 2 and becomes 1 or 0 by prefix, and
     * getTooltipResourceName uses it to pick the background.
     */
    private int[] resolveKeyResource(View view, int keyIndex) {
        int[] result = new int[2];
        int type;
        int index;
        byte[] identifierBytes;
        String prefix = "";
        String tag;

        if (currentMode == modeSymbolsFirst) {
            if (keyIndex > 9) {
                prefix = decodeString("");
            } else {
                prefix = decode("");
            }
        } else if (currentMode == modeNumeric) {
            if (useAlternatePage) {
                if (keyIndex <= 9) {
                    prefix = decode("");
                } else {
                    prefix = decodeString("");
                }
            } else {
                if (keyIndex <= 9) {
                    prefix = decode("");
                } else {
                    prefix = decodeString("");
                }
            }
        } else {
            if (currentMode == modeNone) {
                prefix = decodeString("");
            }
        }

        if (prefix.equals(decode(""))) {
            identifierBytes = (new StringBuilder()).append(keyIndex).toString().getBytes();
        } else {
            identifierBytes = getKeyBytes(view.getTag());
        }

        tag = new String(identifierBytes);
        String fullIdentifier = new StringBuilder(prefix).append(tag.toLowerCase()).toString();
        index = resources.getIdentifier(fullIdentifier, decodeString(""), packageName);

        type = 2;
        result[0] = index;

        if (!prefix.equals(decode("")) && !prefix.equals(decodeString(""))) {
            if (!prefix.equals(decode(""))) {
                type = 0;
            }
        } else {
            type = 1;
        }
        result[1] = type;

        return result;
    }

    /**
     * Counts how many entries of source equal target; layoutButton scales a key's extra margin by
     * this count.
     */
    private int countOccurrences(int[] source, int target) {
        int seen = 0;

        int length = source.length - 1;
        int index = 0;

        while (index < length) {
            if (source[index] == target) {
                ++seen;
            }
            ++index;
        }

        return seen;
    }

    /**
     * Closes both popups, then removes the overlay, so container must already be set.
     */
    private void dismissPopupWindows() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        if (pendingPopup != null) {
            pendingPopup.dismiss();
            pendingPopup = null;
        }
        removeToolTipView();
    }

    /**
     * Clears every key image and slot; every slot must hold a button, or this throws.
     */
    public void releaseButtons() {
        for (int i = 0; i < buttons.length; ++i) {
            buttons[i].destroyDrawingCache();
            buttons[i].setImageBitmap(null);
            buttons[i] = null;
        }
    }

    /**
     * Recycles the bitmap behind a BitmapDrawable and unhooks the drawable's callback. A button
     * without a drawable makes this throw.
     */
    private void recycleButton(ImageButton button) {
        Drawable drawable = button.getDrawable();

        if (drawable instanceof BitmapDrawable) {
            ((BitmapDrawable) drawable).getBitmap().recycle();
        }
        drawable.setCallback(null);
    }

    /**
     * Same edge rule as computeToolTipPosition: 2 near the right edge, 1 near the left edge, 0
     * otherwise.
     */
    private int getTooltipSide(View button) {
        int[] location = new int[2];
        button.getLocationOnScreen(location);
        int buttonWidth = button.getWidth();
        int[] screenSize = NFilterUtils.getRealDisplaySize(context);
        int side = 0;

        if ((location[0] + buttonWidth) > (screenSize[0] - (buttonWidth / 2))) {
            side = 2;
        } else if (location[0] < (buttonWidth / 2)) {
            side = 1;
        } else {
            side = 0;
        }

        return side;
    }

    /**
     * Joins count entries drawn at random from randomChars. A count of 0 returns an empty string.
     */
    private String randomString(int count) {
        String temp = "";

        for (int i = 0; i < count; ++i) {
            int v = (int) (Math.random() * (randomChars.length - 1));

            if (temp.equals("")) {
                temp = randomChars[v];
            } else {
                temp = new StringBuilder(temp).append(randomChars[v]).toString();
            }
        }

        return temp;
    }

    /**
     * Fills a 95-slot table with helper's bytes as values 0-255. Slots beyond the bytes returned
     * stay 0, and more than 95 bytes would overflow the table.
     */
    private int[] readKeyLayout() {
        int[] layout = new int[95];

        byte[] keyBytes = helper.getKeyBytes(layout.length);

        for (int i = 0; i < keyBytes.length; ++i) {
            layout[i] = keyBytes[i] & 255;
        }

        return layout;
    }

    /**
     * Moves an open preview with the same size and quarter-width offset as the default case of
     * showPopup.
     */
    private void updatePopup(View view) {
        if (popupWindow != null) {
            int width = view.getWidth() * 2;
            int height = (int) ((double) view.getHeight() * 2.5D);
            popupWindow.update(view, -(width / 4), -height, width, height);
        }
    }

    private int[] getViewPositionDefault(View view) {
        return computeToolTipPosition(view, (View) null);
    }

    /**
     * Maps a key's 0-based index to the number stored in its tag, by page. idBaseA gives 1-36.
     * idBaseD gives 63-94 for indexes 0-31 and mirrors 32-35 to 66 down to 63. idBaseB gives 63-72
     * for the first ten and 37-62 for the rest. idBaseC gives 1-10 for the first ten and 37-62 for
     * the rest. Any other page id gives 0.
     */
    private int getTagOffset(int localId) {
        int mappedId;

        switch (currentPageId) {
            case idBaseA:
                mappedId = localId + 1;
                break;

            case idBaseD:
                if (localId > 31) {
                    localId = 35 - localId;
                }
                mappedId = localId + 63;
                break;

            case idBaseB:
                if (localId < 10) mappedId = localId + 63;
                else mappedId = localId + 27;
                break;

            case idBaseC:
                if (localId < 10) {
                    mappedId = localId + 1;
                } else {
                    mappedId = localId + 27;
                }
                break;

            default:
                mappedId = 0;
                break;
        }
        return mappedId;

    }
}
