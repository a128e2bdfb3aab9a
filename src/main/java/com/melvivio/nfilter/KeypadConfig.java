package com.melvivio.nfilter;

import android.view.View;

import com.melvivio.nfilter.command.view.NFilterOnClickListener;

import java.util.HashMap;

/**
 * Configuration value object for the keypad.
 */
public class KeypadConfig {

	private byte[] encryptedData = "".getBytes();
    private byte[] keyBytes;
    private byte[] plainData = "".getBytes();
	private String inputText = "";

	private String plainText = "";
	private int maxLength = 64;
	private int minLength = 1;
	private int repeatCount = 1;
	private int keyCount = 10;
	private boolean active;

	private int pageIndex = 0;
	private int padding = 0;
	private boolean autoHide = false;
	private boolean enabled = true;
	private boolean shuffle = false;
	private boolean hideKeyboard = false;
	private boolean locked = false;
	private int displayMode = 0;
	private long seedValue = 2986451623921606016L;
	private String placeholder = "";
	private boolean multiLine = false;
	private boolean showKeypad = true;
	private boolean showTitle = true;
	private boolean showIcon = true;
	private boolean bitmapEnabled = true;
	private boolean keyShuffled = true;
	private boolean customLayout = false;
	private boolean dummyEnabled = false;
	private boolean numericOnly = false;
	private String title = null;
	private boolean useAes = false;
	private int keyGap = 0;
	private int cellWidth = 0;
	private String prefix = "";
	private int selectedIndex = 0;
	private boolean showDigits = false;
	private String label = null;
	private String fieldName = null;
	private String description = null;
	private String hintMessage = null;
	private int columns = 0;
	private String errorMessage = null;
	private boolean fullScreen = false;
	private boolean dismissOnTouch = false;
	private boolean cancelable = false;
	private int gridSize = 0;
	private String dialogTitle = null;
	private String packageName = null;
	private String customText = null;
	private int retryCount = 0;
	private boolean shuffleOnOpen = true;
	private boolean keepScreenOn = true;
	private boolean fullWidth = false;
	private int marginTop = 0;
	private int marginLeft = 0;
	private int marginRight = 0;
	private int marginBottom = 0;
	private int[] buttonOrder = null;
	private long timeoutMillis;
	private String subtitle = null;
	private boolean readOnly = false;
	private float scale = 0.0f;
	private int keyWidth = 0;
	private int keyHeight = 0;
	private int columnIndex = 0;
	private View targetView;
	private String header = null;

    private HashMap<Integer, String> labelMap = null;

	private String footer = null;

    private String[] labels = new String[2];
	private String[] buttonLabels = new String[2];
	private boolean hidden = false;
	private boolean checkable = false;
	private boolean clickable = true;
	private boolean autoFocus = false;
	private boolean wrapText = true;
	private String defaultText = null;
	private String helpText = null;
	private String tooltip = null;
	private String locale = TextCodec.decode("");
	private View parentView = null;
	private NFilterOnClickListener clickListener;
	private boolean autoDismiss;

	public void setShowIcon(boolean showIcon) {
		this.showIcon = showIcon;
	}

	public byte[] getEncryptedData() {
		return this.encryptedData;
	}

	public void setClickable(boolean clickable) {
		this.clickable = clickable;

	}

	public void setHideKeyboard(boolean hideKeyboard) {
		this.hideKeyboard = hideKeyboard;
	}

	public boolean isClickable() {
		return this.clickable;
	}

	public boolean isLocked() {

		return this.locked;
	}

	public void setShowTitle(boolean showTitle) {
		this.showTitle = showTitle;

	}

	public byte[] getKeyBytes() {

		return this.keyBytes;
	}

	public void setShowKeypad(boolean showKeypad) {
		this.showKeypad = showKeypad;

	}

	public boolean isShowIcon() {
		return this.showIcon;
	}

	public byte[] getPlainData() {
		return this.plainData;
	}

	public void setLocked(boolean locked) {
		this.locked = locked;

	}

