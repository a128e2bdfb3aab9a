/*
 * Runs a twelve-slot numeric keypad whose ten digits and filler keys are placed at random
 * positions on every layout. canHandle builds the screen: it sizes the button bar and the function
 * buttons, shuffles the digits, and binds each key button through processKeys. Listener classes
 * use the static accessors to record each key in the enteredKeys and enteredBytes buffers, with
 * enteredLength as the cursor. notifyListeners then packs the current input into an NFilterTO for
 * every registered listener. The buffers start as null and are allocated by onStop.
 */
package com.melvivio.nfilter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.melvivio.nfilter.command.view.NFilterOnClickListener;
import com.melvivio.nfilter.command.view.NFilterTO;
import com.melvivio.nfilter.util.NFilterLOG;
import com.melvivio.nfilter.util.NFilterUtils;
import com.melvivio.nfilter.util.SecurityHelper;

import java.util.Arrays;

public class ClearableView extends KeypadBase {

	/**
	 * Holds the screen's cell count, which is used as the width of the delete, clear and OK
	 * buttons.
	 */
	private int buttonWidth;
	private int cellSize;

	/**
	 * Divides the cell size when the function buttons are sized, and pads the button bar height in
	 * layoutKeys.
	 */
	private final int inset = 10;
	private final int buttonCount = 12;
	private ViewGroup container;
	/**
	 * Slot i of enteredKeys and of enteredBytes holds the i-th entered key. Cleared slots go back
	 * to null and -1.
	 */
	private String[] enteredKeys = null;
	private byte[] enteredBytes = null;
	private int enteredLength = 0;
	/**
	 * Sets the size of both entry buffers, which onStop allocates.
	 */
	private int maxLength = 64;
	private LinearLayout.LayoutParams layoutParams = null;
	/**
	 * 더미데이터 문자
	 */
	private String dummyChars[];
	private boolean plainNormalEnabled = false;

	/**
	 * Goes into the encrypted data, between the decrypted key and the encrypted setting key,
	 * unless settings omit it.
	 */
	private String encodedKey;

	private ImageButton clearButton = null;
	private ImageButton deleteButton = null;
	private ImageButton okButton = null;

	/**
	 * Is copied into each outgoing NFilterTO. It is set by deleteLastInput when the delete option
	 * is nonzero, and through setDeleting.
	 */
	private boolean deleting = false;

	/**
	 * Fills a ten-entry dummy table by alternating the two string decoders, precomputes
	 * encodedKey, and allocates the twelve button slots that bindKeyButtons fills.
	 */
	public ClearableView(Context context, KeypadConfig s) {
		super(context, s);

		dummyChars = new String[] { SecurityHelper.decodeString(""), HandlerUtils.decodeString(""),
				SecurityHelper.decodeString(""), HandlerUtils.decodeString(""), SecurityHelper.decodeString(""),
				HandlerUtils.decodeString(""), SecurityHelper.decodeString(""), HandlerUtils.decodeString(""),
				SecurityHelper.decodeString(""), HandlerUtils.decodeString("") };
		encodedKey = NFilterUtils.base64Encode(SecurityHelper.decodeString("").getBytes());

		buttons = new NFilterButton[buttonCount];
	}

	/**
	 * Does the same as the other constructor, but with an explicit package name for resource
	 * lookups and with the two decoders in the opposite order.
	 */
	public ClearableView(Context context, String packageName, KeypadConfig s) {
		super(context, packageName, s);

		dummyChars = new String[] { HandlerUtils.decodeString(""), SecurityHelper.decodeString(""),
				HandlerUtils.decodeString(""), SecurityHelper.decodeString(""), HandlerUtils.decodeString(""),
				SecurityHelper.decodeString(""), HandlerUtils.decodeString(""), SecurityHelper.decodeString(""),
				HandlerUtils.decodeString(""), SecurityHelper.decodeString("") };
		encodedKey = NFilterUtils.base64Encode(HandlerUtils.decodeString("").getBytes());

		buttons = new NFilterButton[buttonCount];
	}

