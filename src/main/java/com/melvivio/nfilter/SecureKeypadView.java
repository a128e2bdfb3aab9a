/*
 * Builds and drives a ten-key numeric keypad on top of KeypadBase. canHandle sizes the keypad
 * container, wires the function buttons and digit buttons, and commits a key order taken from the
 * CryptoKeyManager held in helper. Each key press goes through recordInput, which stores one
 * encrypted byte and one digit-string entry per position in two parallel buffers indexed by
 * filledCount. notifyListeners then packs the buffered bytes into a fresh NFilterTO for every
 * registered NFilterOnClickListener. deleteLastInput, commitKeys and onStop shrink or reset those
 * buffers, cleanup and destroy drop them, and static accessors let the listener classes read and
 * change private state.
 */
package com.melvivio.nfilter;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.melvivio.nfilter.command.view.NFilterOnClickListener;
import com.melvivio.nfilter.command.view.NFilterTO;
import com.melvivio.nfilter.util.NFilterLOG;
import com.melvivio.nfilter.util.NFilterUtils;

public class SecureKeypadView extends KeypadBase{
    /**
     * Fixed at ten. It sizes the buttons array, the number of bytes asked of helper for a key
     * order, and the only fieldMap size canHandle accepts.
     */
    private final int buttonCount = 10;
    private LinearLayout keypadLayout;
    private char[] charBuffer = null;
    /**
     * One digit-string entry per entered position. Slots 0 to filledCount-1 are filled, and their
     * concatenation becomes the settings input data.
     */
    private String valueBuffer[] = null;
    /**
     * One encrypted byte per entered position, parallel to valueBuffer. deleteLastInput and
     * commitKeys mark cleared slots with -1, and cleanup uses 0.
     */
    private byte byteBuffer[] = null;
    /**
     * Number of entries held, which is also the next free slot in both buffers. It stays between 0
     * and maxLength because recordInput refuses input once the two are equal.
     */
    private int filledCount = 0;
    /**
     * The default 64 is replaced by options.getMaxLength() in both constructors before any buffer
     * is allocated.
     */
    private int maxLength = 64;
    /**
     * Set in canHandle before refreshButtons and assignDigits run, since both copy it into the
     * button layout params.
     */
    private int buttonHeight = 50;
    private LinearLayout.LayoutParams buttonLayoutParams = null;
    /**
     * Ten entries built from decoded strings, read only by randomTokens.
     */
    private String[] digitTokens = new String[]{KeypadConfig.decodeString(""), CryptoKeyManager.xorDecode(""), KeypadConfig.decodeString(""), CryptoKeyManager.xorDecode(""),
            KeypadConfig.decodeString(""), CryptoKeyManager.xorDecode(""), KeypadConfig.decodeString(""), CryptoKeyManager.xorDecode(""),
            KeypadConfig.decodeString(""), CryptoKeyManager.xorDecode("")};
    /**
     * Set by deleteLastInput when the delete mode is non-zero and cleared by the next recordInput.
     * notifyListeners copies it into each transfer object.
     */
    private boolean deleting = false;
    private boolean plainNormalEnabled = false;
    private boolean shuffled = false;
    /**
     * Computed once at construction. notifyListeners places it between the key and the keypad data
     * unless settings.isSkipPrefix() is true, and cleanup sets it to null.
     */
    private String encodedPrefix = NFilterUtils.base64Encode(KeypadConfig.decodeString("").getBytes());
    private boolean plainDataEnabled = false;
    private boolean talkbackViaSpeaker = false;
    private ImageButton backspaceButton =null;
    private ImageButton submitButton = null;
    /**
     * Starts at -1 and is read and written only through the static getFocusedIndex and
     * setFocusedIndex.
     */
    private int focusedIndex = -1;
    /**
     * Drawable id looked up from label in assignDigits. It is applied to a digit button only when
     * it is positive, so 0 leaves the layout's own background.
     */
    private int backgroundRes = 0;
    private Button confirmButton;
    /**
     * 새로운 SecureKeypadView 객체를 생성
     *
     * @param activity 키패드 사용 activity
     * @param options  키패드 옵션
     */
    public SecureKeypadView(Context activity, KeypadConfig options) {
        super(activity, options);
        // maxLength has to be read before the buffers are allocated because they are sized from
        // it. A maxLength of 0 gives empty buffers, and recordInput then returns at once since
        // maxLength equals filledCount.
        maxLength = options.getMaxLength();
        // buttons is inherited from the base class. Its ten slots stay null until assignDigits
        // looks the views up.
        buttons = new ImageButton[buttonCount];
        valueBuffer = new String[maxLength];
        byteBuffer = new byte[maxLength];
        charBuffer = new char[maxLength];
        plainDataEnabled = options.isPlainDataEnabled();
        shuffled = options.isShuffled();
        talkbackViaSpeaker = options.isTalkbackViaSpeaker();
    }

    public SecureKeypadView(Context woGlActivity, String packageName, KeypadConfig options) {
        super(woGlActivity, packageName, options);
        maxLength = options.getMaxLength();
        buttons = new ImageButton[buttonCount];
        valueBuffer = new String[maxLength];
        byteBuffer = new byte[maxLength];
        charBuffer = new char[maxLength];
        // Unlike the first constructor, this one also reads plainNormalEnabled, which otherwise
        // stays false.
        plainNormalEnabled = options.isPlainNormalEnabled();
        plainDataEnabled = options.isPlainDataEnabled();
        shuffled = options.isShuffled();
        talkbackViaSpeaker = options.isTalkbackViaSpeaker();
    }

