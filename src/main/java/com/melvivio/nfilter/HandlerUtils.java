/*
 * Builds and rearranges a keypad input screen from views in the host activity, each one located by
 * resource name in the package given at construction. The constructor records the activity, the
 * screen density and whether the screen is extra large. Callers then set the public configuration
 * fields and call setupViews to look up and style the views. After that they call one of the
 * layout methods, which adjust the orientations, margins and sizes of the views stored by
 * setupViews through shared private helpers. Size spec strings, some filled in lazily by the
 * layout methods, feed those helpers. Static accessors expose the private activity, handler and
 * layouts to other classes.
 */
package com.melvivio.nfilter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvivio.nfilter.util.NFilterLOG;
import com.melvivio.nfilter.util.NFilterUtils;

import java.lang.reflect.Method;

public class HandlerUtils {
	
	/**
	 * Set from the constructor's context. Every view and resource lookup in this class goes
	 * through it.
	 */
	private Activity activity = null;
	/**
	 * Package name passed to each getIdentifier call, so resource names are resolved against that
	 * package's resources.
	 */
	private String resPackage = "";
	
	/**
	 * The single input field. setupViews hides it when separate digit fields are used instead.
	 */
	public EditText inputField;
	public EditText passwordField = null;
	public ImageButton leftButton = null;
	public ImageButton rightButton = null;
	public TextView labelView = null;
	/**
	 * Parsed with Color.parseColor in setupViews, so a non-empty value must be in a format that
	 * method accepts, or it throws.
	 */
	public String labelColor = null;
	public int labelTextSize = 0;
	/**
	 * Unit passed to setTextSize along with labelTextSize. It is a TypedValue unit constant, and
	 * the default 0 is COMPLEX_UNIT_PX.
	 */
	public int labelTextSizeUnit = 0;
	public TextView hintView = null;
	public String hintText = null;
	public String hintColor = null;
	/**
	 * Applied in pixels (COMPLEX_UNIT_PX), and only when non-zero.
	 */
	public int hintTextSize = 0;
	public TextView captionView = null;
	public String captionText = null;
	private RelativeLayout outerLayout = null;
	private LinearLayout topLayout = null;
	private LinearLayout containerLayout = null;
	private LinearLayout panelLayout = null;
	private LinearLayout rowLayout = null;
	private LinearLayout buttonRowLayout = null;
	private LinearLayout imageLayout = null;
	private LinearLayout secondaryLayout = null;
	/**
	 * When true, setupViews shows a second field and a separator icon, and the layout methods lay
	 * the button row out horizontally instead of vertically.
	 */
	public boolean dualField = false;
	private ImageView separatorIcon = null;
	/**
	 * When true, the layout methods skip most margin and size work and only change orientations,
	 * visibility and hint gravity.
	 */
	public boolean readOnly = false;
	public String backgroundColor = null;
	/**
	 * Split in setupViews into parts: [0] image drawable name, [1] vertical margin in pixels, [2]
	 * background color, [3] left button drawable name, [4] right button drawable name. Missing
	 * trailing parts are skipped.
	 */
	public String iconSpec = null;
	/**
	 * Used only when iconSpec is empty. It also stops setIconHeight from changing the image layout
	 * height.
	 */
	public boolean imageMode= false;
	/**
	 * Swaps the left and right margins given to the two buttons in the layout methods.
	 */
	public boolean reversed = false;
	public boolean bitmapEnabled = false;
	public Bitmap bitmap = null;
	/**
	 * Filled by setupViews only when rowName or rowPrefix selects the digit-field mode. Its length
	 * is rowCount or rowFieldCount respectively.
	 */
	public EditText[] digitFields = null;
	public int inputTextSize = 0;
	/**
	 * Pixel height used by applyFieldMargins in place of its height argument, but only when
	 * inputSizeSpec is null.
	 */
	public int fixedHeight = 0;
	/**
	 * Applied to the fields only when it differs from Gravity.LEFT.
	 */
	public int gravity = Gravity.LEFT;
	/**
	 * Resource name of the digit row. Its fields are found as rowName plus a separator plus an
	 * index running from 0 to rowCount - 1.
	 */
	public String rowName = "";
	public int rowCount = 0;
	/**
	 * Alternative to rowName. It selects only the fields listed in fieldIndexes.
	 */
	public String rowPrefix = "";
	public int rowFieldCount = 0;
	/**
	 * One-based indexes into the rowPrefix row. It must hold at least rowFieldCount entries, or
	 * the loop in setupViews runs past its end.
	 */
	public int[] fieldIndexes = null;
	/**
	 * False makes the fields non-focusable with TYPE_NULL input. True keeps them focusable, posts
	 * a task that hides the soft keyboard, and attaches a touch listener.
	 */
	public boolean secureMode = false;
	public boolean secureKeyboard = false;
	/**
	 * Decoded tag of containerLayout. layoutCentered and resetLayout compare it to choose
	 * layout-specific margins.
	 */
	private String tagValue = "";
	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs this object, and
	 * throws if that thread has none.
	 */
	private Handler handler = new Handler();
	/**
	 * Size spec strings are split into width and height parts, plus a bottom margin part for
	 * inputSizeSpec. The parts are read as dp and converted to pixels. When empty, some layout
	 * methods fill them from measured sizes.
	 */
	public String leftSizeSpec = null;
	public String rightSizeSpec = null;
	public String inputSizeSpec = null;
	/**
	 * Display densityDpi. The layout code treats 160, the baseline medium density, as a special
	 * case in several places.
	 */
	public int screenDensity = 0;
	/**
	 * Keypad width in pixels. setupViews applies it only on extra-large screens.
	 */
	public int fixedWidth = 0;
	public int leftMargin = 0;
	public int rightMargin = 0;
	/**
	 * Gravity given to the outer layout's FrameLayout params when fixedWidth is applied.
	 */
	public int gravityValue = Gravity.CENTER_HORIZONTAL;
	/**
	 * True only when the screen layout size bits equal SCREENLAYOUT_SIZE_XLARGE.
	 */
	private boolean wideScreen = false;
	/**
	 * centered and stacked select special image and field margins in layoutFullWidth and
	 * layoutStacked. In layoutStacked, centered is checked first.
	 */
	public boolean centered = false;
	public boolean stacked = false;

