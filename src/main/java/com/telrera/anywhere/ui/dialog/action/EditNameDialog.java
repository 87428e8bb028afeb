/*
 * Asks the user for a name with OK and Cancel buttons and reports the result to an
 * EditNameListener. OK is refused with a short toast while the field is empty; otherwise the
 * trimmed text goes to onConfirm and the dialog closes. Cancel calls onCancel and closes. Taps do
 * nothing until setListener has been called.
 */
package com.telrera.anywhere.ui.dialog.action;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.douzhuanduokai.m.R;
import com.telrera.anywhere.App;
import com.telrera.anywhere.dialog2.BaseDialog;

public class EditNameDialog extends BaseDialog implements View.OnClickListener {

    private TextView okButton;
    private TextView cancelButton;
    private final Activity activity;
    private EditText nameEdit;
    private EditNameListener listener;

    public EditNameDialog(Activity activity) {
        super(activity);

        this.activity = activity;
        // activity must be assigned before bindViews inflates with it, and bindViews must fill the
        // button fields before bindEvents uses them.
        bindViews();

        setupDialog();
        bindEvents();
    }

    private void setupDialog() {
        setNegativeOnly();
        setPositiveOnly();
    }

    private void bindViews() {
        View view = View.inflate(activity, R.layout.dialog_editname, null);
        okButton = view.findViewById(R.id.btn_ok);
        cancelButton = view.findViewById(R.id.btn_cancel);
        nameEdit = view.findViewById(R.id.et_app_name);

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
                // Emptiness is tested on the trimmed text, so an entry of spaces is refused and
                // "  Bob " reaches onConfirm as "Bob".
                if (nameEdit == null || TextUtils.isEmpty(nameEdit.getText().toString().trim())) {
                    Toast.makeText(App.getInstance().getApplicationContext(), "名称不能为空", Toast.LENGTH_SHORT).show();
                    // Returning here skips dismiss, which keeps the dialog open for another
                    // attempt.
                    return;
                }
                listener.onConfirm(nameEdit.getText().toString().trim());
                break;

            case R.id.btn_cancel:
                listener.onCancel();
                break;

            default:
                return;
        }
        this.dismiss();
    }

    /**
     * Returns the same EditText that the OK check reads, so text set through it is what onConfirm
     * receives.
     */
    public EditText getNameEdit() {
        return nameEdit;
    }

    public void setListener(EditNameListener listener) {
        this.listener = listener;
    }

    public interface EditNameListener {
        void onConfirm(String virtualName);

        void onCancel();
    }
}
