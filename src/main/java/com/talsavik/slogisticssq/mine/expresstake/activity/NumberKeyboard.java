/*
 * Binds the number_only keyboard layout to the activity's keyboard_view and sends its keys to
 * KeyboardActionListener. That listener writes into the boxes given through setEditTexts and keeps
 * the typed characters in currentPwd. The constructor calls findViewById, so the activity must
 * already have set its content view. setEditTexts must be called with at least five boxes before
 * the first key press.
 */
package com.talsavik.slogisticssq.mine.expresstake.activity;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.widget.EditText;

import com.talsavik.slogisticssq.R;

import java.util.ArrayList;

public final class NumberKeyboard {

    private Activity activity;
    private Keyboard keyboard;
    private KeyboardView keyboardView;
    ArrayList<EditText> editTexts;
    String currentPwd = "";

    public NumberKeyboard(Activity acn) {
        this.activity = acn;
        keyboard = new Keyboard(this.activity, R.xml.number_only);
        keyboardView = (KeyboardView) this.activity.findViewById(R.id.keyboard_view);
        keyboardView.setKeyboard(keyboard);
        keyboardView.setEnabled(true);
        keyboardView.setPreviewEnabled(true);
        keyboardView.setOnKeyboardActionListener(keyListener);
    }

    /**
     * Field initializers run before the constructor body, so keyListener is already set when the
     * constructor registers it.
     */
    private KeyboardView.OnKeyboardActionListener keyListener =  new KeyboardActionListener(this);

    public final void setEditTexts(ArrayList<EditText> editTexts) {
        this.editTexts = editTexts;
    }
}
