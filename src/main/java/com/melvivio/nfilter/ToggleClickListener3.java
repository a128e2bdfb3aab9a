/*
 * Click handler that makes its PanelHolder generate new digits and applies them via
 * setDigitsStatic with true.
 */
package com.melvivio.nfilter;

import android.view.View;

public class ToggleClickListener3
  implements View.OnClickListener
{
  public final PanelHolder host;

  public void onClick(View view)
  {
    PanelHolder panelHolder = this.host;
    PanelHolder.setDigitsStatic(panelHolder, PanelHolder.generateDigitsStatic(panelHolder), true);
  }

  public ToggleClickListener3(PanelHolder host)
  {
    this.host = host;
  }
}
