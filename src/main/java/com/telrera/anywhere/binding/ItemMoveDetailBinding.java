/*
 * Binds the five child views of the item_move_detail layout under a RelativeLayout root. The
 * inflate overloads inflate the layout and call bind, which resolves the ids in order and throws
 * on the first one missing. tvAddress is typed as the project's MyTextView, so the view under
 * tv_address must be of that class or a subclass. The same tv_address id is bound as a plain
 * TextView in ItemMoveListviewBinding, so the declared type depends on which layout is bound.
 */
package com.telrera.anywhere.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.douzhuanduokai.m.R;
import com.telrera.anywhere.view.MyTextView;

public final class ItemMoveDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton imgBtnDel;

  /**
   * Assigning the result of findViewById to this field casts it, so a plain TextView under
   * tv_address makes bind throw ClassCastException.
   */
  @NonNull
  public final MyTextView tvAddress;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvTime;

  private ItemMoveDetailBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton imgBtnDel,
      @NonNull MyTextView tvAddress, @NonNull TextView tvDistance, @NonNull TextView tvNum,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.imgBtnDel = imgBtnDel;
    this.tvAddress = tvAddress;
    this.tvDistance = tvDistance;
    this.tvNum = tvNum;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMoveDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the row is built without parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMoveDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If the caller sets attachToParent, parent must not be null, because only addView attaches
    // the row.
    View root = inflater.inflate(R.layout.item_move_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMoveDetailBinding bind(@NonNull View rootView) {
    int id;
    // On a failed lookup, control jumps out with id set to that lookup's id. For example, a layout
    // without tv_num reports R.id.tv_num, even if tv_time is also absent.
    missingId: {
      id = R.id.imgBtn_del;
      ImageButton imgBtnDel = rootView.findViewById(id);
      if (imgBtnDel == null) {
        break missingId;
      }

      id = R.id.tv_address;
      MyTextView tvAddress = rootView.findViewById(id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_distance;
      TextView tvDistance = rootView.findViewById(id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tv_num;
      TextView tvNum = rootView.findViewById(id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      // This cast requires a RelativeLayout root, unlike the LinearLayout roots of most other
      // bindings here.
      return new ItemMoveDetailBinding((RelativeLayout) rootView, imgBtnDel, tvAddress, tvDistance,
          tvNum, tvTime);
    }
    // The id is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
