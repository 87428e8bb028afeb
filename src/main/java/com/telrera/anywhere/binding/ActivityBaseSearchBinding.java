/*
 * Binds the activity_base_search layout under a LinearLayout root: a search text field, a search
 * button, a voice-search button and three ListViews for cities, history and results. inflate
 * creates the tree and bind resolves all six children in a fixed order. bind throws, naming the
 * first missing ID, or returns a binding with every field non-null. getRoot returns the root.
 */
package com.telrera.anywhere.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.douzhuanduokai.m.R;

public final class ActivityBaseSearchBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button searchButton;

  @NonNull
  public final EditText searchEdit;

  @NonNull
  public final ImageButton voiceSearchButton;

  @NonNull
  public final ListView cityList;

  @NonNull
  public final ListView historyList;

  @NonNull
  public final ListView resultList;

  /**
   * Private, so instances exist only after bind has found all six views.
   */
  private ActivityBaseSearchBinding(@NonNull LinearLayout rootView, @NonNull Button searchButton,
      @NonNull EditText searchEdit, @NonNull ImageButton voiceSearchButton, @NonNull ListView cityList,
      @NonNull ListView historyList, @NonNull ListView resultList) {
    this.rootView = rootView;
    this.searchButton = searchButton;
    this.searchEdit = searchEdit;
    this.voiceSearchButton = voiceSearchButton;
    this.cityList = cityList;
    this.historyList = historyList;
    this.resultList = resultList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBaseSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBaseSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater size the root for it. The addView below attaches it
    // only on request and needs a non-null parent then.
    View root = inflater.inflate(R.layout.activity_base_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBaseSearchBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // Each id assignment happens before its lookup. A null result breaks out with id naming that
    // view; if lv_history is absent, lv_search is never searched.
    missingId: {
      id = R.id.btn_search;
      Button searchButton = rootView.findViewById(id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.et_search;
      EditText searchEdit = rootView.findViewById(id);
      if (searchEdit == null) {
        break missingId;
      }

      id = R.id.iv_voice_search;
      // The view with this ID must be an ImageButton, or the assignment's cast throws instead of
      // the missing-ID report.
      ImageButton voiceSearchButton = rootView.findViewById(id);
      if (voiceSearchButton == null) {
        break missingId;
      }

      id = R.id.lv_city;
      ListView cityList = rootView.findViewById(id);
      if (cityList == null) {
        break missingId;
      }

      id = R.id.lv_history;
      ListView historyList = rootView.findViewById(id);
      if (historyList == null) {
        break missingId;
      }

      id = R.id.lv_search;
      ListView resultList = rootView.findViewById(id);
      if (resultList == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ActivityBaseSearchBinding((LinearLayout) rootView, searchButton, searchEdit,
          voiceSearchButton, cityList, historyList, resultList);
    }
    // Converts the failed numeric ID to its resource name so the exception states which view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
