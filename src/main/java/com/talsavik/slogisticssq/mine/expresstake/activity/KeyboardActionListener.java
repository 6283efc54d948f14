/*
 * Turns keys from the on-screen number keyboard into a four-character entry kept in
 * NumberKeyboard.currentPwd. Each typed character puts "*" into the next of the first four boxes.
 * The fourth copies the whole entry into the fifth box, which both password screens watch with a
 * text watcher, and then empties currentPwd. Only onKey acts; the swipe, text, press and release
 * callbacks do nothing.
 */
package com.talsavik.slogisticssq.mine.expresstake.activity;

import android.inputmethodservice.KeyboardView;
import android.widget.EditText;

import com.talsavik.slogisticssq.util.Logger;

final class KeyboardActionListener implements KeyboardView.OnKeyboardActionListener {
    final NumberKeyboard numberKeyboard;

    KeyboardActionListener(NumberKeyboard numberKeyboard) {
        this.numberKeyboard = numberKeyboard;
    }

    @Override
    public final void swipeUp() {
    }

    @Override
    public final void swipeRight() {
    }

    @Override
    public final void swipeLeft() {
    }

    @Override
    public final void swipeDown() {
    }


    @Override
    public final void onText(CharSequence text) {

    }

    @Override
    public final void onRelease(int primaryCode) {

    }


    @Override
    public final void onPress(int primaryCode) {

    }

    @Override
    public final void onKey(int primaryCode, int[] keyCodes) {
        // Code -2 empties all five boxes and the typed buffer.
        if (primaryCode == -2) {  // clear all
            for (EditText editText : numberKeyboard.editTexts) {
                editText.setText("");
            }
            numberKeyboard.editTexts.get(4).setText("");
            numberKeyboard.currentPwd = "";
        } else {
            // Code -5 drops the last character. The new length is the index of the box to blank:
            // "123" becomes "12", so box 2 (the third) is cleared. Only boxes 0 to 3 are ever
            // blanked here.
            if (primaryCode == -5) { // back
                if (numberKeyboard.currentPwd != null && numberKeyboard.currentPwd.length() > 0) {
                    numberKeyboard.currentPwd = numberKeyboard.currentPwd.substring(0, numberKeyboard.currentPwd.length() - 1);
                    Logger.debug("KeyboardUtil", "thisPwdText=" + numberKeyboard.currentPwd);
                    int index = numberKeyboard.currentPwd.length();
                    if (index <= 3) {
                        numberKeyboard.editTexts.get(index).setText("");
                    }
                }
            } else {
                // Any other code is appended as the character with that code. After "12", a third
                // key makes length 3 and masks box 2. A fourth key makes length 4, masks box 3,
                // copies the four characters into box 4 and restarts the buffer at "".
                numberKeyboard.currentPwd += (char) primaryCode;
                Logger.debug("KeyboardUtil", "thisPwdText=" + numberKeyboard.currentPwd);
                int index = numberKeyboard.currentPwd.length();
                if (index <= 4) {
                    numberKeyboard.editTexts.get(index - 1).setText("*");
                    if (index == 4) {
                        numberKeyboard.editTexts.get(4).setText(numberKeyboard.currentPwd);
                        numberKeyboard.currentPwd = "";
                    }
                }
            }
        }

    }
}
