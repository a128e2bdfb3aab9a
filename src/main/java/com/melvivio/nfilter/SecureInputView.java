/*
 * Builds and restyles a configurable input area inside the host Activity: it finds views by
 * resource name, applies the colors, text sizes, images and button sizes held in its public
 * fields, and later resizes those views for several display modes. Setup runs through the handler:
 * scheduleInit sends message 6, which makes handleMessage call initViews; initViews looks up the
 * views and sends message 7, which runs applyLayout; applyLayout hides the root and ends by
 * sending message 5 to the activity's own handler, and message 8 makes the root visible. The
 * public configuration fields must be set before scheduleInit, because initViews decides from them
 * which optional views to look up. The mode methods from resetLayout on assume initViews has
 * already run, and most of them skip their sizing work while locked is true.
 */
package com.melvivio.nfilter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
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

public class SecureInputView implements MessageCallback
{
  /**
   * Cast from the constructor's Context, so building this object with a non-Activity context
   * throws ClassCastException.
   */
  private Activity activity = null;
  /**
   * Package passed to every getIdentifier lookup; views and drawables are resolved by name within
   * it.
   */
  private String packageName = "";
  public EditText editText = null;
  public ImageButton leftButton = null;
  public ImageButton rightButton = null;
  public TextView labelView = null;
  /**
   * Title size in pixels, captured in initViews before any resizing, so applyHalfLayout always
   * scales from the starting size rather than an already scaled one.
   */
  private float originalTextSize = 0F;
  public ImageView imageView = null;
  public String captionText = null;
  private LinearLayout contentLayout = null;
  private RelativeLayout headerLayout = null;
  private LinearLayout containerLayout = null;
  private LinearLayout buttonRow = null;
  private LinearLayout bottomLayout = null;
  private RelativeLayout rootLayout;
  private ImageView backgroundImage;
  private LinearLayout backgroundLayout;
  private LinearLayout textLayout = null;
  /**
   * Starting top margin of textLayout, captured in initViews; applyHalfLayout doubles this value
   * instead of the current margin.
   */
  private int textLayoutTopMargin = 0;
  private ImageView iconView;
  private LinearLayout dividerLayout;
  private LinearLayout imageContainer;
  private ImageView imageBackground;
  private TextView captionView;
  public TextView infoView = null;
  public String infoText = null;
  public String subtitleText = null;
  public String textColor = null;
  public int infoTextSize = 0;
  /**
   * When true, the resizing methods leave margins, heights and button sizes as they are.
   */
  public boolean locked = false;
  public String titleColor = null;
  public String backgroundColor = null;
  public String layoutColor = null;
  /**
   * Split into up to five parts: [0] icon drawable name, [1] top and bottom margin of
   * bottomLayout, [2] divider color, [3] left button image name, [4] right button image name.
   */
  public String imageConfig = null;
  /**
   * Consulted only when imageConfig is null or empty; the two image modes exclude each other.
   */
  public boolean hasImage = false;
  public boolean reversed = false;
  public boolean useBitmap = false;
  public Bitmap bitmap = null;
  public int titleTextSize = 0;
  public int textSizeUnit = 0;
  public int inputTextSize = 0;
  /**
   * When nonzero and inputDimension is null, setInputLayout uses this height instead of the one
   * each mode computes.
   */
  public int fixedHeight = 0;
  /**
   * The value 3 means the EditText's gravity is left as the layout defined it.
   */
  public int inputGravity = 3;
  public boolean editable = false;
  /**
   * Trimmed tag of headerLayout; resetTopMargin and layoutAnimated compare it to pick their
   * variant.
   */
  private String tagValue = "";
  public Handler handler = null;
  /**
   * Dimension string split by setLeftButtonMargins into a width part and a height part in dp;
   * filled lazily by the mode methods only while null or empty.
   */
  public String leftButtonDimension = null;
  public String rightButtonDimension = null;
  public String inputDimension = null;
  private int placeholderInt = 0;
  /**
   * Display height in pixels, minus the status bar height except at 160 dpi.
   */
  private int screenHeight = 0;
  private int densityDpi = 0;
  public int layoutId = 0;
  /**
   * Applied as the root's width only on large screens, together with layoutGravity and the two
   * margins.
   */
  public int width = 0;
  public int leftMargin = 0;
  public int rightMargin = 0;
  public int layoutGravity = 1;
  private boolean largeScreen = false;

  /**
   * Reads the display metrics once; later methods compare densityDpi with 160 to choose between
   * full and adjusted sizes.
   */
  public SecureInputView(Context context, String packageName)
  {
    this.activity = ((Activity)context);
    this.packageName = packageName;
    DisplayMetrics metrics = new DisplayMetrics();
    this.activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
    this.densityDpi = metrics.densityDpi;
    // At 160 dpi the status bar height is not subtracted; at other densities getStatusBarHeight
    // supplies it, and it returns 0 when the resource is missing.
    this.screenHeight = (this.activity.getWindowManager().getDefaultDisplay().getHeight() - (this.densityDpi == 160 ? 0 : getStatusBarHeight()));
    // Masks the size bits of screenLayout; 4 is Configuration.SCREENLAYOUT_SIZE_XLARGE, so only
    // extra-large screens take the fixed width in applyLayout.
    this.largeScreen = ((context.getResources().getConfiguration().screenLayout & 0xF) == 4);
    // Messages 6, 7 and 8 sent through this handler drive setup in handleMessage.
    this.handler = new WeakMessageHandler(this);
  }

