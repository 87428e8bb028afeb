/*
 * Presents a confirm/cancel prompt with a checkbox, passes the checkbox state at the moment of the
 * tap to the listener for either button, then closes. Only the two buttons get click handlers, so
 * toggling the checkbox alone reports nothing. Without a listener, taps are ignored and the dialog
 * stays open.
 */
package com.telrera.anywhere.ui.dialog.action;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.douzhuanduokai.m.R;
import com.telrera.anywhere.dialog2.BaseDialog;

public class ShortcutPermissionDialog extends BaseDialog implements View.OnClickListener {

    private CheckBox dontShowAgainCheckBox;
    private TextView okButton;
    private TextView cancelButton;
    private final Activity activity;
    private Listener listener;

    public ShortcutPermissionDialog(Activity activity) {
        super(activity);

        this.activity = activity;
        // activity must be set before bindViews inflates the layout with it, and bindViews must
        // run before bindEvents uses the buttons.
        bindViews();

        setupDialog();
        bindEvents();
    }

    private void setupDialog() {
        setNegativeOnly();
        setPositiveOnly();
    }

    private void bindViews() {
        View view = View.inflate(activity, R.layout.dialog_shortcutpermisson, null);

        dontShowAgainCheckBox = view.findViewById(R.id.cb_isShow);
        okButton = view.findViewById(R.id.btn_ok);
        cancelButton = view.findViewById(R.id.btn_cancel);

        addContentView(view);
    }

    private void bindEvents() {
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_ok:
                // The checkbox is read at tap time, so both callbacks see its current state rather
                // than its initial one.
                listener.onConfirm(dontShowAgainCheckBox.isChecked());
                break;

            case R.id.btn_cancel:
                listener.onCancel(dontShowAgainCheckBox.isChecked());
                break;

            // Any other id returns before dismiss.
            default:
                return;
        }

        this.dismiss();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onConfirm(boolean isChecked);

        void onCancel(boolean isChecked);
    }
}
