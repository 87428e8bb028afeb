/*
 * Shows a saved route in a BaseDialog: a title line and a list of the route's addresses, filled
 * through MoveAddressAdapter. The title is the nickname when one is given; otherwise it is a
 * summary built from the first and last addresses and the count. Tapping any address closes the
 * dialog.
 */
package com.telrera.anywhere.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.douzhuanduokai.m.R;
import com.telrera.anywhere.abs.ui.BaseDialog;
import com.telrera.anywhere.adapter.MoveAddressAdapter;
import com.telrera.anywhere.view.FreeHeightListViewInScrollView;

import java.util.ArrayList;

public class RouteDetailDialog extends BaseDialog {
    ArrayList<String> route;
    String nickname;
    private TextView nicknameView;
    private FreeHeightListViewInScrollView routeList;

    public RouteDetailDialog(Context context, Bundle bundle) {
        super(context);
        readArguments(bundle);

        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_collection_route_detail, null);
        nicknameView = contentView.findViewById(R.id.tv_nickname);
        routeList = contentView.findViewById(R.id.lv_detail);
        routeList.setHeightMode(View.MeasureSpec.AT_MOST);
        routeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
            }
        });
        // bindTitle reads the nickname and route fields, so readArguments must run first, as it
        // does at the top of the constructor.
        bindTitle(nicknameView);
        bindRouteList(route, routeList);

        addContent(contentView);
        keepPositiveOnly();
        keepNegativeOnly();
    }

    private void readArguments(Bundle bundle) {
        nickname = bundle.getString("nickname");
        // route is used without a null check by bindTitle and bindRouteList, so the bundle must
        // carry a "route" list.
        route = bundle.getStringArrayList("route");
    }

    private void bindRouteList(ArrayList<String> addresses, FreeHeightListViewInScrollView listView) {
        MoveAddressAdapter adapter = new MoveAddressAdapter();
        adapter.setAddresses(addresses);
        listView.setAdapter(adapter);
    }

    private void bindTitle(TextView nicknameView) {
        String title;
        // Without a nickname, route must hold at least one address. For example, ["A", "B", "C"]
        // yields "A - C(3)", and a single ["A"] yields "A - A(1)".
        if (!TextUtils.isEmpty(nickname)) {
            title = nickname;
        } else {
            int size = route.size();
            title = route.get(0) + " - " + route.get(size - 1)
                    + "(" + size + ")";
        }
        nicknameView.setText(title);
    }
}