	/**
	 * The context must be an Activity, or the cast throws ClassCastException.
	 */
	public HandlerUtils(Context context, String resPackage) {
		activity = (Activity) context;
		this.resPackage = resPackage;
		
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenDensity = dm.densityDpi;
		// Masks out only the size bits of screenLayout, so large or normal screens leave
		// wideScreen false.
		wideScreen = (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE;
	}
	
	/**
	 * Looks up and styles all keypad views. Because of the panelLayout guard, later calls return
	 * at once, so public fields changed after the first call are not reapplied here. Every layout
	 * method dereferences views stored here, so this must run first.
	 */
	public void setupViews() {
		NFilterLOG.i(StringResources.decodeString(""), KeypadConfig.decodeString(""));
		/* Views are already initialized? */
		if (panelLayout != null) return;

		// Outer wrapping layout
		outerLayout = (RelativeLayout)activity.findViewById(
				activity.getResources().getIdentifier(StringResources.decodeString(""), KeypadConfig.decodeString(""), resPackage));

		
		//set applied bg color
		if(backgroundColor != null && ! backgroundColor.equals("")) {
			// With a custom background color, the wrapping layout's top margin is zeroed before
			// the outer layout is recolored.
			LinearLayout linearWrap = (LinearLayout)activity.findViewById(
					activity.getResources().getIdentifier(StringResources.decodeString(""), KeypadConfig.decodeString(""), resPackage));
			LinearLayout.LayoutParams wrapParams = (LinearLayout.LayoutParams) linearWrap.getLayoutParams();
			wrapParams.topMargin = 0;
			linearWrap.setLayoutParams(wrapParams);

			outerLayout.setBackgroundColor(Color.parseColor(backgroundColor));
		}
		
		// Set keypad width on large screens if it exists
		if (fixedWidth > 0 && wideScreen) {
			// Example: fixedWidth 600 on an extra-large screen makes the outer layout 600 px wide
			// and full height, placed by gravityValue with the given side margins.
			android.widget.FrameLayout.LayoutParams flParams = new FrameLayout.LayoutParams(fixedWidth, FrameLayout.LayoutParams.MATCH_PARENT);
			flParams.gravity = gravityValue;
			flParams.leftMargin = leftMargin;
			flParams.rightMargin = rightMargin;
			outerLayout.setLayoutParams(flParams);
		}
		
		// Uppermost container; its tag selects the layout type
		containerLayout = (LinearLayout)activity.findViewById(
				activity.getResources().getIdentifier(StringResources.decodeString(""), KeypadConfig.decodeString(""), resPackage));
		// The tag is cast to String before decoding, so the container's tag must be a string.
		tagValue = StringUtils.decode((String)containerLayout.getTag());
		NFilterLOG.i(StringResources.decodeString(""), KeypadConfig.decodeString("") + tagValue);
		
		// Top content layout
		topLayout = (LinearLayout)activity.findViewById(
				activity.getResources().getIdentifier(StringResources.decodeString(""), KeypadConfig.decodeString(""), resPackage));
		
		// Panel and row layouts
		panelLayout = (LinearLayout)activity.findViewById(
				activity.getResources().getIdentifier(StringResources.decodeString(""), KeypadConfig.decodeString(""), resPackage));
		rowLayout = (LinearLayout)activity.findViewById(
				activity.getResources().getIdentifier(StringResources.decodeString(""), KeypadConfig.decodeString(""), resPackage));
		buttonRowLayout = (LinearLayout)activity.findViewById(
				activity.getResources().getIdentifier(StringResources.decodeString(""), KeypadConfig.decodeString(""), resPackage));
		secondaryLayout = (LinearLayout)activity.findViewById(
				activity.getResources().getIdentifier(StringResources.decodeString(""), KeypadConfig.decodeString(""), resPackage));

		// TextView for label
		labelView = (TextView)activity.findViewById(
				activity.getResources().getIdentifier(StringResources.decodeString(""), KeypadConfig.decodeString(""), resPackage));
		
		// Set text color
		if (labelColor != null && ! labelColor.equals(""))
			labelView.setTextColor(Color.parseColor(labelColor));

		// A label size of 0 leaves the size from the layout resource in place.
		if (labelTextSize != 0) {
			NFilterLOG.i(StringResources.decodeString(""), KeypadConfig.decodeString("") + labelTextSize);
			labelView.setTextSize(labelTextSizeUnit, (float) labelTextSize);
		}
		
		// hintView is looked up only when hintText is non-empty. Otherwise it stays null, which is
		// why every layout method checks it before use.
		if (hintText != null && ! hintText.equals("")) {
			hintView = (TextView) activity.findViewById(
					activity.getResources().getIdentifier(StringResources.decodeString(""), KeypadConfig.decodeString(""), resPackage));
			hintView.setText(hintText);
			hintView.setGravity(Gravity.CENTER);
			hintView.setVisibility(View.VISIBLE);
			
			if (hintColor != null && !hintColor.equals(""))
				hintView.setTextColor(Color.parseColor(hintColor));
			if (hintTextSize != 0)
				hintView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) hintTextSize);
		}
		
		// EditText for keypad input
		inputField = (EditText)activity.findViewById(
				activity.getResources().getIdentifier(StringResources.decodeString(""), KeypadConfig.decodeString(""), resPackage));
		
