/*
 * Shows a non-cancelable dialog with a single loading message and no buttons, widened to 80
 * percent of the screen width once shown. Callers update the text through setLoadingMessage and
 * must dismiss the dialog themselves.
 */
package com.telrera.anywhere.dialog2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.douzhuanduokai.m.R;
import com.telrera.anywhere.util.ScreenUtils;

public class CheckingUpdateDialog extends BaseDialog {
    private TextView loadingText;

    public CheckingUpdateDialog(Context context) {
        super(context);
        initContent(context);
        configure();
    }

    private void configure(){
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // Calling both methods hides both buttons, so areButtonsHidden becomes true and the whole
        // button row and its separator disappear.
        setPositiveOnly();
        setNegativeOnly();
    }

    private void initContent(Context context){
        // Inflated against contentLayout with attachToRoot false so the view gets layout params
        // suited to the container; addContentView then attaches it.
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_checking_client_update,contentLayout,false);
        loadingText = v.findViewById(R.id.tv_loading);
        addContentView(v);
    }

    @Override
    public void show() {
        super.show();
        Window dialogWindow = getWindow();
        if(dialogWindow != null){
            // Adjusted after super.show, when the window is set up. For example, a 1080-pixel
            // width gives 1080 × 0.8 = 864 pixels.
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = (int) (ScreenUtils.getScreenWidth() * 0.8);
            dialogWindow.setAttributes(lp);
        }
    }

    public void setLoadingMessage(String msg){
        loadingText.setText(msg);
    }
}
