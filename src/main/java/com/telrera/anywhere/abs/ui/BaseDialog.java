/*
 * Builds a dialog from a fixed layout with an optional title, content added by the caller, and up
 * to two buttons. The views are inflated in the constructor, so the setters work before the dialog
 * is shown; onCreate only attaches them. Each button's listener is kept as a template Message, and
 * the shared click listener sends a copy of it to DialogHandler, which calls the listener. A
 * button without a listener sends a dismiss message instead. The visibility of the button bar and
 * dividers follows which buttons are shown.
 */
package com.telrera.anywhere.abs.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.douzhuanduokai.m.R;

import java.lang.ref.WeakReference;

public class BaseDialog extends Dialog {
    protected Context context;

    /**
     * Created with the no-argument Handler constructor, so messages are handled on the looper of
     * the thread that built the dialog.
     */
    private Handler handler;

    //标题
    private TextView titleView;
    //水平分割线
    private View horizontalDivider;
    //实际视图
    private View contentView;
    /**
     * Always this dialog; it is sent as the object of the dismiss message.
     */
    private DialogInterface dialogInterface;

    //负向和正向按钮
    private Button positiveButton;
    private Button negativeButton;

    //两个按钮
    private LinearLayout buttonLayout;
    //布局
    protected LinearLayout contentLayout;
    private View verticalDivider;