  /**
   * Queues setup instead of running it at once, so the view lookups in initViews happen on a later
   * loop pass, after the activity's content is in place.
   */
  public void scheduleInit()
  {
    this.handler.sendEmptyMessage(6);
  }

  /**
   * Second setup step, reached only through message 7 after initViews has filled the view fields;
   * it depends on the same configuration checks, since optional views such as iconView,
   * captionView or infoView exist only when their settings were present during lookup.
   */
  private void applyLayout()
  {

    NFilterLOG.i(HandlerUtils.decodeString(""), ExtraKeyDecoder.decodeString(""));
    // The root stays invisible while it is restyled; only message 8, through showRoot, shows it
    // again.
    this.rootLayout.setVisibility(View.INVISIBLE);
    if (this.backgroundImage != null)
    {
      this.backgroundImage.setVisibility(View.GONE);
      // backgroundImage is found only when backgroundColor is non-empty, so parseColor gets a
      // non-empty value here; a malformed color throws, and handleMessage catches it and prints
      // the trace.
      rootLayout.setBackgroundColor(Color.parseColor(backgroundColor));
    }
    if (this.backgroundLayout != null)
      this.backgroundLayout.setBackgroundColor(Color.parseColor(this.layoutColor));
    // The tag is read again here, so tagValue reflects the header's tag at styling time.
    this.tagValue = StringUtils.trimTag((String)this.headerLayout.getTag());
    NFilterLOG.i(HandlerUtils.decodeString(""), ExtraKeyDecoder.decodeString("") + this.tagValue);
    if ((this.width > 0) && (this.largeScreen))
    {
      // FrameLayout params assume the root's parent is a FrameLayout; -1 is MATCH_PARENT for the
      // height.
      FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(this.width, -1);
      frameParams.gravity = this.layoutGravity;
      frameParams.leftMargin = this.leftMargin;
      frameParams.rightMargin = this.rightMargin;
      this.rootLayout.setLayoutParams(frameParams);
    }
    if ((this.titleColor != null) && (!this.titleColor.equals("")))
      this.labelView.setTextColor(Color.parseColor(this.titleColor));
    if (this.titleTextSize != 0)
    {
      NFilterLOG.i(HandlerUtils.decodeString(""), ExtraKeyDecoder.decodeString("") + this.titleTextSize + HandlerUtils.decodeString("") + this.textSizeUnit);
      // textSizeUnit is a TypedValue unit, so the same titleTextSize can be read as pixels, dp or
      // sp.
      this.labelView.setTextSize(this.textSizeUnit, this.titleTextSize);
    }
    if (this.infoView != null)
    {
      this.infoView.setText(this.infoText);
      this.infoView.setVisibility(View.VISIBLE);
      if ((this.textColor != null) && (!this.textColor.equals("")))
        this.infoView.setTextColor(Color.parseColor(this.textColor));
      if (this.infoTextSize != 0)
        this.infoView.setTextSize(0, this.infoTextSize);
    }
    // A read-only field gets no focus and input type 0, which keeps the system soft keyboard from
    // opening for it.
    if (!this.editable)
    {
      this.editText.setFocusable(false);
      this.editText.setInputType(0);
    }
    else
    {
      // The editable field takes focus and shows a cursor but is not clickable; the runnable
      // posted at the front of the queue and the touch listener handle keyboard and touch
      // behaviour from then on.
      NFilterLOG.i(ExtraKeyDecoder.decodeString(""), HandlerUtils.decodeString("") + this.editable);
      this.editText.setCursorVisible(true);
      this.editText.setFocusable(true);
      this.editText.requestFocus();
      this.editText.setClickable(false);
      this.handler.postAtFrontOfQueue(new HideSoftInputRunnable(this));
      this.editText.setOnTouchListener(new InputTouchListener(this));
      try
      {
        // The class and method names are looked up at runtime; if the class is absent, the
        // ClassNotFoundException below is swallowed and no selection callback is set.
        Class<?> targetClass = Class.forName(ExtraKeyDecoder.decodeString(""));

        Method[] methods = targetClass.getMethods();
        Method foundMethod = null;
        int index = 0;
        Method candidate;
        // Looks up a method by name; the selection callback is installed only when it exists
        for (int count = methods.length; index < count; index++)
        {
          // The loop does not stop at the first match, so if several methods share the name, the
          // last one is kept; only whether one exists matters.
          candidate = methods[index];
          if (candidate.getName().equals(HandlerUtils.decodeString("")))
          {
            NFilterLOG.i(ExtraKeyDecoder.decodeString(""), HandlerUtils.decodeString(""));
            foundMethod = candidate;
          }
        }
        if (foundMethod != null)
        {
          NFilterLOG.i(ExtraKeyDecoder.decodeString(""), HandlerUtils.decodeString(""));
          this.editText.setCustomSelectionActionModeCallback(new SelectionCallback(this));
        }
        else
        {
          Log.w(ExtraKeyDecoder.decodeString(""), HandlerUtils.decodeString(""));

        }

      }
      catch (ClassNotFoundException ignored)    {}
    }

    // Only a gravity other than 3 replaces the layout's own gravity.
    if (this.inputGravity != 3)
      this.editText.setGravity(this.inputGravity);
    if (this.inputTextSize != 0)
      this.editText.setTextSize(this.inputTextSize);
    this.editText.invalidate();
    String[] imageParts = null;
    if ((this.imageConfig != null) && (!this.imageConfig.equals("")))
    {
      NFilterLOG.i(ExtraKeyDecoder.decodeString(""), HandlerUtils.decodeString("") + this.imageConfig);
      // This split uses a different separator source than the one in initViews; both must split
      // the string into the same parts for the indexes below to agree.
      imageParts = this.imageConfig.split(ExtraKeyDecoder.decodeString(""));
      NFilterLOG.i(HandlerUtils.decodeString(""), ExtraKeyDecoder.decodeString("") + imageParts[0]);
      this.iconView.setVisibility(View.VISIBLE);
      // Clearing the background resource lets the icon stand alone instead of sitting over the
      // layout's default background.
      this.bottomLayout.setBackgroundResource(0);
      // getIdentifier returns 0 for an unknown name, and resource 0 leaves the icon empty.
      this.iconView.setImageResource(this.activity.getResources().getIdentifier(imageParts[0], HandlerUtils.decodeString(""), this.packageName));
      if (imageParts.length > 1)
      {
        NFilterLOG.i(ExtraKeyDecoder.decodeString(""), HandlerUtils.decodeString("") + imageParts[1]);
        NFilterLOG.i(ExtraKeyDecoder.decodeString(""), HandlerUtils.decodeString("") + (imageParts.length > 2 ? imageParts[2] : ""));
        LinearLayout.LayoutParams bottomParams = (LinearLayout.LayoutParams)this.bottomLayout.getLayoutParams();
        try
        {
          // One value sets both margins; for example part "12" gives 12 px above and below. If
          // parsing fails, the margins keep their old values and the params are written back
          // unchanged.
          bottomParams.bottomMargin = (bottomParams.topMargin = Integer.parseInt(imageParts[1]));
        }
        catch (NumberFormatException ignored)
        {
          Log.e(ExtraKeyDecoder.decodeString(""), HandlerUtils.decodeString(""));
        }
        this.bottomLayout.setLayoutParams(bottomParams);
        // The divider is shown only when a third part exists and is non-empty, which matches the
        // condition under which initViews looked up dividerLayout.
        if ((imageParts.length > 2) && (!imageParts[2].equals("")))
        {
          this.dividerLayout.setVisibility(View.VISIBLE);
          this.dividerLayout.setBackgroundColor(Color.parseColor(imageParts[2]));
        }
      }
    }
    else if (this.hasImage)
    {
      // imageBackground is looked up only when useBitmap is true, so without it the container is
      // shown with whatever image the layout already has.
      if (this.useBitmap)
      {
        try
        {
          if (this.bitmap != null)
          {
            this.imageBackground.setImageBitmap(this.bitmap);
          }
          else
          {
            // With no bitmap supplied, a drawable found by name is used as the background instead;
            // any failure here is ignored and the container is still shown.
            this.imageBackground.setBackgroundResource(this.activity.getResources().getIdentifier(ExtraKeyDecoder.decodeString(""), HandlerUtils.decodeString(""), this.packageName));

          }

        }
        catch (Exception ignored)
        {
        }
      }


      this.imageContainer.setVisibility(View.VISIBLE);
      // The image container takes the place of bottomLayout in this mode.
      this.bottomLayout.setVisibility(View.GONE);
    }
    if (this.captionText != null)
    {
      if (!this.captionText.equals(""))
      {
        this.captionView.setVisibility(View.VISIBLE);
        this.captionView.setText(this.captionText);
        // Gravity 17 is Gravity.CENTER, centering the caption within bottomLayout.
        this.bottomLayout.setGravity(17);

      }

    }
    this.leftButton.setContentDescription(ExtraKeyDecoder.decodeString(""));
    // imageParts is non-null only when the imageConfig branch ran; part 3 names the button image,
    // and that name plus a suffix names its background.
    if ((imageParts != null) && (imageParts.length > 3) && (!imageParts[3].equals("")))
    {
      try
      {
        this.leftButton.setImageResource(this.activity.getResources().getIdentifier(imageParts[3], HandlerUtils.decodeString(""), this.packageName));
      }
      catch (Exception ignored)
      {

      }
      try
      {
        this.leftButton.setBackgroundResource(this.activity.getResources().getIdentifier(imageParts[3] + ExtraKeyDecoder.decodeString(""), HandlerUtils.decodeString(""), this.packageName));
      }
      catch (Exception ignored)
      {

      }
    }
    this.rightButton.setContentDescription(ExtraKeyDecoder.decodeString(""));
    // Same scheme as the left button, using part 4.
    if ((imageParts != null) && (imageParts.length > 4) && (!imageParts[4].equals("")))
    {
      try
      {
        this.rightButton.setImageResource(this.activity.getResources().getIdentifier(imageParts[4], HandlerUtils.decodeString(""), this.packageName));
      }
      catch (Exception ignored)
      {

      }
      try
      {
        this.rightButton.setBackgroundResource(this.activity.getResources().getIdentifier(imageParts[4] + ExtraKeyDecoder.decodeString(""), HandlerUtils.decodeString(""), this.packageName));
      }
      catch (Exception ignored)
      {

      }
    }
    // Message 5 goes to the host activity's handler, so the host must be an NFilterChar; otherwise
    // the ClassCastException is printed and setup still counts as done here.
    try
    {
      ((NFilterChar)this.activity).messageHandler.sendEmptyMessage(5);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Resolves all views by resource name and stores them in fields, then sends message 7 so
   * applyLayout runs once the lookups are done.
   */
  private void initViews()
  {
    // containerLayout is set by the first full run, so later calls return at once and never send
    // message 7 again.
    if (this.containerLayout != null)
      return;
    this.rootLayout = ((RelativeLayout)this.activity.findViewById(this.activity.getResources().getIdentifier(HandlerUtils.decodeString(""), ExtraKeyDecoder.decodeString(""), this.packageName)));
    this.layoutId = this.activity.getResources().getIdentifier(HandlerUtils.decodeString(""), ExtraKeyDecoder.decodeString(""), this.packageName);
    // These optional views are looked up only when their setting is non-empty; applyLayout and the
    // mode methods test the same settings or check for null before using them.
    if ((this.backgroundColor != null) && (!this.backgroundColor.equals("")))
      this.backgroundImage = ((ImageView)this.activity.findViewById(this.activity.getResources().getIdentifier(HandlerUtils.decodeString(""), ExtraKeyDecoder.decodeString(""), this.packageName)));
    if ((this.layoutColor != null) && (!this.layoutColor.equals("")))
      this.backgroundLayout = ((LinearLayout)this.activity.findViewById(this.layoutId));
    this.headerLayout = ((RelativeLayout)this.activity.findViewById(this.activity.getResources().getIdentifier(HandlerUtils.decodeString(""), ExtraKeyDecoder.decodeString(""), this.packageName)));
    this.tagValue = StringUtils.trimTag((String)this.headerLayout.getTag());
    this.contentLayout = ((LinearLayout)this.activity.findViewById(this.activity.getResources().getIdentifier(HandlerUtils.decodeString(""), ExtraKeyDecoder.decodeString(""), this.packageName)));
    this.containerLayout = ((LinearLayout)this.activity.findViewById(this.activity.getResources().getIdentifier(HandlerUtils.decodeString(""), ExtraKeyDecoder.decodeString(""), this.packageName)));
    this.buttonRow = ((LinearLayout)this.activity.findViewById(this.activity.getResources().getIdentifier(HandlerUtils.decodeString(""), ExtraKeyDecoder.decodeString(""), this.packageName)));
    this.textLayout = ((LinearLayout)this.activity.findViewById(this.activity.getResources().getIdentifier(HandlerUtils.decodeString(""), ExtraKeyDecoder.decodeString(""), this.packageName)));
    // Read before any mode method changes the margin, so textLayoutTopMargin holds the layout's
    // own value.
    this.textLayoutTopMargin = ((LinearLayout.LayoutParams)this.textLayout.getLayoutParams()).topMargin;
    this.labelView = ((TextView)this.activity.findViewById(this.activity.getResources().getIdentifier(HandlerUtils.decodeString(""), ExtraKeyDecoder.decodeString(""), this.packageName)));
    this.originalTextSize = this.labelView.getTextSize();
    if ((this.infoText != null) && (!this.infoText.equals("")))
      this.infoView = ((TextView)this.activity.findViewById(this.activity.getResources().getIdentifier(HandlerUtils.decodeString(""), ExtraKeyDecoder.decodeString(""), this.packageName)));
    this.editText = ((EditText)this.activity.findViewById(this.activity.getResources().getIdentifier(HandlerUtils.decodeString(""), ExtraKeyDecoder.decodeString(""), this.packageName)));
    this.bottomLayout = ((LinearLayout)this.activity.findViewById(this.activity.getResources().getIdentifier(HandlerUtils.decodeString(""), ExtraKeyDecoder.decodeString(""), this.packageName)));
    if ((this.imageConfig != null) && (!this.imageConfig.equals("")))
    {
      String[] imageParts = this.imageConfig.split(HandlerUtils.decodeString(""));
      this.iconView = ((ImageView)this.activity.findViewById(this.activity.getResources().getIdentifier(ExtraKeyDecoder.decodeString(""), HandlerUtils.decodeString(""), this.packageName)));
      // The icon image is set during lookup as well as in applyLayout, so it is present before the
      // styling step runs.
      this.iconView.setImageResource(this.activity.getResources().getIdentifier(imageParts[0], ExtraKeyDecoder.decodeString(""), this.packageName));
      if ((imageParts.length > 2) && (!imageParts[2].equals("")))
        this.dividerLayout = ((LinearLayout)this.activity.findViewById(this.activity.getResources().getIdentifier(HandlerUtils.decodeString(""), ExtraKeyDecoder.decodeString(""), this.packageName)));
    }
    else if (this.hasImage)
    {
      this.imageContainer = ((LinearLayout)this.activity.findViewById(this.activity.getResources().getIdentifier(HandlerUtils.decodeString(""), ExtraKeyDecoder.decodeString(""), this.packageName)));
      Resources resources;
      // One of two ImageViews becomes imageBackground, chosen by whether a bitmap was supplied;
      // applyLayout then either sets the bitmap or the fallback drawable on it.
      if (this.useBitmap)
      {
        resources = this.activity.getResources();
        if (this.bitmap != null)
        {
          this.imageBackground = ((ImageView)this.activity.findViewById(resources.getIdentifier(HandlerUtils.decodeString(""), ExtraKeyDecoder.decodeString(""), this.packageName)));
        }
        else
        {
          this.imageBackground = ((ImageView)this.activity.findViewById(resources.getIdentifier(HandlerUtils.decodeString(""), ExtraKeyDecoder.decodeString(""), this.packageName)));
        }
      }
    }
    if ((this.captionText != null) && (!this.captionText.equals("")))
      this.captionView = ((TextView)this.activity.findViewById(this.activity.getResources().getIdentifier(HandlerUtils.decodeString(""), ExtraKeyDecoder.decodeString(""), this.packageName)));
    this.leftButton = ((ImageButton)this.activity.findViewById(this.activity.getResources().getIdentifier(HandlerUtils.decodeString(""), ExtraKeyDecoder.decodeString(""), this.packageName)));
    this.rightButton = ((ImageButton)this.activity.findViewById(this.activity.getResources().getIdentifier(HandlerUtils.decodeString(""), ExtraKeyDecoder.decodeString(""), this.packageName)));
    // Queued rather than called directly, so styling runs on a later pass through the handler.
    this.handler.sendEmptyMessage(7);
  }

  /**
   * Switches to a horizontal row with white background; mode selects the larger bottom margins,
   * and taskArg is handed to PostLayoutTask, which runs after the content layout's next layout
   * pass.
   */
  public void resetLayout(String mode, int size, int taskArg)
  {
    if (this.infoView != null)
      this.infoView.setVisibility(View.GONE);
    ((ImageView)this.activity.findViewById(this.activity.getResources().getIdentifier(ExtraKeyDecoder.decodeString(""), HandlerUtils.decodeString(""), this.packageName))).setVisibility(View.GONE);
    if (this.backgroundColor != null)
      this.rootLayout.setBackgroundColor(0);
    if (!this.locked)
    {
      new LinearLayout.LayoutParams(-2, -2);
      LinearLayout.LayoutParams inputParams = (LinearLayout.LayoutParams)this.editText.getLayoutParams();
      inputParams.topMargin = 10;
      // The bottom margin is 20 px when mode matches the first decoded value and 10 px otherwise;
      // textLayout below is compared against a second value.
      inputParams.bottomMargin = (mode.equals(ExtraKeyDecoder.decodeString("")) ? 20 : 10);
      inputParams.weight = 1.0F;
      this.editText.setLayoutParams(inputParams);
      LinearLayout.LayoutParams textParams = (LinearLayout.LayoutParams)this.textLayout.getLayoutParams();
      textParams.topMargin = 10;
      textParams.bottomMargin = (mode.equals(HandlerUtils.decodeString("")) ? 20 : 10);
      // With weights 1 and 2, spare row space is split one third to the input and two thirds to
      // textLayout.
      textParams.weight = 2.0F;
      this.textLayout.setLayoutParams(textParams);
      // measure(0, 0) uses UNSPECIFIED specs, giving the field's natural height before it has been
      // laid out.
      this.editText.measure(0, 0);
      if ((this.leftButtonDimension == null) || (this.leftButtonDimension.equals("")))
      {
        this.leftButtonDimension = ExtraKeyDecoder.decodeString("");
        String prefix = this.leftButtonDimension;
        int measured;
        // A button dimension is filled only when empty: the measured input height at 160 dpi, half
        // of it otherwise; for example 96 px becomes 48. The number is then read as dp by
        // setLeftButtonMargins.
        if (this.densityDpi == 160)
          measured = this.editText.getMeasuredHeight();
        else
          measured = this.editText.getMeasuredHeight() / 2;
        this.leftButtonDimension = (prefix + measured);
      }
      if ((this.rightButtonDimension == null) || (this.rightButtonDimension.equals("")))
      {
        this.rightButtonDimension = HandlerUtils.decodeString("");
        String prefix = this.rightButtonDimension;
        int measured;
        if (this.densityDpi == 160)
          measured = this.editText.getMeasuredHeight();
        else
          measured = this.editText.getMeasuredHeight() / 2;
        this.rightButtonDimension = (prefix + measured);
      }
      setLeftButtonMargins(10, 10);
      setRightButtonMargins(10, 10);
      this.contentLayout.post(new PostLayoutTask(this, taskArg));
    }
    // Orientation 0 is horizontal, color -1 is opaque white, and gravity 16 is
    // Gravity.CENTER_VERTICAL.
    this.buttonRow.setOrientation(0);
    this.buttonRow.setBackgroundColor(-1);
    this.buttonRow.setGravity(16);
    this.containerLayout.setBackgroundResource(this.activity.getResources().getIdentifier(ExtraKeyDecoder.decodeString(""), HandlerUtils.decodeString(""), this.packageName));
    this.bottomLayout.setVisibility(View.GONE);
  }

  /**
   * Hides the container and info text and puts the row back into horizontal form; the margins are
   * reset only while unlocked.
   */
  public void restoreLayout()
  {
    this.containerLayout.setVisibility(View.GONE);
    if (this.infoView != null)
      this.infoView.setVisibility(View.GONE);
    this.buttonRow.setOrientation(0);
    this.buttonRow.setGravity(16);
    if (!this.locked)
    {
      LinearLayout.LayoutParams rowParams = (LinearLayout.LayoutParams)this.buttonRow.getLayoutParams();
      rowParams.topMargin = 15;
      this.buttonRow.setLayoutParams(rowParams);
      LinearLayout.LayoutParams inputParams = (LinearLayout.LayoutParams)this.editText.getLayoutParams();
      inputParams.leftMargin = 10;
      inputParams.rightMargin = 0;
      inputParams.topMargin = 0;
      this.editText.setLayoutParams(inputParams);
      LinearLayout.LayoutParams textParams = (LinearLayout.LayoutParams)this.textLayout.getLayoutParams();
      textParams.topMargin = 0;
      this.textLayout.setLayoutParams(textParams);
    }
  }

  /**
   * Sizes the input to half the given height, for example 400 px gives 200 px, unless
   * inputDimension or fixedHeight takes precedence in setInputLayout.
   */
  public void applyHalfLayout(int height)
  {
    if (this.locked)
      return;
    if (!this.hasImage)
    {
      LinearLayout.LayoutParams bottomParams = (LinearLayout.LayoutParams)this.bottomLayout.getLayoutParams();
      // Without an image, bottomLayout gets a fixed height of 65 px.
      bottomParams.height = 65;
      this.bottomLayout.setLayoutParams(bottomParams);
    }
    int inputHeight = (int)(height * 0.5D);
    setInputLayout(this.editText, inputHeight, -1, 100, 100);
    LinearLayout.LayoutParams labelParams = (LinearLayout.LayoutParams)this.labelView.getLayoutParams();
    labelParams.bottomMargin = (labelParams.topMargin = 50);
    this.labelView.setLayoutParams(labelParams);
    if (this.densityDpi != 160)
    {
      // Off 160 dpi the title grows to 1.5 times its starting size, for example 20 px becomes 30
      // px, and the text layout's starting top margin is doubled.
      this.labelView.setTextSize(0, (int)(this.originalTextSize * 1.5D));
      setTextLayoutMargin(this.textLayoutTopMargin * 2);
      this.leftButton.measure(0, 0);
      this.rightButton.measure(0, 0);
      // Empty button dimensions are built from measured width and half the measured height in
      // pixels, and setLeftButtonMargins then reads both as dp.
      if ((this.leftButtonDimension == null) || (this.leftButtonDimension.equals("")))
        this.leftButtonDimension = (this.leftButton.getMeasuredWidth() + HandlerUtils.decodeString("") + this.leftButton.getMeasuredHeight() / 2);
      if ((this.rightButtonDimension == null) || (this.rightButtonDimension.equals("")))
        this.rightButtonDimension = (this.rightButton.getMeasuredWidth() + ExtraKeyDecoder.decodeString("") + this.rightButton.getMeasuredHeight() / 2);
    }
    // reversed swaps which side of each button gets the wide 100 px margin.
    if (this.reversed)
    {
      setLeftButtonMargins(10, 100);
      setRightButtonMargins(100, 10);
    }
    else
    {
      setLeftButtonMargins(100, 10);
      setRightButtonMargins(10, 100);
    }

  }

  /**
   * Sets the margins in pixels and, when a dimension string exists, its first part as width and
   * its second as height, both converted from dp. A non-numeric part throws NumberFormatException
   * here.
   */
  private void setLeftButtonMargins(int leftMargin, int rightMargin)
  {
    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)this.leftButton.getLayoutParams();
    layoutParams.leftMargin = leftMargin;
    layoutParams.rightMargin = rightMargin;
    NFilterLOG.i(HandlerUtils.decodeString(""), ExtraKeyDecoder.decodeString("") + layoutParams.leftMargin + HandlerUtils.decodeString("") + layoutParams.rightMargin);
    if (this.leftButtonDimension != null)
    {
      NFilterLOG.i(ExtraKeyDecoder.decodeString(""), HandlerUtils.decodeString("") + this.leftButtonDimension);
      String[] dimensions = this.leftButtonDimension.split(ExtraKeyDecoder.decodeString(""));
      if ((dimensions[0] != null) && (!dimensions[0].equals("")))
        layoutParams.width = ((int)NFilterUtils.convertDpToPixel(Integer.parseInt(dimensions[0]), this.activity.getApplicationContext()));
      if ((dimensions.length > 1) && (dimensions[1] != null) && (!dimensions[1].equals("")))
        layoutParams.height = ((int)NFilterUtils.convertDpToPixel(Integer.parseInt(dimensions[1]), this.activity.getApplicationContext()));
    }
    this.leftButton.setLayoutParams(layoutParams);
  }

  /**
   * Same as setLeftButtonMargins, reading rightButtonDimension.
   */
  private void setRightButtonMargins(int leftMargin, int rightMargin)
  {
    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)this.rightButton.getLayoutParams();
    layoutParams.leftMargin = leftMargin;
    layoutParams.rightMargin = rightMargin;
    NFilterLOG.i(HandlerUtils.decodeString(""), ExtraKeyDecoder.decodeString("") + layoutParams.leftMargin + HandlerUtils.decodeString("") + layoutParams.rightMargin);
    if (this.rightButtonDimension != null)
    {
      NFilterLOG.i(ExtraKeyDecoder.decodeString(""), HandlerUtils.decodeString("") + this.rightButtonDimension);
      String[] dimensions = this.rightButtonDimension.split(ExtraKeyDecoder.decodeString(""));
      if ((dimensions[0] != null) && (!dimensions[0].equals("")))
        layoutParams.width = ((int)NFilterUtils.convertDpToPixel(Integer.parseInt(dimensions[0]), this.activity.getApplicationContext()));
      if ((dimensions.length > 1) && (dimensions[1] != null) && (!dimensions[1].equals("")))
        layoutParams.height = ((int)NFilterUtils.convertDpToPixel(Integer.parseInt(dimensions[1]), this.activity.getApplicationContext()));
    }
    this.rightButton.setLayoutParams(layoutParams);
  }

