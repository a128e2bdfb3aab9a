/*
 * Drives an on-screen character keypad: it wires button views found by resource name under a root
 * view, sizes them from LayoutMetrics, swaps between three label sets and turns key presses into
 * encoded data for registered listeners. canHandle and onChange both run layoutKeys, then
 * setupButtons, then a refresh key through dispatchKey, which goes to switchLabelSet and on to
 * refreshButtons and setButtonImage. Typed input lives in digitBuffer and textBuffer, indexed by
 * cursor, which is -1 when empty; deleteLastInput, onStop and a pending clear reset it, and
 * notifyListeners reads it to build each NFilterTO event. Listener classes reach the private state
 * through the static accessors at the end.
 */
package com.melvivio.nfilter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Debug;
import android.util.Log;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.melvivio.nfilter.command.view.NFilterOnClickListener;
import com.melvivio.nfilter.command.view.NFilterTO;
import com.melvivio.nfilter.command.view.NFilterToolTipView;
import com.melvivio.nfilter.util.NFilterLOG;
import com.melvivio.nfilter.util.NFilterUtils;

import java.util.Arrays;

/**
 * Uses settings, helper, resources, packageName, context, activity, buttons, listeners and several
 * flags without declaring them in this class, so they come from KeypadBase.
 */
public class SecureKeypad extends KeypadBase {

	/**
	 * State and key tokens: state holds stateDefault, modeNormal or stateNone, and switchLabelSet
	 * also takes keyToggle, keyReset and keyRefresh as key codes; the values matter only as
	 * distinct tokens compared with ==.
	 */
	private final long modeNormal =  -6247240307665525874L;

	private final long stateDefault =  -4249568308525616876L;
	private final long stateNone = -7938207085153043026L;
	private final long keyToggle = 854218771530054135L;
	private final long keyReset = -8357371130264045198L;
	private final long keyRefresh = -339311549335331991L;

	/**
	 * Set from switchLabelSet's arg on every label switch; when true, refreshButtons wipes the
	 * typed input after redrawing. dispatchKey always passes false.
	 */
	private boolean pendingClear = false;

	private long state = stateDefault;

 	/**
 	 * Static, so one params object is shared by every instance; setupButtonAt builds a new one for
 	 * each key it lays out.
 	 */
 	private static LinearLayout.LayoutParams sharedLayoutParams;

	private boolean initialized;

	/**
	 * Static and written only while still 0, so the first 2dp right margin computed by any
	 * instance is kept for the rest of the process.
	 */
	private static int cachedMargin = 0;		// button margin 저장

	/**
	 * Four rows of 10, 10, 9 and 7 labels indexed [row][column] by the button tag; used in
	 * stateDefault, and also supplies the image name suffix in setButtonImage for the two
	 * non-symbol states.
	 */
	private final String[][] primaryLabels =
		{{NFilterTO.decode(""), NFilterTO.decode(""), NFilterTO.decode(""), NFilterTO.decode(""), NFilterTO.decode(""), NFilterTO.decode(""), NFilterTO.decode(""), NFilterTO.decode(""), NFilterTO.decode(""), NFilterTO.decode("")},
		 {NFilterTO.decode(""), NFilterTO.decode(""), NFilterTO.decode(""), NFilterTO.decode(""), NFilterTO.decode(""), NFilterTO.decode(""), NFilterTO.decode(""), NFilterTO.decode(""), NFilterTO.decode(""), NFilterTO.decode("")},
		 {NFilterTO.decode(""), NFilterTO.decode(""), NFilterTO.decode(""), NFilterTO.decode(""), NFilterTO.decode(""), NFilterTO.decode(""), NFilterTO.decode(""), NFilterTO.decode(""), NFilterTO.decode("")},
		 {NFilterTO.decode(""), NFilterTO.decode(""), NFilterTO.decode(""), NFilterTO.decode(""), NFilterTO.decode(""), NFilterTO.decode(""), NFilterTO.decode("")}};

	/**
	 * Used in modeNormal when useAlternate is false; shiftLabels takes its place when it is true.
	 */
	private final String[][] secondaryLabels =
		{{NFilterTO.decode(""), NFilterTO.decode(""), NFilterTO.decode(""), NFilterTO.decode(""), NFilterTO.decode(""), NFilterTO.decode(""), NFilterTO.decode(""), NFilterTO.decode(""), NFilterTO.decode(""), NFilterTO.decode("")},
		 {NFilterTO.decode(""), NFilterTO.decode(""), NFilterTO.decode(""), NFilterTO.decode(""), NFilterTO.decode(""), NFilterTO.decode(""), NFilterTO.decode(""), NFilterTO.decode(""), NFilterTO.decode(""), NFilterTO.decode("")},
		 {NFilterTO.decode(""), NFilterTO.decode(""), NFilterTO.decode(""), NFilterTO.decode(""), NFilterTO.decode(""), NFilterTO.decode(""), NFilterTO.decode(""), NFilterTO.decode(""), NFilterTO.decode("")},
		 {NFilterTO.decode(""), NFilterTO.decode(""), NFilterTO.decode(""), NFilterTO.decode(""), NFilterTO.decode(""), NFilterTO.decode(""), NFilterTO.decode("")}};

	private final String[][] shiftLabels =
		{{NFilterTO.decode(""), NFilterTO.decode(""), NFilterTO.decode(""), NFilterTO.decode(""), NFilterTO.decode(""), NFilterTO.decode(""), NFilterTO.decode(""), NFilterTO.decode(""), NFilterTO.decode(""), NFilterTO.decode("")},
		 {NFilterTO.decode(""), NFilterTO.decode(""), NFilterTO.decode(""), NFilterTO.decode(""), NFilterTO.decode(""), NFilterTO.decode(""), NFilterTO.decode(""), NFilterTO.decode(""), NFilterTO.decode(""), NFilterTO.decode("")},
		 {NFilterTO.decode(""), NFilterTO.decode(""), NFilterTO.decode(""), NFilterTO.decode(""), NFilterTO.decode(""), NFilterTO.decode(""), NFilterTO.decode(""), NFilterTO.decode(""), NFilterTO.decode("")},
		 {NFilterTO.decode(""), NFilterTO.decode(""), NFilterTO.decode(""), NFilterTO.decode(""), NFilterTO.decode(""), NFilterTO.decode(""), NFilterTO.decode("")}};

