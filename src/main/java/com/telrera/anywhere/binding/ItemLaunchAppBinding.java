/*
 * Holds typed references to the item_launch_app layout: an icon, a name label and the root
 * LinearLayout. inflate builds the row and hands it to bind, which checks the two child IDs and
 * throws, naming the missing one, if either lookup fails. getRoot returns the root.
 */
package com.telrera.anywhere.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.douzhuanduokai.m.R;

public final class ItemLaunchAppBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final LinearLayout appContainer;

  @NonNull
  public final TextView appName;

  private ItemLaunchAppBinding(@NonNull LinearLayout rootView, @NonNull ImageView appIcon,
      @NonNull LinearLayout appContainer, @NonNull TextView appName) {
    this.rootView = rootView;
    this.appIcon = appIcon;
    this.appContainer = appContainer;
    this.appName = appName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLaunchAppBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false: the row is detached and has no parent layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLaunchAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below, so attachToParent true with a null parent throws
    // there.
    View root = inflater.inflate(R.layout.item_launch_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLaunchAppBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // The first null lookup breaks out of the block with id still set to it. If tv_app_name is
    // absent, that is the ID the exception names.
    missingId: {
      id = R.id.iv_app_icon;
      ImageView appIcon = rootView.findViewById(id);
      if (appIcon == null) {
        break missingId;
      }

      // appContainer is the root itself, not a found child. It needs no ID check and is always the
      // same object as rootView.
      LinearLayout appContainer = (LinearLayout) rootView;

      id = R.id.tv_app_name;
      TextView appName = rootView.findViewById(id);
      if (appName == null) {
        break missingId;
      }

      return new ItemLaunchAppBinding((LinearLayout) rootView, appIcon, appContainer, appName);
    }
    // Reached only through a break, so id is always the ID of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