	public void setInputText(String inputText) {
		this.inputText = inputText;

	}

	public View getParentView() {
		return this.parentView;
	}

	public boolean isShowTitle() {
		return this.showTitle;
	}

	public void setParentView(View parentView) {
		this.parentView = parentView;

	}

	public void setKeyBytes(byte[] keyBytes) {
		this.keyBytes = keyBytes;

	}

	public String getInputText() {
		return this.inputText;
	}

	public boolean isShowKeypad() {
		return this.showKeypad;
	}

	public boolean isHideKeyboard() {
		return this.hideKeyboard;
	}

	public void setEncryptedData(byte[] encryptedData) {
		this.encryptedData = encryptedData;

	}

	public void setPlainData(byte[] plainData) {
		this.plainData = plainData;

	}

	public int getDisplayMode() {
		return this.displayMode;
	}

	public boolean isShowDigits() {
		return this.showDigits;
	}

	public String getPackageName() {
		return this.packageName;
	}

	public int getMarginRight() {
		return this.marginRight;
	}

	public int getKeyCount() {
		return this.keyCount;
	}

	public int getKeyHeight() {
		return this.keyHeight;
	}

	public boolean isKeyShuffled() {
		return this.keyShuffled;
	}

	public void setLabel(String label) {
		this.label = label;

	}

	public void setKeySize(int width, int height) {
		this.keyWidth = width;
		this.keyHeight = height;
	}

	public void setRepeatCount(int repeatCount) {
		this.repeatCount = repeatCount;

	}

	public boolean isFullScreen() {
		return this.fullScreen;
	}

	public void setTimeoutMillis(long timeoutMillis) {
		this.timeoutMillis = timeoutMillis;

	}

