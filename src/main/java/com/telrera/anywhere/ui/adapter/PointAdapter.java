/*
 * Lists apps with a stored location in a ListView, showing each app's icon and name with the
 * address at the same index in a second list. Tapping a row opens ChooseLocationAct for that app;
 * the stop button calls MockLocationHelper.stopMockAndUpdate and removes the row from both lists.
 * setData needs two lists of the same length, since getView and deleteItem index both by the same
 * position.
 */
package com.telrera.anywhere.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.douzhuanduokai.m.R;
import com.telrera.anywhere.page.activity.ChooseLocationAct;
import com.telrera.anywhere.page.models.AppInfo;
import com.telrera.anywhere.mock.MockLocationHelper;

import java.util.ArrayList;
import java.util.List;

public class PointAdapter extends BaseAdapter {
  private Context context;

  private List<AppInfo> apps = new ArrayList<>();
  private List<String> addresses;

  public PointAdapter(Context context) {
    this.context = context;
  }

  /**
   * One holder is the click listener for both the stop button and the row, and position is reset
   * on every bind, so a recycled row acts on the item it now shows.
   */
  private class PointViewHolder implements View.OnClickListener {
    public ImageView icon;
    public TextView name;
    public TextView address;

    public Button stopButton;
    public View container;
    public int position;

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
      // The clicked view's id chooses between deleting the row and opening the location screen.
      switch (v.getId()) {
        case R.id.bt_stop:
          deleteItem(position);
          break;

        case R.id.ll_point:
          openChooseLocation(position);
          break;
      }
    }
  }

  /**
   * The helper is called before removal because it needs the AppInfo; both lists drop the same
   * index so they stay aligned.
   */
  private void deleteItem(int position) {
    MockLocationHelper.stopMockAndUpdate(getItem(position));
    apps.remove(position);
    addresses.remove(position);
    notifyDataSetChanged();
  }

  private void openChooseLocation(int position) {
    AppInfo appInfo = getItem(position);
    // The extras identify the app by package, user id and name; FLAG_ACTIVITY_NEW_TASK lets
    // startActivity work when context is not an Activity.
    Intent intent = new Intent(context, ChooseLocationAct.class);
    intent.putExtra("pkgName", appInfo.getPackageName());
    intent.putExtra("userId", appInfo.getUserId());
    intent.putExtra("appName", appInfo.getAppName());
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }

  @Override
  public AppInfo getItem(int position) {
    return apps.get(position);
  }

  public void setData(List<AppInfo> apps, List<String> addresses) {
    this.apps = apps;
    this.addresses = addresses;
    notifyDataSetChanged();
  }

  @Override
  public int getCount() {
    // apps starts as an empty list, so the count is 0 before setData.
    return apps.size();
  }

  @Override
  public long getItemId(int index) {
    return index;
  }

  @Override
  public View getView(int index, View convertView, ViewGroup parent) {
    PointViewHolder viewHolder;
    View itemView;
    // A new row is inflated only when there is no view to recycle; otherwise the holder comes from
    // the view's tag.
    if (convertView == null) {
      viewHolder = new PointViewHolder();
      itemView = View.inflate(context, R.layout.item_point, null);
      viewHolder.icon = itemView.findViewById(R.id.iv_app_icon);
      viewHolder.name = itemView.findViewById(R.id.tv_app_name);

      viewHolder.address = itemView.findViewById(R.id.tv_address);
      viewHolder.stopButton = itemView.findViewById(R.id.bt_stop);
      viewHolder.container = itemView.findViewById(R.id.ll_point);

      viewHolder.stopButton.setOnClickListener(viewHolder);
      viewHolder.container.setOnClickListener(viewHolder);

      itemView.setTag(viewHolder);
    } else {
      itemView = convertView;
      viewHolder = (PointViewHolder) itemView.getTag();
    }
    // Must be set on every bind, since recycled rows keep their holder and listener.
    viewHolder.position = index;
    AppInfo appInfo = getItem(index);
    viewHolder.icon.setImageDrawable(appInfo.getIcon());
    viewHolder.name.setText(appInfo.getAppName());
    // Reads the parallel addresses list at the same index as the app.
    viewHolder.address.setText(addresses.get(index));
    return itemView;
  }
}
