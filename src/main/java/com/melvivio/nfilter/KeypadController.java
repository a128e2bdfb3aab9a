/*
 * Drives a twelve-slot numeric keypad whose ten digits and blank slots are placed in a shuffled
 * order, recording each tap as index strings plus one transformed byte per position and reporting
 * the result to registered listeners. canHandle sizes the keypad layout, then calls
 * layoutControls, initControlButtons and bindButtons in that order; bindButtons places the digits
 * from buildKeyOrder onto the buttons and attaches the key listeners. recordInput and
 * deleteLastInput update the shared enteredParts, encryptedBytes and inputLength state, push the
 * joined parts into settings and call notifyListeners, which builds one NFilterTO per listener.
 * onStop, destroy and cleanup reset or wipe that state, and rebinding a randomized keypad discards
 * what was typed.
 */
package com.melvivio.nfilter;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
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
import com.melvivio.nfilter.util.SecurityHelper;

import java.util.Arrays;

public class KeypadController extends KeypadBase {

    /**
     * One string per typed position, built by recordInput from a helper digit row in which one
     * entry is replaced by the tapped key's digit position; only indices below inputLength are
     * meaningful, and deleted or rebound slots are set to null.
     */
    private String[] enteredParts = null; // 변환된 사용자 입력 값
    /**
     * One byte per typed position, taken from nSaferEncryptIntenal output in recordInput;
     * notifyListeners decrypts the first inputLength bytes, and deletion or a randomized rebind
     * writes 0xFF into the cleared slots.
     */
    private byte[] encryptedBytes = null; // 사용자가 입력한 값 (암호화된 상태)
    /**
     * Sized to the maximum length in initialize; deleteLastInput zeroes the slot being removed.
     */
    private char[] maskChars = null;
    /**
     * Also the index of the next free slot in the per-position arrays; recordInput ignores taps
     * once it equals maxInputLength.
     */
    private int inputLength = 0; // 현재 입력받은 값의 길이 (입력한 길이)
    /**
     * 64 only until initialize replaces it with the configured maximum, which also sizes the three
     * per-position arrays.
     */
    private int maxInputLength = 64; // 최대 입력 길이
    /**
     * Drawable id resolved from label in bindDigitButtons; when positive it replaces the
     * background of every key, blank ones included.
     */
    private int backgroundResId = 0; // 버튼 백그라운드 리소스 id
    /**
     * Slot numbers (0 to 11) of the enabled keys in slot order, filled by bindDigitButtons;
     * findEnabledIndex maps a slot back to its rank in this list.
     */
    private int[] enabledIndices = new int[10];
    /**
     * Ten strings built in the constructor and joined at random by randomToken.
     */
    private String[] scrambleTokens;
    /**
     * Set by deleteLastInput when the delete mode is nonzero and cleared by the next recordInput;
     * listeners receive it through setDeleting.
     */
    private boolean deleting = false;
    /**
     * Both plain flags are copied from KeypadConfig in initialize and decide whether
     * notifyListeners adds the base64 plain bytes and the normal-data form.
     */
    private boolean plainDataEnabled = false;
    private boolean plainNormalEnabled = false;
    /**
     * Passed to every enabled NFilterButton as its speaker talkback setting.
     */
    private boolean talkbackEnabled = false;
    /**
     * When true, readDigitOrder draws key bytes, onChange reshuffles the keys and every rebind
     * clears typed input; when false, notifyListeners drops calls with focus 1000.
     */
    private boolean randomizeKeys = true;
    /**
     * When false, initControlButtons hides the cancel button.
     */
    private boolean showCancelButton;
    /**
     * Content description for the back button, used only when the system language matches the
     * compared value.
     */
    private String descriptionOverride = null;
    /**
     * Base64 of the bytes of a decoded string; notifyListeners places it between the helper key
     * and the encrypted result in EncData unless raw output is set, and cleanup nulls it.
     */
    private String base64Key;
    /**
     * Stays -1 until set; in this class it is read and written only through getPendingIndex and
     * setPendingIndex.
     */
    private int pendingIndex = -1;

    /**
     * The ten digits share the twelve button slots with the blank markers that buildKeyOrder
     * inserts.
     */
    private final int digitCount = 10;
    private final int buttonCount = 12;
    private ViewGroup backgroundLayout = null;
    private ViewGroup paddedLayout = null;
    private ImageButton confirmButton = null;
    private ImageButton cancelButton = null;
    private ImageButton backButton = null;
    private ImageButton submitButton = null;
    private ImageButton clearButton = null;
    private Button textButton = null;
    private LinearLayout keypadLayout = null;
    /**
     * Digit-key size in pixels, set in canHandle before any button is sized; both fields start at
     * zero, as int fields do.
     */
    private int buttonWidth, buttonHeight = 0;

    /**
     * Builds the ten scramble tokens and base64Key before initialize reads the config; the two
     * constructors differ only in which decoder supplies each string and which base constructor
     * runs.
     */
    public KeypadController(Context context, String securityType, KeypadConfig config) {
        super(context, securityType, config);
        scrambleTokens = new String[]{SecurityHelper.decode(""), StringCipher.decode(""), SecurityHelper.decode(""), StringCipher.decode(""), SecurityHelper.decode(""),
                StringCipher.decode(""), SecurityHelper.decode(""), StringCipher.decode(""), SecurityHelper.decode(""), StringCipher.decode("")};
        base64Key = NFilterUtils.base64Encode(SecurityHelper.decode("").getBytes());
        this.initialize(config);
    }

    public KeypadController(Context context, KeypadConfig config) {
        super(context, config);
        scrambleTokens = new String[]{StringCipher.decode(""), SecurityHelper.decode(""), StringCipher.decode(""), SecurityHelper.decode(""), StringCipher.decode(""),
                SecurityHelper.decode(""), StringCipher.decode(""), SecurityHelper.decode(""), StringCipher.decode(""), SecurityHelper.decode("")};
        base64Key = NFilterUtils.base64Encode(StringCipher.decode("").getBytes());
        this.initialize(config);
    }

    /**
     * Must run before any binding: it allocates the twelve-slot button array and the per-position
     * arrays whose length caps input, so a configured maximum of 0 makes every recordInput return
     * at once.
     */
    private void initialize(KeypadConfig config) {
        maxInputLength = config.getMaxLength();
        buttons = new ImageButton[buttonCount];
        enteredParts = new String[maxInputLength];
        encryptedBytes = new byte[maxInputLength];
        maskChars = new char[maxInputLength];
        plainNormalEnabled = config.isPlainNormalEnabled();
        plainDataEnabled = config.isPlainDataEnabled();
        talkbackEnabled = config.isTalkbackEnabled();
        randomizeKeys = config.isRandomizeKeys();
        descriptionOverride = config.getDescription();
        showCancelButton = config.isCancelable();
    }

