/*
 * Touch listener that posts a HideKeyboardRunnable3 to the front of the host's handler queue and
 * returns false, so the view's own touch handling still runs.
 */
package com.melvivio.nfilter;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

public class TouchPostListener3
  implements View.OnTouchListener
{
  public final PasswordKeypadView host;

  public boolean onTouch(View view, MotionEvent event)
  {
    Handler handler = PasswordKeypadView.getHandler(this.host);
    HideKeyboardRunnable3 hideRunnable = new HideKeyboardRunnable3(this, view);
    handler.postAtFrontOfQueue(hideRunnable);
    return false;
  }

  public TouchPostListener3(PasswordKeypadView host)
  {
    this.host = host;
  }
}
