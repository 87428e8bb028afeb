/*
 * Shows a menu of five tappable entries, forwards each tap to the matching method of an
 * AppDirectionListener and then dismisses itself. The constructor inflates the layout and stores
 * the views, then wires every view to the dialog's single onClick, which maps the view id to a
 * callback. Taps have no effect until a listener is set with setListener; before that they are
 * ignored and the dialog stays open.
 */
package com.telrera.anywhere.ui.dialog.action;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.douzhuanduokai.m.R;
import com.telrera.anywhere.dialog2.BaseDialog;

public class AppDirectionDialog extends BaseDialog implements View.OnClickListener {

    private TextView multiAppChoice;
    private TextView mockLocationChoice;
    private ImageView updateNameIcon;
    private ImageView shortcutIcon;
    private final Activity activity;
    private AppDirectionListener listener;
    private TextView mockLocationMove;

    /**
     * The order matters: activity is stored before bindViews inflates with it, and bindViews fills
     * the view fields before bindEvents attaches listeners to them.
     */
    public AppDirectionDialog(Activity activity) {
        super(activity);

        this.activity = activity;
        bindViews();

        setupDialog();
        bindEvents();
    }

    private void setupDialog() {
        setNegativeOnly();
        setPositiveOnly();
    }

    private void bindViews() {
        View view = View.inflate(activity, R.layout.dialog_app_direction, null);
        multiAppChoice = view.findViewById(R.id.multiapp_choice);
        mockLocationChoice = view.findViewById(R.id.mock_location_choise);
        updateNameIcon = view.findViewById(R.id.updatename);
        // This id comes from the com.umeng.cconfig R class rather than the app's own, and onClick
        // matches against the same constant.
        shortcutIcon = view.findViewById(com.umeng.cconfig.R.id.shortcut);
        mockLocationMove = view.findViewById(R.id.mock_location_move);

        addContentView(view);
    }

    private void bindEvents() {
        multiAppChoice.setOnClickListener(this);
        mockLocationChoice.setOnClickListener(this);
        updateNameIcon.setOnClickListener(this);
        shortcutIcon.setOnClickListener(this);
        mockLocationMove.setOnClickListener(this);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // With no listener the tap is dropped without dismissing, so the menu stays visible.
        if (listener == null) {
            return;
        }

        switch (v.getId()) {
            case R.id.multiapp_choice:
                listener.onMultiAppClick();
                break;

            case R.id.mock_location_choise:
                listener.onMockLocationChoiceClick();
                break;

            case R.id.updatename:
                listener.onUpdateNameClick();
                break;

            case com.umeng.cconfig.R.id.shortcut:
                listener.onShortcutClick();
                break;

            case R.id.mock_location_move:
                listener.onMockLocationMoveClick();
                break;

            // Unknown ids return early, so only a handled entry reaches dismiss.
            default:
                return;
        }

        this.dismiss();
    }

    public void setListener(AppDirectionListener listener) {
        this.listener = listener;
    }

    public interface AppDirectionListener {

        void onShortcutClick();

        void onMultiAppClick();

        void onMockLocationMoveClick();

        void onUpdateNameClick();

        void onMockLocationChoiceClick();
    }
}
