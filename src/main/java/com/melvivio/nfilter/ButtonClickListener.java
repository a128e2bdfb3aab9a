/*
 * Click handler that asks its KeypadController for a fresh key order and rebinds the keypad
 * buttons to it on every click.
 */
package com.melvivio.nfilter;

import android.view.View;

public class ButtonClickListener
  implements View.OnClickListener
{
  public final KeypadController host;

  public void onClick(View view)
  {
    KeypadController controller = this.host;
    KeypadController.rebindButtons(controller, KeypadController.createKeyOrder(controller));
  }

  public ButtonClickListener(KeypadController host)
  {
    this.host = host;
  }
}