    /**
     * Returns false without touching views when validate fails; otherwise it resolves the keypad
     * layout, applies height, margin, colours and padding, computes the key size, then wires the
     * controls and binds a fresh key order, returning true.
     */
    @Override
    public boolean canHandle(LayoutMetrics metrics) {
        if (!validate()) {
            return false;
        }

        int linearId = 0;

        // The layout id depends on the keypad type; a zero id is only logged, so a missing
        // resource shows up later when the layout is looked up by that id.
        if (settings.getKeypadType().equals(SecurityHelper.decode(""))) {
            linearId = resources.getIdentifier(StringCipher.decode(""), SecurityHelper.decode(""), packageName);
            if (linearId == 0) {
                NFilterLOG.i(StringCipher.decode(""), SecurityHelper.decode(""));
            }
        } else {
            linearId = resources.getIdentifier(StringCipher.decode(""), SecurityHelper.decode(""), packageName);
            if (linearId == 0) {
                NFilterLOG.i(StringCipher.decode(""), SecurityHelper.decode(""));
            }
        }

        // 설정에 키패드 뷰가 있으면 그것을, 없으면 액티비티의 레이아웃을 사용한다.
        if (!settings.usesActivityLayout()) {
            keypadLayout = (LinearLayout) settings.getKeypadView();
            
            if (!useDefaults) {
                // The default height is four cells, while a configured key height is multiplied by
                // five: cell size 150 gives 600, and key height 120 also gives 600.
                int _height = metrics.getCellSize() * 4;

                LinearLayout.LayoutParams _params;
                int _tempHeight;
                // Both orientations compute the same height; they differ only in which metrics
                // adjustment runs first.
                if (metrics.orientation == Configuration.ORIENTATION_PORTRAIT)
                {
                    metrics.adjustPortrait();
                    if(settings.getKeyHeight() != 0){
                        _tempHeight = settings.getKeyHeight();
                        _tempHeight = _tempHeight*5;
                    }else{
                        _tempHeight = _height;
                    }
                    _params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, _tempHeight);
                    keypadLayout.setLayoutParams(_params);
                }
                else
                {
                    metrics.adjustLandscape();
                    if(settings.getKeyHeight() != 0){
                        _tempHeight = settings.getKeyHeight();
                        _tempHeight = _tempHeight*5;
                    }else{
                        _tempHeight = _height;
                    }
                    _params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, _tempHeight);
                    keypadLayout.setLayoutParams(_params);
                }
            }
        } else {
            // With the activity layout the keypad is found by the resolved id, and no height is
            // applied to it here.
            keypadLayout = (LinearLayout) activity.findViewById(linearId);
        }
        
        // 키패드를 화면 높이만큼 위로 올린다.
        if(!settings.getKeypadType().equals(StringCipher.decode("")) && settings.needsTopOffset()){
        	ViewGroup.MarginLayoutParams params = null;
    		params = (ViewGroup.MarginLayoutParams) keypadLayout.getLayoutParams();
    		params.topMargin = -activity.getWindow().getDecorView().getHeight();
    		keypadLayout.setLayoutParams(params);
        }

        NFilterLOG.i(SecurityHelper.decode(""), StringCipher.decode("") + showHints);
        // With hints shown, other keypad types make the layout non-clickable and transparent;
        // without hints the layout is made clickable, so the background listener below can receive
        // taps.
        if(!settings.getKeypadType().equals(SecurityHelper.decode(""))&&showHints)
        {
        	keypadLayout.setClickable(!showHints);
        	keypadLayout.setBackgroundColor (0x00000000);
        }
        else if(!settings.getKeypadType().equals(StringCipher.decode("")) && !showHints)
        {
        	keypadLayout.setClickable(!showHints);
        }

        if (!showHints)
        {
        	// Background taps get a LayoutClickListener only when hints are off and
        	// backgroundClickClose is set.
        	if(backgroundClickClose)
        	{
        		keypadLayout.setOnClickListener(new LayoutClickListener(this));
        	}
        }
 	    // 패딩 설정
 	    if(settings.getPadding() != 0 && settings.getPaddingColor() != 0)
 	    {
 	    	int padding = settings.getPadding();
 	    	paddedLayout = (ViewGroup) findViewByName(SecurityHelper.decode(""));
 	    	if(paddedLayout != null){
 	    		paddedLayout.setBackgroundColor(settings.getPaddingColor());
 	    		paddedLayout.setPadding(padding, padding, padding, padding);
 	    	}
 	    }
 	    
 	    // 전체 배경색 설정
 	    if(settings.getBackgroundColor() != 0)
 	    {
 	    	int backgroundColor = settings.getBackgroundColor();
 	    	backgroundLayout = (ViewGroup) findViewByName(StringCipher.decode(""));
 	    	if(backgroundLayout != null){
 	    		backgroundLayout.setBackgroundColor(backgroundColor);
 	    	}
 	    }
        
        // On tablets of the matching type the default key height shrinks to two thirds of a cell,
        // e.g. 150 becomes 100; an explicit key height is used unchanged in every case.
        if(NFilterUtils.isTablet(context) && settings.getKeypadType().equals(SecurityHelper.decode(""))) {
        	buttonHeight = settings.getKeyHeight() == 0 ? (int)(metrics.getCellSize()/1.5) : settings.getKeyHeight();
        }
        else {
        	buttonHeight = settings.getKeyHeight() == 0 ? metrics.getCellSize() : settings.getKeyHeight();
        }
        // getCellCount supplies the key width in pixels here, as it does in layoutControls.
        buttonWidth = metrics.getCellCount();
        
        NFilterLOG.i(StringCipher.decode(""), SecurityHelper.decode("") + buttonHeight);

        // Order matters: the control row and the control buttons use buttonWidth and buttonHeight
        // from just above, and bindButtons needs keypadLayout already resolved.
        layoutControls(metrics);
        this.initControlButtons();
        this.bindButtons(this.buildKeyOrder());
        return true;
    }

    /**
     * Control buttons default to half a key wide and four fifths of a key tall: with getCellCount
     * 200 and cell size 150 they come out 100 by 120 before margins.
     */
    private void layoutControls(LayoutMetrics metrics) {
        // Adjust backspace, clear and enter position
        RelativeLayout controlButtons = null;
        int buttonW = metrics.getCellCount();
        int buttonH = settings.getKeyHeight() == 0? metrics.getCellSize(): 
        	settings.getKeyHeight();
        buttonW = buttonW / 2;
        buttonH = buttonH - (buttonH / 5);

        if (!settings.usesActivityLayout()) {
            controlButtons = (RelativeLayout) keypadLayout.findViewById(resources.getIdentifier(StringCipher.decode(""), SecurityHelper.decode(""), packageName));
        } else {
            controlButtons = (RelativeLayout) activity.findViewById(resources.getIdentifier(StringCipher.decode(""), SecurityHelper.decode(""), packageName));
        }

        // Without defaults the whole control row is hidden, and the clear, submit and back buttons
        // get no listeners or sizes here.
        if (!useDefaults) {
            controlButtons.setVisibility(View.GONE);
            return;
        } else {
        	// The row height is twice the status bar height unless a control height is configured;
        	// fixed-size layouts keep their own height.
        	if(!settings.isFixedSize()) {
		        LinearLayout.LayoutParams _lltemp = (LinearLayout.LayoutParams)controlButtons.getLayoutParams();
	        	if(hasActivity)
	        		_lltemp.height = settings.getControlHeight()==0?NFilterUtils.getStatusBarHeight(activity) * 2:settings.getControlHeight();
	        	else
	        		_lltemp.height = settings.getControlHeight()==0?NFilterUtils.getStatusBarHeight(context) * 2:settings.getControlHeight();
	        	controlButtons.setLayoutParams(_lltemp);
        	}
        }
        
        if (!settings.usesActivityLayout()) {
            clearButton = (ImageButton) keypadLayout.findViewById(resources.getIdentifier(StringCipher.decode(""), SecurityHelper.decode(""), packageName));
        } else {
            clearButton = (ImageButton) activity.findViewById(resources.getIdentifier(StringCipher.decode(""), SecurityHelper.decode(""), packageName));
        }
        clearButton.setOnClickListener(new QaRefreshClickListener(this));
        // A configured size string holds a width and a height around a decoded separator, so width
        // 90 and height 60 size the button 90 by 60; a string that does not split into two
        // integers throws NumberFormatException.
        if (settings.getClearButtonSize() == null) {
        	sizeView(clearButton, buttonW, buttonH);
        } else {
            String tempClear = settings.getClearButtonSize();
            String[] temp2Clear = tempClear.split(StringCipher.decode(""));
            int tempClear_W = Integer.parseInt(temp2Clear[0]);
            int tempClear_H = Integer.parseInt(temp2Clear[1]);
            sizeView(clearButton, tempClear_W, tempClear_H);
        }

        if (!settings.usesActivityLayout()) {
            submitButton = (ImageButton) keypadLayout.findViewById(resources.getIdentifier(SecurityHelper.decode(""), StringCipher.decode(""), packageName));
        } else {
            submitButton = (ImageButton) activity.findViewById(resources.getIdentifier(SecurityHelper.decode(""), StringCipher.decode(""), packageName));
        }
        submitButton.setOnClickListener(new QaResetClickListener(this));
        if (settings.getSubmitButtonSize() == null) {
        	sizeView(submitButton, buttonW, buttonH);
        } else {
            String tempEnter = settings.getSubmitButtonSize();
            String[] temp2Enter = tempEnter.split(SecurityHelper.decode(""));
            int tempEnter_W = Integer.parseInt(temp2Enter[0]);
            int tempEnter_H = Integer.parseInt(temp2Enter[1]);
            sizeView(submitButton, tempEnter_W, tempEnter_H);
        }

        if (!settings.usesActivityLayout()) {
            backButton = (ImageButton) keypadLayout.findViewById(resources.getIdentifier(StringCipher.decode(""), SecurityHelper.decode(""), packageName));
        } else {
            backButton = (ImageButton) activity.findViewById(resources.getIdentifier(StringCipher.decode(""), SecurityHelper.decode(""), packageName));
        }
        backButton.setOnClickListener(new KeypadControllerTapListener(this));
        if (settings.getBackButtonSize() == null) {
            sizeView(backButton, buttonW, buttonH);
        } else {
            String tempBackspace = settings.getBackButtonSize();
            String[] temp2Backspace = tempBackspace.split(StringCipher.decode(""));
            int tempBackspace_W = Integer.parseInt(temp2Backspace[0]);
            int tempBackspace_H = Integer.parseInt(temp2Backspace[1]);
            sizeView(backButton, tempBackspace_W, tempBackspace_H);
        }
    }

    /**
     * Only the height is reduced by the vertical margins: height 120 with margins 4 and 4 gives
     * 112, while the width is set as given. In fixed-size mode it does nothing and the sizes from
     * the layout stay.
     */
    private void sizeView(View view, int width, int height) {
        // Helper function, for SetupLayout, and reuse
    	if(settings.isFixedSize()) return;
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height - (layoutParams.topMargin + layoutParams.bottomMargin);
        view.setLayoutParams(layoutParams);
    }

    /**
     * Re-lays the control row for the new metrics; the digit keys are reshuffled only when
     * randomizing, and that rebind also clears typed input through bindButtons.
     */
    @Override
    public void onChange(LayoutMetrics metrics) {
        NFilterLOG.i(StringCipher.decode(""), SecurityHelper.decode("") + metrics);

        this.layoutControls(metrics);
        if(randomizeKeys){ this.bindButtons(this.buildKeyOrder()); }
    }

    @Override
    public View findViewByName(String name) {
        if (!settings.usesActivityLayout()) return keypadLayout.findViewById(resources.getIdentifier(name, SecurityHelper.decode(""), packageName));
        return super.findViewByName(name);
    }

    /**
     * These static methods give code that holds a controller access to its private fields and
     * methods.
     */
    public static int getPendingIndex(KeypadController controller) {
        return controller.pendingIndex;
    }

    public static int setPendingIndex(KeypadController controller, int index) {
        controller.pendingIndex = index;
        return index;
    }

    public static int lookupEnabledIndex(KeypadController controller, Integer key) {
        return controller.findEnabledIndex(key);
    }

    public static LinearLayout getKeypadLayout(KeypadController controller) {
        return controller.keypadLayout;
    }

    public static String readTagKey(KeypadController controller, View view) {
        return controller.parseTagKey(view);
    }

    public static void dispatchFocus(KeypadController controller, long focus) {
        controller.notifyListeners(focus);
    }

    public static void handleKeyInput(KeypadController controller, View view, int[] keyOrder, int[] digitOrder) {
        controller.recordInput(view, keyOrder, digitOrder);
    }

    public static void rebindButtons(KeypadController controller, int[] keyOrder) {
        controller.bindButtons(keyOrder);
    }

    public static int[] createKeyOrder(KeypadController controller) {
        return controller.buildKeyOrder();
    }

    public static int[] getEnabledIndices(KeypadController controller) {
        return controller.enabledIndices;
    }

    /**
     * Linear search of enabledIndices for a slot number, returning its rank among the enabled
     * keys, or -1 when absent; the Integer is unboxed for each comparison.
     */
    private int findEnabledIndex(Integer key) {
        NFilterLOG.i(StringCipher.decode(""), SecurityHelper.decode(""));
        int rv = -1;
        for (int i = 0; i < enabledIndices.length; i++) {
            if (key == enabledIndices[i]) {
                rv = i;
                break;
            }
        }
        NFilterLOG.i(StringCipher.decode(""), SecurityHelper.decode(""));
        return rv;
    }

    /**
     * Binds each of the twelve slots: a slot whose value has a drawable becomes an enabled key,
     * tagged with its slot and value and given a key listener, while one without a drawable
     * becomes a disabled blank. Button views are found by a name plus the 1-based slot number, so
     * slot 0 uses suffix 1.
     */
    private void bindDigitButtons(int[] keyOrder, int[] numKeys) {
        NFilterLOG.i(StringCipher.decode(""), SecurityHelper.decode(""));
        String buttonName = StringCipher.decode("");

        backgroundResId = getResourceId(label, ResourceIds.DRAWABLES);

        NFilterLOG.i(SecurityHelper.decode(""), StringCipher.decode("") + settings.getTypeInfo());
        NFilterLOG.i(SecurityHelper.decode(""), StringCipher.decode("") + settings.getImageNames());

        int enabledCount = 0;
        for (int i = 0; i < buttonCount; i++) {
        	int fl = -1;
        	// A field map with exactly ten entries supplies image names keyed by value; otherwise
        	// the id is built from the base name plus the value, e.g. value 7 appends 7.
        	if(fieldMap != null && fieldMap.size() == 10)
        	{
        		fl = getResourceId(fieldMap.get(keyOrder[i]), ResourceIds.DRAWABLES);
        	}
        	else
        	{
                fl = resources.getIdentifier(buttonName + keyOrder[i], SecurityHelper.decode(""), packageName);
        	}
        	
        	NFilterLOG.i(StringCipher.decode(""), SecurityHelper.decode("") + buttonName + keyOrder[i]);

        	// 버튼 이미지가 없으면 빈 버튼으로 처리한다.
        	if(fl <= 0) {
        		int buttonId = resources.getIdentifier(StringCipher.decode("") + (i + 1), SecurityHelper.decode(""), packageName);

        		if(!settings.usesActivityLayout()) {
        			buttons[i] = (ImageButton) keypadLayout.findViewById(buttonId);
        		}
        		else {
        			buttons[i] = (ImageButton) activity.findViewById(buttonId);
        		}

        		// Blank keys stay visible, which keeps the grid shape, but they are disabled and
        		// get no listener.
        		buttons[i].setVisibility(View.VISIBLE);
        		buttons[i].setEnabled(false);

        		// 버튼 배경 초기화 처리.
        		if (settings.getBlankImageName() != null) {
        			buttons[i].setImageDrawable(resources.getDrawable(getResourceId(settings.getBlankImageName(), ResourceIds.DRAWABLES)));
                    // setBackground exists only from API 16, so older devices fall back to the
                    // deprecated setBackgroundDrawable.
                    if (Build.VERSION.SDK_INT < 16) {
                        buttons[i].setBackgroundDrawable(null);
                    } else {
        			    buttons[i].setBackground(null);
                    }
        		}
        		else {
        			// 버튼 이미지 제거.
        			buttons[i].setImageDrawable(null);
                    if (Build.VERSION.SDK_INT < 16) {
                        buttons[i].setBackgroundDrawable(resources.getDrawable(getResourceId(StringCipher.decode(""), ResourceIds.DRAWABLES)));
                    } else {
                        buttons[i].setBackground(resources.getDrawable(getResourceId(SecurityHelper.decode(""), ResourceIds.DRAWABLES)));
                    }
        		}

        		if(buttons[i].getClass() == NFilterButton.class) {
                    ((NFilterButton) buttons[i]).setIsSerialBlankButton(true);
        		}

        		NFilterLOG.i(StringCipher.decode(""), SecurityHelper.decode(""));
        	}
        	else {
        		// enabledCount counts the enabled keys so far, so the n-th enabled slot is stored
        		// at position n of enabledIndices.
        		enabledIndices[enabledCount] = i;

        		int num = resources.getIdentifier(StringCipher.decode("") + (i + 1), SecurityHelper.decode(""), packageName);

        		if(!settings.usesActivityLayout()) {
        			buttons[i] = (ImageButton) keypadLayout.findViewById(num);
        		}
        		else {
        			buttons[i] = (ImageButton) activity.findViewById(num);
        		}

        		// 버튼을 Enabled로 처리.
        		buttons[i].setVisibility(View.VISIBLE);
        		buttons[i].setEnabled(true);

        		NFilterLOG.i(StringCipher.decode(""), SecurityHelper.decode("") + num);

        		// The tag holds the slot, a separator and the value; parseTagKey later reads back
        		// only the slot.
        		buttons[i].setTag(buildTag(i, keyOrder[i]));

        		NFilterLOG.i(StringCipher.decode(""), SecurityHelper.decode("") + i);
        		NFilterLOG.i(StringCipher.decode(""), SecurityHelper.decode("") + i);

                if (Build.VERSION.SDK_INT < 16) {
                    buttons[i].setBackgroundDrawable(resources.getDrawable(getResourceId(StringCipher.decode(""), ResourceIds.DRAWABLES)));
                } else {
        			buttons[i].setBackground(resources.getDrawable(getResourceId(SecurityHelper.decode(""), ResourceIds.DRAWABLES)));
                }

        		if(buttons[i].getClass() == NFilterButton.class) {
        			((NFilterButton) buttons[i]).setUseTalkbackViaSpeaker(talkbackEnabled);
        			((NFilterButton) buttons[i]).setIsSerialBlankButton(false);
        		}

        		enabledCount++;

	            if(buttons[i] == null) {
	                NFilterLOG.i(StringCipher.decode(""), SecurityHelper.decode(""));
	            }
	
	            // Keys react either on touch or on click; both listener kinds get the same key
	            // order and digit order.
	            if(settings.useTouchListener()) {
	                buttons[i].setOnTouchListener(new KeyPressTouchListener(this, keyOrder, numKeys));
	            }
	            else {
	                buttons[i].setOnClickListener(new ButtonClickListener2(this, keyOrder, numKeys));
	            }
        	}

            // < Set LayoutParams on LinearLayout
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) buttons[i].getLayoutParams(); //
            // />

            layoutParams.height = buttonHeight - (layoutParams.topMargin + layoutParams.bottomMargin);
            // Key size subtracts the margins on both axes, e.g. width 200 with margins 6 and 6
            // gives 188; blank keys are sized the same way, so the grid stays even.
            layoutParams.width  = buttonWidth  - (layoutParams.leftMargin + layoutParams.rightMargin);
            buttons[i].setSoundEffectsEnabled(!settings.isSoundOff());
            buttons[i].setLayoutParams(layoutParams);

            // Image and background overrides run last and per slot; a resource that fails to load
            // is logged and the remaining slots still bind. A positive backgroundResId overrides
            // the background set above.
            try {
				if (fl > 0) {
					buttons[i].setImageDrawable(resources.getDrawable(fl));
				}
				
				if (backgroundResId > 0) {
					buttons[i].setBackgroundResource(backgroundResId);
				}
            }
            catch (Exception e) {
                NFilterLOG.i(StringCipher.decode(""), SecurityHelper.decode("") + i);
            }
        }

    }

    /**
     * Returns the first position of value in array, or -1; recordInput uses it to turn a tapped
     * digit into its position in the digit order.
     */
    private int indexInArray(Integer value, int[] array) {
        NFilterLOG.i(StringCipher.decode(""), SecurityHelper.decode(""));
        int rv = -1;
        for (int i = 0; i < array.length; i++) {
            if (value == array[i]) {
                rv = i;
                break;
            }
        }
        NFilterLOG.i(StringCipher.decode(""), SecurityHelper.decode(""));
        return rv;
    }

    /**
     * Drops typed input by swapping in fresh per-position arrays and resetting the length, then
     * clears the helper's crypto state.
     */
    @Override
	public void onStop() {
        enteredParts = new String[maxInputLength];
        encryptedBytes = new byte[maxInputLength];
        inputLength = 0;
        helper.clearCrypto();
    }

    /**
     * Ignores taps once the maximum length is reached. Otherwise two helper bytes choose a digit
     * row and a position in it; that position is overwritten with the tapped digit's index in
     * vKey, and the row joined as text becomes this position's part. For row [4,0,7], position 1
     * and index 3, the part is 437.
     */
    private void recordInput(View view, int[] keyOrder, int[] vKey) {
        this.deleting = false;

        if (maxInputLength == inputLength) {
            return;
        }

        byte[] temp = helper.getCipherBytes(1, digitCount);
        // 10진수값으로 변환한다.
		int rIndex = temp[0] & 0xff;
		int rPassword = temp[1] & 0xff;

        int[] keyIndices = helper.getDigits(rIndex);

        // The view tag yields its slot, keyOrder[slot] is the digit shown there, and indexInArray
        // finds that digit in vKey.
        keyIndices[rPassword] = indexInArray(keyOrder[Integer.valueOf(parseTagKey(view))], vKey);

        String result = "";

        for(int my : keyIndices) {
            result += my + "";
        }

        String maskString = "";
        
        // The prefix holds one decoded mask unit per already-typed position, so the digit follows
        // inputLength units.
        for(int i = 0; i<inputLength;i++)
        {
        	maskString += StringCipher.decode("");
        }
        NFilterUtils u = NFilterUtils.getInstance();
        
	    byte[] array_temp = (maskString + keyOrder[Integer.valueOf(parseTagKey(view))]).getBytes();
	    byte[] buf_temp  = u.nSaferEncryptIntenal(array_temp);

	    byte[] l_enc_byte_data = encryptedBytes;
		int num = inputLength;
		
		// Only the byte at index inputLength of the nSaferEncryptIntenal output is kept, so each
		// position stores one byte drawn from its own prefixed input.
		l_enc_byte_data[inputLength] = (byte)(buf_temp[num] & 0xFF);

        // enteredParts and encryptedBytes are written at the same index before inputLength
        // advances, which keeps both arrays in step.
        enteredParts[inputLength] = result;

        inputLength = inputLength + 1;

        result = "";

        // 한 글자씩 담는다.
        for (int i = 0; i < inputLength; i++) {
            if(!enteredParts[i].equals(null)) {
                result += enteredParts[i];
            }
            else {
                NFilterLOG.i(SecurityHelper.decode(""), StringCipher.decode(""));
            }
        }

        NFilterLOG.i(SecurityHelper.decode(""), StringCipher.decode(""));
        NFilterLOG.i(SecurityHelper.decode(""), StringCipher.decode(""));
        NFilterLOG.i(SecurityHelper.decode(""), StringCipher.decode(""));
        NFilterLOG.i(SecurityHelper.decode(""), StringCipher.decode(""));
        NFilterLOG.i(SecurityHelper.decode(""), StringCipher.decode(""));

        // Settings hold the concatenation of all current parts in typing order.
        settings.setInputData(result.getBytes());

        // Focus 0 is the value for which notifyListeners fills in the encrypted data.
        notifyListeners(0L);
	}
	
	@Override
	public void deleteLastInput() {
	    // 마지막으로 입력한 값을 지운다.
	    int len = inputLength;
	    
	    // With nothing typed, listeners are still notified and receive the cleared, empty state.
	    if (len - 1 == -1) {
	    	notifyListeners(0L);
	        
	        return;
	    }
	    
	    // The last slot of each array is cleared before the length drops by one, so the rejoin
	    // below covers only the remaining parts.
	    enteredParts[len - 1] = null;
	    encryptedBytes[len - 1] = (byte) 0xFF; //-1;
	    maskChars[len - 1] = 0;

	    if (len > 0) {
	        inputLength = len - 1;
	    }
	    
	    if (settings.getDeleteMode() != 0) {
	        this.deleting = true;
	    }
	    
	    String result = "";
	    
	    for (int i = 0; i < inputLength; i++) {
	        if(!enteredParts[i].equals(null)) {
	            result += enteredParts[i];
	        }
	        else
	        {
	            NFilterLOG.i(SecurityHelper.decode(""), StringCipher.decode(""));
	        }
	    }

	    // The helper's crypto state is reset after the rebuild and before settings and listeners
	    // see the shorter input.
	    this.helper.resetCrypto();
	    settings.setInputData(result.getBytes());
	    notifyListeners(0L);
	}
	
	@Override
	public void onResume() {
	    // Resuming removes the last typed position, as a delete key press would.
	    this.deleteLastInput();
	}

    @Override
    public void destroy() {

		try
		{
			int buttonCount = buttons.length;

			for (int i = 0; i < buttonCount; i++ )
			{
				releaseView(buttons[i]);
				buttons[i] = null;
			}
			buttons = null;
			
			if (keypadLayout != null)
			{
				keypadLayout.setOnClickListener(null);
				keypadLayout.setOnTouchListener(null);
				keypadLayout.setOnLongClickListener(null);
				keypadLayout.setAnimation(null);            			
			}
		}
		catch(Exception ex)
		{
			return;
		}
		finally
		{
			cleanup();
		}
    }

    /**
     * Digit-order bytes come from getKeyBytes when randomizing, else from getEncodedBytes. On
     * null, up to five new CryptoKeyManager instances are tried with getKeyBytes; if every one
     * fails, all ten entries stay 0. Bytes are widened unsigned, so 0x09 gives 9.
     */
    private int[] readDigitOrder() {
        byte[] resultRand = null;

        if (randomizeKeys) {
            resultRand = helper.getKeyBytes(digitCount);
        }
        else {
            resultRand = helper.getEncodedBytes(digitCount);
        }

        int retval[] = new int[digitCount];

        if (resultRand == null) {
            for (int j = 0; j < 5; j++) {
                // 새로운 객체를 생성;
                helper = new CryptoKeyManager(activity);
                resultRand = helper.getKeyBytes(digitCount);

                if (resultRand != null) {
                    // 10진수값으로 변환한다.
                    for (int i = 0; i < resultRand.length; i++) {
                        retval[i] = resultRand[i] & 0xff;
                    }

                    break;
                }
            }
        }
        else {
            // 10진수값으로 변환한다.
            for (int i = 0; i < resultRand.length; i++) {
                retval[i] = resultRand[i] & 0xff;
            }
        }

        return retval;
    }

    /**
     * Builds a fresh NFilterTO for each listener. Data fields are filled only for focus 0 with
     * input present; other focus values with input carry only the field name, type and focus, and
     * no input clears every data field. With fixed keys, focus 1000 is not reported at all.
     */
    private void notifyListeners(long focus) {
        // Notify and ActionManager
        int length = listeners.size();
        NFilterOnClickListener listener;

        if (!randomizeKeys && focus == 1000) {
            NFilterLOG.i(StringCipher.decode(""), SecurityHelper.decode(""));
            return;
        }

        for (int i = 0; i < length; i++) {
        	listener = listeners.elementAt(i);
            NFilterTO nFilterTO = new NFilterTO();

            nFilterTO.setFieldName(settings.getFieldName());

            nFilterTO.setKeyPadType(NFilter.KEYPADSERIALNUM);
            
            nFilterTO.setFocus(focus);

            String aesData = "";

            if(inputLength > 0)
            {
            	if(focus == 0) {
            		
            		// Copies only the first inputLength bytes, e.g. three taps give a three-byte
            		// array, before decrypting them.
            		byte[] array_byte = new byte[inputLength];
            		
        		    for(int j = 0;j < inputLength;j++) {
        		    	array_byte[j] = encryptedBytes[j];
        		    }

        		    NFilterUtils u = NFilterUtils.getInstance();
        		    byte[] array_dec = u.decrypt(array_byte);
                    
        		    String mEnc_base64 = u.encryptBase64(array_dec);

        		    // If AES encryption throws, the stack trace is printed and the object is still
        		    // sent without AES data, with aesData left empty for the hash below.
        		    try {
        		        aesData = AesEncryptor.getInstance().encrypt(encodeToBytes(helper.getSessionKey()), array_dec);
        		        nFilterTO.setAESEncData(aesData);
        		    } catch (Exception ex) {
        		        ex.printStackTrace();
        		    }

            		if(plainDataEnabled) nFilterTO.setPlainData(NFilterUtils.base64Encode(array_byte));
            		nFilterTO.setPlainLength(inputLength);        		

            		if(this.plainNormalEnabled) nFilterTO.setPlainNormalData(mEnc_base64);
            		nFilterTO.setDeleting(this.deleting);

        		    // EncData joins helper.decryptKey(), then base64Key unless raw output is
        		    // configured, then the helper's encryption of the configured key.
        		    String result = helper.encryptString(settings.getEncryptionKey());
                    
                    if(settings.isRawEncData()) {
                    	nFilterTO.setEncData(helper.decryptKey() + result);
                    	NFilterLOG.i(StringCipher.decode(""), SecurityHelper.decode("") + helper.decryptKey());
                    }
                    else {
                    	nFilterTO.setEncData(helper.decryptKey() + base64Key + result);
                    	NFilterLOG.i(StringCipher.decode(""), SecurityHelper.decode("") + helper.decryptKey());
                    	NFilterLOG.i(StringCipher.decode(""), SecurityHelper.decode("") + (new String(NFilterUtils.base64Decode(base64Key))));
                    	NFilterLOG.i(StringCipher.decode(""), SecurityHelper.decode("") + result);
                    }
        		    // Dummy data is inputLength characters picked from the SHA-256 text of aesData
        		    // by a permutation in permuteString.
        		    nFilterTO.setDummyData(permuteString(u.getSHA256(aesData), inputLength));

                	// 메모리 초기화
	                for(int j = 0; j < array_dec.length; j++)
	                {
	                	array_dec[j] = 0;
	                }
    		    }            	

            }
            else
            {
            	// 입력한 키의 길이가 없으면 초기화
            	nFilterTO.setPlainData(null);
            	nFilterTO.setEncData("");
            	nFilterTO.setDummyData("");
            	nFilterTO.setPlainLength(0);
            }

            listener.onNFilterClick(nFilterTO);
        }
	}
	
	@Override
	public void cleanup() {
        if(enteredParts != null)
        {
            for(int j = 0, size = enteredParts.length; j < size; j++)
            {
            	enteredParts[j] = null;
            }

            enteredParts = null;
        }

        if(encryptedBytes != null)
        {
            for(int j = 0, size = encryptedBytes.length; j < size; j++)
            {
            	encryptedBytes[j] = 0;
            }
            encryptedBytes = null;		
        }
        
        buttons = null;
        base64Key = null;
        super.cleanup();
	}

    /**
     * A null order is ignored. Each rebind also draws a new digit order from readDigitOrder; a
     * randomized keypad then discards typed input, writing 0xFF into the used encrypted slots, and
     * reports the empty state.
     */
    private void bindButtons(int[] keyOrder) {
        if(keyOrder == null)
            return;
        
        bindDigitButtons(keyOrder, readDigitOrder());

        if(randomizeKeys)
        {
            // 입력된 값을 초기화한다.
            for ( int i = 0; i < this.inputLength; i++) {
                enteredParts[i] = null;
                encryptedBytes[i] = (byte) 0xFF; //-1;
            }

            inputLength = 0;

            notifyListeners(0L);
        }
	}

    /**
     * Recycles the bitmap behind a BitmapDrawable, which makes it unusable, and detaches the
     * drawable's callback; the button must not be drawn with that drawable afterwards.
     */
    private void recycleButton(ImageButton button) {
        Drawable drawable = button.getDrawable();
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            bitmap.recycle();
        }

        drawable.setCallback(null);
    }

    /**
     * Works like readDigitOrder but always starts from getEncodedBytes; retries use getKeyBytes on
     * up to five fresh CryptoKeyManager instances, and a total failure returns ten zeros.
     */
    public int[] generateKeyOrder() {
        byte[] bytes = this.helper.getEncodedBytes(digitCount);

        int[] numbers = new int[digitCount];

        if (bytes == null) {
            for (int j = 0; j < 5; j++) {
                // 새로운 객체를 생성;
                this.helper = new CryptoKeyManager(this.activity);
                bytes = this.helper.getKeyBytes(digitCount);

                if (bytes != null) {
                    // 10진수값으로 변환한다.
                    for (int i = 0; i < bytes.length; i++) {
                        numbers[i] = bytes[i] & 0xff;
                    }
                    break;
                }
            }
        }
        else {
            // 10진수값으로 변환한다.
            for (int i = 0; i < bytes.length; i++) {
                numbers[i] = bytes[i] & 0xff;
            }
        }

        return numbers;
    }

    @Override
    public void onRefresh() {
    	int buttonCount = buttons.length;

    	for (int i = 0; i < buttonCount; i++ ) {
    		buttons[i].setOnClickListener(null);
            buttons[i].setOnTouchListener(null);
        }

    	if (confirmButton != null) {
    		confirmButton.setOnClickListener(null);
        }

    	if (textButton != null) {
    		textButton.setOnClickListener(null);
        }

    	if (cancelButton != null) {
    		cancelButton.setOnTouchListener(null);
            cancelButton.setOnLongClickListener(null);
        }

        if(confirmButton != null) {
            confirmButton.setOnClickListener(null);
        }

        super.onRefresh();
    }

    /**
     * Finds, labels, skins, sizes and wires the cancel, confirm, text and back buttons, plus
     * submit and clear when extra buttons are enabled, all sized like a digit key; each is skipped
     * when its view is absent. Visibility follows showCancelButton, showLabels, the keypad type
     * and enableVibrate.
     */
    private void initControlButtons() {
        int i, j, k;

        i = this.buttonWidth;
        j = this.buttonHeight;
        k = 0;

        if (!settings.usesActivityLayout()) {
            cancelButton = (ImageButton) keypadLayout.findViewById(resources.getIdentifier(SecurityHelper.decode(""), StringCipher.decode(""), packageName));
        } else {
            cancelButton = (ImageButton) findViewByName(SecurityHelper.decode(""));
        }

        if (cancelButton != null) {
            // The content description depends on whether the system language equals the compared
            // value.
            if(NFilterUtils.getInstance().getSystemLanguage(context).equals(StringCipher.decode("")))
                cancelButton.setContentDescription(SecurityHelper.decode(""));
            else
                cancelButton.setContentDescription(StringCipher.decode(""));

            cancelButton.setSoundEffectsEnabled(!settings.isSoundOff());

            // Index 0 of the cancel image names is the foreground and index 1 the background; a
            // non-positive id leaves the drawable from the layout.
            k = getResourceId(settings.getCancelButtonImages()[0], ResourceIds.DRAWABLES);
            if (k > 0) cancelButton.setImageResource(k);

            k = getResourceId(settings.getCancelButtonImages()[1], ResourceIds.DRAWABLES);
            if (k > 0) cancelButton.setBackgroundResource(k);

            sizeView(cancelButton, i, j);
            cancelButton.setOnClickListener(new CloseClickListener3(this));
            cancelButton.setOnLongClickListener(new CancelLongClickListener(this));
            cancelButton.setOnTouchListener(new TouchUpCancelListener(this));
            
            // Hidden rather than removed, so its listeners stay attached.
            if(!showCancelButton) cancelButton.setVisibility(View.GONE);
        }

        if (!settings.usesActivityLayout()) {
            confirmButton = (ImageButton) keypadLayout.findViewById(resources.getIdentifier(SecurityHelper.decode(""), StringCipher.decode(""), packageName));
        } else {
            confirmButton = (ImageButton) findViewByName(SecurityHelper.decode(""));
        }

        if (confirmButton != null) {
            
            if(NFilterUtils.getInstance().getSystemLanguage(context).equals(StringCipher.decode("")))
                confirmButton.setContentDescription(SecurityHelper.decode(""));
            else
                confirmButton.setContentDescription(StringCipher.decode(""));

            confirmButton.setSoundEffectsEnabled(!settings.isSoundOff());
            
            k = getResourceId(settings.getConfirmButtonImages()[0], ResourceIds.DRAWABLES);
            if (k > 0) confirmButton.setImageResource(k);

            k = getResourceId(settings.getConfirmButtonImages()[1], ResourceIds.DRAWABLES);
            if (k > 0) confirmButton.setBackgroundResource(k);

            sizeView(confirmButton, i, j);
            confirmButton.setOnClickListener(new KeypadControllerClickListener(this));
            
            // The confirm button and the text button are both hidden when labels are off.
            if(!showLabels) confirmButton.setVisibility(View.GONE);
        }

        if (!settings.usesActivityLayout()) {
            textButton = (Button) keypadLayout.findViewById(resources.getIdentifier(SecurityHelper.decode(""), StringCipher.decode(""), packageName));
        } else {
            textButton = (Button) findViewByName(SecurityHelper.decode(""));
        }

        if (textButton != null) {
            if(NFilterUtils.getInstance().getSystemLanguage(context).equals(StringCipher.decode("")))
                textButton.setContentDescription(SecurityHelper.decode(""));
            else
                textButton.setContentDescription(StringCipher.decode(""));

            textButton.setSoundEffectsEnabled(!settings.isSoundOff());

            // The text button takes its label from the first confirm image entry when that entry
            // is non-empty.
            if (settings.getConfirmButtonImages()[0] != null && !settings.getConfirmButtonImages()[0].equals(""))
                textButton.setText(settings.getConfirmButtonImages()[0]);		

            k = getResourceId(settings.getConfirmButtonImages()[1], ResourceIds.DRAWABLES);
            if (k > 0) textButton.setBackgroundResource(k);

            sizeView(textButton, i, j);
            textButton.setOnClickListener(new ButtonClickListener(this));
            
            if(!showLabels) textButton.setVisibility(View.GONE);
        }

        if (!settings.usesActivityLayout()) {
            backButton = (ImageButton) keypadLayout.findViewById(resources.getIdentifier(SecurityHelper.decode(""), StringCipher.decode(""), packageName));
        } else {
            backButton = (ImageButton) activity.findViewById(resources.getIdentifier(SecurityHelper.decode(""), StringCipher.decode(""), packageName));
        }

        if (backButton != null) {
            // 설정된 설명이 있으면 그것을 사용한다.
            if(descriptionOverride != null)
            {
	            if(NFilterUtils.getInstance().getSystemLanguage(context).equals(SecurityHelper.decode("")))
	                backButton.setContentDescription(descriptionOverride);
	            else
	                backButton.setContentDescription(StringCipher.decode(""));
            }
            else
            {
	            if(NFilterUtils.getInstance().getSystemLanguage(context).equals(SecurityHelper.decode("")))
	                backButton.setContentDescription(StringCipher.decode(""));
	            else
	                backButton.setContentDescription(SecurityHelper.decode(""));
            }

            backButton.setSoundEffectsEnabled(!settings.isSoundOff());
            sizeView(backButton, i, j);            
            backButton.setOnClickListener(new KeypadControllerTapListener(this));

        	// Hidden for the matching keypad type or when enableVibrate is off.
        	if(settings.getKeypadType().equals(StringCipher.decode("")) || !enableVibrate)
        		backButton.setVisibility(View.GONE);
        }

        // Submit and clear are looked up only with extra buttons enabled; for the matching keypad
        // type they are hidden instead of wired.
        if (settings.hasExtraButtons()) {
            if (!settings.usesActivityLayout()) {
                submitButton = (ImageButton) keypadLayout.findViewById(resources.getIdentifier(SecurityHelper.decode(""), StringCipher.decode(""), packageName));
            } else {
                submitButton = (ImageButton) activity.findViewById(resources.getIdentifier(SecurityHelper.decode(""), StringCipher.decode(""), packageName));
            }

            if(submitButton != null) {
            	if(!settings.getKeypadType().equals(SecurityHelper.decode(""))) {
	                
            		if(NFilterUtils.getInstance().getSystemLanguage(context).equals(StringCipher.decode("")))
	                submitButton.setContentDescription(SecurityHelper.decode(""));
            		else
            		submitButton.setContentDescription(StringCipher.decode(""));
            		
	            	submitButton.setSoundEffectsEnabled(!settings.isSoundOff());
	            	sizeView(submitButton, i, j);
	            	submitButton.setOnClickListener(new HandlerNotifyClickListener(this));
            	}
            	else {
            		submitButton.setVisibility(View.GONE);
            	}
            }

            if (!settings.usesActivityLayout()) {
                clearButton = (ImageButton) keypadLayout.findViewById(resources.getIdentifier(SecurityHelper.decode(""), StringCipher.decode(""), packageName));
            } else {
                clearButton = (ImageButton) activity.findViewById(resources.getIdentifier(SecurityHelper.decode(""), StringCipher.decode(""), packageName));
            }

            if (clearButton != null) {
            	if(!settings.getKeypadType().equals(SecurityHelper.decode(""))) {
            		
            		if(NFilterUtils.getInstance().getSystemLanguage(context).equals(StringCipher.decode("")))
            		clearButton.setContentDescription(SecurityHelper.decode(""));
            		else
            		clearButton.setContentDescription(StringCipher.decode(""));
            		
	                clearButton.setSoundEffectsEnabled(!settings.isSoundOff());
	                sizeView(clearButton, i, j);
	                clearButton.setOnClickListener(new QaRefreshClickListener(this));
            	}
            	else {
            		clearButton.setVisibility(View.GONE);
            	}
            }
        }
	}

    /**
     * Joins length tokens chosen with Math.random(); the scaled value is truncated, so with ten
     * tokens the index runs 0 through 8. A length of 0 returns an empty string.
     */
    private String randomToken(int length) {
        String result = "";

        for(int i = 0; i < length; i++)
        {
            int rnd  = (int) (Math.random() * (scrambleTokens.length - 1));

            if(result.equals("")) result = scrambleTokens[rnd];
            else result = result + scrambleTokens[rnd];
        }

        return result;
    }

    /**
     * Value 10 marks a blank slot at each sorted position; the other slots take 1 to 9 and then 0
     * in order. For positions {3,7} the result is 1,2,3,10,4,5,6,10,7,8,9,0.
     */
    private int[] buildKeyOrder() {
        // 빈 키가 나오는 위치를 정하고 나머지 자리에 숫자를 채운다.
        int[] numbers = new int[12];
        int[] pos = readSortedPositions(2, 12);
        int[] filler = new int[] { 1, 2, 3, 4, 5, 6, 7, 8, 9, 0 };

        int fillerIndex = 0, posIndex = 0;

        for(int i = 0; i < numbers.length; i++)
        {
            if(i == pos[posIndex])
            {
                posIndex++;
                numbers[i] = 10;
                // After the last position posIndex wraps to 0, whose value is already below i in
                // the sorted list, so no later slot matches again.
                if(posIndex == pos.length) posIndex = 0;
                continue;
            }
            numbers[i] = filler[fillerIndex];
            fillerIndex++;
        }

        return numbers;
    }

    /**
     * Asks the helper for bytes in the range min-1 to max-1, widens them unsigned and sorts them
     * ascending, which buildKeyOrder needs for its single forward pass; with (2, 12) the requested
     * range is 1 to 11.
     */
    private int[] readSortedPositions(int min, int max) {
        byte[] uniqueIndices = helper.getBytesRange(min - 1, max - 1);
        int[] final_positions = new int[uniqueIndices.length];

        int value;
        for(int i = 0; i < uniqueIndices.length; i++)
        {
            value = uniqueIndices[i];
            value &= 0xff;
            final_positions[i] = value;
        }

        Arrays.sort(final_positions);

        return final_positions;
    }

    /**
     * A tag is slot, separator, value; parseTagKey trims the tag text and returns the part before
     * the first separator, so a tag for slot 4 and value 7 yields 4.
     */
    private String buildTag(int index, int value) { return index + SecurityHelper.decode("") + value; }
    private String parseTagKey(View view) { return view.getTag().toString().trim().split(StringCipher.decode(""))[0]; }
    /**
     * Picks size characters of inputString at the first size entries of a permutation of
     * maxInputLength, so size must not exceed maxInputLength and the string must be long enough
     * for every index used.
     */
    private String permuteString(String inputString, int size) {
		char[] ResultChar = new char[size];
	    NFilterUtils u = NFilterUtils.getInstance();	    
        int[] array_temp = u.permutation(maxInputLength);
        
	    for(int i = 0;i < size;i++) {
	    	char buf_chChar = inputString.charAt(array_temp[i]);
	    	ResultChar[i] = buf_chChar;
	    }
        return new String(ResultChar);
    }

    /**
     * Exposes the base class state field to static callers.
     */
    public static long getState(KeypadController controller) {
        return controller.state;
    }

    /** The key index if it is one of the first count keys, else the first key. */
    public int resolveIndex(int count, int index) {
        // For count 10, index 12 or -1 gives 0 and index 3 gives 3.
        return (index >= 0 && index < count) ? index : 0;
    }
}