	@Override
	public boolean canHandle(LayoutMetrics screen) {
		// Returns false only when validation fails. Every other path lays out the keypad and
		// returns true.
		if (!validate()) {
			return false;
		}

		container = (ViewGroup) settings.getKeypadView();

		if (container == null) {
			NFilterLOG.i(HandlerUtils.decodeString(""), SecurityHelper.decodeString(""));
		} else {
			// With hints off, the container takes no taps and shows no background.
			if (!showHints) {
				container.setClickable(showHints);
				if (!showHints) {
					container.setBackgroundColor(Color.TRANSPARENT);
				}
			}

			// When hints are shown and background-close is on, a tap on the container goes to
			// ClearButtonClickListener.
			if (showHints && backgroundClickClose) {
				ClearButtonClickListener keypadClearListener = new ClearButtonClickListener(this);
				container.setOnClickListener(keypadClearListener);
			}
		}

		// button size
		cellSize = settings.getKeySize() == 0 ? screen.getCellSize() : settings.getKeySize();
		// A configured key size of 0 means the screen's cell size is used for cellSize.
		buttonWidth = screen.getCellCount();
		layoutKeys(screen);
		bindButtons();

		// initialize layout
		final int[] result = shuffleDigits();
		// processKeys runs last because it relies on the views that layoutKeys and bindButtons
		// have just sized.
		processKeys(result);
		return true;
	}

	/**
	 * Looks up the delete, clear and OK buttons by resource name and gives them the same width and
	 * height. It then attaches their listeners.
	 */
	private void bindButtons() {

		deleteButton = (ImageButton) container.findViewById(resources.getIdentifier(HandlerUtils.decodeString(""),
				SecurityHelper.decodeString(""), packageName));
		deleteButton.setContentDescription(HandlerUtils.decodeString(""));
		layoutParams = (LinearLayout.LayoutParams) deleteButton.getLayoutParams();
		layoutParams.width = buttonWidth;
		// Trims a tenth off the cell height, using integer division. For example, a cellSize of
		// 125 gives 125 - 12 = 113.
		int cellH = cellSize - cellSize / inset;
		layoutParams.height = cellH;
		deleteButton.setLayoutParams(layoutParams);
		deleteButton.setOnClickListener(new IgCloseClickListener(this));
		// A long press on delete starts repeated deletion through the view's handler. The touch
		// listener works alongside the plain click.
		deleteButton.setOnLongClickListener(new RepeatDeleteListener(this));
		deleteButton.setOnTouchListener(new IgTouchListener(this));

		clearButton = (ImageButton) container.findViewById(resources.getIdentifier(SecurityHelper.decodeString(""), HandlerUtils.decodeString(""), packageName));
		clearButton.setContentDescription(SecurityHelper.decodeString(""));
		layoutParams = (LinearLayout.LayoutParams) clearButton.getLayoutParams();
		layoutParams.width = buttonWidth;
		layoutParams.height = cellH;
		clearButton.setLayoutParams(layoutParams);
		clearButton.setOnClickListener(new IgToggleClickListener(this));

		okButton = (ImageButton) container.findViewById(resources.getIdentifier(HandlerUtils.decodeString(""),
				SecurityHelper.decodeString(""), packageName));
		okButton.setContentDescription(HandlerUtils.decodeString(""));
		layoutParams = (LinearLayout.LayoutParams) okButton.getLayoutParams();
		layoutParams.width = buttonWidth;
		layoutParams.height = cellH;
		okButton.setLayoutParams(layoutParams);
		okButton.setOnClickListener(new OkClickListener(this));

		// Hides the OK button when the OK-button option matches the decoded string.
		if (settings.getOkButtonOption().equals(SecurityHelper.decodeString(""))) {
			okButton.setVisibility(View.GONE);
		}
	}