	/**
	 * Used only in stateNone.
	 */
	private final String[][] symbolLabels =
		{{NFilterTO.decode(""), NFilterTO.decode(""), NFilterTO.decode(""), NFilterTO.decode(""), NFilterTO.decode(""), NFilterTO.decode(""), NFilterTO.decode(""), NFilterTO.decode(""), NFilterTO.decode(""), NFilterTO.decode("")},
		 {NFilterTO.decode(""), NFilterTO.decode(""), NFilterTO.decode(""), NFilterTO.decode(""), NFilterTO.decode(""), NFilterTO.decode(""), NFilterTO.decode(""), NFilterTO.decode(""), NFilterTO.decode(""), NFilterTO.decode("")},
		 {NFilterTO.decode(""), NFilterTO.decode(""), NFilterTO.decode(""), NFilterTO.decode(""), NFilterTO.decode(""), NFilterTO.decode(""), NFilterTO.decode(""), NFilterTO.decode(""), NFilterTO.decode("")},
		 {NFilterTO.decode(""), NFilterTO.decode(""), NFilterTO.decode(""), NFilterTO.decode(""), NFilterTO.decode(""), NFilterTO.decode(""), NFilterTO.decode("")}};

	/**
	 * Pool that randomFiller draws from to build dummy data with one token per typed key.
	 */
	private final String[] fillerTokens = { NFilterTO.decode(""), NFilterTO.decode(""), NFilterTO.decode(""), NFilterTO.decode(""), NFilterTO.decode(""), NFilterTO.decode(""),
										    NFilterTO.decode(""), NFilterTO.decode(""), NFilterTO.decode(""), NFilterTO.decode(""),
			  								NFilterTO.decode(""), NFilterTO.decode(""), NFilterTO.decode(""), NFilterTO.decode(""), NFilterTO.decode(""),
			  								NFilterTO.decode(""), NFilterTO.decode(""), NFilterTO.decode(""), NFilterTO.decode(""), NFilterTO.decode(""),
			  								NFilterTO.decode(""), NFilterTO.decode(""), NFilterTO.decode(""), NFilterTO.decode(""), NFilterTO.decode(""),
			  								NFilterTO.decode(""), NFilterTO.decode(""), NFilterTO.decode("")};


	/**
	 * buttonHeight, buttonWidth and buttonGap are copied from the LayoutMetrics cell size, cell
	 * count and spacing, and read by setupButtons and setupButtonAt.
	 */
	private int buttonHeight = 0;
	private int buttonWidth = 0;
	private int buttonGap = 0;
	/**
	 * Replaced by the configured maximum length in both constructors, where it also sizes both
	 * input buffers.
	 */
	private int bufferSize = 64;
	private int keyOffset = 0;

	/**
	 * Both are Base64 text placed, prefix first, before the encoded plain bytes in notifyListeners
	 * when direct encryption is off.
	 */
	private String encodedSeed = NFilterUtils.getInstance().base64Encode( NFilterTO.decode("").getBytes() );
	private String encodedPrefix = NFilterUtils.getInstance().base64Encode( NFilterTO.decode("").getBytes() );

    private boolean inputActive = false;
    /**
     * Holds one byte per typed key at indices 0..cursor; deleteLastInput zeroes the slot it drops.
     * textBuffer runs parallel with the text of each key and is rejoined to rebuild plain bytes
     * after a delete.
     */
    private byte[] digitBuffer = null;
    private String[] textBuffer = null;

    /**
     * Index of the last filled slot, -1 when empty; the count of typed keys is cursor + 1, which
     * isBufferNotFull compares with bufferSize.
     */
    private int cursor = -1;

    private String fieldTag = "";

    /**
     * secureMode2 also copies the base64 plain text into setPlainNormalData; deleting is reported
     * in each data event and set on delete when deleteMode is not 0.
     */
    private boolean secureMode2 = false;
    private boolean deleting = false;
	/**
	 * Its image is swapped in switchLabelSet according to whether state is modeNormal.
	 */
	private ImageButton toggleButton = null;

	/**
	 * Result of TagDecoder on the root view tag, filled in attachToolTip.
	 */
	private String description = "";

	/**
	 * mode comes from the config display mode; when it equals modeB, setupButtons hides the state
	 * control whatever keyMode is.
	 */
	private final long defaultMode = 2986451623921606016L;

	private final long modeB = 4634733121445232331L;

	private long mode = 2986451623921606016L;

	/**
	 * Chooses shiftLabels over secondaryLabels in modeNormal and changes the image names chosen in
	 * setButtonImage and resolveResId.
	 */
	private boolean useAlternate = false;

	/**
	 * Created in setupButtons only when gestures are enabled, so it stays null otherwise.
	 */
	private GestureDetector gestureDetector;


	/**
	 * Built only when tooltips are enabled; hideToolTipView and positionToolTip assume it exists.
	 */
	private NFilterToolTipView toolTip = null;
	private ViewGroup rootView2 = null;

	private Bitmap bitmap = null;

	/**
	 * Both listeners hold this keypad from construction; setupButtons attaches them to a new
	 * GestureDetector.
	 */
	private GestureDetector.OnGestureListener gestureListener = new PinPadGestureListener(this);
	private GestureDetector.OnDoubleTapListener doubleTapListener = new DoubleTapListenerImpl(this);

	/**
	 * Reserves 36 button slots, filled lazily by refreshButtons; both buffers get the configured
	 * max length, so cursor positions 0..maxLength-1 are valid.
	 */
	public SecureKeypad(Context applicationContext, KeypadConfig opts) {
        super(applicationContext, opts);
        buttons = new NFilterButton[36];
        bufferSize = opts.getMaxLength();
        secureMode2 = opts.isPlainNormalDataEnabled();
        mode = opts.getDisplayMode();
        useAlternate = opts.isAlternateLabels();
        digitBuffer = new byte[bufferSize];
        textBuffer = new String[bufferSize];
    }

    /**
     * Same as the other constructor except that fieldID is passed on to KeypadBase.
     */
    public SecureKeypad(Context applicationContext, String fieldID, KeypadConfig opts) {
        super(applicationContext, fieldID, opts);
        buttons = new NFilterButton[36];
        bufferSize = opts.getMaxLength();
        secureMode2 = opts.isPlainNormalDataEnabled();
        mode = opts.getDisplayMode();
        useAlternate = opts.isAlternateLabels();
        digitBuffer = new byte[bufferSize];
        textBuffer = new String[bufferSize];
    }