		// Container for separate digit input fields
		NFilterLOG.i(StringResources.decodeString(""), KeypadConfig.decodeString("") + rowName);
		NFilterLOG.i(StringResources.decodeString(""), KeypadConfig.decodeString("") + rowCount);
		LinearLayout digitContainer = null;
		// A lookup failure here leaves digitContainer null, so the code falls through to the
		// single-field branch below.
		try {
			digitContainer = (LinearLayout)activity.findViewById(
					activity.getResources().getIdentifier(StringResources.decodeString(""), KeypadConfig.decodeString(""), resPackage));
		}
		catch (Exception ex) {}
		// Three mutually exclusive modes: rowName takes precedence over rowPrefix, and without
		// either (or without the container) the single input field is used.
		if (digitContainer != null && rowName != null && ! rowName.equals("")) {
			NFilterLOG.i(StringResources.decodeString(""), KeypadConfig.decodeString(""));
			inputField.setVisibility(View.GONE);
			digitContainer.setVisibility(View.VISIBLE);
			
			// Row container for digit input fields
			LinearLayout digitRow = (LinearLayout)activity.findViewById(
					activity.getResources().getIdentifier(rowName, StringResources.decodeString(""), resPackage));
			digitRow.setVisibility(View.VISIBLE);
			
			// Retrieve input fields inside the row container
			digitFields = new EditText[rowCount];
			// Example: rowCount 4 finds four fields whose names end in indexes 0 to 3. A missing
			// field leaves a null entry in digitFields.
			for (int i=0; i<rowCount; i++) {
				digitFields[i] = (EditText)activity.findViewById(
						activity.getResources().getIdentifier(rowName + KeypadConfig.decodeString("") + i, StringResources.decodeString(""), resPackage));
			}
		}
		else if (digitContainer != null && rowPrefix != null && ! rowPrefix.equals("")) {
			NFilterLOG.i(KeypadConfig.decodeString(""), StringResources.decodeString("") + rowPrefix);
			inputField.setVisibility(View.GONE);
			digitContainer.setVisibility(View.VISIBLE);
			
			// Row container for digit input fields
			LinearLayout digitRow = (LinearLayout)activity.findViewById(
					activity.getResources().getIdentifier(rowPrefix, KeypadConfig.decodeString(""), resPackage));
			digitRow.setVisibility(View.VISIBLE);
			
			// Retrieve the selected input fields inside the row container (indexes are 1-based)
			digitFields = new EditText[rowFieldCount];
			for (int i=0; i<rowFieldCount; i++) {
				NFilterLOG.i(StringResources.decodeString(""), KeypadConfig.decodeString("") + rowPrefix + StringResources.decodeString("") + (fieldIndexes[i] - 1));
				digitFields[i] = (EditText)activity.findViewById(
						activity.getResources().getIdentifier(rowPrefix + KeypadConfig.decodeString("") + (fieldIndexes[i] - 1), StringResources.decodeString(""), resPackage));
				digitFields[i].setBackgroundResource(activity.getResources().getIdentifier(KeypadConfig.decodeString(""), StringResources.decodeString(""), resPackage));
			}
		}
		else {
			NFilterLOG.i(KeypadConfig.decodeString(""), StringResources.decodeString(""));
			// The container may be null here, because this branch is also reached when the lookup
			// failed.
			if (digitContainer != null) digitContainer.setVisibility(View.GONE);
			
			inputField.setVisibility(View.VISIBLE);
			if (!secureMode) {
				NFilterLOG.i(KeypadConfig.decodeString(""), StringResources.decodeString("") + secureMode);
				// TYPE_NULL together with non-focusable keeps the system keyboard from editing the
				// field.
				inputField.setFocusable(false);
				inputField.setInputType(InputType.TYPE_NULL);
			}
			/* Keep the field focusable but hide the soft keyboard */
			else {
				NFilterLOG.i(KeypadConfig.decodeString(""), StringResources.decodeString("") + secureMode);
				inputField.setFocusable(true);
				inputField.setClickable(false);
				// The hide task is placed ahead of any messages already queued on the handler. The
				// touch listener receives this object so it can reach its state.
				handler.postAtFrontOfQueue(new InputFieldHideTask(this));
				inputField.setOnTouchListener(new TouchPostListener(this));
				
				// Apply the selection callback only if the looked-up method exists
				try {
					// Scans the public methods of a class found by name and keeps the last one
					// whose name matches. The selection callback is installed only if such a
					// method exists. A missing class is ignored and leaves no callback.
					Method[] methods = Class.forName(KeypadConfig.decodeString("")).getMethods();
					Method selectionMode = null;
					for (Method m : methods) {
						if (m.getName().equals(StringResources.decodeString(""))) {
							NFilterLOG.i(KeypadConfig.decodeString(""), StringResources.decodeString(""));
							selectionMode = m;
						}
					}
					if (selectionMode != null) {
						NFilterLOG.i(KeypadConfig.decodeString(""), StringResources.decodeString(""));
						inputField.setCustomSelectionActionModeCallback(
								new SelectionCallback(this));
					}
					else {
						Log.w(KeypadConfig.decodeString(""), StringResources.decodeString(""));
					}
				}
				catch (ClassNotFoundException e) {
					// OK, do nothing
				}
			}
			
			if (gravity != Gravity.LEFT)
				inputField.setGravity(gravity);
				
			// setTextSize(float) interprets the value as scaled pixels (sp), unlike the label and
			// hint sizes.
			if (inputTextSize != 0)
				inputField.setTextSize(inputTextSize);
		}
		
		// Layout container for image
		imageLayout = (LinearLayout)activity.findViewById(
				activity.getResources().getIdentifier(KeypadConfig.decodeString(""), StringResources.decodeString(""), resPackage));