	private void layoutKeys(LayoutMetrics screen) {

		final int z = screen.getCellCount();
		int cellSz = 0;
		cellSz = (settings.getKeySize() == 0) ? screen.getCellSize() : settings.getKeySize();

		// resize buttons
		int buttonWidth = z / 2;
		// Bar buttons take half the cell count as width and four fifths of the cell as height. For
		// example, a cell of 150 gives 150 - 30 = 120.
		int buttonHeight = cellSz - cellSz / 5;

		RelativeLayout layout = (RelativeLayout) container.findViewById(resources.getIdentifier(HandlerUtils.decodeString(""), SecurityHelper.decodeString(""), packageName));
		// When defaults are off, the bar is hidden and none of its three buttons gets a listener
		// or a size.
		if (!useDefaults) {
			layout.setVisibility(View.GONE);
		} else {

			if (!settings.isFixedLayout()) {
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layout.getLayoutParams();
				// The bar height is the button height plus the 10-pixel inset, unless settings
				// give a nonzero height.
				layoutParams.height = settings.getButtonBarHeight() == 0 ? buttonHeight + inset : settings.getButtonBarHeight();
				layout.setLayoutParams(layoutParams);
			}

			int rbId = resources.getIdentifier(HandlerUtils.decodeString(""), SecurityHelper.decodeString(""), packageName);
			ImageButton secureResetC = (ImageButton) container.findViewById(rbId);
			secureResetC.setOnClickListener(new IgResetClickListener(this));
			if (settings.getResetButtonSize() == null) {
				sizeButton(secureResetC, buttonWidth, buttonHeight);
			} else {
				// The size string must split into a width and then a height. Integer.parseInt
				// throws NumberFormatException on non-numeric parts, and fewer than two parts
				// throws ArrayIndexOutOfBoundsException.
				String[] arrSize = settings.getResetButtonSize().split(HandlerUtils.decodeString(""));
				sizeButton(secureResetC, Integer.parseInt(arrSize[0]), Integer.parseInt(arrSize[1]));
			}

			rbId = resources.getIdentifier(SecurityHelper.decodeString(""), HandlerUtils.decodeString(""), packageName);
			ImageButton secureResetB = (ImageButton) container.findViewById(rbId);
			secureResetB.setOnClickListener(new EnterClickListener(this));
			if (settings.getEnterButtonSize() == null) {
				sizeButton(secureResetB, buttonWidth, buttonHeight);
			} else {
				String[] arrSize = settings.getEnterButtonSize().split(SecurityHelper.decodeString(""));
				sizeButton(secureResetB, Integer.parseInt(arrSize[0]), Integer.parseInt(arrSize[1]));
			}

			rbId = resources.getIdentifier(HandlerUtils.decodeString(""), SecurityHelper.decodeString(""), packageName);
			ImageButton secureResetSelected = (ImageButton) container.findViewById(rbId);
			secureResetSelected.setOnClickListener(new OkClickListener(this));
			if (settings.getSelectButtonSize() == null) {
				sizeButton(secureResetSelected, buttonWidth, buttonHeight);
			} else {
				String[] arrSize = settings.getSelectButtonSize().split(HandlerUtils.decodeString(""));
				sizeButton(secureResetSelected, Integer.parseInt(arrSize[0]), Integer.parseInt(arrSize[1]));
			}
		}
	}

	@Override
	public void onChange(LayoutMetrics screen) {
		@SuppressWarnings("unused")
		boolean success = canHandle(screen);
	}

