/*
 * Records one keypad press into a ClearableView session. The pressed view's Integer tag selects a
 * value from tagValues, and that value's index in lookupTable is placed at a chosen slot of a
 * digit array from the session helper, whose length and slot come from two helper bytes. The
 * digits become one string per press, stored with one encrypted byte of the value. All stored
 * strings are then joined, set as the settings' input data, and a key is dispatched with 0L.
 */
package com.melvivio.nfilter;

import android.view.View;

import com.melvivio.nfilter.util.NFilterLOG;
import com.melvivio.nfilter.util.NFilterUtils;
import com.melvivio.nfilter.util.SecurityHelper;

public class KeypadButtonListener
  implements View.OnClickListener
{
  public final ClearableView session;
  public final int[] tagValues;
  public final int[] lookupTable;

  public void onClick(View view)
  {
    // Presses are ignored once the entered count equals the maximum length.
    if (ClearableView.getMaxLength(this.session) == ClearableView.getEnteredLength(this.session))
      return;
    ClearableView.setDeleting(this.session, false);
    byte[] randomBytes = this.session.helper.getCipherBytes(1, 10);
    int length = 0xFF & randomBytes[0];
    int position = 0xFF & randomBytes[1];
    int[] permutation = this.session.helper.getDigits(length);
    // The position byte must fall inside the array; indexOf gives -1 when the value is absent.
    permutation[position] = indexOf(this.tagValues[((Integer)view.getTag()).intValue()], this.lookupTable);
    String joined = "";
    String digits = "";
    for (int m = 0; m < permutation.length; m++)
    {
      digits = digits + permutation[m] + "";
    }
    ClearableView.getEnteredBytes(this.session)[ClearableView.getEnteredLength(this.session)] = NFilterUtils.getInstance().encrypt(("" + this.tagValues[((Integer)view.getTag()).intValue()]).getBytes())[0];
    ClearableView.getEnteredStrings(this.session)[ClearableView.getEnteredLength(this.session)] = digits;
    // The count advances only after both arrays are written at the old index.
    ClearableView.nextLength(this.session);
    for (int n = 0; n < ClearableView.getEnteredLength(this.session); n++)
    {
      if (!ClearableView.getEnteredStrings(this.session)[n].equals(null))
        joined = joined + ClearableView.getEnteredStrings(this.session)[n];
      else
        NFilterLOG.i(SecurityHelper.decode(""), StringResources.decodeString(""));
    }
    this.session.settings.setInputData(joined.getBytes());
    ClearableView.dispatchKey(this.session, 0L);
  }

  private int indexOf(Integer value, int[] table)
  {
    NFilterLOG.i(SecurityHelper.decode(""), StringResources.decodeString(""));
    for (int i = 0; ; i++)
    {
      if (i >= table.length)
        return -1;
      if (value.intValue() == table[i])
        return i;
    }
  }

  public KeypadButtonListener(ClearableView session, int[] tagValues, int[] lookupTable)
  {
    this.session = session;
    this.tagValues = tagValues;
    this.lookupTable = lookupTable;
  }
}