    @Override
    public boolean canHandle(LayoutMetrics screenLayout) {
        // Stops without building anything when validate() fails or when fieldMap holds other than
        // ten entries. A size mismatch also finishes with NOT_MATCHED_SIZE.
        if(!validate()) return false;
        if(fieldMap != null) {
            if(fieldMap.size() != buttonCount) {
                Log.e(KeypadConfig.decodeString(""), CryptoKeyManager.xorDecode("") + fieldMap.size());
                finishWithCode(NFilter.NOT_MATCHED_SIZE);
                return false;
            }
        }
        // keypadId is resolved by resource name for one of two keypad types. 0 means the name was
        // not found, which is only logged, and the id is used only in the activity-layout branch
        // below.
        int keypadId;
        if(settings.getKeypadType().equals(KeypadConfig.decodeString(""))) {
            keypadId = resources.getIdentifier(CryptoKeyManager.xorDecode(""), KeypadConfig.decodeString(""), packageName);
            if(keypadId == 0) {
                NFilterLOG.i(CryptoKeyManager.xorDecode(""), KeypadConfig.decodeString(""));
            }
        }
        else {
            keypadId = resources.getIdentifier(CryptoKeyManager.xorDecode(""), KeypadConfig.decodeString(""), packageName);
            if(keypadId == 0) {
                NFilterLOG.i(CryptoKeyManager.xorDecode(""), KeypadConfig.decodeString(""));
            }
        }
        NFilterLOG.i(CryptoKeyManager.xorDecode(""), KeypadConfig.decodeString("") + keypadId);
        if(!settings.isActivityLayout()){
            keypadLayout = (LinearLayout) settings.getKeypadView();
            if(!useDefaults) {
                // The container is made four rows tall. For example, a cell size of 120 px gives
                // 480 px.
                if(screenLayout.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    screenLayout.measure();
                    int rowHeight;
                    if(settings.getButtonHeight() == 0) {
                        rowHeight = screenLayout.getCellSize();
                    }
                    else {
                        rowHeight = settings.getButtonHeight();
                    }
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 4 * rowHeight);
                    keypadLayout.setLayoutParams(layoutParams);
                }
                else { // Landscape
                    screenLayout.measure();
                    int rowHeight;
                    if(settings.getButtonHeight() == 0) {
                        rowHeight = screenLayout.getCellSize();
                    }
                    else {
                        // In landscape an explicit button height is halved per row, so a height of
                        // 100 gives rows of 50 and a container of 200 px.
                        rowHeight = settings.getButtonHeight() / 2;
                    }
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 4 * rowHeight);
                    keypadLayout.setLayoutParams(layoutParams);
                }
            }
        }else{
            keypadLayout = (LinearLayout) findViewById(keypadId);
        }
        // A negative top margin equal to the decor view's height moves the keypad above the
        // visible window. View.getHeight() is 0 before layout, and then the margin is 0.
        if(!settings.getKeypadType().equals(CryptoKeyManager.xorDecode("")) &&settings.isOffscreen() ){
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) keypadLayout.getLayoutParams();
            params.topMargin = -activity.getWindow().getDecorView().getHeight();
            keypadLayout.setLayoutParams(params);
        }
        NFilterLOG.i(KeypadConfig.decodeString(""), CryptoKeyManager.xorDecode("") + showHints);
        // With hints shown, the container becomes transparent and non-clickable. Otherwise
        // setClickable receives true, so the container can take the background-close click wired
        // just below.
        if(!settings.getKeypadType().equals(KeypadConfig.decodeString("")) && showHints) {
            keypadLayout.setClickable(!showHints);
            keypadLayout.setBackgroundColor(Color.TRANSPARENT);
        }
        else if(!settings.getKeypadType().equals(CryptoKeyManager.xorDecode("")) && !showHints) {
            keypadLayout.setClickable(!showHints);
        }
        if(!showHints && backgroundClickClose) {
            keypadLayout.setOnClickListener(new WmHideViewClickListener(this));
        }
        // Unlike the row height above, buttonHeight is never halved in landscape.
        if(settings.getButtonHeight() == 0) {
            buttonHeight = screenLayout.getCellSize();
        }
        else {
            buttonHeight = settings.getButtonHeight();
        }
        // The order matters: buttonHeight must be set before refreshButtons and assignDigits read
        // it. commitKeys with true then clears any buffered entries and notifies the listeners
        // with the empty state.
        layoutButtons(screenLayout);
        refreshButtons();
        commitKeys(generateKeyOrder(), true);
        return true;
    }
    @Override
    public View findViewByName(String value) {
        if(!settings.isActivityLayout()) {
            // Resolves the name within keypadLayout when the keypad is not an activity layout.
            // Resources.getIdentifier returns 0 for an unknown name, and findViewById then finds
            // nothing.
            return keypadLayout.findViewById(resources.getIdentifier(value, CryptoKeyManager.xorDecode(""), packageName));
        }
        else {
            return super.findViewByName(value);
        }
    }
    /**
     * Sizes the bottom bar and wires its three optional image buttons, reset, shift and submit.
     * The default sizes come from rows, which is half the cell count, and from the cell size less
     * 10 px. For example, 8 cells of 120 px give rows 4 and cellSize 110.
     */
    private void layoutButtons(LayoutMetrics screenLayout) {
        int cellCount = screenLayout.getCellCount();
        int cellSize = 0;
        if(settings.getButtonHeight() == 0) {
            cellSize = screenLayout.getCellSize();
        }
        else {
            cellSize = settings.getButtonHeight();
        }
        int rows = cellCount / 2;
        cellSize -= 10;
        RelativeLayout bottomButtons = null;
        if(!settings.isActivityLayout()) {
            bottomButtons = (RelativeLayout) keypadLayout.findViewById(resources.getIdentifier(CryptoKeyManager.xorDecode(""), KeypadConfig.decodeString(""), packageName));
        }else{
            bottomButtons = (RelativeLayout) findViewById(resources.getIdentifier(CryptoKeyManager.xorDecode(""), KeypadConfig.decodeString(""), packageName));

        }
        // The bottom bar must resolve by name, because it is dereferenced here before any null
        // check. Without defaults it is hidden, and no bottom button gets a listener.
        if(!useDefaults) {
            bottomButtons.setVisibility(View.GONE);
            return;
        }
        // Bar height is the configured value, or twice the status bar height when that value is 0.
        // For example, a 63 px status bar gives a 126 px bar.
        if(!settings.isFixedSize()) {
            LinearLayout.LayoutParams buttonLayoutParams = (LinearLayout.LayoutParams) bottomButtons.getLayoutParams();
            if(hasActivity) {
                buttonLayoutParams.height = settings.getBottomBarHeight() == 0 ? NFilterUtils.getStatusBarHeight(activity) * 2 : settings.getBottomBarHeight();
            }
            else {
                buttonLayoutParams.height = settings.getBottomBarHeight() == 0 ? NFilterUtils.getStatusBarHeight(context) * 2 : settings.getBottomBarHeight();
            }
            bottomButtons.setLayoutParams(buttonLayoutParams);
        }
        ImageButton resetButton = null;
        if(!settings.isActivityLayout()) {
            resetButton = (ImageButton) keypadLayout.findViewById(resources.getIdentifier(CryptoKeyManager.xorDecode(""), KeypadConfig.decodeString(""), packageName));
        }else{
            resetButton = (ImageButton) findViewById(resources.getIdentifier(CryptoKeyManager.xorDecode(""), KeypadConfig.decodeString(""), packageName));
        }
        // Each bottom button is optional. A configured size string is split into two integers,
        // width then height. A non-numeric part throws NumberFormatException, and a missing second
        // part throws ArrayIndexOutOfBoundsException.
        if(resetButton != null) {
            resetButton.setOnClickListener(new BcResetClickListener(this));
            if(settings.getResetButtonSize() == null) {
                setButtonSize(resetButton, rows, cellSize);
            }
            else {
                String buttonSize[] = settings.getResetButtonSize().split(CryptoKeyManager.xorDecode(""));
                setButtonSize(resetButton, Integer.parseInt(buttonSize[0]), Integer.parseInt(buttonSize[1]));
            }
        }
        ImageButton shift = null;
        if(!settings.isActivityLayout()) {
            shift = (ImageButton) keypadLayout.findViewById(resources.getIdentifier(KeypadConfig.decodeString(""), CryptoKeyManager.xorDecode(""), packageName));
        }else{
            shift = (ImageButton) findViewById(resources.getIdentifier(KeypadConfig.decodeString(""), CryptoKeyManager.xorDecode(""), packageName));
        }
        if(shift != null) {
            // A NullPointerException raised while wiring shift is caught, so submit is still
            // looked up and wired afterwards.
            try {
                shift.setOnClickListener(new KeyOrderClickListener(this));
                if(settings.getShiftButtonSize() == null) {
                    setButtonSize(shift, rows, cellSize);
                }
                else {
                    String buttonSize[] = settings.getShiftButtonSize().split(KeypadConfig.decodeString(""));
                    setButtonSize(shift, Integer.parseInt(buttonSize[0]), Integer.parseInt(buttonSize[1]));
                }
            } catch (NullPointerException e) {

            }
        }
        ImageButton submit = null;
        if(!settings.isActivityLayout()) {
            submit = (ImageButton) keypadLayout.findViewById(resources.getIdentifier(CryptoKeyManager.xorDecode(""), KeypadConfig.decodeString(""), packageName));
        }else{
            submit = (ImageButton) findViewById(resources.getIdentifier(CryptoKeyManager.xorDecode(""), KeypadConfig.decodeString(""), packageName));
        }
        if(submit != null) {
            // Submit in the bottom bar gets the same WmResetClickListener that refreshButtons
            // gives confirmButton.
            submit.setOnClickListener(new WmResetClickListener(this));
            if(settings.getSubmitButtonSize() == null) {
                setButtonSize(submit, rows, cellSize);
            }
            else {
                String buttonSize[] = settings.getSubmitButtonSize().split(CryptoKeyManager.xorDecode(""));
                setButtonSize(submit, Integer.parseInt(buttonSize[0]), Integer.parseInt(buttonSize[1]));
            }
        }

    }

    @Override
    public void onChange(LayoutMetrics screenLayout) {
        // Only the bottom bar is re-laid out. Digit buttons, the key order and the buffered
        // entries are left as they are.
        layoutButtons(screenLayout);
    }
    /**
     * These static accessors exist so that the listener classes can reach the private state and
     * methods of an instance.
     */
    public static int getFocusedIndex(SecureKeypadView instance) {
        return instance.focusedIndex;
    }

    public static int setFocusedIndex(SecureKeypadView instance, int value) {
        return instance.focusedIndex = value;
    }

    public static LinearLayout getKeypadLayout(SecureKeypadView instance) {
        return instance.keypadLayout;
    }

    public static String getViewTag(SecureKeypadView instance, View view) {
        return instance.getTagValue(view);
    }

    public static void fireListeners(SecureKeypadView instance, long code) {
        instance.notifyListeners(code);
    }

    /**
     * These forward to the private recordInput, commitKeys and generateKeyOrder.
     */
    public static void recordInputFor(SecureKeypadView instance, View view, int keyOrder[]) {
        instance.recordInput(view, keyOrder);
    }

    public static void commitKeysFor(SecureKeypadView instance, int keyOrder[], boolean force) {
        instance.commitKeys(keyOrder, force);
    }

    public static int[] generateKeyOrderFor(SecureKeypadView instance) {
        return instance.generateKeyOrder();
    }

    /**
     * Finds and styles three function views: submitButton and backspaceButton, which are
     * ImageButtons, and confirmButton, which is a plain Button. Each gets a content description
     * chosen by system language, the sound setting and buttonHeight. A drawable is applied only
     * when its id is positive.
     */
    private void refreshButtons() {
        if(!settings.isActivityLayout()) {
            submitButton = (ImageButton) keypadLayout.findViewById(resources.getIdentifier(CryptoKeyManager.xorDecode(""), KeypadConfig.decodeString(""), packageName));
        }else{
            submitButton = (ImageButton) findViewByName(CryptoKeyManager.xorDecode(""));
        }
        if(submitButton != null) {
            if(NFilterUtils.getInstance().getSystemLanguage(context).equals(KeypadConfig.decodeString(""))) {
                submitButton.setContentDescription(CryptoKeyManager.xorDecode(""));
            }else{
                submitButton.setContentDescription(KeypadConfig.decodeString(""));
            }
            submitButton.setSoundEffectsEnabled(!settings.isSoundDisabled());

            // Index 0 of the image arrays is the foreground drawable and index 1 the background,
            // so each array needs at least two entries.
            int buttonResourceId = getResourceId(settings.getSubmitButtonImages()[0], ResourceIds.DRAWABLE);
            if(buttonResourceId > 0) {
                submitButton.setImageResource(buttonResourceId);
            }
            int backResource = getResourceId(settings.getSubmitButtonImages()[1], ResourceIds.DRAWABLE);
            if(backResource > 0) {
                submitButton.setBackgroundResource(backResource);
            }
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) submitButton.getLayoutParams();
            params.height = buttonHeight;
            submitButton.setLayoutParams(params);
            // Submit gets click, long-click and touch listeners. onRefresh later detaches only the
            // touch and long-click ones.
            submitButton.setOnClickListener(new BcCloseClickListener(this));
            submitButton.setOnLongClickListener(new SecureKeypadViewLongClickListener(this));
            submitButton.setOnTouchListener(new BcTouchListener(this));
        }
        if(!settings.isActivityLayout()) {
            backspaceButton = (ImageButton) keypadLayout.findViewById(resources.getIdentifier(CryptoKeyManager.xorDecode(""), KeypadConfig.decodeString(""), packageName));
        }else{
            backspaceButton = (ImageButton) findViewByName(CryptoKeyManager.xorDecode(""));
        }
        if(backspaceButton != null) {
            if(NFilterUtils.getInstance().getSystemLanguage(context).equals(KeypadConfig.decodeString(""))) {
                backspaceButton.setContentDescription(CryptoKeyManager.xorDecode(""));
            }else{
                backspaceButton.setContentDescription(KeypadConfig.decodeString(""));
            }
            backspaceButton.setSoundEffectsEnabled(!settings.isSoundDisabled());
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) backspaceButton.getLayoutParams();
            params.height = buttonHeight;
            backspaceButton.setLayoutParams(params);
            int imageResource = getResourceId(settings.getBackspaceButtonImages()[0], ResourceIds.DRAWABLE);
            if(imageResource > 0) {
                backspaceButton.setImageResource(imageResource);
            }
            int backResource = getResourceId(settings.getBackspaceButtonImages()[1], ResourceIds.DRAWABLE);
            if(backResource > 0) {
                backspaceButton.setBackgroundResource(backResource);
            }
            backspaceButton.setOnClickListener(new RightButtonClickListener(this));
        }
        if(!settings.isActivityLayout()) {
            confirmButton = (Button) keypadLayout.findViewById(resources.getIdentifier(CryptoKeyManager.xorDecode(""), KeypadConfig.decodeString(""), packageName));
        }else{
            confirmButton = (Button) findViewByName(CryptoKeyManager.xorDecode(""));
        }
        if(confirmButton != null) {
            if(NFilterUtils.getInstance().getSystemLanguage(context).equals(KeypadConfig.decodeString(""))) {
                confirmButton.setContentDescription(CryptoKeyManager.xorDecode(""));
            }
            else {
                confirmButton.setContentDescription(KeypadConfig.decodeString(""));
            }
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) confirmButton.getLayoutParams();
            params.height = buttonHeight;
            confirmButton.setLayoutParams(params);
            confirmButton.setSoundEffectsEnabled(!settings.isSoundDisabled());
            // For confirmButton, index 0 of the backspace images is shown as the button text when
            // it is non-empty, rather than being looked up as a drawable.
            if(settings.getBackspaceButtonImages()[0] != null && !settings.getBackspaceButtonImages()[0].equals("")) {
                confirmButton.setText(settings.getBackspaceButtonImages()[0]);
            }
            int backResource = getResourceId(settings.getBackspaceButtonImages()[1], ResourceIds.DRAWABLE);
            if(backResource > 0) {
                confirmButton.setBackgroundResource(backResource);
            }
            confirmButton.setOnClickListener(new WmResetClickListener(this));
        }
    }

    @Override
    public void deleteLastInput() {
        // With no entries this only notifies the listeners. Otherwise it clears the last slot in
        // all three buffers, rebuilds the input data from the remaining entries and tells helper
        // to drop its last value. For example, with a count of 3, slot 2 is cleared and the input
        // data becomes entries 0 and 1.
        if(filledCount - 1 == -1) {
            notifyListeners(0);
            return;
        }
        valueBuffer[filledCount - 1] = null;
        charBuffer[filledCount - 1] = 0;
        byteBuffer[filledCount - 1] = -1;
        if (filledCount > 0) {
            filledCount -= 1;
        }
        // The flag stays set until the next recordInput clears it.
        if(settings.getDeleteMode() != 0) {
            deleting = true;
        }
        String encStr = "";
        for (int index = 0; index < filledCount; index++) {
            if (!valueBuffer[index].equals((null))) {
                encStr = encStr + valueBuffer[index];
            } else {
                NFilterLOG.i(CryptoKeyManager.xorDecode(""), KeypadConfig.decodeString(""));
            }
        }
        // Called once per removed entry, in step with the buffer shrinking by one.
        helper.removeLast();
        settings.setInputData(encStr.getBytes());
        notifyListeners(0);
    }

    private void setButtonSize(ImageButton button, int width, int height) {
        // This does nothing for fixed-size keypads. Otherwise it overwrites the button's existing
        // layout params with the given width and height in pixels.
        if(settings.isFixedSize()) return;
        ViewGroup.LayoutParams params = button.getLayoutParams();
        params.width = width;
        params.height = height;
        button.setLayoutParams(params);
    }

    /**
     * Gives each of the ten slots an image, a tag, a height and an input listener. When shuffled,
     * the images stay in the order 1 to 9 then 0, and the tag's first part is that digit. When not
     * shuffled, slot i shows digit keyOrder[i], and the tag's first part is i.
     */
    private void assignDigits(int[] keyOrder) {
        NFilterLOG.i(KeypadConfig.decodeString(""), CryptoKeyManager.xorDecode(""));
        String prestring = KeypadConfig.decodeString("");
        NFilterLOG.i(CryptoKeyManager.xorDecode(""), KeypadConfig.decodeString("") + fieldMap);
        NFilterLOG.i(CryptoKeyManager.xorDecode(""), KeypadConfig.decodeString("") + label);
        backgroundRes = getResourceId(label, ResourceIds.DRAWABLE);

        for (int index = 0; index < buttonCount; index++) {
            int resId = 0;
            int number = 0;

            if(shuffled) {
                // The slot-to-digit mapping runs 0 to 1, 1 to 2, up to 8 to 9, and then 9 to 0.
                number = index == 9 ? 0 : index + 1;
                if(settings.getImageSuffix() != null) {
                    resId = resources.getIdentifier(prestring + number + settings.getImageSuffix(), CryptoKeyManager.xorDecode(""), packageName);
                }
                else {
                    resId = resources.getIdentifier(prestring + number, KeypadConfig.decodeString(""), packageName);
                }
            }
            else {
                number = keyOrder[index];
                if(settings.getImageSuffix() != null) {
                    resId = resources.getIdentifier(prestring + number + settings.getImageSuffix(), CryptoKeyManager.xorDecode(""), packageName);
                }
                else {
                    // A ten-entry fieldMap maps each digit to a drawable name. It is consulted
                    // only when the order is not shuffled and no image suffix is set.
                    if(fieldMap != null && fieldMap.size() == 10) {
                        resId = getResourceId(fieldMap.get(Integer.valueOf(number)), ResourceIds.DRAWABLE);
                    }
                    else {
                        resId = resources.getIdentifier(prestring + number, KeypadConfig.decodeString(""), packageName);
                    }
                }
            }

            // When no image resolves, the slot is skipped and its button keeps any earlier image,
            // tag and listener.
            if (resId <= 0) {
                NFilterLOG.i(CryptoKeyManager.xorDecode(""), KeypadConfig.decodeString("") + prestring + number);
                continue;
            }
            // Button views are looked up by name, numbered index+1, only once and are cached in
            // buttons for later commits.
            if(buttons[index] == null) {
                int buttonId = resources.getIdentifier(CryptoKeyManager.xorDecode("") + (index + 1), KeypadConfig.decodeString(""), packageName);
                if(!settings.isActivityLayout()) {
                    buttons[index] = (ImageButton) keypadLayout.findViewById(buttonId);
                }else{
                    buttons[index] = (ImageButton) findViewById(buttonId);
                }
            }
            if(buttons[index] == null) {
                NFilterLOG.i(CryptoKeyManager.xorDecode(""), KeypadConfig.decodeString(""));
            }
            buttonLayoutParams = (LinearLayout.LayoutParams) buttons[index].getLayoutParams();
            buttonLayoutParams.height = buttonHeight;
            buttons[index].setLayoutParams(buttonLayoutParams);
            buttons[index].setSoundEffectsEnabled(!settings.isSoundDisabled());

            // The first part of the tag is what getTagValue reads back in recordInput, and the
            // second part is keyOrder[index].
            if(shuffled) {
                buttons[index].setTag(makeTag(number, keyOrder[index]));
                NFilterLOG.i(CryptoKeyManager.xorDecode(""), KeypadConfig.decodeString("") + keyOrder[index]);
            }
            else {
                buttons[index].setTag(makeTag(index, keyOrder[index]));
                NFilterLOG.i(CryptoKeyManager.xorDecode(""), KeypadConfig.decodeString("") + index);
            }

            // The class is compared exactly, so a subclass of NFilterButton does not get the
            // talkback setting.
            if(buttons[index].getClass()  == NFilterButton.class) {
                ((NFilterButton)buttons[index]).setUseTalkbackViaSpeaker(talkbackViaSpeaker);
            }
            // Touch mode uses a touch listener instead of a click listener. Both kinds of listener
            // receive the same keyOrder array, which recordInput needs to map a tag back to a
            // digit.
            if(settings.isTouchMode()) {
                buttons[index].setOnTouchListener(new KeyTouchListener(this, keyOrder));
            }
            else {
                buttons[index].setOnClickListener(new KeyButtonClickListener(this, keyOrder));
            }

            // A failure while setting either drawable is logged, and the loop moves on to the next
            // slot.
            try {
                buttons[index].setImageResource(resId);
                if (backgroundRes > 0) {
                    buttons[index].setBackgroundResource(backgroundRes);
                }
            } catch (Exception e) {
                Log.i(CryptoKeyManager.xorDecode(""), KeypadConfig.decodeString("") + e);
                NFilterLOG.i(CryptoKeyManager.xorDecode(""), KeypadConfig.decodeString("") + index);
            }
        }
    }

    @Override
    public void onResume() {
        // Each resume removes the last entered digit, or only notifies the listeners when nothing
        // is buffered.
        deleteLastInput();
    }

    @Override
    public void onStop() {
        // The buffers are replaced with fresh arrays, the count goes back to 0, and helper's
        // crypto state is cleared.
        valueBuffer = new String[maxLength];
        byteBuffer = new byte[maxLength];
        filledCount = 0;
        helper.clearCrypto();
    }

    @Override
    public void onRefresh() {
        // This local buttonCount shadows the field and uses buttons.length. Every slot must be
        // non-null here, or the listener removal throws.
        int buttonCount = buttons.length;
        for(int index = 0; index < buttonCount; index++) {
            buttons[index].setOnClickListener(null);
            buttons[index].setOnTouchListener(null);
        }
        if(backspaceButton != null) {
            backspaceButton.setOnClickListener(null);
        }
        if(confirmButton != null) {
            confirmButton.setOnClickListener(null);
        }
        if(submitButton != null) {
            submitButton.setOnTouchListener(null);
            submitButton.setOnLongClickListener(null);
        }
        if(backspaceButton != null) {
            backspaceButton.setOnClickListener(null);
        }
        super.onRefresh();
    }

    private void notifyListeners(long keyCode) {
        // Builds a new NFilterTO for each listener and puts keyCode in its focus field. The
        // payload is filled in only when there are entries and keyCode is 0. With entries and a
        // non-zero code, the transfer carries only the field name, the keypad type and the focus.
        // With no entries, the data fields are null or empty and the length is 0.
        int listenerCount = listeners.size();
        for (int index = 0; index < listenerCount; index++) {
            NFilterOnClickListener listener = listeners.elementAt(index);
            NFilterTO transfer = new NFilterTO();
            transfer.setFieldName(settings.getFieldName());
            transfer.setKeyPadType(NFilter.KEYPADNUM);
            transfer.setFocus(keyCode);
            byte[] rn = null;
            String encDataStr = "";
            if (filledCount > 0) {
                if (keyCode == 0) {
                    // Only the first filledCount bytes are copied, and NFilterUtils decrypts them
                    // into rn.
                    byte[] byteValues = new byte[filledCount];
                    for (int i = 0; i < filledCount; i++) {
                        byteValues[i] = byteBuffer[i];
                    }
                    rn = NFilterUtils.getInstance().decrypt(byteValues);
                    String plainNormalDataStr = NFilterUtils.getInstance().encryptBase64(rn);
                    try {
                        // The AES field is encrypted with the session key. If it throws, the trace
                        // is printed and the AES field stays unset, but the remaining fields are
                        // still filled in.
                        encDataStr = CryptoHelper.getInstance().encrypt(
                                encodeToBytes(helper.getSessionKey()), rn);
                        transfer.setAESEncData(encDataStr);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if(plainDataEnabled) {
                        // This is the Base64 of the buffered encrypted bytes, not of the decrypted
                        // rn.
                        transfer.setPlainData(NFilterUtils.base64Encode(byteValues));
                    }
                    transfer.setPlainLength(filledCount);
                    if(plainNormalEnabled) {
                        transfer.setPlainNormalData(plainNormalDataStr);
                    }
                    transfer.setDeleting(deleting);

                    // The encrypted data is helper.decryptKey(), then encodedPrefix unless the
                    // prefix is skipped, then the encoded key data.
                    String keypadData = helper.encodeBytes(settings.getKeyData());
                    if(settings.isSkipPrefix()) {
                        transfer.setEncData(helper.decryptKey() + keypadData);
                        NFilterLOG.i(CryptoKeyManager.xorDecode(""), KeypadConfig.decodeString("") + helper.decryptKey());
                    }
                    else {
                        transfer.setEncData(helper.decryptKey() + encodedPrefix + keypadData);

                        NFilterLOG.i(CryptoKeyManager.xorDecode(""), KeypadConfig.decodeString("") + helper.decryptKey());
                        NFilterLOG.i(CryptoKeyManager.xorDecode(""), KeypadConfig.decodeString("") + new String(NFilterUtils.base64Decode(encodedPrefix)));
                        NFilterLOG.i(CryptoKeyManager.xorDecode(""), KeypadConfig.decodeString("") + keypadData);
                    }

                    // The dummy data is filledCount characters taken from the SHA-256 string of
                    // the AES data.
                    transfer.setDummyData(shuffleString(NFilterUtils.getInstance().getSHA256(encDataStr), filledCount));

                    // rn is zeroed after use so the decrypted bytes do not stay in that array.
                    for (int i = 0; i < rn.length; i++) {
                        rn[i] = 0;
                    }
                }
            } else {
                transfer.setPlainData(null);
                transfer.setEncData("");
                transfer.setDummyData("");
                transfer.setPlainLength(0);
            }
            // Each listener receives its own transfer, and the payload above is recomputed for
            // every listener.
            listener.onNFilterClick(transfer);
        }
    }

    /**
     * SecureKeypadView 객체의 자원을 해제한다.
     */
    @Override
    public void destroy() {
        // Releases and drops each digit button, then detaches the container's listeners. The
        // finally block makes cleanup run even if a step throws, for example when keypadLayout is
        // null.
        try {
            int length = buttons.length;
            for (int i = 0; i < length; i++) {
                releaseView(buttons[i]);
                buttons[i] = null;
            }
            buttons = null;
            keypadLayout.setOnClickListener(null);
            keypadLayout.setOnTouchListener(null);
            keypadLayout.setOnLongClickListener(null);
            keypadLayout.setAnimation(null);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cleanup();
        }
    }
    /**
     * Does nothing once the buffer is full. Otherwise it takes two cipher bytes from helper, the
     * first choosing a digit array and the second a position in it. It writes the pressed digit at
     * that position and joins the array into this entry's string.
     */
    private void recordInput(View view, int[] keyOrder) {
        deleting = false;
        if (maxLength == filledCount) {
            return;
        }
        byte[] seed = helper.getCipherBytes(1, buttonCount);
        // Masking with 0xff turns the signed bytes into indexes from 0 to 255.
        int hashIndex = seed[0] & 0xff;
        int resultIndex = seed[1] & 0xff;
        int[] hash = helper.getDigits(hashIndex);
        NFilterLOG.i(CryptoKeyManager.xorDecode(""), KeypadConfig.decodeString("") + shuffled);
        NFilterLOG.i(CryptoKeyManager.xorDecode(""), KeypadConfig.decodeString("") + Integer.valueOf(getTagValue(view)));
        NFilterLOG.i(CryptoKeyManager.xorDecode(""), KeypadConfig.decodeString("") + getTagValue(view));
        // When shuffled, the tag holds the shown digit, and its position in keyOrder is stored.
        // For example, keyOrder {4, 9, ...} with tag 9 stores 1. When not shuffled, the tag holds
        // the slot index, which is stored directly.
        if(shuffled) {
            hash[resultIndex] = indexOfValue(Integer.valueOf(getTagValue(view)), keyOrder);
        }
        else {
            hash[resultIndex] = Integer.valueOf(getTagValue(view));
        }
        String value = "";
        for (int i = 0; i < hash.length; i++) {
            // For example, the array {3, 7, 1} with 5 written at position 1 becomes the entry
            // "351".
            value = value + hash[i] + "";
        }
        String encValue = "";
        for (int i = 0; i < filledCount; i++) {
            // The padding is the decoded token repeated filledCount times, so the plaintext grows
            // with the position and the byte at index filledCount is the one kept.
            encValue = encValue + CryptoKeyManager.xorDecode("");
        }
        // Both branches encrypt the digit shown on the pressed key: in shuffled mode the tag holds
        // it, and otherwise it is keyOrder at the tag's slot.
        if(shuffled) {
            byteBuffer[filledCount] = (NFilterUtils.getInstance().nSaferEncryptIntenal((encValue + getTagValue(view)).getBytes()))[filledCount];
        }
        else {
            byteBuffer[filledCount] = (NFilterUtils.getInstance().nSaferEncryptIntenal((encValue + keyOrder[Integer.valueOf(getTagValue(view))]).getBytes()))[filledCount];
        }
        // The post-increment writes into the current slot first and then advances the count.
        valueBuffer[filledCount++] = value;
        String encDataStr = "";
        for (int index = 0; index < filledCount; index++) {
            if (!valueBuffer[index].equals((null))) {
                encDataStr = encDataStr + valueBuffer[index];
            } else {
                NFilterLOG.i(KeypadConfig.decodeString(""), CryptoKeyManager.xorDecode(""));
            }
        }

        // The input data is the concatenation of every entry in order.
        settings.setInputData(encDataStr.getBytes());
        notifyListeners(0);
    }

    @Override
    public void cleanup() {
        // Slots are nulled and bytes zeroed before the arrays themselves are dropped. The base
        // class cleanup runs last.
        if (valueBuffer != null) {
            int length = valueBuffer.length;
            for (int i = 0; i < length; i++) {
                valueBuffer[i] = null;
            }
            valueBuffer = null;
        }
        if (byteBuffer != null) {
            int length = byteBuffer.length;
            for (int i = 0; i < length; i++) {
                byteBuffer[i] = 0;
            }
            byteBuffer = null;
        }
        buttons = null;
        encodedPrefix = null;
        super.cleanup();
    }

    /**
     * 버튼의 이미지 객체을 해제하는 메서드
     */
    private void recycleButton(ImageButton button) {
        Drawable drawable = button.getDrawable();
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            bitmapDrawable.getBitmap().recycle();
        }
        drawable.setCallback(null);
    }

    private int indexOfValue(Integer value, int[] array) {
        // A linear search that returns the first matching position, or -1 when the value is
        // absent. The Integer is unboxed for the comparison, so a null value throws.
        NFilterLOG.i(CryptoKeyManager.xorDecode(""), KeypadConfig.decodeString("") + value);
        int index = -1;
        for(int a = 0; a < array.length; a++) {
            if(value == array[a]) {
                index = a;
                break;
            }
        }
        NFilterLOG.i(CryptoKeyManager.xorDecode(""), KeypadConfig.decodeString("") + index);
        return index;
    }

    private void commitKeys(int[] keyOrder, boolean shouldDeleteData) {
        // A null key order changes nothing and notifies no one. Otherwise the digits are
        // reassigned first, and when shouldDeleteData is true only the first filledCount slots are
        // cleared, with -1 bytes.
        if(keyOrder == null) return;
        assignDigits(keyOrder);
        if(shouldDeleteData) {
            for (int index = 0; index < filledCount; index++) {
                valueBuffer[index] = null;
                byteBuffer[index] = -1;
            }
            filledCount = 0;
        }
        notifyListeners(0);
    }

    public int[] generateShuffledKeys() {
        // Returns ten values from 0 to 255. When helper returns null, it retries up to five times,
        // each time replacing the helper field with a new CryptoKeyManager and calling
        // getKeyBytes. If every attempt fails, the result is all zeros.
        int[] sortedKeys = new int[buttonCount];
        byte[] sortedKeysB = helper.getEncodedBytes(buttonCount);
        if(sortedKeysB == null) { // retry with a fresh key manager
            for(int a = 0; a < 5; a++) {
                helper = new CryptoKeyManager(activity);
                byte[] keyOrder = helper.getKeyBytes(buttonCount);
                if(keyOrder != null) {
                    for(int b = 0; b < keyOrder.length; b++) {
                        sortedKeys[b] = keyOrder[b] & 0xff;
                    }
                    break;
                }
            }
        }
        else {
            for (int i = 0; i < sortedKeysB.length; i++) {
                sortedKeys[i] = sortedKeysB[i] & 0xff;
            }
        }
        return sortedKeys;
    }

    private int[] generateKeyOrder() {
        // Same retry pattern as generateShuffledKeys. A replaced helper stays in use for later
        // session-key, cipher and removeLast calls. If all five attempts fail, the order is all
        // zeros.
        int[] keyOrder = new int[buttonCount];
        byte[] keyOrderB  = helper.getKeyBytes(buttonCount);
        if(keyOrderB == null) { // retry with a fresh key manager
            for(int a = 0; a < 5; a++) {
                helper = new CryptoKeyManager(activity);
                byte[] keyOrderB2 = helper.getKeyBytes(buttonCount);
                if(keyOrderB2 != null) {
                    for(int b = 0; b < keyOrderB2.length; b++) {
                        keyOrder[b] = keyOrderB2[b] & 0xff;
                    }
                    break;
                }
            }
        }
        else {
            for (int i = 0; i < keyOrderB.length; i++) {
                keyOrder[i] = keyOrderB[i] & 0xff;
            }
        }
        return keyOrder;
    }
    private String shuffleString(String source, int filledCount) {
        // Takes the first filledCount indexes from NFilterUtils.permutation(maxLength) and picks
        // the source characters at those indexes. Each index used must be below source.length(),
        // or charAt throws.
        char[] shuffledChar = new char[filledCount];
        int[] keys = NFilterUtils.getInstance().permutation(maxLength);
        for(int a = 0; a < filledCount; a++) {
            shuffledChar[a] = source.charAt(keys[a]);
        }
        return new String(shuffledChar);
    }

    private String randomTokens(int length) {
        String tokens = "";
        for(int a = 0; a < length; a++) {
            int next = (int) (Math.random() * (digitTokens.length - 1));
            if(tokens.equals("")) {
                tokens = digitTokens[next];
            }
            else {
                tokens = tokens + digitTokens[next];
            }
        }
        return tokens;
    }

    private String makeTag(int index, int target) {
        // The result is the index, then a decoded separator, then the target. getTagValue splits a
        // tag on its own decoded separator and keeps the first part.
        return index + CryptoKeyManager.xorDecode("") + target;
    }

    private String getTagValue(View view) {
        // A view without a tag throws here. The tag is trimmed before it is split.
        return view.getTag().toString().trim().split(KeypadConfig.decodeString(""))[0];
    }


    // Names the listeners reach the keypad's state under.
    public static boolean setDeleting(SecureKeypadView instance, boolean value) {
        // Returns the value it stored so a caller can use the assignment as an expression.
        instance.deleting = value;
        return value;
    }

    public static int getMaxLength(SecureKeypadView instance) {
        return instance.maxLength;
    }

    public static int getEntryCount(SecureKeypadView instance) {
        return instance.filledCount;
    }

    public static int takeEntryCount(SecureKeypadView instance) {
        // Returns the current count and then increments it, which reserves one slot for the
        // caller.
        return instance.filledCount++;
    }

    public static byte[] getEntryBytes(SecureKeypadView instance) {
        // These return the live buffer arrays, so a caller's writes go straight into the keypad's
        // state.
        return instance.byteBuffer;
    }

    public static String[] getEntries(SecureKeypadView instance) {
        return instance.valueBuffer;
    }

    public static LinearLayout getContainer(SecureKeypadView instance) {
        return instance.keypadLayout;
    }

    public static void dispatchToListeners(SecureKeypadView instance, long code) {
        // Both of these names forward through fireListeners to the private notifyListeners.
        fireListeners(instance, code);
    }

    public static void notifyListeners(SecureKeypadView instance, long code) {
        fireListeners(instance, code);
    }

    /** Index among the first count keys of the key whose tag holds value, -1 if none. */
    public int findKeyIndex(int count, int value) {
        // The loop is bounded by both count and buttons.length. Null or untagged slots are
        // skipped, and the decimal text of value is compared with the tag's first part.
        for (int i = 0; i < count && i < buttons.length; i++) {
            if (buttons[i] != null && buttons[i].getTag() != null
                    && String.valueOf(value).equals(getTagValue(buttons[i])))
                return i;
        }
        return -1;
    }
}
