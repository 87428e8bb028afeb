/*
 * Offers a builder for plain message dialogs. Builder setters only record values in a
 * MessageDialogParameters object, and create turns them into a MessageDialog with a title, one
 * text view and zero, one or two buttons. The dialog constructor is private, so the builder is the
 * only way to get one. Text values take precedence over resource ids, and a button appears only
 * when a listener for it was supplied.
 */
package com.telrera.anywhere.dialog2;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.douzhuanduokai.m.R;

public class MessageDialog extends BaseDialog {

    private MessageDialog(Context context) {
        super(context);
    }

    /**
     * Padding is in pixels. The size of 16 is in scaled pixels, since setTextSize without a unit
     * uses SP.
     */
    private TextView createMessageView(int gravity){
        TextView messageView = new TextView(context);
        messageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        messageView.setTextColor(ContextCompat.getColor(context,R.color.black_282828));
        messageView.setPadding(25,20,25,20);
        messageView.setTextSize(16);
        messageView.setGravity(gravity);
        return messageView;
    }

    private void addMessageRes(@StringRes int msgId, int gravity){
        addMessageView(context.getText(msgId),gravity);
    }



    /**
     * Each call appends a new view to the content area, so two calls would stack two messages.
     */
    private void addMessageView(CharSequence text, int gravity){
        TextView messageView = createMessageView(gravity);
        addContentView(messageView);
        messageView.setText(text);
    }

    /**
     * Each builder owns one parameter object. create can be called more than once and builds a
     * fresh dialog from the same values each time.
     */
    public static class Builder {

        private final MessageDialogParameters params;

        public Builder(Context context) {
            params = new MessageDialogParameters(context);
        }


        public MessageDialog create() {
            MessageDialog dialog = new MessageDialog(params.context);
            // A non-empty text title wins over a resource id. A resource id of 0 means none was
            // set, and with neither set the title view keeps its layout visibility.
            if(!TextUtils.isEmpty(params.messgeTitle)){
                dialog.setTitleText(params.messgeTitle);
            } else if(params.messgeTitleRes != 0){
                dialog.setTitle(params.messgeTitleRes);
            }
            if(!TextUtils.isEmpty(params.messgeText)){
                dialog.addMessageView(params.messgeText,params.gravity);
            } else if(params.messageResId != 0){
                dialog.addMessageRes(params.messageResId,params.gravity);
            }
             // Only true values are applied; false leaves the dialog's current setting as it is.
             if (params.cancelable) {
                 dialog.setCancelable(true);
             }
             if (params.canceledOnTouchOutside) {
                 dialog.setCanceledOnTouchOutside(true);
             }

            // Buttons depend on listeners, not on text. With neither listener, setNegativeOnly
            // hides the positive button and then setPositiveOnly hides the negative one, which
            // removes the button row. With only a positive listener, setPositiveOnly gives that
            // button the single-button background.
            if (params.positiveListener != null) {
                dialog.applyPositiveButton(params.positiveText, params.positiveListener);
            } else {
                dialog.setNegativeOnly();
            }
            if (params.negativeListener != null) {
                dialog.applyNegativeButton(params.negativeText, params.negativeListener);
            } else {
                dialog.setPositiveOnly();
            }
             // A null dismiss listener clears any previous one.
             dialog.setOnDismissListener(params.dismissListener);
             return dialog;
        }

        public Builder setCancelable(boolean cancelable) {
            params.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            params.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setMessage(@StringRes int messageId) {
            params.messageResId = messageId;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            params.messgeText = message;
            return this;
        }

        public Builder setNegativeButton(@StringRes int textId, final DialogInterface.OnClickListener listener) {
            // Resolves the string now, from the builder's context, and stores it as the button
            // text.
            CharSequence text = params.context.getResources().getText(textId);
            setNegativeButton(text,listener);
            return this;
        }

        public Builder setNegativeButton(final DialogInterface.OnClickListener listener) {
            // Null text keeps the label from the dialog layout.
            setNegativeButton(null,listener);
            return this;
        }

        public Builder setNegativeButton(CharSequence text, final DialogInterface.OnClickListener listener) {
            params.negativeText = text;
            params.negativeListener = listener;
            return this;
        }


        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            params.dismissListener = listener;
            return this;
        }

        public Builder setPositiveButton(@StringRes int textId, final DialogInterface.OnClickListener listener) {
            CharSequence text = params.context.getResources().getText(textId);
            // Converted to String, so any styling in the resource is dropped.
            setPositiveButton(text.toString(),listener);
            return this;
        }

        public Builder setPositiveButton(final DialogInterface.OnClickListener listener) {
            setPositiveButton(null,listener);
            return this;
        }

        public Builder setPositiveButton(CharSequence text, final DialogInterface.OnClickListener listener) {
            params.positiveText = text;
            params.positiveListener = listener;

            return this;
        }

        public Builder setGravity(int gravity) {
            params.gravity = gravity;
            return this;
        }

        public Builder setTitleRes(@StringRes int titleID){
            params.messgeTitleRes = titleID;
            return this;
        }

        public Builder setTitle(String title){
            params.messgeTitle = title;
            return this;
        }

        public MessageDialog  show(){
            // Builds and shows in one step. It must run on a thread with a Looper, because
            // BaseDialog creates its Handler during create.
            MessageDialog dialog = create();
            dialog.show();
            return dialog;
        }

    }



}
