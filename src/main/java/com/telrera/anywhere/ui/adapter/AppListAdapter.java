/*
 * Fills a RecyclerView with an icon and name for each AppInfo and forwards taps and long presses,
 * with the bound position and item, to one ItemClickListener. setItems keeps the caller's list by
 * reference, so addItem, moveItem, removeItem and replaceItem change that list, and they need
 * setItems to have been called first because items starts null.
 */
package com.telrera.anywhere.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.douzhuanduokai.m.R;
import com.telrera.anywhere.page.models.AppInfo;

import java.util.List;

public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.AppViewHolder> {
  public interface ItemClickListener {
    void onItemClick(int index, AppInfo appInfo);

    void onItemLongClick(int index, AppInfo appInfo);
  }

  private LayoutInflater inflater;
  private List<AppInfo> items;
  private ItemClickListener itemClickListener;

  public AppListAdapter(Context context) {
    this.inflater = LayoutInflater.from(context);
  }

  /**
   * Does nothing when no listener is set.
   */
  private void dispatchClick(final int index, final AppInfo appInfo, View v) {
    if (this.itemClickListener != null) {
      this.itemClickListener.onItemClick(index, appInfo);
    }
  }

  /**
   * Returns true only when a listener was called, which tells the view the long press was
   * consumed.
   */
  private boolean dispatchLongClick(final int index, final AppInfo appInfo, View v) {
    if (this.itemClickListener != null) {
      this.itemClickListener.onItemLongClick(index, appInfo);
      return true;
    }
    return false;
  }

  public void addItem(AppInfo appInfo) {
    items.add(appInfo);
    notifyDataSetChanged();
  }

  public List<AppInfo> getItems() {
    return items;
  }

  /**
   * Example: moving 0 to 2 in [A, B, C] gives [B, C] after removing, then [B, C, A] after
   * inserting; notifyItemMoved animates just that row.
   */
  public void moveItem(int fromIndex, int toIndex) {
    AppInfo appInfo = items.remove(fromIndex);
    items.add(toIndex, appInfo);
    notifyItemMoved(fromIndex, toIndex);
  }

  @Override
  @SuppressLint("RecyclerView")
  public void onBindViewHolder(AppViewHolder holder, final int index) {
    final AppInfo appInfo = items.get(index);
    // An item with a null package name is shown as a blank placeholder with its icon and name
    // hidden.
    if (appInfo.getPackageName() == null) {
      holder.icon.setVisibility(View.GONE);
      holder.name.setVisibility(View.GONE);
      // Clears any click and long-click handler a recycled holder kept from an earlier bind.
      holder.itemView.setOnClickListener(null);
      holder.itemView.setOnLongClickListener(null);
    } else {
      holder.icon.setVisibility(View.VISIBLE);
      holder.name.setVisibility(View.VISIBLE);
      holder.icon.setImageDrawable(appInfo.getIcon());
      holder.name.setText(appInfo.getAppName());
      holder.itemView.setOnClickListener(v -> dispatchClick(index, appInfo, v));
      holder.itemView.setOnLongClickListener(v -> dispatchLongClick(index, appInfo, v));
    }
  }

  @Override
  public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new AppViewHolder(inflater.inflate(R.layout.item_launch_app, null));
  }

  /**
   * indexOf matches by AppInfo.equals; nothing is refreshed when the item is absent.
   */
  public void refreshItem(AppInfo appInfo) {
    int position = items.indexOf(appInfo);
    if (position >= 0) {
      notifyItemChanged(position);
    }
  }

  public void removeItem(AppInfo appInfo) {
    // Notifies only when something was actually removed.
    if (items.remove(appInfo)) {
      notifyDataSetChanged();
    }
  }

  public void replaceItem(int pos, AppInfo appInfo) {
    items.set(pos, appInfo);
    notifyItemChanged(pos);
  }

  public void setItemClickListener(ItemClickListener listener) {
    this.itemClickListener = listener;
  }

  public void setItems(List<AppInfo> items) {
    this.items = items;
    notifyDataSetChanged();
  }

  @Override
  public int getItemCount() {
    // A null list counts as empty.
    return this.items == null ? 0 : items.size();
  }

  public class AppViewHolder extends RecyclerView.ViewHolder {
    ImageView icon;
    TextView name;

    AppViewHolder(View itemView) {
      super(itemView);
      icon = itemView.findViewById(R.id.iv_app_icon);
      name = itemView.findViewById(R.id.tv_app_name);
    }
  }
}
