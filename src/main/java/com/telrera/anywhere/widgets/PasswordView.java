/*
 * An input row of the login screen: a text field taking the android:hint and android:inputType
 * given in the layout. For a password type it adds a toggle that shows or hides the text.
 */
package com.telrera.anywhere.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.douzhuanduokai.m.R;

public class PasswordView extends LinearLayout {
    private final EditText editText;

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Values come back in the order of this array, so index 0 is the hint and index 1 the
        // input type; without an inputType attribute the field is plain text.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.hint, android.R.attr.inputType});
        editText = new EditText(context);
        editText.setHint(a.getText(0));
        int inputType = a.getInt(1, InputType.TYPE_CLASS_TEXT);
        // The TypedArray is recycled once both values are read; nothing reads it afterwards.
        a.recycle();
        editText.setInputType(inputType);
        // Width 0 with weight 1 lets the field take all the width the toggle leaves.
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        // Only the bit of TYPE_TEXT_VARIATION_PASSWORD is tested, so every variation containing
        // that bit, such as visible or web password, also gets the toggle.
        if ((inputType & InputType.TYPE_TEXT_VARIATION_PASSWORD) != 0) {
            TextView toggle = new TextView(context);
            toggle.setText(R.string.password_show);
            toggle.setPadding(16, 0, 16, 0);
            toggle.setOnClickListener(v -> {
                // The current transformation tells the state: a password transformation means the
                // text is hidden, so the click shows it and relabels the toggle to hide.
                boolean hidden = editText.getTransformationMethod() instanceof PasswordTransformationMethod;
                editText.setTransformationMethod(hidden ? HideReturnsTransformationMethod.getInstance()
                        : PasswordTransformationMethod.getInstance());
                toggle.setText(hidden ? R.string.password_hide : R.string.password_show);
                // The cursor is put at the end of the text after it is redrawn in its new form.
                editText.setSelection(editText.length());
            });
            addView(toggle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public String getText() {
        // Leading and trailing spaces are dropped from what callers read, though the field still
        // holds them.
        return editText.getText().toString().trim();
    }

    public void setText(CharSequence text) {
        editText.setText(text);
    }
}
