/*
 * Renames a route history entry, identified by a long timestamp, in a BaseDialog with a single
 * text field. The constructor reads nickname and timestamp from a Bundle, fills the field and
 * requests the keyboard. The positive button saves the trimmed text through RouteHistoryDao, posts
 * TypeFlag(101) on the default EventBus and closes the dialog. updateFromBundle points the same
 * dialog at another entry.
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
import com.telrera.anywhere.database.RouteHistoryDao;
import com.telrera.anywhere.database2.DatabaseManager;

public class EditNicknameDialog extends BaseDialog {

    private String nickname;
    private long timestamp;
    private EditText nicknameInput;

    public EditNicknameDialog(Context context, Bundle bundle) {
        super(context);
        readArguments(bundle);

        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_change_nickname, null);
        nicknameInput = contentView.findViewById(R.id.et_change_name);
        nicknameInput.setText(TextUtils.isEmpty(nickname) ? "" : nickname);
        // The cursor goes after the current name, so a five-character name puts it at 5; a null or
        // empty name leaves it at 0.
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
        // The timestamp is passed as its decimal string, e.g. 1234L becomes "1234". The input is
        // trimmed, so " Trip " is stored as "Trip".
        RouteHistoryDao.updateNickname(database, nicknameInput.getText().toString().trim(), String.valueOf(timestamp));
        DatabaseManager.release(database);
        org.greenrobot.eventbus.EventBus.getDefault().post(new TypeFlag(101));
        dismiss();
    }

    private void readArguments(Bundle bundle) {
        nickname = bundle.getString("nickname");
        // getLong returns 0 when the key is absent, so a missing timestamp makes the update look
        // for the entry keyed "0".
        timestamp = bundle.getLong("timestamp");
    }

    private void configureWindow() {
        Window window = getWindow();
        if (window != null) {
            // Clearing these flags makes the window focusable and able to use the input method.
            // The soft input mode then keeps the keyboard shown while the field is edited.
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    public void updateFromBundle(Bundle bundle) {
        nickname = bundle.getString("nickname");
        timestamp = bundle.getLong("timestamp");
        nickname = bundle.getString("nickname");
        nicknameInput.setText(TextUtils.isEmpty(nickname) ? "" : nickname);
        nicknameInput.setSelection(TextUtils.isEmpty(nickname) ? 0 : nickname.length());
        configureWindow();
    }
}