	private void sizeButton(ImageButton button, int buttonWidth, int buttonHeight) {

		// A fixed layout keeps the sizes from the layout file. Otherwise the button's parent must
		// use RelativeLayout parameters.
		if (settings.isFixedLayout()) {
			return;
		}
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) button.getLayoutParams();
		layoutParams.width = buttonWidth;
		layoutParams.height = buttonHeight;
		button.setLayoutParams(layoutParams);
	}

	// for inner class access
	public static int nextLength(ClearableView view) {
		// Post-increment returns the slot index to fill and then advances the count. For example,
		// a length of 3 returns 3 and leaves 4.
		return view.enteredLength++;
	}

	public static ViewGroup getContainer(ClearableView view) {
		return view.container;
	}

	public static void dispatchKey(ClearableView view, long f) {
		view.notifyListeners(f);
	}

	public static void submitKeys(ClearableView view, int[] result) {
		view.processKeys(result);
	}

	public static boolean setDeleting(ClearableView view, boolean val) {
		view.deleting = val;
		// Returns the value it stored, so a caller can use the call inside an expression.
		return val;
	}

	public static byte[] getEnteredBytes(ClearableView view) {
		return view.enteredBytes;
	}

	public static int[] getShuffledOrder(ClearableView view) {
		// Each call produces a new random layout.
		return view.shuffleDigits();
	}

	public static String[] getEnteredStrings(ClearableView view) {
		return view.enteredKeys;
	}

	public static int getMaxLength(ClearableView view) {
		return view.maxLength;
	}

	public static int getEnteredLength(ClearableView view) {
		return view.enteredLength;
	}

	@Override
	public void onStop() {
		// Replaces the buffers with fresh 64-slot arrays, which drops all earlier input.
		enteredKeys = new String[maxLength];
		enteredBytes = new byte[maxLength];

		enteredLength = 0;
	}

	/**
	 * Looks up a drawable for each slot's key value. Slots that have one become enabled and
	 * clickable, and slots that lack one are hidden and disabled with a fallback image.
	 */
	private void bindKeyButtons(final int[] qwertyKeys, final int[] shuffledKeys) {
		NFilterLOG.i(SecurityHelper.decodeString(""), HandlerUtils.decodeString(""));
		String rname = SecurityHelper.decodeString("");
		for (int i = 0; i < buttonCount; i++) {
			String idname = rname + qwertyKeys[i];
			int keyImageResId = resources.getIdentifier(idname, HandlerUtils.decodeString(""), packageName);
			NFilterLOG.i(SecurityHelper.decodeString(""), HandlerUtils.decodeString("") + rname + qwertyKeys[i]);
			if (keyImageResId <= 0) {
				int buttonId = resources.getIdentifier(SecurityHelper.decodeString("") + (i + 1), HandlerUtils.decodeString(""), packageName);
				buttons[i] = (NFilterButton) container.findViewById(buttonId);
				buttons[i].setVisibility(View.INVISIBLE);
				buttons[i].setEnabled(false);
				String idnone = rname + SecurityHelper.decodeString("");
				Drawable imgDrawable = resources.getDrawable(resources.getIdentifier(idnone, HandlerUtils.decodeString(""), packageName));
				buttons[i].setImageDrawable(imgDrawable);
				NFilterLOG.i(SecurityHelper.decodeString(""), HandlerUtils.decodeString(""));
			} else {
				int buttonId = resources.getIdentifier(SecurityHelper.decodeString("") + (i + 1), HandlerUtils.decodeString(""), packageName);
				buttons[i] = (NFilterButton) container.findViewById(buttonId);
				buttons[i].setVisibility(View.VISIBLE);
				buttons[i].setEnabled(true);
				buttons[i].setContentDescription(String.valueOf(qwertyKeys[i]));
				NFilterLOG.i(SecurityHelper.decodeString(""), HandlerUtils.decodeString(""));

				// The tag records the slot position, so the click listener can find the key in
				// both arrays.
				buttons[i].setTag(Integer.valueOf(i));
				NFilterLOG.i(SecurityHelper.decodeString(""), HandlerUtils.decodeString("") + i);
				if (buttons[i] == null) {
					NFilterLOG.i(SecurityHelper.decodeString(""), HandlerUtils.decodeString(""));
				}

				buttons[i].setOnClickListener(new KeypadButtonListener(this, qwertyKeys, shuffledKeys));
			}
			layoutParams = (LinearLayout.LayoutParams) buttons[i].getLayoutParams();
			// Every key button is made a square of cellSize, whether it is visible or not.
			layoutParams.width = layoutParams.height = cellSize;
			buttons[i].setLayoutParams(layoutParams);
			// The try block sits inside the loop, so a drawable or background failure on one
			// button is logged and the next button is still bound.
			try {
				if (keyImageResId > 0) {
					Drawable imgDrawable = resources.getDrawable(keyImageResId);
					buttons[i].setImageDrawable(imgDrawable);
				}

				if (settings.getKeyBackground() != null) {
					NFilterLOG.i(SecurityHelper.decodeString(""), HandlerUtils.decodeString("") + settings.getKeyBackground());
					int bgImageId = resources.getIdentifier(settings.getKeyBackground(), SecurityHelper.decodeString(""), packageName);
					if (bgImageId != 0) {
						buttons[i].setBackgroundResource(bgImageId);
					}
				}
			} catch (Exception e) {
				Log.i(HandlerUtils.decodeString(""),
						SecurityHelper.decodeString("") + e);
				NFilterLOG.i(HandlerUtils.decodeString(""),
						SecurityHelper.decodeString("") + i);
			}
		}
	}

	@Override
	public void destroy() {
		// Drops the images and backgrounds of the clear, delete and twelve key buttons.
		clearButton.setImageDrawable(null);
		clearButton.setBackgroundDrawable(null);
		deleteButton.setImageDrawable(null);
		deleteButton.setBackgroundDrawable(null);

		final int length = buttons.length;
		for (int i = 0; i < length; i++) {
			buttons[i].setImageDrawable(null);
			buttons[i].setBackgroundDrawable(null);
		}
	}

	@SuppressWarnings("unused")
	private void recycleImage(ImageButton button) {
		Drawable imageDrawable = button.getDrawable();
		if (imageDrawable instanceof BitmapDrawable) {
			BitmapDrawable bd = (BitmapDrawable) imageDrawable;
			bd.getBitmap().recycle();
		}
		imageDrawable.setCallback(null);
	}

	/**
	 * Builds a separate NFilterTO for each listener and passes it on at once.
	 */
	private void notifyListeners(long f) {
		int size = listeners.size();
		for (int i = 0; i < size; i++) {
			NFilterOnClickListener listener = listeners.elementAt(i);
			NFilterTO tempTO = new NFilterTO();
			tempTO.setFieldName(settings.getFieldName());
			tempTO.setKeyPadType(NFilter.KEYPADSERIALNUM);
			tempTO.setFocus(f);
			if (this.enteredLength > 0) {
				// A nonzero focus, such as the next or close signals, sends only the field name,
				// type and focus, with no input data.
				if (f == 0) {
					// Copies just the first enteredLength bytes, so unused buffer slots are left
					// out.
					byte[] inByte = new byte[this.enteredLength];

					for (int bi = 0; bi < this.enteredLength; bi++) {
						inByte[bi] = enteredBytes[bi];
					}

					// Decrypts the entered bytes and base64-encrypts the result. The same string
					// is also sent as plain-normal data when that flag is on.
					String b64_msg = NFilterUtils.getInstance().encryptBase64(NFilterUtils.getInstance().decrypt(inByte));
					tempTO.setPlainData(b64_msg);
					tempTO.setPlainLength(this.enteredLength);
					if (plainNormalEnabled) {
						tempTO.setPlainNormalData(b64_msg);
					}

					tempTO.setDeleting(deleting);
					String xEnc = helper.encryptString(settings.getEncryptionKey());
					if (!settings.isEncodedKeyOmitted()) {
						// The encrypted data is the decrypted helper key, then encodedKey, then
						// the encrypted setting key.
						tempTO.setEncData(helper.decryptKey() + encodedKey + xEnc);
						NFilterLOG.i(HandlerUtils.decodeString(""), SecurityHelper.decodeString("") + helper.decryptKey());
						NFilterLOG.i(HandlerUtils.decodeString(""), SecurityHelper.decodeString("") + new String(NFilterUtils.base64Decode(encodedKey)));
						NFilterLOG.i(HandlerUtils.decodeString(""), SecurityHelper.decodeString("") + xEnc);
					} else {
						tempTO.setEncData(helper.decryptKey() + xEnc);
					}

					// The dummy text holds one table entry for each entered key.
					String dummyText = buildDummyData(this.enteredLength);
					tempTO.setDummyData(dummyText);
				}
			} else {
				// With nothing entered, every listener receives empty data and a length of 0.
				tempTO.setPlainData(null);
				tempTO.setEncData("");
				tempTO.setDummyData("");
				tempTO.setPlainLength(0);
			}
			listener.onNFilterClick(tempTO);
		}
	}

	/**
	 * Lays out the ten digits with filler keys (10) at random positions.
	 * 
	 * @return key values for the twelve buttons
	 */
	private int[] shuffleDigits() {
		// Puts the filler value 10 at the sorted random positions and the digits 1 to 9 then 0
		// everywhere else, in order. For example, positions {3, 7} give 1,2,3,10,4,5,6,10,7,8,9,0.
		int[] keys = new int[12];
		int[] shuffledIndices = randomPositions(2, 12);
		int current = 0;
		int digits[] = new int[] { 1, 2, 3, 4, 5, 6, 7, 8, 9, 0 };
		int index = 0;
		for (int i = 0; i < 12; i++) {
			// This check works only because the positions are sorted ascending, so they are met in
			// step with i.
			if (i == shuffledIndices[index]) {
				index++;
				keys[i] = 10;
				// After the last position has been used, the index wraps to 0. Since i has passed
				// every position by then, no further match occurs.
				if (index == shuffledIndices.length) {
					index = 0;
				}
			} else {
				keys[i] = digits[current];
				current++;
			}
		}
		return keys;
	}

	private void processKeys(final int[] result) {
		// A null layout leaves the keypad as it is.
		if (result == null) {
			return;
		}
		// Binds each button to its shuffled key and to a fresh array of random values.
		bindKeyButtons(result, fetchRandomDigits());
		// Clears only the slots in use, then resets the cursor.
		for (int i = 0; i < enteredLength; i++) {
			enteredKeys[i] = null;
			enteredBytes[i] = -1;
		}
		enteredLength = 0;
		// Tells listeners that the input is now empty.
		notifyListeners(0L);
	}

	@Override
	public void deleteLastInput() {
		// With nothing entered, the method returns and changes nothing.
		if (enteredLength - 1 == -1)
			return;

		enteredKeys[enteredLength - 1] = null;
		enteredBytes[enteredLength - 1] = -1;

		if (enteredLength > 0)
			enteredLength = enteredLength - 1;

		if (settings.getDeleteOption() != 0) {
			deleting = true;
		}

		// Joins the remaining keys into one string. For example, after entering "1","2","3" and
		// deleting once, the string is "12".
		String inputValue = "";
		for (int i = 0; i < enteredLength; i++) {
			if (!enteredKeys[i].equals(null)) {
				inputValue = inputValue + enteredKeys[i];
			} else {
				NFilterLOG.i(SecurityHelper.decodeString(""), HandlerUtils.decodeString(""));
			}
		}

		// Resets the helper's crypto state before the shortened input is stored in the settings.
		helper.resetCrypto();
		settings.setInputData(inputValue.getBytes());
		notifyListeners(0L);
	}

	/**
	 * Returns the random positions as sorted unsigned values.
	 * 
	 * @return sorted positions
	 */
	private int[] randomPositions(int s, int len) {
		// The call from shuffleDigits, (2, 12), asks the helper for the range (1, 11).
		byte[] uniqbyte = helper.getBytesRange(s - 1, len - 1);
		int[] uniqArray = new int[uniqbyte.length];
		for (int i = 0; i < uniqbyte.length; i++) {
			// Masks each byte to the range 0 to 255 so it can serve as a position.
			uniqArray[i] = (int) (uniqbyte[i] & 0xFF);
		}

		// shuffleDigits depends on this ascending order.
		Arrays.sort(uniqArray);

		return uniqArray;
	}

	/**
	 * Returns ten random values, retrying up to five times with a new generator.
	 * 
	 * @return random values as unsigned ints
	 */
	private int[] fetchRandomDigits() {

		byte[] keyArray = helper.getKeyBytes(10);
		int[] randomIntDigits = new int[10];
		if (keyArray == null) {
			for (int k = 0; k < 5; k++) {
				// Replaces the shared helper field, so later calls also use the new manager. If
				// all five attempts return null, the ten entries stay 0.
				helper = new CryptoKeyManager(activity);
				keyArray = helper.getKeyBytes(10);
				if (keyArray != null) {
					for (int i = 0; i < keyArray.length; i++) {
						randomIntDigits[i] = (int) (keyArray[i] & 0xFF);
					}
					break;
				}
			}
		} else {
			for (int i = 0; i < keyArray.length; i++) {
				randomIntDigits[i] = (int) (keyArray[i] & 0xFF);
			}
		}

		return randomIntDigits;
	}

	/**
	 * Builds the text by appending randomly chosen dummy entries, one for each entered key.
	 */
	private String buildDummyData(int dataLength) {
		String dummyText = "";
		for (int i = 0; i < dataLength; i++) {
			int n = (int) (Math.random() * (dummyChars.length - 1));
			if (dummyText.equals("")) {
				dummyText = dummyChars[n];
			} else {
				dummyText = dummyText + dummyChars[n];
			}
		}
		return dummyText;
	}

	// Names the listeners reach the view's state under.
	public static void dispatchStateOf(ClearableView view, long f) {
		dispatchKey(view, f);
	}

	public static long getState(ClearableView view) {
		// Returns the state inherited from the base class.
		return view.state;
	}
}
