/*
 * Lets the user rename a saved location, matched by its latitude and longitude, in a BaseDialog
 * with a text field. The constructor reads latitude, longitude and nickname from a Bundle, fills
 * the field and asks for the keyboard. The positive button writes the trimmed text through
 * CollectionDao, posts TypeFlag(100) on the default EventBus and closes the dialog.
 * updateFromBundle lets the same dialog be reused for another location.
 */
package com.telrera.anywhere.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.douzhuanduokai.m.R;
import com.telrera.anywhere.abs.ui.BaseDialog;
import com.telrera.anywhere.bean.type.TypeFlag;
import com.telrera.anywhere.database.CollectionDao;
import com.telrera.anywhere.database2.DatabaseManager;

public class EditLocationNicknameDialog extends BaseDialog {

    private double latitude;
    private double longitude;
    private String nickname;
    private EditText nicknameInput;

    public EditLocationNicknameDialog(Context context, Bundle bundle) {
        super(context);
        readArguments(bundle);

        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_change_nickname, null);
        nicknameInput = contentView.findViewById(R.id.et_change_name);
        nicknameInput.setText(TextUtils.isEmpty(nickname) ? "" : nickname);
        // Puts the cursor after the existing name: "Home" gives position 4, and a null or empty
        // name gives 0.
        nicknameInput.setSelection(TextUtils.isEmpty(nickname) ? 0 : nickname.length());

        configureWindow();

        addContent(contentView);

        setPositiveButton(new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(android.content.DialogInterface dialog, int which) {
                saveNickname();
            }
        });
        setNegativeButton(new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(android.content.DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    private void saveNickname() {
        SQLiteDatabase database = DatabaseManager.acquire();
        // The database is released before the event is posted, so subscribers are notified only
        // after the update call has returned. The text is trimmed, so " Home " is stored as
        // "Home".
        CollectionDao.updateNickname(database, nicknameInput.getText().toString().trim(), latitude, longitude);
        DatabaseManager.release(database);
        org.greenrobot.eventbus.EventBus.getDefault().post(new TypeFlag(100));
        dismiss();
    }

    private void readArguments(Bundle bundle) {
        // getDouble returns 0.0 for an absent key, so a missing coordinate becomes 0.0 in the
        // update's match.
        latitude = bundle.getDouble("latitude");
        longitude = bundle.getDouble("longitude");
        nickname = bundle.getString("nickname");
    }

    private void configureWindow() {
        Window window = getWindow();
        if (window != null) {
            // Clearing these flags lets the window take focus and use the input method. The soft
            // input mode then asks for the keyboard to be shown for the text field.
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    public void updateFromBundle(Bundle bundle) {
        latitude = bundle.getDouble("latitude");
        longitude = bundle.getDouble("longitude");
        nickname = bundle.getString("nickname");
        nicknameInput.setText(TextUtils.isEmpty(nickname) ? "" : nickname);
        nicknameInput.setSelection(TextUtils.isEmpty(nickname) ? 0 : nickname.length());
        configureWindow();
    }
}
