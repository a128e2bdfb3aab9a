/*
 * Drives a ten-button numeric on-screen keypad whose digit layout comes from key bytes supplied by
 * a helper, and turns each press into a protected per-position byte instead of keeping the plain
 * digit. canHandle finds and hides the root layout, schedules the delayed show runnables, wires
 * the control buttons, then fetches a digit order and loads the button images. A digit press runs
 * through onButtonClick and a deletion through deleteLastInput. Both end in notifyClickListeners,
 * which packs the current buffers into a fresh transfer object for each registered listener. The
 * buffers digitStrings, digitBytes and charBuffer are sized to maxLength and share inputLength as
 * the count of filled slots, while static accessors let the separate listener and runnable classes
 * read and drive this state.
 */
package com.melvivio.nfilter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvivio.nfilter.command.view.NFilterOnClickListener;
import com.melvivio.nfilter.command.view.NFilterTO;
import com.melvivio.nfilter.util.NFilterLOG;
import com.melvivio.nfilter.util.NFilterUtils;

public class PanelHolder extends KeypadBase {
    /**
     * Sizes the buttons array and the digit order arrays, and is the count passed to the helper
     * when cipher or key bytes are requested.
     */
    private final int buttonCount = 10;

    /**
     * Only the slot at inputLength - 1 is written, by buildKeyString, and its non-zero chars form
     * the dummy data; deleteLastInput zeroes a slot, but onStop does not reset this array.
     */
    public char[] charBuffer = null;
    /**
     * Each entry is the concatenated cipher digits produced for one press; all filled entries are
     * joined and saved through settings.saveInput.
     */
    public String[] digitStrings = null;
    /**
     * One byte per entered position, taken from the internal encryption output; -1 marks a cleared
     * slot.
     */
    public byte[] digitBytes = null;
    /**
     * Number of filled slots, from 0 to maxLength; onButtonClick ignores presses once it equals
     * maxLength.
     */
    public int inputLength = 0;
    /**
     * The default of 18 is replaced by the settings value in both constructors before any buffer
     * is allocated.
     */
    public int maxLength = 18;

    public LinearLayout.LayoutParams buttonLayoutParams = null;
    public ViewGroup.LayoutParams layoutParams = null;
    public RelativeLayout.LayoutParams relativeLayoutParams = null;

    public String[] labels = {StringResources.decodeString(""), ExtraKeyDecoder.decode(""), StringResources.decodeString(""), ExtraKeyDecoder.decode(""), StringResources.decodeString(""),
            ExtraKeyDecoder.decode(""), StringResources.decodeString(""), ExtraKeyDecoder.decode(""),
            StringResources.decodeString(""), ExtraKeyDecoder.decode("")};
    /**
     * When true, listeners also receive the string derived from the decrypted bytes as plain
     * normal data.
     */
    public boolean showPlainData = false;
    public int selectedMode;
    private ImageView[] indicators = null;
    private ViewGroup rootLayout = null;
    private LinearLayout mainLayout = null;
    private LinearLayout secondaryLayout = null;
    private LinearLayout indicatorLayout = null;
    /**
     * Base64 of a decoded string, inserted between the decrypted key and the field key string when
     * settings are not prefixed; it is decoded back only for logging.
     */
    private String encodedPrefix = NFilterUtils.base64Encode((StringResources.decodeString("")).getBytes());
    /**
     * Set by deleteLastInput when the settings' delete count is non-zero and cleared by every
     * digit press; forwarded to listeners so they can tell a deletion from an entry.
     */
    private boolean deleting = false;
    /**
     * When true, listeners receive Base64 of the raw per-position bytes as plain data.
     */
    private boolean encrypted = false;
    /**
     * Height taken from index 1 of the real display size; the runnables read it through
     * getDisplayHeight.
     */
    private int displayHeight = 0;
    /**
     * Non-zero only in activity-layout mode, where the status bar overlaps the content area.
     */
    private int statusBarHeight = 0;
    /**
     * View searched for the root layout when the activity layout is not used.
     */
    private View anchorView = null;
    /**
     * maxLength must be set before the three buffers are allocated, since they are sized from it;
     * with a max length of 0 every press returns at once because maxLength already equals
     * inputLength.
     */
    public PanelHolder(Context context, KeypadConfig settings) {
        super(context, settings);
        maxLength = settings.getMaxLength();
        buttons = new ImageButton[buttonCount];
        this.digitStrings = new String[maxLength];
        this.digitBytes = new byte[maxLength];
        charBuffer = new char[maxLength];

        showPlainData = settings.isShowPlainData();
        encrypted = settings.isEncrypted();
        anchorView = settings.getAnchorView();

        if (settings.useActivityLayout()) {
            statusBarHeight = NFilterUtils.getStatusBarHeight(activity);
        } else {
            statusBarHeight = 0;
        }
    }

