/*
 * Finishes a keypad activity by returning its entered data as a success result. Each constructor
 * sets exactly one of owner (NFilterChar) or activity (NFilterNum), and onClick picks the char or
 * numeric path from which one is non-null. Both paths may first start a KeypadLauncher, then act
 * only when something was entered: they fill the activity's result intent with plain, encrypted,
 * dummy and extra data, call setResult with RESULT_OK, drop pending handler messages and finish
 * the activity. With nothing entered the click leaves the activity open and sets no result.
 */
package com.melvivio.nfilter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.melvivio.nfilter.util.NFilterLOG;
import com.melvivio.nfilter.util.NFilterUtils;

public class ResultClickListener
  implements View.OnClickListener
{
  public final NFilterNum activity;

  public final NFilterChar owner;

  /**
   * Char constructor: activity stays null, so every click goes to onCharClick.
   */
  public ResultClickListener(NFilterChar owner) {
    this.owner = owner;
    this.activity = null;
  }

  public void onClick(View view)
  {
    if (this.owner != null) {
      onCharClick(view);
      return;
    }
    // The launcher is started with false, and the result is still assembled below in this same
    // click.
    if (NFilterNum.shouldLaunchKeypad(this.activity))
      new KeypadLauncher(this.activity).launch(false);
    // A plainLength of 0 means nothing was entered, so no result is set and the activity is not
    // finished.
    if (this.activity.plainLength != 0)
    {
      NFilterNum.getResultIntent(this.activity).putExtra(HandlerUtils.decodeString(""), this.activity.plainData);
      // The decrypted bytes become a String in the platform default charset, and are added only
      // when a plain-text option is present.
      if (NFilterNum.getPlainTextOption(this.activity) != null)
      {
        Intent plainIntent = NFilterNum.getResultIntent(this.activity);
        String plainKey = StringDecoder.decode("");

        String plainText = new String(NFilterUtils.getInstance().decrypt(this.activity.plainData));
        plainIntent.putExtra(plainKey, plainText);
      }
      NFilterLOG.i(HandlerUtils.decodeString(""), new StringBuilder().insert(0, StringDecoder.decode("")).append(NFilterNum.isSecureMode(this.activity)).toString());
      // Outside secure mode plainData is put once more, under a key from HandlerUtils.
      if (!NFilterNum.isSecureMode(this.activity))
        NFilterNum.getResultIntent(this.activity).putExtra(HandlerUtils.decodeString(""), this.activity.plainData);
      NFilterNum.getResultIntent(this.activity).putExtra(StringDecoder.decode(""), this.activity.encData);
      NFilterNum.getResultIntent(this.activity).putExtra(HandlerUtils.decodeString(""), NFilterNum.getExtraData(this.activity));
      NFilterLOG.i(StringDecoder.decode(""), new StringBuilder().insert(0, HandlerUtils.decodeString("")).append(this.activity.encData).toString());
      NFilterNum.getResultIntent(this.activity).putExtra(StringDecoder.decode(""), this.activity.plainLength);
      NFilterNum.getResultIntent(this.activity).putExtra(HandlerUtils.decodeString(""), this.activity.dummyData);
      // Raw input is optional and is added as a String only when present.
      if (NFilterNum.getRawInput(this.activity) != null)
      {
        Intent rawIntent = NFilterNum.getResultIntent(this.activity);
        String rawKey = StringDecoder.decode("");

        String rawText = new String(NFilterNum.getRawInput(this.activity));
        rawIntent.putExtra(rawKey, rawText);
      }
      NFilterNum.getResultIntent(this.activity).putExtra(HandlerUtils.decodeString(""), NFilterNum.getExtraInfo(this.activity));
      // -1 equals Activity.RESULT_OK, so the caller receives this intent as a success.
      this.activity.setResult(-1, NFilterNum.getResultIntent(this.activity));
      NFilterLOG.i(StringDecoder.decode(""), HandlerUtils.decodeString(""));
      NFilterLOG.i(StringDecoder.decode(""), HandlerUtils.decodeString(""));
      NFilterLOG.i(StringDecoder.decode(""), HandlerUtils.decodeString(""));
      NFilterLOG.i(StringDecoder.decode(""), HandlerUtils.decodeString(""));
      // These logs read extras back from the intent just filled.
      NFilterLOG.i(StringDecoder.decode(""), new StringBuilder().insert(0, HandlerUtils.decodeString("")).append(NFilterNum.getResultIntent(this.activity).getStringExtra(StringDecoder.decode(""))).toString());
      NFilterLOG.i(HandlerUtils.decodeString(""), new StringBuilder().insert(0, StringDecoder.decode("")).append(NFilterNum.getResultIntent(this.activity).getStringExtra(HandlerUtils.decodeString(""))).toString());
      NFilterLOG.i(StringDecoder.decode(""), new StringBuilder().insert(0, HandlerUtils.decodeString("")).append(NFilterNum.getResultIntent(this.activity).getIntExtra(StringDecoder.decode(""), 0)).toString());
      NFilterLOG.i(HandlerUtils.decodeString(""), StringDecoder.decode(""));
      NFilterLOG.i(HandlerUtils.decodeString(""), StringDecoder.decode(""));
      NFilterLOG.i(HandlerUtils.decodeString(""), StringDecoder.decode(""));
      // Pending messages with codes 100 and 200 are removed so the handler does not act on them
      // after finish.
      this.activity.handler.removeMessages(100);
      this.activity.handler.removeMessages(200);
      this.activity.finish();
    }
  }

  public ResultClickListener(NFilterNum activity)
  {
    this.activity = activity;
    this.owner = null;
  }

  /**
   * Char counterpart of the numeric path, driven by the owner's getters: it adds encrypted, AES,
   * dummy, title and optional field-name data and finishes only when plainLength is above zero.
   */
  private void onCharClick(View view) {
    NFilterLOG.i(KeypadConfig.decodeString(""), StringCodec.decode(""));
    NFilterLOG.i(KeypadConfig.decodeString(""), StringCodec.decode("") + NFilterChar.getPlainLength(owner));

    // In secure mode a KeypadLauncher is started with false before the result is built.
    if (NFilterChar.isSecureOf(owner)) {
      new KeypadLauncher(owner).launch(false);
    }

    if (NFilterChar.getPlainLength(owner) > 0) {

      // Presence is tested on the plain normal data, while the string put here is decrypted from
      // the plain data.
      if (NFilterChar.getPlainNormalDataOf(owner) != null) {
        NFilterChar.getIntentOf(owner).putExtra(KeypadConfig.decodeString(""),
            new String(NFilterUtils.getInstance().decrypt(NFilterChar.getPlainDataOf(owner))));
      }

      NFilterLOG.i(StringCodec.decode(""), KeypadConfig.decodeString("") + NFilterChar.isDisplayMode(owner));
      // Only in display mode do the plain data bytes go into the intent.
      if (NFilterChar.isDisplayMode(owner)) {
        NFilterLOG.i(StringCodec.decode(""),
            KeypadConfig.decodeString(""));
        NFilterChar.getIntentOf(owner).putExtra(StringCodec.decode(""), NFilterChar.getPlainDataOf(owner));
      } else {
        NFilterLOG.i(KeypadConfig.decodeString(""),
            StringCodec.decode(""));
      }

      NFilterChar.getIntentOf(owner).putExtra(KeypadConfig.decodeString(""), NFilterChar.getEncDataOf(owner));
      NFilterChar.getIntentOf(owner).putExtra(StringCodec.decode(""), NFilterChar.getAesEncDataOf(owner));
      NFilterLOG.i(KeypadConfig.decodeString(""), StringCodec.decode("") + NFilterChar.getEncDataOf(owner));
      NFilterChar.getIntentOf(owner).putExtra(KeypadConfig.decodeString(""), NFilterChar.getPlainLength(owner));
      NFilterChar.getIntentOf(owner).putExtra(StringCodec.decode(""), NFilterChar.getDummyDataOf(owner));
      NFilterChar.getIntentOf(owner).putExtra(KeypadConfig.decodeString(""), NFilterChar.getTitleOf(owner));
      NFilterLOG.i(StringCodec.decode(""), KeypadConfig.decodeString("") + NFilterChar.getTitleOf(owner));
      // The field name is optional and is added as a String only when present.
      if(NFilterChar.getFieldNameOf(owner) != null){
        NFilterChar.getIntentOf(owner).putExtra(StringCodec.decode(""), new String(NFilterChar.getFieldNameOf(owner)));
      }

      owner.setResult(Activity.RESULT_OK, NFilterChar.getIntentOf(owner));
      NFilterLOG.i(KeypadConfig.decodeString(""), StringCodec.decode(""));
      NFilterLOG.i(KeypadConfig.decodeString(""), StringCodec.decode(""));
      NFilterLOG.i(KeypadConfig.decodeString(""), StringCodec.decode(""));
      NFilterLOG.i(KeypadConfig.decodeString(""), StringCodec.decode(""));
      NFilterLOG.i(KeypadConfig.decodeString(""), StringCodec.decode(""));
      NFilterLOG.i(StringCodec.decode(""), KeypadConfig.decodeString(""));
      NFilterLOG.i(KeypadConfig.decodeString(""), StringCodec.decode("") + NFilterChar.getIntentOf(owner).getIntExtra(KeypadConfig.decodeString(""), 0));

      NFilterLOG.i(StringCodec.decode(""), KeypadConfig.decodeString(""));
      NFilterLOG.i(StringCodec.decode(""), KeypadConfig.decodeString(""));
      NFilterLOG.i(StringCodec.decode(""), KeypadConfig.decodeString(""));
      // Only message code 100 is removed here, while the numeric path also removes 200.
      owner.messageHandler.removeMessages(100);
      owner.finish();
    }
  }
}