	public int getColumns() {
		return this.columns;
	}

	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;

	}

	public int getColumnIndex() {
		return this.columnIndex;
	}

	public void setDisplayMode(int displayMode) {
		this.displayMode = displayMode;

	}

	public String getDescription() {
		return this.description;
	}

	public boolean isEnabled() {
		return this.enabled;
	}

	public int getMarginBottom() {
		return this.marginBottom;
	}

	public void setDummyEnabled(boolean dummyEnabled) {
		this.dummyEnabled = dummyEnabled;

	}

	public String getTitle() {
		return this.title;
	}

	public boolean isNumericOnly() {
		return this.numericOnly;
	}

	public int getMarginLeft() {
		return this.marginLeft;
	}

	public int getPageIndex() {
		return this.pageIndex;
	}

	public boolean isAutoHide() {
		return this.autoHide;
	}

	public void setMarginRight(int marginRight) {
		this.marginRight = marginRight;

	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;

	}

	public boolean isMultiLine() {
		return this.multiLine;
	}

	public void setMarginLeft(int marginLeft) {
		this.marginLeft = marginLeft;

	}

	public void setKeyCount(int keyCount) {
		this.keyCount = keyCount;

	}

	public boolean isFullWidth() {
		return this.fullWidth;
	}

	public void setButtonOrder(int[] buttonOrder) {
		this.buttonOrder = buttonOrder;

	}

	public void setAutoHide(boolean autoHide) {
		this.autoHide = autoHide;

	}

	public void setUseAes(boolean useAes) {
		this.useAes = useAes;

	}

	public void setShowDigits(boolean showDigits) {
		this.showDigits = showDigits;
	}

	public int getMaxLength() {
		return this.maxLength;
	}

	public String getPrefix() {
		return this.prefix;
	}

	public String getPlainText() {
		return this.plainText;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;

	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;

	}

	public String getPlaceholder() {
		return this.placeholder;
	}

	public int getSelectedIndex() {
		return this.selectedIndex;
	}

	public boolean isUseAes() {
		return this.useAes;
	}

	public void setClickListener(NFilterOnClickListener clickListener) {
		this.clickListener = clickListener;

	}

	public void setDismissOnTouch(boolean dismissOnTouch) {
		this.dismissOnTouch = dismissOnTouch;

	}

	public int getKeyWidth() {
		return this.keyWidth;
	}

	public int getCellWidth() {
		return this.cellWidth;
	}

	public long getSeedValue() {
		return this.seedValue;
	}

	public void setFullScreen(boolean fullScreen) {
		this.fullScreen = fullScreen;

	}

	public boolean isDummyEnabled() {
		return this.dummyEnabled;
	}

	public int getMinLength() {
		return this.minLength;
	}

	public int getRepeatCount() {
		return this.repeatCount;
	}

	public void setMaxLength(int maxLength) {
		this.maxLength = maxLength;

	}

	public void setRetryCount(int retryCount) {
		this.retryCount = retryCount;

	}

	public View getTargetView() {
		return this.targetView;
	}

	public void setMarginBottom(int marginBottom) {
		this.marginBottom = marginBottom;

	}

	public void setPadding(int padding) {
		this.padding = padding;

	}

	public void setMinLength(int minLength) {
		this.minLength = minLength;

	}

	public void setCustomText(String customText) {
		this.customText = customText;

	}

	public int getRetryCount() {
		return this.retryCount;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;

	}

	public boolean isShuffle() {
		return this.shuffle;
	}

	public void setAutoDismiss(boolean autoDismiss) {
		this.autoDismiss = autoDismiss;

	}

	public int getKeyGap() {
		return this.keyGap;
	}

	public void setColumns(int columns) {
		this.columns = columns;

	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setShuffle(boolean shuffle) {
		this.shuffle = shuffle;

	}

	public boolean isActive() {
		return this.active;
	}

	public void setCancelable(boolean cancelable) {
		this.cancelable = cancelable;

	}

	public String getCustomText() {
		return this.customText;
	}

	public void setMultiLine(boolean multiLine) {
		this.multiLine = multiLine;

	}

	public void setTitle(String title) {
		this.title = title;

	}

	public void setTargetView(View targetView) {
		this.targetView = targetView;

	}

	public void setShuffleOnOpen(boolean shuffleOnOpen) {
		this.shuffleOnOpen = shuffleOnOpen;

	}

	public void setHintMessage(String hintMessage) {
		this.hintMessage = hintMessage;

	}

	public void setFullWidth(boolean fullWidth) {
		this.fullWidth = fullWidth;
	}

	public void setKeyGap(int keyGap) {
		this.keyGap = keyGap;

	}

	public String getSubtitle() {
		return this.subtitle;
	}

	public boolean isCancelable() {
		return this.cancelable;
	}

	public String getLabel() {
		return this.label;
	}

	public void setGridSize(int gridSize) {
		this.gridSize = gridSize;
	}

	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;

	}

	public void setNumericOnly(boolean numericOnly) {
		this.numericOnly = numericOnly;

	}

	public void setMarginTop(int marginTop) {
		this.marginTop = marginTop;

	}

	public long getTimeoutMillis() {
		return this.timeoutMillis;
	}

	public boolean isShuffleOnOpen() {
		return this.shuffleOnOpen;
	}

	public void setActive(boolean active) {
		this.active = active;

	}

	public int[] getButtonOrder() {
		return this.buttonOrder;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public NFilterOnClickListener getClickListener() {
		return this.clickListener;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	public String getDialogTitle() {
		return this.dialogTitle;
	}

	public void setKeyShuffled(boolean keyShuffled) {
		this.keyShuffled = keyShuffled;
	}

	public void setCellWidth(int cellWidth) {
		this.cellWidth = cellWidth;

	}

	public void setPlaceholder(String placeholder) {
		this.placeholder = placeholder;

	}

	public boolean isReadOnly() {
		return this.readOnly;
	}

	public String getErrorMessage() {
		return this.errorMessage;
	}

	public boolean isDismissOnTouch() {
		return this.dismissOnTouch;
	}

	public String getFieldName() {
		return this.fieldName;
	}

	public String getHintMessage() {
		return this.hintMessage;
	}

	public void setKeepScreenOn(boolean keepScreenOn) {
		this.keepScreenOn = keepScreenOn;

	}

	public void setSeedValue(long seedValue) {
		this.seedValue = seedValue;
	}

	public void setPlainText(String plainText) {
		this.plainText = plainText;

	}

	public int getPadding() {
		return this.padding;
	}

	public float getScale() {
		return this.scale;
	}

	public boolean isKeepScreenOn() {
		return this.keepScreenOn;
	}

	public boolean isAutoDismiss() {
		return this.autoDismiss;
	}

	public void setColumnIndex(int columnIndex) {
		this.columnIndex = columnIndex;

	}

	public void setDialogTitle(String dialogTitle) {
		this.dialogTitle = dialogTitle;

	}

	public int getGridSize() {
		return this.gridSize;
	}

	public int getMarginTop() {
		return this.marginTop;
	}

	public void setScale(float scale) {
		this.scale = scale;

	}

	public void setLabels(String[] labels) {
		this.labels = labels;

	}

	public void setBitmapEnabled(boolean bitmapEnabled) {
		this.bitmapEnabled = bitmapEnabled;

	}

	public void setLocale(String locale) {
		this.locale = locale;

	}

	public String getHelpText() {
		return this.helpText;
	}

	public void setWrapText(boolean wrapText) {
		this.wrapText = wrapText;

	}

	public String getHeader() {
		return this.header;
	}

	public boolean isWrapText() {
		return this.wrapText;
	}

	public String getDefaultText() {
		return this.defaultText;
	}

	public String[] getLabels() {
		return this.labels;
	}

	public void setAutoFocus(boolean autoFocus) {
		this.autoFocus = autoFocus;
	}

	public void setLabelMap(HashMap<Integer, String> labelMap) {
		this.labelMap = labelMap;

	}

	public String getFooter() {
		return this.footer;
	}

	public boolean isBitmapEnabled() {
		return this.bitmapEnabled;
	}

	public void setFooter(String footer) {
		this.footer = footer;

	}

	public void setButtonLabels(String[] buttonLabels) {
		this.buttonLabels = buttonLabels;

	}

	public String getLocale() {
		return this.locale;
	}

	public void setHelpText(String helpText) {
		this.helpText = helpText;
	}

	public HashMap<Integer, String> getLabelMap() {
		return this.labelMap;
	}

	public boolean isCustomLayout() {
		return this.customLayout;
	}

	public boolean isCheckable() {
		return this.checkable;
	}

	public void setCustomLayout(boolean customLayout) {
		this.customLayout = customLayout;

	}

	public boolean isAutoFocus() {
		return this.autoFocus;
	}

	public boolean isHidden() {
		return this.hidden;
	}

	public void clearClickListener() {
		this.clickListener = null;

	}

	public void setHeader(String header) {
		this.header = header;

	}

	public String[] getButtonLabels() {
		return this.buttonLabels;
	}

	public String getTooltip() {
		return this.tooltip;
	}

	public void setDefaultText(String defaultText) {
		this.defaultText = defaultText;

	}

	public void setTooltip(String tooltip) {
		this.tooltip = tooltip;

	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	public void setCheckable(boolean checkable) {
		this.checkable = checkable;

	}

	/** Decoder of hidden strings: the literals are hidden on purpose, this decodes nothing. */
	public static String decode(String encoded) {
		return encoded;
	}

	public static String decodeString(String encodedInput) {
		int length = encodedInput.length();

		char[] decodedChars = new char[length];

		// Decodes from the end, alternating the XOR masks 0x32 and 0x5C
		int index = length - 1;
		while (index >= 0) {
			char curChar = encodedInput.charAt(index);
			int nextIndex = index - 1;
			decodedChars[index] = (char) (curChar ^ 0x32);
			if (nextIndex < 0) {
				break;
			}
			index = nextIndex - 1;
			decodedChars[nextIndex] = (char) (encodedInput.charAt(nextIndex) ^ 0x5C);
		}
		return new String(decodedChars);
	}

}
