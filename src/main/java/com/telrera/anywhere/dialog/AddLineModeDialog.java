/*
 * Offers three ways to add a line, map choice, point collection and route collection, as tappable
 * text views in a BaseDialog. Each tap is forwarded to an AddLineModeListener, and then the dialog
 * closes. The caller can hide or show the route row through setRouteVisibility.
 */
package com.telrera.anywhere.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.douzhuanduokai.m.R;
import com.telrera.anywhere.abs.ui.BaseDialog;

public class AddLineModeDialog extends BaseDialog implements View.OnClickListener {
    private final Activity activity;
    private TextView mapChoice;
    private TextView pointCollection;
    private TextView routeCollection;
    private View routeView;
    /**
     * Starts at 0, the value of View.VISIBLE, so a first call with VISIBLE is treated as no
     * change.
     */
    private int routeVisibility;
    private AddLineModeListener listener;

    public void setListener(AddLineModeListener listener) {
        this.listener = listener;
    }

    public void setRouteVisibility(int visibility){
        // Equal values return early without touching the views. The divider view and the route
        // text always receive the same visibility.
        if (routeVisibility == visibility) return;
        routeView.setVisibility(visibility);
        routeCollection.setVisibility(visibility);
        routeVisibility = visibility;
    }

    public AddLineModeDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        // findViews must run before bindClicks, since it assigns the text views that bindClicks
        // registers on.
        findViews();
        initDialog();
        bindClicks();
    }

    private void initDialog() {
        keepNegativeOnly();
        keepPositiveOnly();
    }

    private void findViews() {
        View view = View.inflate(activity, R.layout.dialog_move_settings_add_line_mode, null);
        mapChoice = view.findViewById(R.id.map_choice);
        pointCollection = view.findViewById(R.id.point_collection);
        routeView = view.findViewById(R.id.view_route);
        routeCollection = view.findViewById(R.id.route_collection);
        addContent(view);
    }

    private void bindClicks() {
        mapChoice.setOnClickListener(this);
        pointCollection.setOnClickListener(this);
        routeCollection.setOnClickListener(this);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // With no listener set, taps do nothing and the dialog stays open.
        if (listener == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.map_choice:
                listener.onMapChoice();
                break;
            case R.id.point_collection:
                listener.onPointCollection();
                break;
            case R.id.route_collection:
                listener.onRouteCollection();
                break;
            // Any other id returns before dismiss, so only the three known rows close the dialog.
            default:
                return;
        }
        dismiss();
    }


    public interface AddLineModeListener {
        void onMapChoice();

        void onPointCollection();

        void onRouteCollection();
    }
}
