/*
 * Lists selectable apps in a ListView, each row with a checkbox tied to its AppSelection's checked
 * flag. A catalog header appears only on the first row whose label starts with a given character,
 * found through the SectionIndexer methods, which use the label's first character code as the
 * section number. Tapping a row flips its checkbox and the item's flag together, and
 * getCheckedItems collects the checked items.
 */
package com.telrera.anywhere.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.douzhuanduokai.m.R;
import com.telrera.anywhere.page.models.AppSelection;

import java.util.ArrayList;
import java.util.List;

public class AppLetterAdapter extends BaseAdapter implements SectionIndexer {
  private Context context;
  private List<AppSelection> items = null;
  private ArrayList<Integer> checkedPositions;

  static final class ItemViewHolder {
    TextView title;
    TextView catalog;
    ImageView icon;
    CheckBox checkBox;
  }

  public AppLetterAdapter(Context context) {
    this.context = context;
  }

  /**
   * Uppercases the first character of the trimmed name and returns it when it is A to Z, otherwise
   * "#"; e.g. "maps" gives "M" and "3d" gives "#".
   */
  public String getSectionLetter(String name) {
    String sortString = name.trim().substring(0, 1).toUpperCase();
    if (sortString.matches("[A-Z]")) {
      return sortString;
    }
    return "#";
  }

  /**
   * Scans every item, so setData must have been called first.
   */
  public List<AppSelection> getCheckedItems() {
    List<AppSelection> selections = new ArrayList<>();
    for (AppSelection item : items) {
      if (item.isChecked()) {
        selections.add(item);
      }
    }
    return selections;
  }

  public final Integer[] getCheckedPositions() {
    checkedPositions = new ArrayList<>();
    for (int i = 0; i < getCount(); i++) {
      if (items.get(i).isChecked()) {
        checkedPositions.add(i);
      }
    }
    return checkedPositions.toArray(new Integer[checkedPositions.size()]);
  }

  public void setData(List<AppSelection> items) {
    this.items = items;
    notifyDataSetChanged();
  }

  @Override
  public int getCount() {
    // A null or empty list counts as zero rows.
    return (items != null && items.size() > 0) ? items.size() : 0;
  }

  @Override
  public Object getItem(int pos) {
    return items.get(pos);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  /**
   * Linear scan returning the first index whose uppercased label starts with the character whose
   * code is section, or -1 if none; e.g. 77 matches the first label starting with "M" or "m".
   */
  @Override
  public int getPositionForSection(int section) {
    for (int i = 0; i < getCount(); i++) {
      String sortStr = items.get(i).getLabel();
      if (sortStr.toUpperCase().charAt(0) == section) {
        return i;
      }
    }
    return -1;
  }

  @Override
  public int getSectionForPosition(int position) {
    // Returns the character code of the label's uppercased first character, as
    // getPositionForSection compares.
    return items.get(position).getLabel().toUpperCase().charAt(0);
  }

  @Override
  public Object[] getSections() {
    return null;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ItemViewHolder holder;
    View itemView;
    final AppSelection selection = this.items.get(position);
    if (convertView == null) {
      holder = new ItemViewHolder();
      itemView = LayoutInflater.from(context).inflate(R.layout.app_letter_item, null);
      holder.title = itemView.findViewById(com.umeng.cconfig.R.id.title);
      holder.catalog = itemView.findViewById(R.id.catalog);
      holder.icon = itemView.findViewById(com.umeng.cconfig.R.id.icon);
      holder.checkBox = itemView.findViewById(R.id.ckb);
      itemView.setTag(holder);
    } else {
      itemView = convertView;
      holder = (ItemViewHolder) convertView.getTag();
    }
    // Shows the header only on the first row for its character; e.g. labels "Alpha", "Apex",
    // "Beta" show headers on rows 0 and 2.
    if (position == getPositionForSection(getSectionForPosition(position))) {
      holder.catalog.setVisibility(View.VISIBLE);
      // The header shows the full label, not just its first letter.
      holder.catalog.setText(selection.getLabel());
    } else {
      holder.catalog.setVisibility(View.GONE);
    }
    holder.title.setText(selection.getApp().appName);
    holder.icon.setImageDrawable(selection.getApp().icon);
    holder.checkBox.setChecked(selection.isChecked());
    final ItemViewHolder finalHolder = holder;
    // Rebound on every bind so a recycled row updates the selection it now shows.
    itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Flips the shown checkbox state, which was set from isChecked at bind, then writes it
        // back to the item.
        boolean isChecked = !finalHolder.checkBox.isChecked();
        finalHolder.checkBox.setChecked(isChecked);
        selection.setChecked(isChecked);
      }
    });
    return itemView;
  }
}
