/*
 * Gives typed access to the views of the map-choice layout
 * R.layout.activity_move_settings_map_choice. inflate builds the view tree and always passes its
 * root to bind. bind looks up six required children by ID and stores them in final public fields.
 * It throws a NullPointerException naming the first missing ID, so a built binding never holds a
 * null view. Callers either inflate, or bind a tree they already have whose root is a
 * LinearLayout.
 */
package com.telrera.anywhere.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.douzhuanduokai.m.R;

/**
 * A view binding class for the view <code>activity_move_settings_map_choice.xml</code>
 * <p>
 * Contains:
 * <ul>
 *   <li>Root view: <code>android.widget.LinearLayout#android.widget.LinearLayout</code></li>
 *   <li>Views: <ol>
 *     <li><code>TextView</code> with ID <code>R.id.tv_search</code></li>
 *     <li><code>Button</code> with ID <code>R.id.btn_confirm</code></li>
 *     <li><code>FrameLayout</code> with ID <code>R.id.fl_map_content</code></li>
 *     <li><code>RelativeLayout</code> with ID <code>R.id.rl_marker</code></li>
 *     <li><code>TextView</code> with ID <code>R.id.tv_num</code></li>
 *     <li><code>android.widget.ImageButton</code> with ID <code>R.id.imgBtn_back</code></li>
 *   </ol>
 *   </li>
 * </ul>
 */
public final class MapChoiceBinding implements ViewBinding {
  /**
   * Root of the bound tree: the same object passed to bind, cast to LinearLayout, and handed out
   * by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final FrameLayout mapContent;

  @NonNull
  public final TextView numText;

  @NonNull
  public final RelativeLayout markerLayout;

  @NonNull
  public final TextView searchText;

  /**
   * Only bind calls this, after every lookup has succeeded. The parameter order differs from the
   * field order, so arguments must be matched by name, not by position.
   */
  private MapChoiceBinding(@NonNull LinearLayout rootView, @NonNull Button btnConfirm,
      @NonNull FrameLayout mapContent, @NonNull ImageButton backButton,
      @NonNull RelativeLayout markerLayout, @NonNull TextView numText,
      @NonNull TextView searchText) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.mapContent = mapContent;
    this.backButton = backButton;
    this.markerLayout = markerLayout;
    this.numText = numText;
    this.searchText = searchText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and is attached
    // nowhere; the caller must place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the inflater returns the layout's own root rather than parent,
    // which bind needs to cast. When attachToParent is true, parent must not be null or addView
    // throws.
    View root = inflater.inflate(R.layout.activity_move_settings_map_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapChoiceBinding bind(@NonNull View rootView) {
    // Breaks out to report the first required view that is missing.
    int id;
    // id is set before each lookup, so after any break it holds the ID that failed. The order
    // decides what is reported: with both R.id.btn_confirm and R.id.tv_num absent, only
    // btn_confirm is named.
    missingId: {
      id = R.id.btn_confirm;
      Button btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.fl_map_content;
      FrameLayout mapContent = rootView.findViewById(id);
      if (mapContent == null) {
        break missingId;
      }

      id = R.id.imgBtn_back;
      ImageButton backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.rl_marker;
      RelativeLayout markerLayout = rootView.findViewById(id);
      if (markerLayout == null) {
        break missingId;
      }

      id = R.id.tv_num;
      TextView numText = rootView.findViewById(id);
      if (numText == null) {
        break missingId;
      }

      id = R.id.tv_search;
      TextView searchText = rootView.findViewById(id);
      if (searchText == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null. The cast throws ClassCastException if
      // the root is not a LinearLayout.
      return new MapChoiceBinding((LinearLayout) rootView, btnConfirm, mapContent, backButton,
          markerLayout, numText, searchText);
    }
    // Turns the numeric ID into its full resource name, so the message says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
