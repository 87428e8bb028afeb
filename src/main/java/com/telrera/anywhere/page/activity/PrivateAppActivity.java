/*
 * Shows a fixed screen from the activity_privateapp layout, with the status bar tinted
 * color_48a5f9; its only behaviour is a back button that closes the activity, and initData is left
 * empty.
 */
package com.telrera.anywhere.page.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.Nullable;

import lib.ui.statusbar.StatusBarUtil;

import com.douzhuanduokai.m.R;
import com.telrera.anywhere.abs.ui.TXBaseActivity;

public class PrivateAppActivity extends TXBaseActivity {
    private ImageButton backButton;

    protected void initData() {
    }

    /**
     * Must run after setContentView, because findViewById looks up imgBtn_back in the inflated
     * layout and would return null before it.
     */
    protected void bindBackButton() {
        this.backButton = findViewById(R.id.imgBtn_back);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PrivateAppActivity.this.finish();
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_privateapp);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.color_48a5f9));
        bindBackButton();
    }
}