    /**
     * Same setup as the other constructor, but the package name is passed to the superclass, where
     * resource lookups get it.
     */
    public PanelHolder(Context context, String packageName, KeypadConfig settings) {
        super(context, packageName, settings);
        maxLength = settings.getMaxLength();
        buttons = new ImageButton[buttonCount];
        this.digitStrings = new String[maxLength];
        this.digitBytes = new byte[maxLength];
        charBuffer = new char[maxLength];

        showPlainData = settings.isShowPlainData();
        encrypted = settings.isEncrypted();
        anchorView = settings.getAnchorView();

        if (settings.useActivityLayout()) {
            statusBarHeight = NFilterUtils.getStatusBarHeight(activity);
        } else {
            statusBarHeight = 0;
        }
    }

    /**
     * -1 means nothing is selected; it is written and read only through the static accessors
     * below.
     */
    private int selectedIndex = -1; // INVALID

    /**
     * Returns false without touching any view if validate fails. The root layout must be resolved
     * first, because postFadeIn posts on it and, outside activity-layout mode, findViewByName
     * searches inside it.
     */
    @Override
    public boolean canHandle(LayoutMetrics metrics) {

        if (!validate())
            return false;

        int identifier = resources.getIdentifier( StringResources.decodeString(""), ExtraKeyDecoder.decode(""), packageName);
        NFilterLOG.i(StringResources.decodeString(""), ExtraKeyDecoder.decode("") + identifier+ StringResources.decodeString("") + settings.useActivityLayout());
        if (!settings.useActivityLayout())
            rootLayout = (ViewGroup) anchorView.findViewById(identifier);
        else
            rootLayout = (ViewGroup) activity.findViewById(identifier);

        // Kept invisible until the posted runnables reveal it.
        if (rootLayout != null)
            rootLayout.setVisibility(View.INVISIBLE);

        displayHeight = NFilterUtils.getRealDisplaySize(context)[1];
        initViews();
        bindButtons();
        // setDigits with true clears any earlier input and notifies listeners with an empty state.
        int[] digits = shuffleDigits();
        setDigits(digits, true);

        return true;
    }

    /**
     * Hides every child of the indicator container, then shows only the layout named by the keypad
     * type and collects its children as blank, disabled indicator images. The child count picks
     * the updateIndicators branch: 4 or 6.
     */
    private void setupIndicators() {
        this.mainLayout = (LinearLayout) findViewByName(StringResources.decodeString(""));
        if (mainLayout != null) {
            mainLayout.setVisibility(View.INVISIBLE);
            // The main layout is revealed 100 ms later by the runnable.
            mainLayout.postDelayed(new ViewTopRunnable(this), 100);
        }
        ViewGroup indicators = (ViewGroup) findViewByName(ExtraKeyDecoder.decode(""));
        for (int i = 0; i < indicators.getChildCount(); i++) {
            indicators.getChildAt(i).setVisibility(View.GONE);
        }
        indicators.setVisibility(View.VISIBLE);
        String layoutName = settings.getKeypadType();
        indicatorLayout = (LinearLayout) findViewByName(layoutName);
        indicatorLayout.setVisibility(View.VISIBLE);
        this.indicators = new ImageView[indicatorLayout.getChildCount()];
        for (int i = 0; i < this.indicators.length; i++) {
            this.indicators[i] = (ImageView) indicatorLayout.getChildAt(i);
            this.indicators[i].setEnabled(false);
            this.indicators[i].setImageDrawable(null);
        }
    }

