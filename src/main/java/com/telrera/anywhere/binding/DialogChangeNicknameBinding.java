/*
 * Binds the single EditText of the dialog_change_nickname layout under a LinearLayout root;
 * inflate builds the tree and bind looks the field up, throwing if it is absent.
 */
package com.telrera.anywhere.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.douzhuanduokai.m.R;

public final class DialogChangeNicknameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etChangeName;

  private DialogChangeNicknameBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etChangeName) {
    this.rootView = rootView;
    this.etChangeName = etChangeName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChangeNicknameBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a root not yet attached anywhere, which a caller can hand to a dialog as its content
    // view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChangeNicknameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only supplies layout params here; with attachToParent true, a null parent
    // makes addView throw.
    View root = inflater.inflate(R.layout.dialog_change_nickname, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChangeNicknameBinding bind(@NonNull View rootView) {
    int id;
    // There is only one lookup, so on failure id is always R.id.et_change_name.
    missingId: {
      id = R.id.et_change_name;
      EditText etChangeName = rootView.findViewById(id);
      if (etChangeName == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new DialogChangeNicknameBinding((LinearLayout) rootView, etChangeName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