		// Stays null when iconSpec is empty, which makes the button image checks below skip their
		// work.
		String[] subImage = null;
		// Set image
		if (iconSpec != null && ! iconSpec.equals("")) {
			NFilterLOG.i(KeypadConfig.decodeString(""), StringResources.decodeString("") + iconSpec);
			subImage = iconSpec.split(KeypadConfig.decodeString(""));
			NFilterLOG.i(StringResources.decodeString(""), KeypadConfig.decodeString("") + subImage[0]);
			NFilterLOG.i(StringResources.decodeString(""), KeypadConfig.decodeString("") + subImage.length);
			
			// ImageView for image view
			ImageView imageView = (ImageView)activity.findViewById(
					activity.getResources().getIdentifier(StringResources.decodeString(""), KeypadConfig.decodeString(""), resPackage));
			imageView.setVisibility(View.VISIBLE);
			// Clears the image layout's background so that only the chosen image shows.
			imageLayout.setBackgroundDrawable(null);
			imageView.setImageResource(activity.getResources()
					.getIdentifier(subImage[0], StringResources.decodeString(""), resPackage));
			
			if (subImage.length > 1) {
				// Set vertical margins
				NFilterLOG.i(KeypadConfig.decodeString(""), StringResources.decodeString("") + subImage[1]);
				NFilterLOG.i(KeypadConfig.decodeString(""), StringResources.decodeString("") + (subImage.length > 2 ? subImage[2] : ""));
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)imageLayout.getLayoutParams();
				try {
					// Top and bottom margins get the same pixel value. A non-numeric part is
					// logged and the params are reapplied unchanged.
					layoutParams.topMargin = layoutParams.bottomMargin = Integer.parseInt(subImage[1]);
				}
				catch (NumberFormatException ex) {
					Log.e(KeypadConfig.decodeString(""), StringResources.decodeString(""));
				}
				imageLayout.setLayoutParams(layoutParams);
				
				// Set background color
				if (subImage.length > 2 && ! subImage[2].equals("")) {
					LinearLayout horizontalLayout;
					horizontalLayout = (LinearLayout)activity.findViewById(
							activity.getResources().getIdentifier(KeypadConfig.decodeString(""), StringResources.decodeString(""), resPackage));
					horizontalLayout.setVisibility(View.VISIBLE);
					horizontalLayout.setBackgroundColor(Color.parseColor(subImage[2]));
				}
			}
		}
		/* Display or reuse bitmap if image mode */
		else if (imageMode) {
			LinearLayout wrapper = (LinearLayout)activity.findViewById(
					activity.getResources().getIdentifier(KeypadConfig.decodeString(""), StringResources.decodeString(""), resPackage));
			if (bitmapEnabled && bitmap != null) {
				ImageView drawnLayout = 
						(ImageView)activity.findViewById(
								activity.getResources().getIdentifier(KeypadConfig.decodeString(""), StringResources.decodeString(""), resPackage));
				drawnLayout.setImageBitmap(bitmap);
			}
			wrapper.setVisibility(View.VISIBLE);
			imageLayout.setVisibility(View.GONE);
		}
		
		// Set text caption
		if (captionText != null && ! captionText.equals("")) {
			TextView textView = (TextView)activity.findViewById(
					activity.getResources().getIdentifier(KeypadConfig.decodeString(""), StringResources.decodeString(""), resPackage));
			textView.setVisibility(View.VISIBLE);
			textView.setText(captionText);
			// Centers the image layout's content so that the caption lines up under the image.
			imageLayout.setGravity(Gravity.CENTER);
		}
		
		// Left image button
		leftButton = (ImageButton)activity.findViewById(
				activity.getResources().getIdentifier(KeypadConfig.decodeString(""), StringResources.decodeString(""), resPackage));
		leftButton.setContentDescription(KeypadConfig.decodeString(""));
		// The button image and its background come from the same name, the background with a
		// suffix. Separate try blocks let one succeed even if the other throws.
		if (subImage != null && subImage.length > 3 && ! subImage[3].equals("")) {
			try {
				leftButton.setImageResource(
						activity.getResources().getIdentifier(subImage[3], StringResources.decodeString(""), resPackage));
			}
			catch (Exception e) {
			}
			
			try {
				leftButton.setBackgroundResource(
						activity.getResources().getIdentifier(subImage[3] + KeypadConfig.decodeString(""), StringResources.decodeString(""), resPackage));
			}
			catch (Exception e) {
			}
		}
		
		// Right image button
		rightButton = (ImageButton)activity.findViewById(
				activity.getResources().getIdentifier(KeypadConfig.decodeString(""), StringResources.decodeString(""), resPackage));
		rightButton.setContentDescription(KeypadConfig.decodeString(""));
		// Same handling as the left button, using the fifth iconSpec part.
		if (subImage != null && subImage.length > 4 && ! subImage[4].equals("")) {
			try {
				rightButton.setImageResource(
						activity.getResources().getIdentifier(subImage[4], StringResources.decodeString(""), resPackage));
			}
			catch (Exception e) {
			}
			
			try {
				rightButton.setBackgroundResource(
						activity.getResources().getIdentifier(subImage[4] + KeypadConfig.decodeString(""), StringResources.decodeString(""), resPackage));
			}
			catch (Exception e) {
			}
		}
		
		if (dualField) {
			passwordField = (EditText)activity.findViewById(
					activity.getResources().getIdentifier(KeypadConfig.decodeString(""), StringResources.decodeString(""), resPackage));
			
			// The second field copies the first field's gravity, text size and secure-mode
			// handling, so both fields behave alike.
			if (gravity != Gravity.LEFT)
				passwordField.setGravity(gravity);

			if (inputTextSize != 0)
				passwordField.setTextSize(inputTextSize);
			
			passwordField.setVisibility(View.VISIBLE);
			if (!secureMode) {
				passwordField.setFocusable(false);
				passwordField.setInputType(InputType.TYPE_NULL);
			}
			/* Keep the field focusable but hide the soft keyboard */
			else {
				passwordField.setFocusable(true);
				passwordField.setClickable(false);
				// Posts the second field's own hide task ahead of other queued messages.
				handler.postAtFrontOfQueue(new PasswordFieldHideTask(this));
				passwordField.setOnTouchListener(new TouchPostListener(this));
			}
			
			// ImageView for separator between the two fields
			separatorIcon = (ImageView)activity.findViewById(
					activity.getResources().getIdentifier(KeypadConfig.decodeString(""), StringResources.decodeString(""), resPackage));
			separatorIcon.setVisibility(View.VISIBLE);
		}
		else {
			// Hides the second field and separator only when they are already set, since
			// setupViews looks them up only in dual mode.
			if (passwordField != null)
				passwordField.setVisibility(View.GONE);
			if (separatorIcon != null)
				separatorIcon.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Arranges a full-width keypad for the given pixel height. When readOnly is set, only the hint
	 * gravity changes.
	 */
	public void layoutFullWidth(int height) {
		//set hint label view gravity
		if(hintView != null) {
			hintView.setGravity(Gravity.NO_GRAVITY);
		}

		if (!readOnly) {
			// set icon image height
			setIconHeight(65);

			// Example: height 400 gives an innerHeight of 280, used by the dual-field branch. The
			// tablet branch halves it to 140, while the phone branch uses height * 0.5 = 200.
			int innerHeight = (int)(0.7f * height);

			rowLayout.setOrientation(LinearLayout.VERTICAL);
			if (! dualField)
				buttonRowLayout.setOrientation(LinearLayout.VERTICAL);
			else
				buttonRowLayout.setOrientation(LinearLayout.HORIZONTAL);

			// Adjust alignments for old layout type
			if (centered || stacked) {
				// At density 160 the image gets a 150 px left margin; otherwise it gets 300. The
				// right margin is 20 px in both cases.
				setImageMargins(StringResources.decodeString(""), screenDensity == 160 ? 150 : 300, 20);
				// A height of -1 keeps the field's current height unless inputSizeSpec or
				// fixedHeight overrides it.
				applyFieldMargins(inputField, -1, 0, 30, 290);
			}
			else if (dualField) {
				applyFieldMargins(inputField, innerHeight, 0, 100, 10);
				applyFieldMargins(passwordField, innerHeight, 0, 10, 100);
				setImageTopMargin(separatorIcon, 0);
			}
			else if (NFilterUtils.isTablet(activity.getApplicationContext())) {
				// Top margin -1 keeps the field's existing top margin.
				applyFieldMargins(inputField, innerHeight / 2, -1, 100, 100);
			}	
			else {
				applyFieldMargins(inputField, (int)(height * 0.5), -1, 100, 100);
			}

			// Adjust alignments for hint labels
			setLabelMargins(50, 50);

			// Workaround for high-res devices
			if (screenDensity != 160) {
				// Example: a 20 px label becomes 30 px. getTextSize returns pixels, so the unit
				// stays consistent.
				labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						(int)(labelView.getTextSize() * 1.5));
				LinearLayout.LayoutParams secondarLayoutParams = 
						(LinearLayout.LayoutParams)secondaryLayout.getLayoutParams();
				// Doubles the current top margin of the secondary layout.
				setSecondTopMargin(secondarLayoutParams.topMargin
						* 2);

				// measure(0, 0) passes an UNSPECIFIED measure spec, so the buttons report their
				// natural size.
				leftButton.measure(0, 0);
				rightButton.measure(0, 0);
				// Builds a spec from the measured width and half the measured height. Example:
				// 96×80 gives parts 96 and 40. setLeftButtonMargins later reads these parts as dp.
				if (leftSizeSpec == null || leftSizeSpec.equals(""))
					leftSizeSpec = leftButton.getMeasuredWidth() + KeypadConfig.decodeString("") +
						(leftButton.getMeasuredHeight() / 2);
				if (rightSizeSpec == null || rightSizeSpec.equals(""))
					rightSizeSpec = rightButton.getMeasuredWidth() + StringResources.decodeString("") +
						(rightButton.getMeasuredHeight() / 2);
				
			}

			// Set left/right button container margins
			if (reversed) {
				setLeftButtonMargins(10, 100);
				setRightButtonMargins(100, 10);
			}
			else {
				setLeftButtonMargins(100, 10);
				setRightButtonMargins(10, 100);
			}
		}
	}

	/**
	 * Centered arrangement. The rows are reoriented even when readOnly, but button margins and
	 * field sizes change only when it is false.
	 */
	public void layoutCentered(int height) {
		imageLayout.setVisibility(View.GONE);
		//set hint label view gravity
		if(hintView != null) {
			hintView.setGravity(Gravity.NO_GRAVITY);
		}

		rowLayout.setOrientation(LinearLayout.VERTICAL);
		if (! dualField)
			buttonRowLayout.setOrientation(LinearLayout.VERTICAL);
		else
			buttonRowLayout.setOrientation(LinearLayout.HORIZONTAL);
		
		if (! readOnly) {
			// Set alignments
			if (reversed) {
				setLeftButtonMargins(5, 40);
				setRightButtonMargins(40, 5);
			}
			else {
				setLeftButtonMargins(40, 5);
				setRightButtonMargins(5, 40);
			}
			
			// Initialize size specs
			initSizeSpecs(height);
			
			// Set field alignments (applicable only to one layout type)
			if (tagValue.equals(KeypadConfig.decodeString(""))) {
				LinearLayout.LayoutParams inputParams = (LinearLayout.LayoutParams)inputField.getLayoutParams();
				inputParams.topMargin = 5;
				inputField.setLayoutParams(inputParams);
				LinearLayout.LayoutParams secondaryParams = (LinearLayout.LayoutParams)secondaryLayout.getLayoutParams();
				secondaryParams.topMargin = 5;
				secondaryLayout.setLayoutParams(secondaryParams);
				setSecondTopMargin(height / 5);
				if (! dualField) {
					// Example: height 300 gives fields 200 px tall, and the secondary layout's top
					// margin from setSecondTopMargin(height / 5) becomes 60.
					applyFieldMargins(inputField, (int)(height / 1.5), 15, 40, 40);
				}
				else {
					applyFieldMargins(inputField, (int)(height / 1.5), 15, 30, 5);
					applyFieldMargins(passwordField, (int)(height / 1.5), 15, 5, 30);
					setImageTopMargin(separatorIcon, 10);
				}
			}
		}
	}

	/**
	 * Stacked arrangement. Returns right after setting the hint gravity when readOnly.
	 */
	public void layoutStacked(int height) {
		//set hint label view gravity
		if(hintView != null) {
			hintView.setGravity(8);
		}

		if (readOnly) return;
		
		setIconHeight(65);
		
		rowLayout.setOrientation(LinearLayout.VERTICAL);
		if (! dualField)
			buttonRowLayout.setOrientation(LinearLayout.VERTICAL);
		else
			buttonRowLayout.setOrientation(LinearLayout.HORIZONTAL);
		
		// Adjust alignments for old layout type
		if (centered) {
			// centered is checked before stacked, so if both are set, the (500, 1) image margins
			// win.
			setImageMargins(KeypadConfig.decodeString(""), 500, 1);
			// Example: height 500 gives a 350 px field with a 500 px right margin.
			applyFieldMargins(inputField, (int)(height * 0.7), 0, 40, 500);
		}
		else if (stacked) {
			setImageMargins(StringResources.decodeString(""), 1, 500);
			applyFieldMargins(inputField, (int)(height * 0.7), 0, 500, 40);	
		}
		else if (dualField) {
			applyFieldMargins(inputField, (int)(height * 0.7), 0, 200, 10);
			applyFieldMargins(passwordField, (int)(height * 0.7), 0, 10, 200); 
			setImageTopMargin(separatorIcon, 0);
		}
		else {
			applyFieldMargins(inputField, (int)(height * 0.7), 0, 200, 200);
		}
		
		setLabelMargins(25, 25);
		
		// Set left/right button container margins
		if (reversed) {
			setLeftButtonMargins(10, 300);
			setRightButtonMargins(300, 10);
		}
		else {
			setLeftButtonMargins(300, 10);
			setRightButtonMargins(10, 300);
		}
	}
	
	/**
	 * Shows the full panel and hint. The margins depend on dualField and reversed.
	 */
	public void layoutExpanded(int height) {
		// Show full panel
		panelLayout.setVisibility(View.VISIBLE);
		if(hintView != null) {
			hintView.setVisibility(View.VISIBLE);
		}

		rowLayout.setOrientation(LinearLayout.VERTICAL);
		if (! dualField)
			buttonRowLayout.setOrientation(LinearLayout.VERTICAL);
		else
			buttonRowLayout.setOrientation(LinearLayout.HORIZONTAL);
		
		if (! readOnly) {
			if (dualField) {
				// Example: height 300 gives a 60 px secondary top margin and 200 px fields.
				setSecondTopMargin(height / 5);
				applyFieldMargins(inputField, (int)(height / 1.5), 15, 30, 5);
				applyFieldMargins(passwordField, (int)(height / 1.5), 15, 5, 30);
				setImageTopMargin(separatorIcon, 10);
			}
			else {
				setSecondTopMargin(height / 5);
				applyFieldMargins(inputField, (int)(height / 1.5), 15, 40, 40);
			}
			
			// Set left/right button container margins
			if (reversed) {
				setLeftButtonMargins(5, 80);
				setRightButtonMargins(80, 5);
			}
			else {
				setLeftButtonMargins(80, 5);
				setRightButtonMargins(5, 80);
			}
			
			// Initialize size specs
			initSizeSpecs(height);
		}
	}

	/**
	 * Compact arrangement: hides the panel and hint and lines up both rows horizontally, centered
	 * vertically.
	 */
	public void layoutHorizontal() {
		// Hide panel layout
		panelLayout.setVisibility(View.GONE);
		if (hintView != null) hintView.setVisibility(View.GONE);

		rowLayout.setOrientation(LinearLayout.HORIZONTAL);
		rowLayout.setGravity(Gravity.CENTER_VERTICAL);
		buttonRowLayout.setOrientation(LinearLayout.HORIZONTAL);
		buttonRowLayout.setGravity(Gravity.CENTER_VERTICAL);
		
		if (! readOnly) {
			// Set field alignments
			setHeaderTopMargin(15);
			setSecondTopMargin(0);
			if (! dualField) {
				// The single-field path edits the params directly rather than calling
				// applyFieldMargins, so inputSizeSpec and fixedHeight are not applied here.
				LinearLayout.LayoutParams rowParams = (LinearLayout.LayoutParams)rowLayout.getLayoutParams();
				rowParams.topMargin = 15;
				rowLayout.setLayoutParams(rowParams);
				LinearLayout.LayoutParams inputParams = (LinearLayout.LayoutParams)inputField.getLayoutParams();
				inputParams.leftMargin = 10;
				inputParams.rightMargin = 0;
				inputParams.topMargin = 0;
				inputField.setLayoutParams(inputParams);
				LinearLayout.LayoutParams secondaryParams = (LinearLayout.LayoutParams)secondaryLayout.getLayoutParams();
				secondaryParams.topMargin = 0;
				secondaryLayout.setLayoutParams(secondaryParams);
			}
			else {
				// Height -1 keeps each field's current height unless a spec or fixedHeight
				// applies.
				applyFieldMargins(inputField, -1, 0, 0, 5);
				applyFieldMargins(passwordField, -1, 0, 5, 0);
				setImageTopMargin(separatorIcon, 0);
			}
			
			// Set left/right button container margins
			setLeftButtonMargins(5, 5);
			setRightButtonMargins(5, 5);
		}
	}
	
	/**
	 * Applies the hint-style layout: fixed margins, measured button
	 * size specs, a panel background and horizontal white rows.
	 */
	public void applyHintLayout(final String hintAlign, final int defaultDim, final int idleTime) {
		//set hint label view gravity
		if(hintView != null) {
			// The hint gravity is set even when readOnly.
			hintView.setGravity(8);
		}

		if (! readOnly) {
			LinearLayout.LayoutParams labelViewParams = (LinearLayout.LayoutParams)labelView.getLayoutParams();
			labelViewParams.topMargin = 0;
			labelViewParams.bottomMargin = 10;
			labelView.setLayoutParams(labelViewParams);

			// Dynamic layout specs
			LinearLayout.LayoutParams inputFieldParams = (LinearLayout.LayoutParams)inputField.getLayoutParams();
			inputFieldParams.topMargin = 10;
			// hintAlign must be non-null. It changes only the bottom margins, 20 px on a match and
			// 10 otherwise.
			inputFieldParams.bottomMargin = hintAlign.equals(StringResources.decodeString("")) ? 20 : 10;
			// Weights 1 and 2 give the input field one third and the secondary layout two thirds
			// of the spare space.
			inputFieldParams.weight = 1;
			inputField.setLayoutParams(inputFieldParams);

			LinearLayout.LayoutParams secondaryLayoutParams = (LinearLayout.LayoutParams)secondaryLayout.getLayoutParams();
			secondaryLayoutParams.topMargin = 10;
			secondaryLayoutParams.bottomMargin = hintAlign.equals(KeypadConfig.decodeString("")) ? 20 : 10;
			secondaryLayoutParams.weight = 2;
			secondaryLayout.setLayoutParams(secondaryLayoutParams);

			// Measured with an UNSPECIFIED spec so that its natural height can seed the button
			// specs.
			inputField.measure(0, 0);
			// At density 160 the full measured height is used; otherwise half. Example: a measured
			// 90 gives 45.
			if (leftSizeSpec == null || leftSizeSpec.equals(""))
				leftSizeSpec = StringResources.decodeString("") + (( screenDensity == 160 ) ?
						inputField.getMeasuredHeight() :
						(inputField.getMeasuredHeight() / 2));
			if (rightSizeSpec == null || rightSizeSpec.equals(""))
				rightSizeSpec = KeypadConfig.decodeString("") + (( screenDensity == 160 ) ?
						inputField.getMeasuredHeight() :
						(inputField.getMeasuredHeight() / 2));
			setLeftButtonMargins(10, 10);
			setRightButtonMargins(10, 10);
			
			// Final layout calculations
			topLayout.post(new PostLayoutTask(this, idleTime));
		}
		panelLayout.setBackgroundResource(
				activity.getResources().getIdentifier(StringResources.decodeString(""), KeypadConfig.decodeString(""), resPackage));
		// Setting 0 makes the outer background transparent, so the panel background shows instead.
		if (backgroundColor != null)
			outerLayout.setBackgroundColor(0);
		imageLayout.setVisibility(View.GONE);
		rowLayout.setOrientation(LinearLayout.HORIZONTAL);
		rowLayout.setBackgroundColor(Color.WHITE);
		buttonRowLayout.setOrientation(LinearLayout.HORIZONTAL);
		buttonRowLayout.setBackgroundColor(Color.WHITE);
	}
	
	/**
	 * Resets the rows to vertical orientation and, for one layout
	 * type, the row top margin.
	 */
	public void resetLayout() {
		//set hint label view gravity
		if(hintView != null) {
			hintView.setGravity(8);
		}

		/* Reset vertical orientation */
		rowLayout.setOrientation(LinearLayout.VERTICAL);
		// Dual mode keeps the button row horizontal so the two fields sit side by side.
		if (! dualField)
			buttonRowLayout.setOrientation(LinearLayout.VERTICAL);
		else
			buttonRowLayout.setOrientation(LinearLayout.HORIZONTAL);

		if (! readOnly) {
			// Only for the one tag value compared here is the row top margin reset to 2 px.
			if (tagValue.equals(KeypadConfig.decodeString(""))) {
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)rowLayout.getLayoutParams();
				layoutParams.topMargin = 2;
				rowLayout.setLayoutParams(layoutParams);
			}
		}
	}
	
	/**
	 * General method to apply edit field height and margins.
	 * If a param is -1, that value is left unchanged.
	 */
	private void applyFieldMargins(EditText layout, int height, int top, int left, int right) {
		// The -1 sentinel keeps existing values. Priority for size: inputSizeSpec first, then
		// fixedHeight, then the height argument.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)layout.getLayoutParams();
		layoutParams.topMargin = (top == -1) ? layoutParams.topMargin : top;
		layoutParams.leftMargin = (left == -1) ? layoutParams.leftMargin : left;
		layoutParams.rightMargin = (right == -1) ? layoutParams.rightMargin : right;
		if (inputSizeSpec != null) {
			NFilterLOG.i(StringResources.decodeString(""), KeypadConfig.decodeString("") + inputSizeSpec);
			String[] values = inputSizeSpec.split(StringResources.decodeString(""));
			// Spec parts are dp converted to pixels. An empty first part keeps the width. A
			// non-numeric part throws NumberFormatException, which is not caught here.
			if (values[0] != null && ! values[0].equals("")) {
					layoutParams.width = 
							(int)NFilterUtils.convertDpToPixel(Integer.parseInt(values[0]), activity.getApplicationContext());
			}
			if (values.length > 1 && values[1] != null && ! values[1].equals("")) {
					layoutParams.height = 
							(int)NFilterUtils.convertDpToPixel(Integer.parseInt(values[1]), activity.getApplicationContext());
			}
			if (values.length > 2 && values[2] != null && ! values[2].equals("")) {
					layoutParams.bottomMargin = 
							(int)NFilterUtils.convertDpToPixel(Integer.parseInt(values[2]), activity.getApplicationContext());
			}
		}
		/* Fixed field height if specified */
		else if (fixedHeight != 0) {
			// fixedHeight is used as pixels, without dp conversion.
			layoutParams.height = fixedHeight;
		}
		else {
			layoutParams.height = (height == -1) ? layoutParams.height : height;
		}
		layout.setLayoutParams(layoutParams);
	}

	private void setHeaderTopMargin(int top) {
		// Despite the name, this adjusts the top margin of rowLayout.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)rowLayout.getLayoutParams();
		layoutParams.topMargin = (top == -1) ? layoutParams.topMargin : top;
		rowLayout.setLayoutParams(layoutParams);
	}

	private void setSecondTopMargin(int top) {
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)secondaryLayout.getLayoutParams();
		layoutParams.topMargin = (top == -1) ? layoutParams.topMargin : top;
		secondaryLayout.setLayoutParams(layoutParams);
	}

	private void setIconHeight(int defaultDim) {
		//in image mode, do not adjust image layout height
		if(imageMode) return;
		android.widget.LinearLayout.LayoutParams iconParams = (LinearLayout.LayoutParams) imageLayout.getLayoutParams();
		iconParams.height = defaultDim;
		imageLayout.setLayoutParams(iconParams);
	}
	
	private void setImageTopMargin(ImageView layout, int top) {
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)layout.getLayoutParams();
		layoutParams.topMargin = (top == -1) ? layoutParams.topMargin : top;
		layout.setLayoutParams(layoutParams);
	}

	/**
	 * Shows the named image view and sets its left/right margins.
	 * If a margin is -1, it is left unchanged.
	 */
	private void setImageMargins(String name, int left, int right) {
		ImageView imageView = (ImageView)activity.findViewById(
				activity.getResources().getIdentifier(name, StringResources.decodeString(""), resPackage));
		// A name that resolves to no view is logged rather than thrown, so the caller continues.
		if (imageView != null) {
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)imageView.getLayoutParams();
			layoutParams.leftMargin = (left == -1) ? layoutParams.leftMargin : left;
			layoutParams.rightMargin = (right == -1) ? layoutParams.rightMargin : right;
			imageView.setVisibility(View.VISIBLE);
			return;
		}
		NFilterLOG.i(KeypadConfig.decodeString(""), name + StringResources.decodeString(""));
	}
	
	private void setLabelMargins(int top, int bottom) {
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)labelView.getLayoutParams();
		layoutParams.topMargin = top;
		layoutParams.bottomMargin = bottom;
		labelView.setLayoutParams(layoutParams);
	}
	
	private void setLeftButtonMargins(int left, int right) {
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)leftButton.getLayoutParams();
		layoutParams.leftMargin = left;
		layoutParams.rightMargin = right;
		// Example: a spec whose parts are 48 and 24 sets the width to 48 dp and the height to 24
		// dp, each converted through NFilterUtils.convertDpToPixel.
		if (leftSizeSpec != null) {
			NFilterLOG.i(StringResources.decodeString(""), KeypadConfig.decodeString("") + leftSizeSpec);
			String[] values = leftSizeSpec.split(StringResources.decodeString(""));
			if (values[0] != null && ! values[0].equals("")) {
					layoutParams.width = 
							(int)NFilterUtils.convertDpToPixel(Integer.parseInt(values[0]), activity.getApplicationContext());
			}
			if (values.length > 1 && values[1] != null && ! values[1].equals("")) {
					layoutParams.height = 
							(int)NFilterUtils.convertDpToPixel(Integer.parseInt(values[1]), activity.getApplicationContext());
			}
		}
		leftButton.setLayoutParams(layoutParams);
	}

	private void setRightButtonMargins(int left, int right) {
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)rightButton.getLayoutParams();
		layoutParams.leftMargin = left;
		layoutParams.rightMargin = right;
		// Same parsing as the left button, but using rightSizeSpec.
		if (rightSizeSpec != null) {
			NFilterLOG.i(KeypadConfig.decodeString(""), StringResources.decodeString("") + rightSizeSpec);
			String[] values = rightSizeSpec.split(KeypadConfig.decodeString(""));
			if (values[0] != null && ! values[0].equals("")) {
					layoutParams.width = 
							(int)NFilterUtils.convertDpToPixel(Integer.parseInt(values[0]), activity.getApplicationContext());
			}
			if (values.length > 1 && values[1] != null && ! values[1].equals("")) {
					layoutParams.height = 
							(int)NFilterUtils.convertDpToPixel(Integer.parseInt(values[1]), activity.getApplicationContext());
			}
		}
		rightButton.setLayoutParams(layoutParams);
	}
	
	/**
	 * Fills in missing button size specs derived from the given height
	 * @param deviceHeight height in pixels
	 */
	private void initSizeSpecs(int deviceHeight) {
		// Example: height 300 gives 200 px, converted to dp and truncated to an int, then prefixed
		// to form the spec. Existing non-empty specs are kept.
		if (leftSizeSpec == null || leftSizeSpec.equals(""))
			leftSizeSpec = KeypadConfig.decodeString("") +
					(int)NFilterUtils.convertPixelsToDp((int)(deviceHeight / 1.5), activity.getApplicationContext());
		if (rightSizeSpec == null || rightSizeSpec.equals(""))
			rightSizeSpec = StringResources.decodeString("") +
					(int)NFilterUtils.convertPixelsToDp((int)(deviceHeight / 1.5), activity.getApplicationContext());
	}

	/**
	 * Looks up a dimension resource
	 * @return its size in pixels, or 0 if the resource does not exist
	 */
	private int getDefaultDimension() {
		Resources resources = activity.getResources();
		// This lookup uses a package from a decoded string rather than resPackage. getIdentifier
		// returns 0 when nothing matches, hence the resId > 0 check.
		int resId = resources.getIdentifier(KeypadConfig.decodeString(""), StringResources.decodeString(""), KeypadConfig.decodeString(""));
		if (resId > 0)
			return resources.getDimensionPixelSize(resId);
		
		return 0;
	}

	/**
	 * Activity reference
	 */
	public static Activity getActivity(HandlerUtils utils) {
		// Static accessors like this give other classes read access to private state of a given
		// instance.
		return utils.activity;
	}

	/**
	 * Handler for posted tasks
	 */
	public static Handler getHandler(HandlerUtils utils) {
		return utils.handler;
	}
	
	/**
	 * Top content container layout
	 */
	public static LinearLayout getTopLayout(HandlerUtils utils) {
		return utils.topLayout;
	}
	
	/**
	 * Field container layout
	 */
	public static LinearLayout getContainerLayout(HandlerUtils utils) {
		return utils.containerLayout;
	}
	
	/**
	 * Outer wrapping layout found in setupViews. It is null before that call.
	 */
	public static RelativeLayout getOuterLayout(HandlerUtils utils) {
		return utils.outerLayout;
	}
	
	/**
	 * Basic decoder implementation: XORs characters from the end,
	 * alternating the keys 'A' and 'L'
	 */
	public static String decodeString(String inputString) {
		// Walks from the last index toward the start, XORing characters alternately with 'A' and
		// 'L', so the key depends on the distance from the end. Example: for length 3, indexes 2
		// and 0 use 'A' and index 1 uses 'L'. The loop has no condition and ends when the index
		// goes below zero and throws an IndexOutOfBoundsException, which is caught before the
		// result is returned.
		char[] decodedArray = new char[inputString.length()];
		int counter = inputString.length() - 1;
		try {
			for (;; counter--) {
				decodedArray[counter] = (char)(inputString.charAt(counter) ^ 'A');
				counter--;
				decodedArray[counter]= (char)(inputString.charAt(counter) ^ 'L');
			}
		}
		catch (IndexOutOfBoundsException e) {}

		return new String(decodedArray);
	}
}
