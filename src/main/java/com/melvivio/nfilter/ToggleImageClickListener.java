/*
 * Handles a click on a toggle image button of an NFilterKeypadView by dismissing the owner's
 * popups and then switching the keypad mode. When the layout mode equals one fixed value, the mode
 * flips between fixed values and the button gets a new image and a content description chosen by
 * the system language; under any other layout mode the mode is only forced to one fixed value.
 */
package com.melvivio.nfilter;

import android.view.View;
import android.widget.ImageButton;

import com.melvivio.nfilter.util.NFilterUtils;

/**
 * Click listener for the toggle image button.
 * Switches the keypad mode and updates the button image and content description.
 */
public class ToggleImageClickListener implements View.OnClickListener {

	public final NFilterKeypadView owner;

	public ToggleImageClickListener(NFilterKeypadView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
			// The view must be an ImageButton, since the mode-switching branches cast it and would
			// throw ClassCastException otherwise.
			NFilterKeypadView.dismissPopups(this.owner);

			// Layout and mode values are fixed keys checked by NFilterKeypadView
			if (NFilterKeypadView.getLayoutMode(owner) == 4634733121445232331L) {
				// One mode value moves to a second; either of two other values moves back to the
				// first; any other mode leaves both the button and the mode unchanged.
				if (NFilterKeypadView.getCurrentMode(owner) == -7938207085153043026L) {
					((ImageButton) view).setImageResource(
					    owner.getResourceId(StringCodec.decode(""), ResourceIds.IMAGE_RES));
					NFilterKeypadView.changeMode(owner, -8357371130264045198L);
					if (NFilterUtils.getInstance().getSystemLanguage(owner.context).equals(TextCodec.decode(""))) {
						((ImageButton) view).setContentDescription(StringCodec.decode(""));
					} 
					else {
						((ImageButton) view).setContentDescription(TextCodec.decode(""));
					}
				} 
				else if (NFilterKeypadView.getCurrentMode(owner) == -4249568308525616876L || NFilterKeypadView.getCurrentMode(owner) == -6247240307665525874L) {
					((ImageButton) view).setImageResource(
					    owner.getResourceId(StringCodec.decode(""), ResourceIds.IMAGE_RES));
					NFilterKeypadView.changeMode(owner, -7938207085153043026L);
					if (NFilterUtils.getInstance().getSystemLanguage(owner.context).equals(TextCodec.decode(""))) {
						((ImageButton) view).setContentDescription(StringCodec.decode(""));
					} 
					else {
						((ImageButton) view).setContentDescription(TextCodec.decode(""));
					}
				}
			} 
			else {
				// The mode is changed only when it differs, so repeated clicks under this layout
				// cause no further changes.
				if (NFilterKeypadView.getCurrentMode(owner) != -7938207085153043026L) {
					NFilterKeypadView.changeMode(owner, -7938207085153043026L);
				}
			}
		
	}

}
