/*
 * Gives typed access to the one LinearLayout in activity_choose_location, held under a
 * RelativeLayout root. inflate creates the tree, and bind fetches that container or throws with
 * its resource name. The fields are final, so a holder stays tied to the tree it was built from.
 */
package com.telrera.anywhere.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.douzhuanduokai.m.R;

public final class ActivityChooseLocationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Only this container is bound; any views added into it at runtime are not tracked by the
   * binding.
   */
  @NonNull
  public final LinearLayout llChooseLocationMap;

  private ActivityChooseLocationBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llChooseLocationMap) {
    this.rootView = rootView;
    this.llChooseLocationMap = llChooseLocationMap;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChooseLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no parent layout params, as used for an activity content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChooseLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; attaching is done by addView, which needs parent to be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_choose_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChooseLocationBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup, a failure always reports ll_choose_location_map.
    missingId: {
      id = R.id.ll_choose_location_map;
      LinearLayout llChooseLocationMap = rootView.findViewById(id);
      if (llChooseLocationMap == null) {
        break missingId;
      }

      // A ClassCastException is thrown here if the root is not a RelativeLayout.
      return new ActivityChooseLocationBinding((RelativeLayout) rootView, llChooseLocationMap);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