    /**
     * Hides the secondary layout and posts a runnable 100 ms later that shows it; a missing layout
     * is skipped.
     */
    private void showSecondaryLayout() {
        secondaryLayout = (LinearLayout) findViewByName(ExtraKeyDecoder.decode(""));
        if (secondaryLayout != null) {
            secondaryLayout.setVisibility(View.INVISIBLE);
            secondaryLayout.postDelayed(new YbLayoutRunnable(this), 100);
        }
    }

    // Accessors used by the listener and runnable classes.
    public static int getDisplayHeight(PanelHolder holder) {
        return holder.displayHeight;
    }

    /**
     * Returns the index so a caller can use the assigned value in the same expression.
     */
    public static int setSelectedIndex(PanelHolder holder, int index) {
        holder.selectedIndex = index;
        return index;
    }

    public static ViewGroup getRootLayout(PanelHolder holder) {
        return holder.rootLayout;
    }

    public static LinearLayout getMainLayout(PanelHolder holder) {
        return holder.mainLayout;
    }

    public static void notifyListeners(PanelHolder holder, long keyCode) {
        holder.notifyClickListeners(keyCode);
    }

    public static void handleButtonClick(PanelHolder holder, View view, int[] digits) {
        holder.onButtonClick(view, digits);
    }

    public static void applyDigits(PanelHolder holder, int[] digits, boolean clearInput) {
        holder.setDigits(digits, clearInput);
    }

    public static int[] getShuffledDigits(PanelHolder holder) {
        return holder.shuffleDigits();
    }

    public static int getSelectedIndex(PanelHolder holder) {
        return holder.selectedIndex;
    }

    public static LinearLayout getSecondaryLayout(PanelHolder holder) {
        return holder.secondaryLayout;
    }

    public static int getStatusBarHeight(PanelHolder holder) {
        return holder.statusBarHeight;
    }

    /**
     * Re-runs only the delayed show steps; button bindings and the digit order stay as they are.
     */
    @Override
    public void onChange(LayoutMetrics metrics) {
        initViews();
    }

    private void initViews() {
        showSecondaryLayout();
        postFadeIn();
    }

    /**
     * Uses a 200 ms delay, so it fires after the 100 ms secondary-layout runnable posted just
     * before it.
     */
    private void postFadeIn() {
        rootLayout.postDelayed(new ViewTopRunnable(this), 200);
    }

