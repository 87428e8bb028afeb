/*
 * Binds the popupwindow_collection_item layout, whose root is a LinearLayout holding two TextViews
 * and a plain View found by vertical_divider. The class name does not follow the layout name, so
 * look it up by the layout name. bind checks tv_delete, tv_rename and vertical_divider in that
 * order and throws on the first one missing, so a returned instance never holds a null field.
 */
package com.telrera.anywhere.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.douzhuanduokai.m.R;

public final class PopupCollectionItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The field names reverse the ID word order: deleteText is bound from tv_delete and renameText
   * from tv_rename.
   */
  @NonNull
  public final TextView deleteText;

  @NonNull
  public final TextView renameText;

  /**
   * Held as View, so only View methods such as setVisibility are available without a cast.
   */
  @NonNull
  public final View verticalDivider;

  private PopupCollectionItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView deleteText, @NonNull TextView renameText, @NonNull View verticalDivider) {
    this.rootView = rootView;
    this.deleteText = deleteText;
    this.renameText = renameText;
    this.verticalDivider = verticalDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupCollectionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupCollectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so root is this layout's LinearLayout, which bind casts; a requested
    // attachment happens afterwards through addView on a parent that must be non-null.
    View root = inflater.inflate(R.layout.popupwindow_collection_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupCollectionItemBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block with its ID.
    int id;
    missingId: {
      id = R.id.tv_delete;
      TextView deleteText = rootView.findViewById(id);
      if (deleteText == null) {
        break missingId;
      }

      id = R.id.tv_rename;
      TextView renameText = rootView.findViewById(id);
      if (renameText == null) {
        break missingId;
      }

      id = R.id.vertical_divider;
      View verticalDivider = rootView.findViewById(id);
      if (verticalDivider == null) {
        break missingId;
      }

      return new PopupCollectionItemBinding((LinearLayout) rootView, deleteText, renameText,
          verticalDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
