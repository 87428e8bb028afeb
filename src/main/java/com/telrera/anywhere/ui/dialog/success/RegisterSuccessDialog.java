/*
 * Builds a non-cancellable dialog that shows a hint text passed in by the caller above a
 * frame-animated success image, and starts the animation as soon as the dialog is constructed.
 */
package com.telrera.anywhere.ui.dialog.success;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.douzhuanduokai.m.R;
import com.telrera.anywhere.dialog2.BaseDialog;

public class RegisterSuccessDialog extends BaseDialog {

    public RegisterSuccessDialog(Context context, String hintText) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_register_success, null);
        TextView hintView = view.findViewById(R.id.tv_texthint);
        hintView.setText(hintText);
        ImageView successIv = view.findViewById(R.id.iv_success);
        // The cast requires the layout to give iv_success an AnimationDrawable; any other drawable
        // type throws ClassCastException here.
        AnimationDrawable anim = (AnimationDrawable) successIv.getDrawable();
        anim.start();

        addContentView(view);
        setPositiveOnly();
        setNegativeOnly();
        // With both flags off, neither the back key nor a tap outside the window closes the
        // dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
