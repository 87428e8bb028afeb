/*
 * Shows the dialog_loading_move layout as the body of a BaseDialog that a touch outside cannot
 * close.
 */
package com.telrera.anywhere.dialog;

import android.content.Context;
import android.view.View;

import com.douzhuanduokai.m.R;
import com.telrera.anywhere.abs.ui.BaseDialog;

public class LoadingDialog extends BaseDialog {

    public LoadingDialog(Context context) {
        super(context);
        initView(context);
        applyDefaults();
        keepPositiveOnly();
        keepNegativeOnly();
    }

    private void applyDefaults() {
        // Cancelable stays true, so the back action can still cancel the dialog; only touches
        // outside it are ignored.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
    }

    private void initView(Context context){
        View view = View.inflate(context, R.layout.dialog_loading_move,null);
        addContent(view);
    }
}