    @Override
    public void onChange(LayoutMetrics layout) {
        layoutKeys(layout);
        setupButtons();
        NFilterLOG.i(NFilterTO.decode(""), NFilterTO.decode("") + state );
        dispatchKey(keyRefresh);
    }

    @Override
    public boolean canHandle(LayoutMetrics layout) {
    	// Returns false without touching any view if validate fails. rootView2 must be set before
    	// layoutKeys, since every view lookup below goes through it.
    	if (!validate()) return false;

    	// TooltipView 를 사용하는 경우
    	if (settings.isToolTipEnabled())
    	{
    		attachToolTip();
    	}
    	else
    	{
    		rootView2 = (ViewGroup)this.settings.getRootView();
    	}

		// Stored here and again at the end of layoutKeys, so both paths leave the same values.
		buttonHeight = layout.getCellSize();
		buttonWidth = layout.getCellCount();
		buttonGap = layout.getSpacing();

		layoutKeys(layout);

		setupButtons();

		dispatchKey( keyRefresh );
    	return true;
    }

	/**
	 * Finds each control by resource name under rootView2 and sets its size, accessibility text
	 * and listener. Results are used without null checks except for the vibrate control, so the
	 * other views must exist in the layout.
	 */
	private void setupButtons() {
    	if (settings.isGestureEnabled()) {
    		gestureDetector = new GestureDetector(context, gestureListener);
    		gestureDetector.setOnDoubleTapListener(doubleTapListener);
    	}

		// Width is one cell plus one gap; the right margin is copied from the button's existing
		// params so the spacing from the layout file survives.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(buttonWidth + buttonGap, buttonHeight);
		int keyId = resources.getIdentifier( NFilterTO.decode(""), NFilterTO.decode(""), packageName);
		ImageButton closeButton = rootView2.findViewById(keyId);
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)closeButton.getLayoutParams();
		layoutParams.rightMargin = lp.rightMargin;
		closeButton.setLayoutParams(layoutParams);

		closeButton.setContentDescription( NFilterTO.decode(""));
		closeButton.setOnClickListener(new CloseClickListener2(this));
		closeButton.setOnLongClickListener(new LongClickResetListener(this));
		closeButton.setOnTouchListener(new TouchListenerImpl(this));

