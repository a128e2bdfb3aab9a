/*
 * Touch handler for one key of an NFilterKeypadView, bound to that key's index. On press it can
 * move a highlight to another button chosen by randomExcept. It also shows popups for the touched
 * key and, with highlight on, for the highlighted one: legacy API levels place a shared tooltip,
 * while the others show dialog popups. On release it clears the highlight and popups, runs key
 * handling only when isInputFullStatic allows it, and may switch the view's mode when sound is
 * enabled. Shared state such as the pressed index and the buttons lives in the owner.
 */
package com.melvivio.nfilter;

import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;

import com.melvivio.nfilter.util.NFilterUtils;

/**
 * NFilterKeypadView의 아이템 터치 핸들링 Listener
 */
public class KeypadTouchListener implements View.OnTouchListener {
    /** Owner 참조 */
    public final NFilterKeypadView owner;
    /** 컨트롤 index */
    public final int index;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // common value
        int orientationType = owner.context.getResources().getConfiguration().orientation;
        // releaseVersion is the SDK level as mapped by NFilterUtils. Popups are skipped when it
        // equals 3 or the device is in landscape.
        int releaseVersion = NFilterUtils.getReleaseVersion(Build.VERSION.SDK_INT);

        // 키패드 터치 시
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // (highlight)block을 내부 key 버튼에 하나만 처리하도록..
            if (owner.settings != null && (owner.settings.isHighlightEnabled())) {
                // A pressed index of -1 means no button is highlighted, so there is nothing to
                // release.
                if (NFilterKeypadView.getPressedIndex(owner) != -1) {
                    owner.buttons[NFilterKeypadView.getPressedIndex(owner)].setPressed(false);
                }
                // randomExcept, given 36 and this key's index, picks the next highlighted button,
                // and that button is then drawn pressed.
                NFilterKeypadView.setPressedIndex(owner, owner.randomExcept(36, index));
                owner.buttons[NFilterKeypadView.getPressedIndex(owner)].setPressed(true);
            }

            // 키패드 중앙 팝업 처리 ( isPopupEnabled=true 일때에만 처리해야함. )
            if((releaseVersion != 3) && (orientationType != Configuration.ORIENTATION_LANDSCAPE) &&
                    (owner.settings != null && (owner.settings.isPopupEnabled()))) {
                // API 레벨에 따라 구분작업
                if (NFilterKeypadView.isLegacyApi(owner)) {
                    // The legacy path redraws the shared tooltip view before placing it over the
                    // key.
                    NFilterKeypadView.getToolTipView(owner).invalidate();
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 2;
                    options.inPurgeable = true;
                    options.inDither = true;

                    // block popup 랜덤 색상일 경우.
                    if (owner.settings.isHighlightEnabled()) {
                        // With highlight on, the tooltip size comes from both the touched view and
                        // the highlighted button, and the key resource positions of both feed
                        // positionToolTip.
                        int[] targetSize = NFilterKeypadView.computeToolTipPosition(owner, v, owner.buttons[NFilterKeypadView.getPressedIndex(owner)]);
                        int[] loc = NFilterKeypadView.resolveKeyResource(owner, v, index);
                        int[] targetLoc = NFilterKeypadView.resolveKeyResource(owner, owner.buttons[NFilterKeypadView.getPressedIndex(owner)], NFilterKeypadView.getPressedIndex(owner));
                        NFilterKeypadView.positionToolTip(owner, loc, targetLoc, targetSize);
                    }
                    // block popup 단일 색상일 경우.
                    else {
                        // With a single colour, the position comes from the touched view alone.
                        int[] loc = NFilterKeypadView.getViewPosition(owner, v);
                        int[] targetSize = NFilterKeypadView.resolveKeyResource(owner, v, index);
                        NFilterKeypadView.positionToolTipDefault(owner, targetSize, loc);
                    }
                } else {
                    // 현재 키의 팝업을 먼저 띄운 뒤, 하이라이트된 랜덤 키의 팝업을 띄운다.
                    NFilterKeypadView.showPopup(owner, v, index, false);// current Target
                    // block popup 랜덤 색상일 경우.
                    if (owner.settings.isHighlightEnabled()) {
                        // This second popup targets the highlighted button, and the final true
                        // argument sets it apart from the touched-key popup above.
                        NFilterKeypadView.showPopup(owner, owner.buttons[NFilterKeypadView.getPressedIndex(owner)],
                                NFilterKeypadView.getPressedIndex(owner), true);
                    }
                }
            }
        }

        // 키패드 터치 업 시
        else if (event.getAction() == MotionEvent.ACTION_UP) {
            // (highlight)block을 내부 key 버튼에 하나만 처리하도록..
            if (owner.settings != null && (owner.settings.isHighlightEnabled())) {
                // Releases the button highlighted on ACTION_DOWN, which relies on that press
                // having set a valid pressed index.
                owner.buttons[NFilterKeypadView.getPressedIndex(owner)].setPressed(false);
            }
            // 키패드 중앙 팝업 처리 ( isPopupEnabled=true 일때에만 처리해야함. )
            if((releaseVersion != 3) && (orientationType != Configuration.ORIENTATION_LANDSCAPE) &&
                    (owner.settings != null && (owner.settings.isPopupEnabled()))) {
                // API 레벨에 따라 구분작업
                if (NFilterKeypadView.isLegacyApi(owner)) {
                    // The legacy path removes the tooltip shown on press, while newer API levels
                    // dismiss the dialog popups instead.
                    NFilterKeypadView.removeToolTip(owner);
                } else {
                    // Dialog Popup 처리. => Dialog를 닫음.
                    NFilterKeypadView.dismissPopups(owner);
                }
            }
            // 입력중 처리
            if (NFilterKeypadView.isInputFullStatic(owner) == false) {
                // Even without key handling, the mode switches to the same constant used after
                // handling when the current mode matches, secure input is off and sound is
                // enabled.
                if (NFilterKeypadView.getCurrentMode(owner) == -6247240307665525874L && NFilterKeypadView.isSecureEnabled(owner) == false) {
                    if (owner.settings != null && owner.settings.isSoundEnabled()) {
                        NFilterKeypadView.changeMode(owner, 854218771530054135L);
                    }
                }
                // Returning here skips handleKeyTouch, so a key's value is processed only when
                // isInputFullStatic returns true.
                return false;
            }

            // handleKeyTouch receives the touched view itself, not this listener's index.
            NFilterKeypadView.handleKeyTouch(owner, v);
            if (NFilterKeypadView.getCurrentMode(owner) == -6247240307665525874L && NFilterKeypadView.isSecureEnabled(owner) == false) {
                if (owner.settings != null && owner.settings.isSoundEnabled()) {
                    NFilterKeypadView.changeMode(owner, 854218771530054135L);
                }
            }
        }

        // This always returns false, so the event is never consumed here and the view's own touch
        // handling still runs.
        return false;
    }

    /**
     * Construct Listener instance
     * 
     * @param keypadView: Reference of NFilterKeypadView Object
     * @param index: The key id
     */
    public KeypadTouchListener(NFilterKeypadView keypadView, int index) {
        this.owner = keypadView;
        this.index = index;
    }
}
