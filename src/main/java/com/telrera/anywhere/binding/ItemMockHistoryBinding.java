/*
 * Binds the item_mockhistory row layout, whose root is a RelativeLayout holding a
 * CollectionCheckBox and two TextViews for an address and a time. inflate creates the row and bind
 * resolves its children. If a child is missing, bind throws, naming the first missing ID;
 * otherwise it returns a binding. getRoot returns the RelativeLayout root.
 */
package com.telrera.anywhere.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.douzhuanduokai.m.R;
import com.telrera.anywhere.view.CollectionCheckBox;

public final class ItemMockHistoryBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CollectionCheckBox collectCheckBox;

  @NonNull
  public final RelativeLayout itemLayout;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final TextView timeText;

  private ItemMockHistoryBinding(@NonNull RelativeLayout rootView,
      @NonNull CollectionCheckBox collectCheckBox, @NonNull RelativeLayout itemLayout,
      @NonNull TextView addressText, @NonNull TextView timeText) {
    this.rootView = rootView;
    this.collectCheckBox = collectCheckBox;
    this.itemLayout = itemLayout;
    this.addressText = addressText;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMockHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, producing a detached row.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMockHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent only for layout parameters. Attaching is done by addView, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_mockhistory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMockHistoryBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // Lookups stop at the first null, and id then names that view. If cb_collect is absent,
    // neither text view is looked up.
    missingId: {
      id = R.id.cb_collect;
      // The view with this ID must be a CollectionCheckBox; another type throws ClassCastException
      // at this assignment.
      CollectionCheckBox collectCheckBox = rootView.findViewById(id);
      if (collectCheckBox == null) {
        break missingId;
      }

      // itemLayout is the root itself, so it has no ID check and is the same object as rootView.
      RelativeLayout itemLayout = (RelativeLayout) rootView;

      id = R.id.tv_address;
      TextView addressText = rootView.findViewById(id);
      if (addressText == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView timeText = rootView.findViewById(id);
      if (timeText == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root. Any other root type throws even when all children
      // were found.
      return new ItemMockHistoryBinding((RelativeLayout) rootView, collectCheckBox, itemLayout,
          addressText, timeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