    /**
     * Wires up to three control buttons, each looked up by name and skipped if absent. In secure
     * mode the toggle is hidden and the close button shown; otherwise the close button is hidden.
     */
    private void bindButtons() {
        ImageButton separator = (ImageButton) findViewByName(ExtraKeyDecoder.decode(""));
        if (separator != null)
            separator.setOnClickListener(new ToggleClickListener3(this));

        ImageButton toggle = (ImageButton) findViewByName(StringResources.decodeString(""));
        if (toggle != null) {
            toggle.setOnClickListener(new NotifyClickListener(this));
            if (secureMode)
                toggle.setVisibility(View.GONE);
        }
        ImageButton close = (ImageButton) findViewByName(ExtraKeyDecoder.decode(""));
        if (close != null) {
            close.setContentDescription(StringResources.decodeString(""));
            close.setSoundEffectsEnabled(!settings.isMuted());
            int resId = -1;
            // Index 0 of the button resource names gives the image and index 1 the background;
            // each is applied only when the lookup returns a positive id.
            if ((resId = getResourceId(settings.getButtonResourceNames()[0], ResourceIds.DRAWABLE)) > 0)
                close.setImageResource(resId);
            if ((resId = getResourceId(settings.getButtonResourceNames()[1], ResourceIds.DRAWABLE)) > 0)
                close.setBackgroundResource(resId);
            // Setting the same params again makes the view request a new layout pass.
            LinearLayout.LayoutParams old_params = (LinearLayout.LayoutParams) close.getLayoutParams();
            close.setLayoutParams(old_params);
            close.setOnClickListener(new CloseClickListener(this));
            // The close button gets separate click, long-click and touch listeners, all holding
            // this pad.
            close.setOnLongClickListener(new LongClickResetListener2(this));
            close.setOnTouchListener(new ReleaseTouchListener(this));
            if (secureMode) {
                close.setVisibility(View.VISIBLE);
            } else {
                close.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Resolves a drawable for each of the ten positions. For SHUFFLE the image is fixed at (i + 1)
     * % 10 and the tag is that shown digit, so i = 9 shows and tags 0. Otherwise the image is
     * digits[i] and the tag is the position i.
     */
    private void loadButtonImages(int[] digits) {
        NFilterLOG.i(StringResources.decodeString(""), ExtraKeyDecoder.decode(""));
        int id = 0;
        String format = StringResources.decodeString("");
        for (int i = 0; i < buttonCount; i++) {
            int index = 0;
            String prefix = null;
            if (KeypadType.SHUFFLE.name().equals(settings.getKeypadType())) {
                index = (i + 1) % 10;
                prefix = new StringBuilder().insert(0, format).append(index).append(ExtraKeyDecoder.decode("")).toString();
                id = resources.getIdentifier(prefix, StringResources.decodeString(""), packageName);
            } else {
                index = digits[i];
                prefix = new StringBuilder().insert(0, format).append(index).append(ExtraKeyDecoder.decode("")).toString();
                id = resources.getIdentifier(prefix, StringResources.decodeString(""), packageName);
            }
            // A position without a drawable is skipped completely, so it gets no tag and no
            // listener.
            if (id <= 0) {
                NFilterLOG.i(ExtraKeyDecoder.decode(""), new StringBuilder().insert(0, StringResources.decodeString("")).append(format).append(index).toString());
                continue;
            }
            // Buttons are found once by a name ending in i + 1 and cached, so a later reshuffle
            // reuses the same views.
            if (buttons[i] == null)
                buttons[i] = (ImageButton) findViewByName(new StringBuilder().insert(0, ExtraKeyDecoder.decode("")).append(i + 1).toString());
            if (buttons[i] == null)
                NFilterLOG.i(StringResources.decodeString(""), ExtraKeyDecoder.decode(""));
            if (KeypadType.SHUFFLE.name().equals(settings.getKeypadType())) {
                buttons[i].setTag(Integer.valueOf(index));
                NFilterLOG.i(StringResources.decodeString(""), ExtraKeyDecoder.decode("") + digits[i]);
            } else {
                buttons[i].setTag(Integer.valueOf(i));
                NFilterLOG.i(StringResources.decodeString(""), ExtraKeyDecoder.decode("") + i);
            }
            // The content description is always digits[i], whatever the keypad type.
            buttons[i].setContentDescription(String.valueOf(digits[i]));
            // Both listener kinds capture this digits array, which onButtonClick later uses to
            // turn a tag into a digit.
            if (settings.isTouchMode()) {
                buttons[i].setOnTouchListener(new DigitTouchListener(this, digits));
            } else {
                buttons[i].setOnClickListener(new PositionClickListener(this, digits));
            }
            try {
                buttons[i].setImageDrawable(resources.getDrawable(id));
            } catch (Exception e) {
                Log.i(StringResources.decodeString(""), ExtraKeyDecoder.decode("") + e);
                NFilterLOG.i(StringResources.decodeString(""), ExtraKeyDecoder.decode("") + i);
            }
        }
    }

    /**
     * Does nothing when empty. Otherwise it clears the last slot in the buffers, rebuilds the
     * saved input from the remaining entries, tells the helper to drop its last element and
     * notifies listeners with key code 0. For example, inputLength 3 clears slot 2 and becomes 2.
     */
    @Override
    public void deleteLastInput() {
        if ((inputLength - 1) == -1) {
            return;
        }
        digitStrings[inputLength - 1] = null;
        charBuffer[inputLength - 1] = '\0';
        digitBytes[inputLength - 1] = -1;
        if (inputLength > 0) {
            inputLength--;
        }
        // The deleting flag is raised only when the delete count setting is non-zero.
        if (settings.getDeleteCount() != 0) {
            deleting = true;
        }
        String inputDataString = "";
        for (int i = 0; i < inputLength; i++) {
            if (!digitStrings[i].equals(null))
                inputDataString += digitStrings[i];
            else
                NFilterLOG.i(ExtraKeyDecoder.decode(""), StringResources.decodeString(""));
        }
        helper.removeLast();
        settings.saveInput(inputDataString.getBytes());
        notifyClickListeners(0);
    }

    /**
     * Replaces the string and byte buffers with fresh arrays and resets the count; charBuffer is
     * left as it is.
     */
    @Override
    public void onStop() {
        digitStrings = new String[maxLength];
        digitBytes = new byte[maxLength];
        inputLength = 0;
    }

    /**
     * Hides the title or subtitle view when its text is null or empty, and otherwise sets the
     * text; any exception, such as a failed cast, is only logged.
     */
    private void updateTitles() {
        try {
            if (settings.getTitle() == null || settings.getTitle().equals("")) {
                findViewByName(StringResources.decodeString("")).setVisibility(View.INVISIBLE);

            } else {
                TextView title = (TextView) findViewByName(ExtraKeyDecoder.decode(""));
                title.setText(settings.getTitle());

            }
            if (settings.getSubtitle() == null || settings.getSubtitle().equals("")) {
                findViewByName(StringResources.decodeString("")).setVisibility(View.INVISIBLE);

            } else {
                TextView subtitle = (TextView) findViewByName(ExtraKeyDecoder.decode(""));
                subtitle.setText(settings.getSubtitle());
            }
        } catch (Exception e) {
            NFilterLOG.i(ExtraKeyDecoder.decode(""), StringResources.decodeString("") + e);
        }
    }

    /**
     * Builds a new transfer object for each listener. With input and key code 0 it fills the
     * encrypted, plain and dummy fields; with no input it clears them; with input and a non-zero
     * key code only field name, type and focus are set.
     */
    private void notifyClickListeners(long keyCode) {
        if (listeners == null)
            return;
        int size = listeners.size();
        for (int i = 0; i < size; i++) {
            NFilterOnClickListener listener = listeners.elementAt(i);
            NFilterTO data = new NFilterTO();
            data.setFieldName(settings.getFieldName());
            data.setKeyPadType(NFilter.KEYPADNUM);
            data.setFocus(keyCode);
            if (inputLength > 0) {
                if (keyCode == 0) {
                    // Copies only the filled slots, so the later steps see exactly inputLength
                    // bytes.
                    byte[] labels = new byte[inputLength];
                    for (int k = 0; k < inputLength; k++) {
                        labels[k] = digitBytes[k];
                    }
                    byte[] decryptedBytes = NFilterUtils.getInstance().decrypt(labels);
                    String decryptedString = NFilterUtils.getInstance().encryptBase64(decryptedBytes);
                    String encryptedBytes = null;
                    try {
                        String key = helper.getSessionKey();
                        // The session key is converted to bytes and used to encrypt the decrypted
                        // input; on failure the AES field stays unset and the rest still runs.
                        encryptedBytes = CryptoHelper.getInstance().encrypt(encodeToBytes(key), decryptedBytes);
                        data.setAESEncData(encryptedBytes);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (encrypted) {
                        data.setPlainData(NFilterUtils.base64Encode(labels));
                    }
                    data.setPlainLength(inputLength);
                    if (showPlainData) {
                        data.setPlainNormalData(decryptedString);
                    }
                    data.setDeleting(deleting);
                    String keysStr = helper.encryptString(settings.getFieldKey());
                    // Prefixed mode sends the decrypted key followed by the field key string;
                    // otherwise encodedPrefix sits between them.
                    if (settings.isPrefixed()) {
                        data.setEncData(new StringBuilder().insert(0, helper.decryptKey()).append(keysStr).toString());
                        NFilterLOG.i(ExtraKeyDecoder.decode(""), new StringBuilder().insert(0, StringResources.decodeString("")).append(helper.decryptKey()).toString());
                        NFilterLOG.i(ExtraKeyDecoder.decode(""), new StringBuilder().insert(0, StringResources.decodeString("")).append(keysStr).toString());
                    } else {
                        data.setEncData(new StringBuilder().insert(0, helper.decryptKey()).append(encodedPrefix).append(keysStr).toString());
                        NFilterLOG.i(ExtraKeyDecoder.decode(""), new StringBuilder().insert(0, StringResources.decodeString("")).append(helper.decryptKey()).toString());
                        NFilterLOG.i(ExtraKeyDecoder.decode(""), new StringBuilder().insert(0, StringResources.decodeString("")).append(new String(NFilterUtils.base64Decode(encodedPrefix))).toString());
                        NFilterLOG.i(ExtraKeyDecoder.decode(""), new StringBuilder().insert(0, StringResources.decodeString("")).append(keysStr).toString());
                    }
                    // The dummy data comes from the SHA-256 of the raw bytes, passed through
                    // buildKeyString.
                    data.setDummyData(buildKeyString(NFilterUtils.getInstance().getSHA256(new String(labels)), inputLength));
                    // Zeroes the decrypted bytes once every derived value has been taken from
                    // them.
                    for (int k = 0; k < decryptedBytes.length; k++) decryptedBytes[k] = 0;
                }
            } else {
                data.setPlainData(null);
                data.setEncData("");
                data.setDummyData("");
                data.setPlainLength(0);
            }
            listener.onNFilterClick(data);
        }
    }

    /**
     * Ignores presses once full. Two helper bytes select a cipher digit array (m) and a slot in it
     * (n); that slot is overwritten with the pressed key's identity. The whole array is stored as
     * this position's string, and one protected byte is derived for the position.
     */
    private void onButtonClick(View view, int[] digits) {
        deleting = false;
        if (maxLength == inputLength)
            return;
        byte[] seed = helper.getCipherBytes(1, buttonCount);
        // Masking with 0xff reads each byte as 0 to 255 instead of a negative value.
        int m = seed[0] & 0xff;
        int n = seed[1] & 0xff;
        int[] cipher = helper.getDigits(m);
        if (KeypadType.SHUFFLE.name().equals(settings.getKeypadType())) {
            // In SHUFFLE mode the tag is the shown digit, so it is converted to that digit's
            // position in the digits array, or -1 if it is absent.
            cipher[n] = findDigitIndex((Integer) view.getTag(), digits);
            NFilterLOG.i(ExtraKeyDecoder.decode(""), (StringResources.decodeString("")) + (Integer) view.getTag());
            NFilterLOG.i(ExtraKeyDecoder.decode(""), new StringBuilder().insert(0, StringResources.decodeString("")).append(view.getTag().toString()).toString());
        } else {
            cipher[n] = (Integer) view.getTag();
        }
        String inputDataString = "";
        for (int c : cipher) {
            inputDataString += c + "";
        }
        // Padding with one decoded piece per digit already entered; after encryption only the byte
        // at index inputLength is kept as this position's byte.
        String decode = "";
        for (int i = 0; i < inputLength; i++) {
            decode += ExtraKeyDecoder.decode("");
        }
        if (KeypadType.SHUFFLE.name().equals(settings.getKeypadType())) {
            byte[] later = new StringBuilder().insert(0, decode).append((Integer) view.getTag()).toString().getBytes();
            byte[] arrangeda = NFilterUtils.getInstance().nSaferEncryptIntenal(later);
            digitBytes[inputLength] = arrangeda[inputLength];
        } else {
            // In non-shuffle mode the tag is the button position, and digits[tag] gives the digit
            // it shows.
            byte[] later = new StringBuilder().insert(0, decode).append(digits[(Integer) view.getTag()]).toString().getBytes();
            byte[] arrangeda = NFilterUtils.getInstance().nSaferEncryptIntenal(later);
            digitBytes[inputLength] = arrangeda[inputLength];
        }
        // Stored before the increment so the entry lands at the new position.
        digitStrings[inputLength] = inputDataString;
        inputLength++;
        String inputDataString1 = "";
        for (int i = 0; i < inputLength; i++) {
            if (!digitStrings[i].equals(null))
                inputDataString1 += digitStrings[i];
            else
                NFilterLOG.i(StringResources.decodeString(""), ExtraKeyDecoder.decode(""));
        }
        settings.saveInput(inputDataString1.getBytes());
        notifyClickListeners(0);
    }

    /**
     * Linear search returning the first index whose value equals the tag, or -1; for digits
     * starting {3, 7, ...} and tag 7 it returns 1.
     */
    private int findDigitIndex(Integer tag, int[] digits) {
        NFilterLOG.i(StringResources.decodeString(""), ExtraKeyDecoder.decode("") + tag);
        int i = 0;
        while (i < digits.length) {
            if (tag.intValue() == digits[i]) {
                break;
            }
            i++;
        }
        if (i >= digits.length) {
            i = -1;
        }
        NFilterLOG.i(StringResources.decodeString(""), ExtraKeyDecoder.decode("") + i);
        return i;
    }

    /**
     * A null array is ignored. Images are reloaded in either case, but input is cleared only when
     * clearInput is true; listeners are notified after both.
     */
    private void setDigits(int[] digits, boolean clearInput) {
        if (digits == null)
            return;
        loadButtonImages(digits);
        if (clearInput) {
            for (int i = 0; i < inputLength; i++) {
                digitStrings[i] = null;
                digitBytes[i] = -1;
            }
            inputLength = 0;
        }
        notifyClickListeners(0);
    }

    /**
     * Removes the image and background from every slot in the buttons array.
     */
    public void clearButtonImages() {
        int size = buttons.length;
        for (int i = 0; i < size; i++) {
            buttons[i].setImageDrawable(null);
            buttons[i].setBackgroundResource(0);
        }
    }

    /**
     * Fills ten digits from the helper's encoded bytes, each masked to 0 to 255. If those are null
     * it makes up to five attempts with a new key manager using its key bytes, and returns all
     * zeros if every attempt fails.
     */
    public int[] createDigitOrder() {
        int[] digits = new int[buttonCount];
        byte[] bytes = helper.getEncodedBytes(buttonCount);
        if (bytes == null) {
            int counter = 0;
            for (; ; ) {
                // The counter passes 5 after five attempts, which ends the loop.
                if (++counter > 5) break;
                helper = new CryptoKeyManager(activity);
                byte[] keys = helper.getKeyBytes(buttonCount);
                if (keys != null) {
                    for (int i = 0; i < keys.length; i++) {
                        digits[i] = keys[i] & 0xff;
                    }
                    break;
                }
            }
        } else {
            for (int i = 0; i < bytes.length; i++) {
                digits[i] = bytes[i] & 0xff;
            }
        }
        return digits;
    }

    /**
     * Same retry scheme as createDigitOrder, but the first attempt also uses key bytes. A retry
     * replaces the helper field, so later session keys and cipher bytes come from the new manager.
     */
    private int[] shuffleDigits() {
        int[] digits = new int[buttonCount];
        byte[] bytes = helper.getKeyBytes(buttonCount);
        if (bytes == null) {
            int counter = 0;
            for (; ; ) {
                if (++counter > 5) break;
                helper = new CryptoKeyManager(activity);
                byte[] keys = helper.getKeyBytes(buttonCount);
                if (keys != null) {
                    for (int i = 0; i < keys.length; i++) {
                        digits[i] = keys[i] & 0xff;
                    }
                    break;
                }
            }
        } else {
            for (int i = 0; i < bytes.length; i++) {
                digits[i] = bytes[i] & 0xff;
            }
        }
        return digits;
    }

    /**
     * Writes char 1 of the hash string into charBuffer at the last entered position and returns
     * every non-zero char in order; after three presses that filled slots 0 to 2 the result has
     * three chars.
     */
    private String buildKeyString(String dummy, int inputCount) {
        StringBuffer buffer = new StringBuffer();
        NFilterUtils.getInstance().permutation(maxLength);
        char[] arrData = charBuffer;
        arrData[inputLength - 1] = dummy.charAt(1);
        for (char c : arrData) {
            if (c != 0)
                buffer.append(c);
        }
        return buffer.toString();
    }

    /**
     * Outside activity-layout mode names are resolved inside rootLayout, so canHandle must have
     * set rootLayout before any lookup.
     */
    @Override
    public View findViewByName(String name) {
        if (!settings.useActivityLayout())
            return rootLayout.findViewById(getResourceId(name, ResourceIds.ID));

        return super.findViewByName(name);
    }

    /**
     * With 4 indicators it enables the first inputLength of them. With 6 it decrypts the
     * per-position bytes and shows, for each entered position, a drawable named from a decoded
     * piece plus that byte as a char, scaled to the indicator's size. Any other count changes
     * nothing.
     */
    private void updateIndicators() {
        if (indicators.length == 4) {
            for (int i = 0; i < indicators.length; i++) {
                if (i < inputLength) {
                    indicators[i].setEnabled(true);
                } else {
                    indicators[i].setEnabled(false);
                }
            }
            return;
        }
        if (indicators.length == 6) {
            byte[] keys = new byte[inputLength];
            for (int k = 0; k < inputLength; k++)
                keys[k] = digitBytes[k];
            byte[] delegate = NFilterUtils.getInstance().nSaferDecrypt(keys);
            for (int i = 0; i < indicators.length; i++) {
                if (i < inputLength) {
                    indicators[i].setImageDrawable(scaleDrawable(resources.getDrawable(getResourceId(ExtraKeyDecoder.decode("") + (char) delegate[i], ResourceIds.DRAWABLE)), indicators[i].getWidth(), indicators[i].getHeight()));
                    indicators[i].setEnabled(true);
                } else {
                    indicators[i].setImageDrawable(null);
                    indicators[i].setEnabled(false);
                }
            }
            // Zeroes the copied and decrypted bytes once the drawables are set.
            try {
                for (int k = 0; k < keys.length; k++)
                    keys[k] = 0;
                for (int k = 0; k < delegate.length; k++)
                    delegate[k] = 0;
            } catch (NullPointerException e) {
            }
        }
    }

    /**
     * Expects a BitmapDrawable and rescales its bitmap without filtering to exactly the given
     * size.
     */
    private Drawable scaleDrawable(Drawable drawable, int width, int height) {
        Bitmap bitmap = Bitmap.createScaledBitmap(((BitmapDrawable) drawable).getBitmap(), width, height, false);
        drawable = new BitmapDrawable(resources, bitmap);
        return drawable;
    }

    // Names the listeners reach the pad under.
    public static void notifyClickListenersStatic(PanelHolder holder, long keyCode) {
        // Goes through notifyListeners to the private notifyClickListeners.
        notifyListeners(holder, keyCode);
    }

    public static int[] generateDigitsStatic(PanelHolder holder) {
        // Goes through getShuffledDigits to shuffleDigits, which may replace the helper.
        return getShuffledDigits(holder);
    }

    public static void setDigitsStatic(PanelHolder holder, int[] digits, boolean clearInput) {
        // Goes through applyDigits to setDigits, so the clearing and notify rules there apply.
        applyDigits(holder, digits, clearInput);
    }

    public static void onDigitButtonClickStatic(PanelHolder holder, View view, int[] digits) {
        // Goes through handleButtonClick to onButtonClick, where the full-buffer check and the tag
        // handling live.
        handleButtonClick(holder, view, digits);
    }
}