		keyId = resources.getIdentifier( NFilterTO.decode(""), NFilterTO.decode(""), packageName);
		ImageButton resetButton = rootView2.findViewById(keyId);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)resetButton.getLayoutParams();
		params.height = buttonHeight;
		resetButton.setLayoutParams(params);

		resetButton.setContentDescription( NFilterTO.decode(""));
		resetButton.setOnClickListener(new PinPadResetClickListener(this));

		keyId = resources.getIdentifier( NFilterTO.decode(""), NFilterTO.decode(""), packageName);
		ImageButton imageButton = rootView2.findViewById(keyId);

		if (imageButton != null)
		{
			if (enableVibrate)
			{
				imageButton.setVisibility(View.VISIBLE);
				params = (LinearLayout.LayoutParams)imageButton.getLayoutParams();
				params.height = buttonHeight;
				imageButton.setLayoutParams(params);

				imageButton.setContentDescription( NFilterTO.decode(""));
				imageButton.setOnClickListener(new ToggleClickListener(this));
			}
			else
			{
				imageButton.setVisibility(View.GONE);
			}
		}

		keyId = resources.getIdentifier( NFilterTO.decode(""), NFilterTO.decode(""), packageName);
		toggleButton = rootView2.findViewById(keyId);

			// closeButton now carries the params set above, so lp2.rightMargin is the close
			// button's original right margin, and the toggle button gets the same width, height
			// and margin.
			LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams)closeButton.getLayoutParams();
			layoutParams = new LinearLayout.LayoutParams(buttonWidth + buttonGap, buttonHeight);
			layoutParams.rightMargin = lp2.rightMargin;
		toggleButton.setLayoutParams(layoutParams);

		toggleButton.setContentDescription( NFilterTO.decode(""));
		// With gestures on, a touch listener is attached instead of the click listener.
		if (!settings.isGestureEnabled())
			toggleButton.setOnClickListener(new ToggleClickListenerLegacy(this));
		else
			toggleButton.setOnTouchListener(new TouchForwardListener(this));

		keyId = resources.getIdentifier( NFilterTO.decode(""), NFilterTO.decode(""), packageName);
		imageButton = rootView2.findViewById(keyId);
		imageButton.setContentDescription( NFilterTO.decode(""));
		params = (LinearLayout.LayoutParams)imageButton.getLayoutParams();
		params.height = buttonHeight;

		// keyMode 2 hides this control and the last one below.
		int keyMode = settings.getKeyMode() ;

		if (keyMode != 2) {
			imageButton.setLayoutParams(params);
			imageButton.setOnClickListener(new ModeCheckClickListener(this));
		}
		else
		{
			imageButton.setVisibility(View.GONE);
		}

		keyId = resources.getIdentifier( NFilterTO.decode(""), NFilterTO.decode(""), packageName);
		imageButton = rootView2.findViewById(keyId);
		imageButton.setContentDescription( NFilterTO.decode(""));
		params = (LinearLayout.LayoutParams)imageButton.getLayoutParams();
		params.height = buttonHeight;

		// Example: keyMode 2 with style 0 and mode not modeB keeps this control; keyMode 1 with
		// mode modeB hides it.
		if ((keyMode != 2 || settings.getKeypadStyle() == 0) && mode != modeB)
		{
			imageButton.setLayoutParams(params);
			imageButton.setOnClickListener(new PinPadStateClickListener(this));
		}
		else
		{
			imageButton.setVisibility(View.GONE);
		}

		keyId = resources.getIdentifier( NFilterTO.decode(""), NFilterTO.decode(""), packageName);
		imageButton = rootView2.findViewById(keyId);
		imageButton.setContentDescription( NFilterTO.decode(""));
		params = (LinearLayout.LayoutParams)imageButton.getLayoutParams();
		params.height = buttonHeight;

		if (keyMode != 2) {
			imageButton.setLayoutParams(params);

			imageButton.setTag( NFilterTO.decode(""));
			imageButton.setOnClickListener(new EncryptTagClickListener(this));
		}
		else
		{
			imageButton.setVisibility(View.GONE);
		}

    }

    /**
     * Sizes the support area and its three buttons, then stores the cell sizes. Example: a cell
     * count of 5 and an item count of 70 give w = 10 and h = 70 - 10 = 60, so the area is 70 tall
     * unless a support height is configured.
     */
    private void layoutKeys(LayoutMetrics layout) {

		// 키패드 영역을 재설정한다.
        int w1 = layout.getCellCount();        // 키패드 가로 셀 개수
        int h1 = calcItemCount(layout, 6, keyOffset);	// 키패드 높이
        int w = w1 * 2;
        int h = h1 - (h1 / 7); 
        
		int keyId = resources.getIdentifier( NFilterTO.decode(""), NFilterTO.decode(""), packageName);
		ViewGroup rlContainer = rootView2.findViewById(keyId);

        if (rlContainer == null)
            NFilterLOG.i(NFilterTO.decode(""), NFilterTO.decode(""));
        else
            NFilterLOG.i(NFilterTO.decode(""), NFilterTO.decode("") + rlContainer.getId());

        // With defaults off the area is hidden and its buttons get no sizes or listeners, but the
        // sizes at the end are still stored.
        if (!useDefaults)
        {
        	rlContainer.setVisibility(View.GONE);
        }    
        else
        {
            if (!settings.isFixedLayout())
            {
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)rlContainer.getLayoutParams();
                lp.height = settings.getSupportAreaHeight() == 0 ? h + 10 : settings.getSupportAreaHeight();
                rlContainer.setLayoutParams(lp);
            }


			ImageButton keyButton = null;

            keyId = resources.getIdentifier( NFilterTO.decode(""), NFilterTO.decode(""), packageName);
            keyButton = rootView2.findViewById(keyId);
            keyButton.setOnClickListener(new ShowClickListener(this));

            if (settings.getFirstButtonSize() == null) {
                resizeButton(keyButton, w, h);
            } else {
                // A configured size is width and height split by a separator and parsed with
                // Integer.parseInt, so a malformed value throws NumberFormatException.
                String[] array = settings.getFirstButtonSize().split( NFilterTO.decode(""));
                resizeButton(keyButton, Integer.parseInt(array[0]), Integer.parseInt(array[1]));
            }

            keyId = resources.getIdentifier( NFilterTO.decode(""), NFilterTO.decode(""), packageName);
            keyButton = rootView2.findViewById(keyId);
            keyButton.setOnClickListener(new ApplyStateClickListener(this));

            if (settings.getSecondButtonSize() == null) {
                resizeButton(keyButton, w, h);
            } else {
                String[] array = settings.getSecondButtonSize().split( NFilterTO.decode(""));
                resizeButton(keyButton, Integer.parseInt(array[0]), Integer.parseInt(array[1]));
            }

            keyId = resources.getIdentifier( NFilterTO.decode(""), NFilterTO.decode(""), packageName);
            keyButton = rootView2.findViewById(keyId);
            keyButton.setOnClickListener(new ThirdClickListener(this));

            if (settings.getThirdButtonSize() == null) {
                resizeButton(keyButton, w, h);
            } else {
                String[] array = settings.getThirdButtonSize().split( NFilterTO.decode(""));
                resizeButton(keyButton, Integer.parseInt(array[0]), Integer.parseInt(array[1]));
            }

        }

        buttonHeight = layout.getCellSize();
		buttonWidth = layout.getCellCount();
		buttonGap = layout.getSpacing();
    }

	/**
	 * Lays out key i with 1dp side margins and, when column j appears k times in range, widens one
	 * side by k gaps. (int)(Math.random() * 3) gives 0, 1 or 2, and dividing by 2 maps them to 0,
	 * 0, 1, so the right side gets the extra margin about two times in three. Example: gap 12px
	 * and k = 2 give 24px plus 1dp on the chosen side.
	 */
	private void setupButtonAt( int i, int[] range, int j) {
    	NFilterButton button = (NFilterButton) buttons[i];
    	button.invalidate();

		// The 2dp margin here only feeds cachedMargin on the first call; both margins are reset to
		// 1dp below.
		sharedLayoutParams = new LinearLayout.LayoutParams(buttonWidth, buttonHeight, 1f);
		sharedLayoutParams.rightMargin = (int)NFilterUtils.getInstance().convertDpToPixel(2, context);

		// 최초에만 사용한다.
		if (!initialized)
		{
			if (cachedMargin==0)
				cachedMargin = sharedLayoutParams.rightMargin;

			initialized = true;
			NFilterLOG.i(NFilterTO.decode(""), NFilterTO.decode("") + cachedMargin);
		}

		sharedLayoutParams.leftMargin = (int)NFilterUtils.getInstance().convertDpToPixel(1, context);
		sharedLayoutParams.rightMargin = (int)NFilterUtils.getInstance().convertDpToPixel(1, context);

		int k = countOccurrences(range, j);

		if (k != 0) {
		    int a = (int)(Math.random() * 3) / 2;
		    
		    if (a == 0) {
            	sharedLayoutParams.rightMargin = buttonGap * k + (int)NFilterUtils.getInstance().convertDpToPixel(1, context);
            } else {
            	sharedLayoutParams.leftMargin = buttonGap * k + (int)NFilterUtils.getInstance().convertDpToPixel(1, context);
            }
        } else {
        	sharedLayoutParams.rightMargin = (int)NFilterUtils.getInstance().convertDpToPixel(1, context);
        }

		button.setLayoutParams(sharedLayoutParams);
		button.setOnClickListener(new EncryptTagClickListener(this));
		button.setOnTouchListener(new KeyTouchListener2(SecureKeypad.this, i));

    }
    
    /**
     * Fetches bytes from helper starting at offset - 1 and widens each to 0..255 with & 0xFF
     * before sorting, e.g. byte -3 becomes 253; setupButtonAt then counts how often a column index
     * appears in the result.
     */
    private int[] sortedCountsOf(int offset, int length) {
        byte[] keys = helper.getBytesRange(offset - 1, length - 1);
        int[] indices = new int[keys.length];
        for (int i = 0; i < keys.length; i++)
            indices[i] = keys[i] & 0xFF;

        Arrays.sort(indices);
        return indices;
    }

    /**
     * Linear count of entries equal to i; 0 for an empty array.
     */
    private int countOccurrences(int[] byteRange, int i) {
        int j = 0;
        for (int k = 0; k < byteRange.length; k++)
            if (byteRange[k] == i)
                j++;

        return j;
    }
    
    /**
     * Asks helper for 36 bytes as unsigned ints. On null it builds a fresh CryptoKeyManager up to
     * five times, replacing the shared helper each time, and stops at the first non-null result;
     * if all five fail the array stays all zeros.
     */
    private int[] loadKeyOrder() {
        int[] indices = new int[36];
        byte[] keys = helper.getRawBytes(indices.length);
        if (keys == null) {
            int numTries = 5;
            for (int i = 0; i < numTries; i++) {
                helper = new CryptoKeyManager(activity);
                keys = helper.getRawBytes(indices.length);
                if (keys != null) {
                    for (int j = 0; j < keys.length; j++)
                        indices[j] = keys[j] & 0xFF;

                    break;
                }
            }
        } else {
            for (int j = 0; j < keys.length; j++)
                indices[j] = keys[j] & 0xFF;

        }
        return indices;
    }

	/**
	 * Does nothing for fixed layouts; otherwise the button must sit in a RelativeLayout, or the
	 * cast throws ClassCastException.
	 */
	private void resizeButton(ImageButton button, int width, int height) {
    	if ( settings.isFixedLayout() )
    		return;
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)button.getLayoutParams();
        lp.width = width;
        lp.height = height;
        button.setLayoutParams(lp);
    }

	/**
	 * Frees a bitmap-backed image and detaches the drawable callback, so the button must not draw
	 * that bitmap afterwards.
	 */
	private void recycleDrawable(ImageButton button) {
		Drawable drawable = button.getDrawable();
		if (drawable instanceof BitmapDrawable) {
			((BitmapDrawable) drawable).getBitmap().recycle();
		}
		drawable.setCallback(null);
	}
    
    /**
     * The tag is row, separator, column, as set in refreshButtons; both parts index the table for
     * the current state, e.g. row 1 column 4 in stateDefault gives primaryLabels[1][4]. Returns
     * null when state matches none of the three.
     */
    private byte[] toBytes(Object tag) {
        String[] array = ((String)tag).split( NFilterTO.decode(""));
		if (state == stateDefault) {
			return primaryLabels[Integer.parseInt(array[0])][Integer.parseInt(array[1])].getBytes();
		} else if (state == modeNormal) {
			if (useAlternate) {
				return shiftLabels[Integer.parseInt(array[0])][Integer.parseInt(array[1])].getBytes();
			} else {
				return secondaryLabels[Integer.parseInt(array[0])][Integer.parseInt(array[1])].getBytes();
			}
        } else if (state == stateNone) {
        	return symbolLabels[Integer.parseInt(array[0])][Integer.parseInt(array[1])].getBytes();
		}
        return null;
    }
    
	/**
	 * Always passes false, so a key sent this way never clears the typed input.
	 */
	private void dispatchKey(long keyCode) {
		switchLabelSet(keyCode, false);
	}

	/**
	 * For each row i it gets a sorted byte range, then for each of UI[i] keys finds button k by a
	 * name ending in k + 1, tags it with row and column, uses the label as content description and
	 * sets its image. k runs on across rows, so buttons are numbered continuously. Layout is
	 * redone only when arg is true, which switchLabelSet sets false for toggles.
	 */
	private void refreshButtons( String[][] textLabels, String prefix, boolean arg) {
		if (textLabels == null) {
			NFilterLOG.i(NFilterTO.decode(""), NFilterTO.decode("") + state);
			return;
		}
        int k = 0;

		int[] UI = {};
		int[] UIorder = {};

		int i1 = UI.length;
        for (int i = 0; i < i1; i++) {
            int[] range = sortedCountsOf(UIorder[i], UI[i]);

            for (int j = 0; j < UI[i]; j++) {

				if (buttons[k] == null) {

					// Lookups are kept in buttons, so the resource search runs once per slot.
					int ID = resources.getIdentifier(new StringBuilder().insert(0, NFilterTO.decode("")).append(k + 1).toString(), NFilterTO.decode(""), packageName);
					buttons[k] = rootView2.findViewById(ID);
				}

				buttons[k].setTag(i + NFilterTO.decode("") + j);
				String txt = new String(toBytes(buttons[k].getTag()));
				buttons[k].setContentDescription( txt );

				setButtonImage( textLabels, prefix, k, i, j );

                if (arg) {
                    setupButtonAt(k, range, j);
                }
                k++;
            }
        }

		// Zeroes the typed bytes, sets cursor to -1 and sends a field-0 event so listeners see
		// empty input.
		if ( pendingClear )
		{
			for(int i = 0; i < this.cursor; i++) {
				digitBuffer[i] = 0;
			}
			this.cursor = -1;
			notifyListeners(0);
		}
	}

	/**
	 * Builds an image name from the prefix plus the key index in stateNone, or plus the primary
	 * label otherwise. If no such resource exists, keys 0 to 9 in the two letter states try a
	 * fallback name and other keys get id 0. Resource failures are logged, not thrown.
	 */
	private void setButtonImage(String[][] textLabels, String prefix, int k, int i, int j ) {

		if (textLabels == null)
		{
			NFilterLOG.i(NFilterTO.decode(""), NFilterTO.decode("") + prefix);
			return;
		}

		String key;
		if (state == stateNone) {
			key = new StringBuilder().insert(0, prefix).append(k).toString();
		} else {
			key = new StringBuilder().insert(0, prefix).append(primaryLabels[i][j]).toString();
		}

		int id = resources.getIdentifier(key, NFilterTO.decode(""), packageName);
		// 이미지가 없으면 기본 이미지를 찾는다.
		if (id <= 0) {
			try {
				if ( (state == stateDefault || state == modeNormal) && k < 10)
				{

					key = NFilterTO.decode((state == stateDefault ||  (state == modeNormal && useAlternate)) ? "" : "");

					if (state == modeNormal && !useAlternate)
					{
						id = resources.getIdentifier(new StringBuilder().insert(0, key).append(k).toString(), NFilterTO.decode(""), packageName);
					}
					else
					{
						id = resources.getIdentifier(new StringBuilder().insert(0, key).append(textLabels[i][k]).toString(), NFilterTO.decode(""), packageName);
					}

					if ( id <= 0 )
					{
						NFilterLOG.i(NFilterTO.decode(""), new StringBuilder().insert(0, NFilterTO.decode("")).append(key).append(textLabels[i][j]).toString());
						Log.e(NFilterTO.decode(""), new StringBuilder().insert(0, NFilterTO.decode("")).append(key).append(textLabels[i][j]).toString());
					}

				} else {
					id = 0;
				}
			}catch(Exception e){
				Log.e(NFilterTO.decode(""), new StringBuilder().insert(0, NFilterTO.decode("")).append(key).append(textLabels[i][j]).append(NFilterTO.decode("")).append(e.getMessage()).toString());
			}
		}

		// An OutOfMemoryError while loading the image is caught: it requests a GC and logs native
		// and Java heap sizes, the Java ones divided by 1048576 to give MiB.
		try
		{
			buttons[k].setImageResource(id);
		} catch (OutOfMemoryError memoryError) {
			System.gc();
			Log.e(NFilterTO.decode(""), new StringBuilder().insert(0, NFilterTO.decode("")).append(memoryError.getMessage()).toString());
			Log.d(NFilterTO.decode(""), new StringBuilder().insert(0, NFilterTO.decode("")).append(Debug.getNativeHeapSize()).toString());
			Log.d(NFilterTO.decode(""), new StringBuilder().insert(0, NFilterTO.decode("")).append(Debug.getNativeHeapFreeSize()).toString());
			Log.d(NFilterTO.decode(""), new StringBuilder().insert(0, NFilterTO.decode("")).append(Debug.getNativeHeapAllocatedSize()).toString());
			Log.d(NFilterTO.decode(""), new StringBuilder().insert(0, NFilterTO.decode("")).append(Runtime.getRuntime().totalMemory() / 1048576L).append( NFilterTO.decode("") ).toString());
			Log.d(NFilterTO.decode(""), new StringBuilder().insert(0, NFilterTO.decode("")).append(Runtime.getRuntime().maxMemory() / 1048576L).append( NFilterTO.decode("")).toString());
			Log.d(NFilterTO.decode(""), new StringBuilder().insert(0, NFilterTO.decode("")).append(Runtime.getRuntime().freeMemory() / 1048576L).append( NFilterTO.decode("")).toString());
			Log.d(NFilterTO.decode(""), new StringBuilder().insert(0, NFilterTO.decode("")).append(Runtime.getRuntime().freeMemory()).toString());
			Log.d(NFilterTO.decode(""), new StringBuilder().insert(0, NFilterTO.decode("")).append((Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / 1048576L).append( NFilterTO.decode("")).toString());
		} catch (Exception e) {
			Log.e(NFilterTO.decode(""), new StringBuilder().insert(0, NFilterTO.decode("")).append(key).append(textLabels[i][j]).append(NFilterTO.decode("")).append(e.getMessage()).toString());
		}
	}

	/**
	 * Example: bufferSize 8 and cursor 7 mean eight keys are typed, so it returns false.
	 */
	private boolean isBufferNotFull() {
		return bufferSize != cursor + 1;
    }

    @Override
    public void deleteLastInput() {
		try
		{
			if (this.cursor > -1) {
				if (settings.getDeleteMode() != 0 )
				{
					deleting = true;
				}
				digitBuffer[this.cursor] = 0;
				--this.cursor;

				if (!settings.isDirectEncryption()) {
					String fullText = "";
					for (int i = 0; i < this.cursor + 1; ++i) {
						if (textBuffer[i] != null) {
							fullText = new StringBuilder().insert(0, fullText).append(textBuffer[i]).toString();
						} else {
							NFilterLOG.i(NFilterTO.decode(""), NFilterTO.decode(""));
						}
					}
					this.helper.resetCrypto();
					settings.setPlainBytes(fullText.getBytes());
				}
				notifyListeners(0);
			} else {
				notifyListeners(0);
			}
		}catch(Exception e){
			// crash 처리
		}
    }

    @Override
    public void onStop() {
		digitBuffer = new byte[bufferSize];
		textBuffer = new String[bufferSize];

		this.cursor = -1;
    }


    /**
     * Builds a new event per listener. Field 0 carries data: empty values when cursor is -1;
     * otherwise bytes 0..cursor go through decrypt, encryptBase64 and decrypt to get base64 text
     * and raw bytes. The encrypted string is helper.decryptKey() followed either by the encoded
     * raw bytes, with direct encryption, or by encodedPrefix, encodedSeed and the stored plain
     * bytes. Other fields send only name, type and focus.
     */
    private void notifyListeners(long field) {
    	NFilterLOG.i(NFilterTO.decode(""), NFilterTO.decode(""));
        int size = listeners.size();
        NFilterTO eventObject;
        for (int i = 0; i < size; i++) {
            NFilterOnClickListener listener = (NFilterOnClickListener) listeners.elementAt(i);
            eventObject = new NFilterTO();
            eventObject.setFieldName( settings.getFieldName() );
            eventObject.setKeyPadType(NFilter.KEYPADCHAR);
            eventObject.setFocus(field);
            if (field == 0L) {
                if (this.cursor == -1) {
                    NFilterLOG.i(NFilterTO.decode(""), NFilterTO.decode(""));
                    eventObject.setEncData("");
                    eventObject.setPlainLength(0);
                    eventObject.setDummyData("");
                    eventObject.setPlainData(null);
                } else {
                    byte[] digitCopy = new byte[this.cursor + 1];
                    for (int j = 0; j < this.cursor + 1; ++j) {
                        digitCopy[j] = digitBuffer[j];
                    }
                    byte[] decrypted = NFilterUtils.getInstance().decrypt(digitCopy);
                    String base64 = NFilterUtils.getInstance().encryptBase64(decrypted);
                    byte[] raw = NFilterUtils.getInstance().decrypt(base64);

                    if (settings.isDirectEncryption()) {
                        String base64Enc = helper.encodeBytes(raw);
                        eventObject.setEncData(new StringBuilder().insert(0, helper.decryptKey()).append(base64Enc).toString());
                        NFilterLOG.i(NFilterTO.decode(""), base64Enc);
                    } else {
                        String base64Key = helper.encodeBytes(settings.getPlainBytes());
                        eventObject.setEncData(new StringBuilder().insert(0, helper.decryptKey()).append(encodedPrefix).append(encodedSeed).append(base64Key).toString());
                        NFilterLOG.i(NFilterTO.decode(""), base64Key);
                    }

                    eventObject.setPlainLength(this.cursor + 1);
                    eventObject.setDummyData(randomFiller(this.cursor + 1));
		            eventObject.setPlainData(base64);
		            if (secureMode2)
		            	eventObject.setPlainNormalData(base64);
		            
		            eventObject.setDeleting(deleting);

                    // The intermediate arrays are overwritten with zeros after each event.
                    for (int k = 0; k < decrypted.length; ++k)
                        decrypted[k] = 0;

                    for (int l = 0; l < raw.length; ++l)
                        raw[l] = 0;
                }
            }

            listener.onNFilterClick(eventObject);
        }
    }

    /**
     * Concatenates length random tokens from fillerTokens; 3 typed keys give three tokens, and
     * length 0 gives an empty string.
     */
    private String randomFiller(int length) {
        String result = "";
        for (int i = 0; i < length; i++) {
            int index = (int) (Math.random() * (fillerTokens.length - 1));
            result = result.equals("")
                    ? fillerTokens[index]
                    : new StringBuilder().insert(0, result).append(fillerTokens[index]).toString();
        }
        return result;
    }

    /**
     * Assumes attachToolTip has built toolTip.
     */
    private void hideToolTipView() {
		toolTip.setVisibility(View.GONE);
	}

	/**
	 * bounds is the {x, y, width, height} array from computeToolTipBounds; the background image is
	 * the same for every key.
	 */
	private void positionToolTip(int resId, int[] bounds) {
		// Show the view
		toolTip.setVisibility(View.VISIBLE);

		toolTip.setResourceID(resId);

		toolTip.setX( bounds[ 0 ] );
		toolTip.setY( bounds[ 1 ] );
		toolTip.setBitmapWidth( bounds[2] );
		toolTip.setBitmapHeight( bounds[3] );

		// bg 고정
		int id = resources.getIdentifier( NFilterTO.decode(""), NFilterTO.decode(""), packageName);
		toolTip.setBgResourceID( id );


	}

	/**
	 * Adds a full-size tooltip overlay to the configured root. With no root it logs and returns
	 * before adding the view or setting any listener. In full screen the root is shifted up by the
	 * decor view height through a negative top margin. With hints off the root stops taking clicks
	 * and turns transparent; with hints and backgroundClickClose a root click listener is set.
	 */
	private void attachToolTip() {
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT );
		toolTip = new NFilterToolTipView(context);
		toolTip.setLayoutParams(lp);

		rootView2 = (ViewGroup)this.settings.getRootView();
		if (rootView2 == null)
		{
			NFilterLOG.i(NFilterTO.decode(""), NFilterTO.decode(""));
			return;
		}

		rootView2.addView(toolTip,lp);

		// 전체화면일때 상단에 Tooltip 이 나오게 하기
		if ( settings.isFullScreen())
		{
			ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) rootView2.getLayoutParams();
			p.topMargin = -(activity.getWindow().getDecorView().getHeight());
			rootView2.setLayoutParams(p);
		}

		if (!showHints)
		{
			rootView2.setClickable(showHints);
			rootView2.setBackgroundColor(Color.TRANSPARENT);
		}

		if ( showHints && backgroundClickClose )
		{
			rootView2.setOnClickListener( new AttachClickListener(this) );
		}

		description = TagDecoder.decodeTag((String) rootView2.getTag());

		NFilterLOG.i(NFilterTO.decode(""), NFilterTO.decode("") + description);
	}


	/**
	 * First adjusts the key by keypad style: with style 2 a reset or a default state moves state
	 * to modeNormal, a reset becoming a refresh; with style 1 a default state, or a reset from
	 * stateNone, resolves to a reset to stateDefault. The key then picks the table and image
	 * prefix, the toggle image is updated and refreshButtons redraws. Example: style 0,
	 * stateDefault and keyToggle with useAlternate off give modeNormal, secondaryLabels and no
	 * re-layout.
	 */
	private void switchLabelSet(long key, boolean arg) {
		NFilterLOG.i( NFilterTO.decode(""), NFilterTO.decode(""));

		if (key != stateNone) {
	        if (settings.getKeypadStyle() == 2 && state == stateNone  &&  key == keyReset ) {
				state = modeNormal;
				key = keyRefresh;
			} else if (settings.getKeypadStyle() == 2 && key == keyReset ) {
				state = modeNormal;
				key = keyRefresh;
			} else if (settings.getKeypadStyle() == 2 && state == stateDefault) {
				state = modeNormal;
			} else if (settings.getKeypadStyle() == 1 && state == stateNone && key == keyReset) {
				state = stateDefault;
				key = keyReset;
			} else if (settings.getKeypadStyle() == 1 && state == stateDefault) {
				state = stateDefault;
				key = keyReset;
			}
	    }

		String[][] textLabels = (String[][]) null;
        String keyId = "";
        boolean b = true;

        int keyMode = settings.getKeyMode() ;

        if (key == stateNone)
        {

        	// When keyMode is 2 the symbol set is refused and a refresh is dispatched instead;
        	// this call then continues with no table, so refreshButtons only logs.
        	if (keyMode != 2)
        	{
        		state = stateNone;
        		textLabels = symbolLabels;
        		keyId = NFilterTO.decode("");
        	}
        	else
        	{
                dispatchKey( keyRefresh );
            }
		} else if (key == keyReset) {
            if (state == stateDefault || state == modeNormal) {
                state = stateDefault;
                textLabels = primaryLabels;
                keyId = NFilterTO.decode("");
            } else if (state == stateNone) {
                state = stateDefault;
                textLabels = primaryLabels;
                keyId = NFilterTO.decode("");
            }
        } else if (key == keyToggle)
		{
            // Flips only between stateDefault and modeNormal; from stateNone the table stays null
            // and nothing is redrawn.
            if (state == stateDefault || state == modeNormal) {
                state = state == stateDefault ? modeNormal : stateDefault;
                textLabels = (state == stateDefault ? primaryLabels : (useAlternate ? shiftLabels : secondaryLabels));
                keyId = (state == stateDefault ? NFilterTO.decode("") : NFilterTO.decode(""));
            }
            // 전환할 때는 버튼 배치를 다시 하지 않는다.
            b = false;
		} else if (key == keyRefresh) {
            if (state == stateDefault || state == modeNormal) {
				if (state == stateDefault)
				{
					textLabels = primaryLabels;
				}
				else if (useAlternate)
				{
					textLabels = shiftLabels;
				}
				else
				{
					textLabels = secondaryLabels;
				}
                keyId = state == stateDefault ? NFilterTO.decode("") : NFilterTO.decode("");
            } else if (state == stateNone) {
                textLabels = symbolLabels;
                keyId = NFilterTO.decode("");
            }
        }

		if (state == modeNormal) {
			int imageId = resources.getIdentifier( NFilterTO.decode(""), NFilterTO.decode(""), packageName);
			toggleButton.setImageResource(imageId);
        } else {
        	try{
    			int imageId = resources.getIdentifier( NFilterTO.decode(""), NFilterTO.decode(""), packageName);
    			toggleButton.setImageResource(imageId);
	        }catch(Exception e){
	        	// crash 처리
	        }
        }

        pendingClear = arg;
        
		NFilterLOG.i(NFilterTO.decode(""), NFilterTO.decode("") + pendingClear);

		refreshButtons( textLabels, keyId, b );
    }

    /**
     * Places a tooltip near a key in screen coordinates. x is 5 by default, moves left by half the
     * width plus 5 near the right edge, or by a third of the width when the key is at least 10px
     * from the left. Example: width 90, left 300 and screen 1080 give x = 270; height 80, top 1500
     * and default margin 20 give y = 1320 above the key, and a size of 135 by 120.
     */
    public int[] computeToolTipBounds(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        Rect rect = new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
        rootView2.measure(-2, -2);
        int screenWidth = ((WindowManager) context.getSystemService(NFilterTO.decode(""))).getDefaultDisplay().getWidth();
        int right = rect.left + view.getWidth();
        int x = 5;
        if (right > screenWidth - 10) {
            x = rect.left - view.getWidth() / 2 - 5;
        } else if (rect.left >= 10) {
            x = rect.left - view.getWidth() / 3;
        }
        int margin;
        if (settings.getToolTipMargin() == 0) {
            margin = 20;
        } else {
            margin = settings.getToolTipMargin();
        }
        int above = rect.top - view.getHeight() * 2 - margin;
        // 전체화면이면 키 아래에, 아니면 키 위에 표시한다.
        return new int[]{x, settings.isFullScreen() ? rect.top + view.getHeight() + margin : above,
                view.getWidth() + view.getWidth() / 2, view.getHeight() + view.getHeight() / 2};
    }

    /**
     * Builds an image name for key i from a state prefix, with digits and other keys split at the
     * 9/10 boundary, plus a lowercased suffix. For one prefix the suffix is the index itself, e.g.
     * i = 12 gives 12; otherwise it is the current label from toBytes. An unknown state uses an
     * empty prefix.
     */
    private int resolveResId(View view, int i) {
        String key;
		if (state == stateDefault) {
        	if (i>9) {
                key = NFilterTO.decode("");
            } else {
                key = NFilterTO.decode("");
            }
        } else if (state == modeNormal) {
			if (useAlternate)
			{
				if (i<=9) {
					key = NFilterTO.decode("");
				} else {
					key = NFilterTO.decode("");
				}
			}
			else
			{
				if (i<=9) {
					key = NFilterTO.decode("");
				} else {
					key = NFilterTO.decode("");
				}
			}
        } else if (state == stateNone) {
            key = NFilterTO.decode("");
        } else {
            key = "";
        }
        byte[] bytes;
        if (key.equals(NFilterTO.decode(""))) {
            bytes = ("" + i).getBytes();
        } else {
            bytes = toBytes(view.getTag());
        }
        return resources.getIdentifier(new StringBuilder().insert(0, key).append(new String(bytes).toLowerCase()).toString(), NFilterTO.decode(""), packageName);
    }

    /**
     * Returns the value before the increment, e.g. -1 on the first key while cursor becomes 0.
     */
    public static int incrementCursor(SecureKeypad keypad) {
        return keypad.cursor++;
    }

    public static int resolveButtonId(SecureKeypad keypad, View view, int i) {
        return keypad.resolveResId(view, i);
    }

    public static long getMode(SecureKeypad keypad) {
        return keypad.mode;
    }

    public static GestureDetector getGestureDetector(SecureKeypad keypad) {
        return keypad.gestureDetector;
    }

    public static ViewGroup getRootView(SecureKeypad keypad) {
        return keypad.rootView2;
    }

    public static NFilterToolTipView getToolTip(SecureKeypad keypad) {
        return keypad.toolTip;
    }

    public static void dismissToolTip(SecureKeypad keypad) {
        keypad.hideToolTipView();
    }

    public static void showToolTip(SecureKeypad keypad, int resId, int[] bounds) {
        keypad.positionToolTip(resId, bounds);
    }

    public static void sendKey(SecureKeypad keypad, long keyCode) {
        keypad.dispatchKey(keyCode);
    }

    public static boolean isInputActive(SecureKeypad keypad) {
        return keypad.inputActive;
    }

    /**
     * Returns the value it stored so callers can use the assignment inline.
     */
    public static boolean setInputActive(SecureKeypad keypad, boolean value) {
        keypad.inputActive = value;
        return value;
    }

    /**
     * Returns the live array, so a caller's writes change the stored input.
     */
    public static byte[] getDigitBuffer(SecureKeypad keypad) {
        return keypad.digitBuffer;
    }

    public static byte[] labelBytesOf(SecureKeypad keypad, Object tag) {
        return keypad.toBytes(tag);
    }

    public static String[] getTextBuffer(SecureKeypad keypad) {
        return keypad.textBuffer;
    }

    public static int getCursor(SecureKeypad keypad) {
        return keypad.cursor;
    }

    public static long getState(SecureKeypad keypad) {
        return keypad.state;
    }

    public static void fireEvent(SecureKeypad keypad, long field) {
        keypad.notifyListeners(field);
    }

    public static boolean hasRoom(SecureKeypad keypad) {
        return keypad.isBufferNotFull();
    }

    public static boolean setDeleting(SecureKeypad keypad, boolean value) {
        keypad.deleting = value;
        return value;
    }


    // Names the listeners reach the keypad under.
    public static void applyState(SecureKeypad keypad, long field) {
        fireEvent(keypad, field);
    }

    public static void dispatchStateOf(SecureKeypad keypad, long keyCode) {
        sendKey(keypad, keyCode);
    }

    /**
     * Returns hasRoom, so it is true while space remains, e.g. bufferSize 4 with cursor 2.
     */
    public static boolean isBufferFull(SecureKeypad keypad) {
        return hasRoom(keypad);
    }

    public static int postIncrementCursor(SecureKeypad keypad) {
        return incrementCursor(keypad);
    }
}