    //监听
    private final View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Message message = null;
            // A copy is sent because a Message is recycled after dispatch, and the stored template
            // must stay usable for later clicks.
            if (view == positiveButton && positiveMessage != null) {
                message = Message.obtain(positiveMessage);
            } else if (view == negativeButton && negativeMessage != null) {
                message = Message.obtain(negativeMessage);
            }
            // Only a button without a listener dismisses the dialog here; with a listener,
            // dismissing is left to that listener.
            if (message == null) {
                message = handler.obtainMessage(DialogHandler.MSG_DISMISS, dialogInterface);
            }
            message.sendToTarget();
        }
    };

    private Message negativeMessage;
    private Message positiveMessage;


    public BaseDialog(Context context) {
        super(context, R.style.BaseDialog);//样式
        this.context = context;
        contentView = createContentView();
        // The handler keeps the dialog only through a weak reference.
        handler = new DialogHandler(this);
        dialogInterface = this;
    }

    //创建内容视图
    private View createContentView() {
        //初始化视图
        View view = View.inflate(context, R.layout.dialog_base, null);
        titleView = view.findViewById(R.id.tv_title);
        contentLayout = view.findViewById(R.id.ll_content);

        buttonLayout = view.findViewById(R.id.ll_button);
        negativeButton = view.findViewById(R.id.btn_negative);
        positiveButton = view.findViewById(R.id.btn_positive);
        horizontalDivider = view.findViewById(R.id.view_split_horizontal);
        verticalDivider = view.findViewById(R.id.view_split_vertical);

        return view;
    }

    //按钮是否都已隐藏
    private boolean areButtonsHidden() {
        return positiveButton.getVisibility() == View.GONE && negativeButton.getVisibility() == View.GONE;
    }

    //设置按钮点击监听
    private void setButtonListener(int whichButton, DialogInterface.OnClickListener listener) {
        // A null listener clears the stored message, so a later click on that button falls back to
        // dismissing.
        Message message = null;
        if (listener != null) {
            message = handler.obtainMessage(whichButton, listener);
        }
        switch (whichButton) {
            case DialogInterface.BUTTON_POSITIVE:
                positiveMessage = message;
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                negativeMessage = message;
                break;
            default:
                // Only the positive and negative button constants are accepted.
                throw new IllegalArgumentException("can not find button");
        }
    }

    //添加内容试图
    public void addContent(View view) {
        contentLayout.addView(view);
    }

    //保持仅有正向可选
    public void keepPositiveOnly() {
        negativeButton.setVisibility(View.GONE);
        verticalDivider.setVisibility(View.GONE);
        if (areButtonsHidden()) {
            buttonLayout.setVisibility(View.GONE);
            horizontalDivider.setVisibility(View.GONE);
        } else {
            positiveButton.setBackgroundResource(R.drawable.bg_base_dialog_single_button);
        }
    }

    public void keepNegativeOnly() {
        positiveButton.setVisibility(View.GONE);
        verticalDivider.setVisibility(View.GONE);
        if (areButtonsHidden()) {
            buttonLayout.setVisibility(View.GONE);
            horizontalDivider.setVisibility(View.GONE);
        } else {
            negativeButton.setBackgroundResource(R.drawable.bg_base_dialog_single_button);
        }
    }

    /*************************************************************
     * 负向
     *************************************************************/

    public void setNegativeButton(@StringRes int label, DialogInterface.OnClickListener listener) {
        setNegativeButton(getContext().getResources().getText(label), listener);
    }

    public void setNegativeButton(DialogInterface.OnClickListener listener) {
        setNegativeButton(null, listener);
    }

    /**
     * Showing a button always reveals the bar and its divider. A null or empty label keeps the
     * text from the layout.
     */
    public void setNegativeButton(CharSequence label, DialogInterface.OnClickListener listener) {
        horizontalDivider.setVisibility(View.VISIBLE);
        buttonLayout.setVisibility(View.VISIBLE);

        negativeButton.setVisibility(View.VISIBLE);
        if (positiveButton.getVisibility() == View.VISIBLE) {
            verticalDivider.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(label)) {
            negativeButton.setText(label);
        }
        setButtonListener(DialogInterface.BUTTON_NEGATIVE, listener);
        negativeButton.setOnClickListener(buttonClickListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(contentView);
    }

    /*************************************************************
     * 正向
     *************************************************************/

    public void setPositiveButton(@StringRes int label, DialogInterface.OnClickListener listener) {
        // The text is converted to String, so any styling in the resource text is lost, unlike in
        // the negative variant.
        setPositiveButton(getContext().getResources().getText(label).toString(), listener);
    }

    public void setPositiveButton(DialogInterface.OnClickListener listener) {
        setPositiveButton(null, listener);
    }

    public void setPositiveButton(CharSequence label, DialogInterface.OnClickListener listener) {
        horizontalDivider.setVisibility(View.VISIBLE);
        buttonLayout.setVisibility(View.VISIBLE);

        positiveButton.setVisibility(View.VISIBLE);
        // The vertical divider is shown only when the negative button is also visible, so it
        // separates two buttons.
        if (negativeButton.getVisibility() == View.VISIBLE) {
            verticalDivider.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(label)) {
            positiveButton.setText(label);
        }
        setButtonListener(DialogInterface.BUTTON_POSITIVE, listener);
        positiveButton.setOnClickListener(buttonClickListener);
    }

    /*************************************************************
     * 标题
     *************************************************************/

    public void setTitleText(String text) {
        titleView.setText(text);
        titleView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setTitle(@StringRes int title) {
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
    }

    //设置按钮的宽度
    public void setButtonWidth(int width) {
        // Sets the width of the whole button bar, not of each button.
        ViewGroup.LayoutParams params = buttonLayout.getLayoutParams();
        params.width = width;
        buttonLayout.setLayoutParams(params);
    }

    private static final class DialogHandler extends Handler {
        private static final int MSG_DISMISS = 1;

        private WeakReference<DialogInterface> dialogRef;

        private DialogHandler(DialogInterface dialog) {
            dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            // Button messages use the DialogInterface button constants, which are negative, so
            // they do not collide with MSG_DISMISS.
            switch (msg.what) {
                case DialogInterface.BUTTON_POSITIVE:
                case DialogInterface.BUTTON_NEGATIVE:
                    ((DialogInterface.OnClickListener) msg.obj).onClick(dialogRef.get(), msg.what);
                    break;

                case DialogHandler.MSG_DISMISS:
                    ((DialogInterface) msg.obj).dismiss();
                    break;
            }
        }
    }
}
