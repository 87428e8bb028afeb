/*
 * Shows a fixed agreement notice whose 《》-bracketed titles become tappable links. The constructor
 * inflates a dedicated layout, and initAgreementText wraps the text in a SpannableStringBuilder.
 * It then finds title ranges with findBookTitleRange and attaches to each a ClickableSpan that
 * opens WebAct with a different type extra.
 */
package com.telrera.anywhere.dialog2;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.douzhuanduokai.m.R;
import com.telrera.anywhere.page.activity.WebAct;

public class AgreementDialog extends BaseDialog {

    private static String agreementText =
             "欢迎使用神翔！ \n"
            +"神翔是由【示例开发团队】（以下简称神翔或我们）开发、管理、运营的专注APP多开分身和模拟APP经纬度的实用工具行业的综合服务平台。\n"
            +"根据《常见类型移动互联网应用程序必要个人信息范围规定》，本APP属于实用工具类，基本功能服务为“APP分身、分身后可重置APP名称、APP分身后可在内置地图模拟经纬度位置、APP分身后可在内置地图模拟经纬度位置移动、内容发布、内容浏览与搜索、登录、个性化推荐”需提供位置信息后，即可使用基本功能服务。\n"
            +"请您在使用我们的服务前仔细阅读《软件服务协议》 和《软件隐私政策》。请您知悉，您同意隐私政策仅代表您已经了解应用提供的功能，以及功能运行所需要的必要个人信息(涉及第三方服务商信息收集情况请参考《神翔第三方服务商说明书》，并不代表您已经同意我们可以收集您的非必要个人信息，非必要个人信息会根据您使用我们APP过程中的授权情况单独征求您的意见。";

    public AgreementDialog(Context context) {
        super(context,R.layout.dialog_xy);
        initAgreementText();
    }

    // Returns the start and end of the index-th 《...》 title in the agreement text
    private static int[] findBookTitleRange(int index){
        int begin = -1;
        int end = 0;
        int titleIndex = 0;
        // Each pass moves end just past the next 》 and takes the first 《 at or after the previous
        // end, so titles are counted in order of appearance. For index 2 the loop runs three times
        // and returns the third pair. Because end starts at 0, the first pass scans from the start
        // of the text.
        while (true){
            begin = agreementText.indexOf("《",end);
            end = agreementText.indexOf("》",end) + 1;
            if(titleIndex == index){
                return new int[]{begin,end};
            }
            titleIndex ++;
        }
    }

    private void initAgreementText(){
        TextView agreementTextView = contentView.findViewById(R.id.tv_xy);
        SpannableStringBuilder agreementStringBuilder = new SpannableStringBuilder(agreementText);

        ClickableSpan agreement1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(context, WebAct.class);
                context.startActivity(intent);
            }
        };
        // Index 0, the first title in the text, is left unlinked; indices 1, 2 and 3 are the three
        // titles after it.
        int[] range1 = findBookTitleRange(1);

        // The range includes both brackets, since end points just past 》. SPAN_EXCLUSIVE_EXCLUSIVE
        // keeps text inserted at either edge out of the link.
        agreementStringBuilder.setSpan(agreement1,range1[0],range1[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan agreement2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(context, WebAct.class);
                // The three links differ only in the type extra given to WebAct: absent for the
                // first, 1 here, and 2 for the third.
                intent.putExtra("type",1);
                context.startActivity(intent);
            }
        };
        int[] range2 = findBookTitleRange(2);
        agreementStringBuilder.setSpan(agreement2,range2[0],range2[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan agreement3 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(context, WebAct.class);
                intent.putExtra("type",2);
                context.startActivity(intent);
            }
        };
        int[] range3 = findBookTitleRange(3);
        agreementStringBuilder.setSpan(agreement3,range3[0],range3[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        agreementTextView.setText(agreementStringBuilder);
        // LinkMovementMethod lets the ClickableSpans receive taps; without it the text still
        // renders but the links do nothing.
        agreementTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }


}
