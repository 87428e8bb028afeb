/*
 * Builds a styled dialog from an inflated layout that has a title, a content area and up to two
 * buttons, and routes button clicks through a Handler. The constructor inflates layoutRes and
 * caches the child views, and onCreate later installs that view, so subclasses and builders fill
 * content and configure buttons in between. Each button setter stores a template Message, and the
 * shared click listener copies it or falls back to a dismiss message. ButtonHandler then either
 * calls the listener or dismisses the dialog. The two separators and the button row are shown or
 * hidden to match which buttons are visible.
 */
package com.telrera.anywhere.dialog2;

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
    /**
     * Layout inflated by initView. The second constructor replaces it before inflation. Any ids
     * that initView looks up and that are missing from the layout stay null, so setters that use
     * those views would dereference null.
     */
    public int layoutRes = R.layout.dialog_base;
    protected Context context;
    public View contentView;
    private TextView titleView;
    private Button positiveButton;
    private Button negativeButton;
    private LinearLayout buttonLayout;
    private View horizontalSplit;
    private View verticalSplit;
    private Handler handler;
    private DialogInterface dialogInterface;

    protected LinearLayout contentLayout;

    public BaseDialog(Context context) {
        super(context, R.style.BaseDialog);
        this.context = context;
        // Inflation happens in the constructor so subclass constructors can add content and set
        // buttons before onCreate attaches contentView.
        this.contentView = initView();
        // The no-argument Handler binds to the Looper of the constructing thread, so the dialog
        // must be built on a thread that has one, normally the main thread. The handler holds the
        // dialog only weakly.
        handler = new ButtonHandler(this);
        dialogInterface = this;
    }

    public BaseDialog(Context context, int layoutRes) {
        super(context, R.style.BaseDialog);
        this.layoutRes = layoutRes;
        this.context = context;
        this.contentView = initView();
        handler = new ButtonHandler(this);
        dialogInterface = this;
    }

    private View initView(){
        View contentView = View.inflate(context, layoutRes,null);
        titleView = contentView.findViewById(R.id.tv_title);
        contentLayout = contentView.findViewById(R.id.ll_content);
        buttonLayout = contentView.findViewById(R.id.ll_button);
        negativeButton = contentView.findViewById(R.id.btn_negative);
        positiveButton = contentView.findViewById(R.id.btn_positive);
        horizontalSplit = contentView.findViewById(R.id.view_split_horizontal);
        verticalSplit = contentView.findViewById(R.id.view_split_vertical);
        return contentView;
    }

    private boolean areButtonsHidden() {
        return positiveButton.getVisibility() == View.GONE && negativeButton.getVisibility() == View.GONE;
    }

    private Message positiveMessage;
    private Message negativeMessage;

    /**
     * Stores a template message whose what is the button constant (DialogInterface.BUTTON_NEGATIVE
     * is -2, BUTTON_POSITIVE is -1) and whose obj is the listener. A null listener clears the
     * template, so a click on that button falls back to dismissing.
     */
    private void setButtonMessage(int btnType, final DialogInterface.OnClickListener listener) {
        Message whichMessage = (listener != null)? handler.obtainMessage(btnType, listener) : null;
        switch (btnType){
            case BUTTON_NEGATIVE:
                negativeMessage = whichMessage;
                break;
            case BUTTON_POSITIVE:
                positiveMessage = whichMessage;
                break;
            default:
                throw  new IllegalArgumentException("can not find button");
        }
    }

    private final View.OnClickListener buttonClickListener = new View.OnClickListener(){

        @Override
        public void onClick(View v) {
            // When a listener is set, the click only calls it and does not dismiss, so the
            // listener must call dismiss itself if the dialog should close.
            Message m = null;
            if ((v == positiveButton) && (positiveMessage != null)) {
                // A copy is sent because sendToTarget hands the message to the queue, which
                // recycles it after delivery; the stored template stays usable for later clicks.
                m = Message.obtain(positiveMessage);
            } else if ((v == negativeButton) && (negativeMessage != null)) {
                m = Message.obtain(negativeMessage);
            }

            // Without a listener the button simply dismisses the dialog
            if (m == null) {
                m = handler.obtainMessage(ButtonHandler.DISMISS, dialogInterface);
            }
            m.sendToTarget();
        }
    };

    public void addContentView(View view){
        contentLayout.addView(view);
    }

    /**
     * Hides the negative button and the vertical separator. If the positive button is gone too,
     * the whole button row and the horizontal separator go; otherwise the remaining button gets
     * the single-button background. Calling this and then setNegativeOnly leaves no buttons and no
     * row.
     */
    public void setPositiveOnly(){
        negativeButton.setVisibility(View.GONE);
        verticalSplit.setVisibility(View.GONE);
        if (areButtonsHidden()) {
            buttonLayout.setVisibility(View.GONE);
            horizontalSplit.setVisibility(View.GONE);
        } else {
            positiveButton.setBackgroundResource(R.drawable.bg_base_dialog_single_button);
        }
    }

    /**
     * Mirror of setPositiveOnly with the roles swapped.
     */
    public void setNegativeOnly() {
        positiveButton.setVisibility(View.GONE);
        verticalSplit.setVisibility(View.GONE);
        if (areButtonsHidden()) {
            buttonLayout.setVisibility(View.GONE);
            horizontalSplit.setVisibility(View.GONE);
        } else {
            negativeButton.setBackgroundResource(R.drawable.bg_base_dialog_single_button);
        }
    }

    public void setNegativeButton(@StringRes int txtId, final DialogInterface.OnClickListener listener) {
        CharSequence text = getContext().getResources().getText(txtId);
        applyNegativeButton(text, listener);
    }

    public void setNegativeButton(final DialogInterface.OnClickListener listener) {
        applyNegativeButton(null, listener);
    }

    /**
     * Shows the row, its separator and the negative button. The vertical separator appears only
     * when the positive button is already visible. Null or empty text keeps the label the layout
     * already has.
     */
    public void applyNegativeButton(CharSequence text, final DialogInterface.OnClickListener listener) {
        horizontalSplit.setVisibility(View.VISIBLE);
        buttonLayout.setVisibility(View.VISIBLE);
        negativeButton.setVisibility(View.VISIBLE);
        if (positiveButton.getVisibility() == View.VISIBLE) {
            verticalSplit.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(text)) {
            negativeButton.setText(text);
        }
        setButtonMessage(BUTTON_NEGATIVE, listener);
        negativeButton.setOnClickListener(buttonClickListener);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Attaches contentView, which by now holds any content and buttons set since construction.
        setContentView(contentView);
    }


    public void setPositiveButton(@StringRes int txtId, final DialogInterface.OnClickListener listener) {
        // toString drops any styling in the resource text, whereas the negative variant passes the
        // CharSequence through.
        String text = getContext().getResources().getText(txtId).toString();
        applyPositiveButton(text, listener);
    }

    public void setPositiveButton(final DialogInterface.OnClickListener listener) {
        applyPositiveButton(null, listener);
    }

    /**
     * Same steps as applyNegativeButton with the roles of the two buttons swapped.
     */
    public void applyPositiveButton(CharSequence text, final DialogInterface.OnClickListener listener) {
        horizontalSplit.setVisibility(View.VISIBLE);
        buttonLayout.setVisibility(View.VISIBLE);
        positiveButton.setVisibility(View.VISIBLE);
        if (negativeButton.getVisibility() == View.VISIBLE) {
            verticalSplit.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(text)) {
            positiveButton.setText(text);
        }
        setButtonMessage(BUTTON_POSITIVE, listener);
        positiveButton.setOnClickListener(buttonClickListener);
    }

    public void setTitleText(String title){
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setTitle(@StringRes int titleID){
        titleView.setText(titleID);
        titleView.setVisibility(View.VISIBLE);
    }

    public void setButtonLayoutWidth(int width){
        // Relies on the row already having layout params from its inflated parent. The width is in
        // pixels or a LayoutParams constant.
        ViewGroup.LayoutParams layoutParams = buttonLayout.getLayoutParams();
        layoutParams.width = width;
        buttonLayout.setLayoutParams(layoutParams);
    }

    /**
     * Static and weakly referencing the dialog so queued messages do not keep the dialog
     * reachable.
     */
    private final static class ButtonHandler extends Handler {
        /**
         * The value 1 cannot clash with the button constants, which are negative.
         */
        private static final int DISMISS = 0x1;

        private WeakReference<DialogInterface> dialogRef;

        private ButtonHandler(DialogInterface dialog) {
            dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            // For button messages the listener receives the dialog from the weak reference and the
            // button constant as which. For DISMISS the dialog comes from msg.obj, which the click
            // listener set.
            switch (msg.what) {
                case BUTTON_NEGATIVE:
                case BUTTON_POSITIVE:
                    ((DialogInterface.OnClickListener) msg.obj).onClick(dialogRef.get(), msg.what);
                    break;

                case DISMISS:
                    ((DialogInterface) msg.obj).dismiss();
            }
        }
    }


}
