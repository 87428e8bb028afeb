/*
 * A tick box for list rows that only changes when the code sets it (a tap goes to the row's own
 * click listener, which decides). Type 0 is the select-to-delete box, type 1 the "saved as
 * favourite" mark; each type has its own checked and unchecked image.
 */
package com.telrera.anywhere.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.douzhuanduokai.m.R;

public class CollectionCheckBox extends AppCompatImageView {
    private int type;
    private boolean checked;

    public CollectionCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        updateImage();
    }

    public void setType(int type) {
        this.type = type;
        updateImage();
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        updateImage();
    }

    public boolean isItemChecked() {
        return checked;
    }

    private void updateImage() {
        if (type == 1) {
            setImageResource(checked ? R.drawable.ic_collect_on : R.drawable.ic_collect_off);
        } else {
            setImageResource(checked ? R.drawable.ic_select_on : R.drawable.ic_select_off);
        }
    }
}