  /**
   * -1 keeps the current top margin.
   */
  private void setTextLayoutMargin(int topMargin)
  {
    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)this.textLayout.getLayoutParams();
    if (topMargin == -1)
      topMargin = layoutParams.topMargin;

    layoutParams.topMargin = topMargin;
    this.textLayout.setLayoutParams(layoutParams);
  }

  /**
   * Each margin argument of -1 keeps the current value. When inputDimension is set, its parts give
   * width, height and bottom margin in dp and the height argument is ignored; otherwise
   * fixedHeight wins over the argument, and a height of -1 keeps the current one.
   */
  private void setInputLayout(EditText input, int height, int topMargin, int leftMargin, int rightMargin)
  {
    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)input.getLayoutParams();
    if (topMargin == -1)
      topMargin = layoutParams.topMargin;
    layoutParams.topMargin = topMargin;
    if (leftMargin == -1)
    {
      leftMargin = layoutParams.leftMargin;

    }
    layoutParams.leftMargin = leftMargin;
    if (rightMargin == -1)
    {
      rightMargin = layoutParams.rightMargin;

    }
    layoutParams.rightMargin = rightMargin;
    if (this.inputDimension != null)
    {
      NFilterLOG.i(ExtraKeyDecoder.decodeString(""), HandlerUtils.decodeString("") + this.inputDimension);
      String[] dimensions = this.inputDimension.split(ExtraKeyDecoder.decodeString(""));
      if ((dimensions[0] != null) && (!dimensions[0].equals("")))
        layoutParams.width = ((int)NFilterUtils.convertDpToPixel(Integer.parseInt(dimensions[0]), this.activity.getApplicationContext()));
      if ((dimensions.length > 1) && (dimensions[1] != null) && (!dimensions[1].equals("")))
        layoutParams.height = ((int)NFilterUtils.convertDpToPixel(Integer.parseInt(dimensions[1]), this.activity.getApplicationContext()));
      if ((dimensions.length > 2) && (dimensions[2] != null) && (!dimensions[2].equals("")))
        layoutParams.bottomMargin = ((int)NFilterUtils.convertDpToPixel(Integer.parseInt(dimensions[2]), this.activity.getApplicationContext()));
    }
    else
    {
      if (this.fixedHeight != 0)
      {
        height = this.fixedHeight;

      }
      else if (height == -1)
      {
        height = layoutParams.height;
      }
      layoutParams.height = height;
    }
    input.setLayoutParams(layoutParams);
  }

  /**
   * Fills only empty dimensions, using height / 1.2 in pixels converted to dp; for example height
   * 240 gives 200 px before conversion.
   */
  private void computeDimensions(int height)
  {
    if ((this.leftButtonDimension == null) || (this.leftButtonDimension.equals("")))
      this.leftButtonDimension = (HandlerUtils.decodeString("") + (int)NFilterUtils.convertPixelsToDp((int)(height / 1.2D), this.activity.getApplicationContext()));
    if ((this.rightButtonDimension == null) || (this.rightButtonDimension.equals("")))
      this.rightButtonDimension = (ExtraKeyDecoder.decodeString("") + (int)NFilterUtils.convertPixelsToDp((int)(height / 1.2D), this.activity.getApplicationContext()));
  }

  /**
   * Like applyHalfLayout with wider spacing: the input takes 0.7 of the height, for example 300 px
   * gives 210 px, with 200 px side margins and 300 px outer button margins.
   */
  public void applySmallLayout(int height)
  {
    if (this.locked)
      return;
    if (!this.hasImage)
    {
      LinearLayout.LayoutParams bottomParams = (LinearLayout.LayoutParams)this.bottomLayout.getLayoutParams();
      bottomParams.height = 65;
      this.bottomLayout.setLayoutParams(bottomParams);
    }
    setInputLayout(this.editText, (int)(height * 0.7D), -1, 200, 200);
    LinearLayout.LayoutParams labelParams = (LinearLayout.LayoutParams)this.labelView.getLayoutParams();
    labelParams.bottomMargin = (labelParams.topMargin = 25);
    this.labelView.setLayoutParams(labelParams);
    if (!this.reversed)
    {
      setLeftButtonMargins(300, 10);
      setRightButtonMargins(10, 300);
    }
    else
    {
      setLeftButtonMargins(10, 300);
      setRightButtonMargins(300, 10);
    }

  }

  /**
   * Looks up the status bar height resource by name; getIdentifier returns 0 when it is missing,
   * and then 0 is returned.
   */
  private int getStatusBarHeight()
  {
    int resourceId = this.activity.getResources().getIdentifier(HandlerUtils.decodeString(""), ExtraKeyDecoder.decodeString(""), HandlerUtils.decodeString(""));
    if (resourceId > 0)
      return this.activity.getResources().getDimensionPixelSize(resourceId);
    return 0;
  }

  /**
   * Tightens the row's top margin to 2 px only while unlocked and only when the header tag
   * matches.
   */
  public void resetTopMargin()
  {
    if (this.infoView != null)
      this.infoView.setVisibility(View.GONE);
    if (!this.locked)
      if (this.tagValue.equals(ExtraKeyDecoder.decodeString("")))
      {
        LinearLayout.LayoutParams rowParams = (LinearLayout.LayoutParams)this.buttonRow.getLayoutParams();
        rowParams.topMargin = 2;
        this.buttonRow.setLayoutParams(rowParams);
      }

  }

  /**
   * Switches the row to vertical (orientation 1) with centered info text; for height 300 the text
   * layout gets a 60 px top margin and the input 250 px, before button dimensions are filled if
   * still empty.
   */
  public void showLayout(int height)
  {
    this.containerLayout.setVisibility(View.VISIBLE);
    if (this.infoView != null)
    {
      this.infoView.setVisibility(View.VISIBLE);
      this.infoView.setGravity(17);
    }
    this.buttonRow.setOrientation(1);
    if (!this.locked)
    {
      setTextLayoutMargin(height / 5);
      setInputLayout(this.editText, (int)(height / 1.2D), 15, 40, 40);
      if (this.reversed)
      {
        setLeftButtonMargins(5, 80);
        setRightButtonMargins(80, 5);
      }
      else
      {
        setLeftButtonMargins(80, 5);
        setRightButtonMargins(5, 80);
      }
      computeDimensions(height);
    }
  }

  /**
   * Hides bottomLayout and the info text, uses 40 px outer button margins, and applies the
   * height-based input sizing only when the header tag matches.
   */
  public void layoutAnimated(int height)
  {
    this.bottomLayout.setVisibility(View.GONE);
    if (this.infoView != null)
      this.infoView.setVisibility(View.GONE);
    if (!this.locked)
    {
      if (this.reversed)
      {
        setLeftButtonMargins(5, 40);
        setRightButtonMargins(40, 5);
      }
      else
      {
        setLeftButtonMargins(40, 5);
        setRightButtonMargins(5, 40);
      }
      computeDimensions(height);
      if (this.tagValue.equals(HandlerUtils.decodeString("")))
      {
        LinearLayout.LayoutParams inputParams = (LinearLayout.LayoutParams)this.editText.getLayoutParams();
        inputParams.topMargin = 5;
        this.editText.setLayoutParams(inputParams);
        LinearLayout.LayoutParams textParams = (LinearLayout.LayoutParams)this.textLayout.getLayoutParams();
        textParams.topMargin = 5;
        this.textLayout.setLayoutParams(textParams);
        // Overwrites the 5 px textLayout margin set just above with height / 5.
        setTextLayoutMargin(height / 5);
        setInputLayout(this.editText, (int)(height / 1.2D), 15, 40, 40);
      }

    }
  }

  private void showRoot()
  {
    this.rootLayout.setVisibility(View.VISIBLE);
  }

  /**
   * Each step catches its own exceptions and prints them; if initViews throws, message 7 is never
   * sent, so applyLayout does not run. Other message codes are ignored.
   */
  @Override
  public void handleMessage(Message message)
  {
    switch (message.what)
    {
      case 6:
        try
        {
          initViews();
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
        break;
      case 7:
        try
        {
          applyLayout();
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
        break;
      case 8:
        try
        {
          showRoot();
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }

    }
  }

  /**
   * These static accessors expose private fields to other classes in the package.
   */
  public static Activity getActivity(SecureInputView inputView)
  {
    return inputView.activity;
  }

  public static LinearLayout getContentLayout(SecureInputView inputView)
  {
    return inputView.contentLayout;
  }

  public static RelativeLayout getRootLayout(SecureInputView inputView)
  {
    return inputView.rootLayout;
  }
}
