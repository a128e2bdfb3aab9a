package com.melvivio.nfilter;

import android.view.View;

public class ButtonClickListener
  implements View.OnClickListener
{
  public final KeypadController host;

  public void onClick(View view)
  {
    KeypadController controller = this.host;
    KeypadController.dispatchFocus(controller, -5743565934200411539L);
  }

  public ButtonClickListener(KeypadController host)
  {
    this.host = host;
  }
}
