/*
 * Gives typed access to the main_home_item layout, a ConstraintLayout root holding one image view.
 * inflate creates the root unattached and then calls bind, which looks up iv_image and throws
 * NullPointerException naming it if absent.
 */
package com.draromex.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrera.ssbh.R;

public final class MainHomeItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView image;

  private MainHomeItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainHomeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainHomeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment happens by hand after an unattached inflate, so a non-null parent is needed when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.main_home_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainHomeItemBinding bind(@NonNull View rootView) {
    // Looks up the required view; if missing it is reported by its resource name.
    int id;
    // With only one lookup, a break always means iv_image was not found among the root's children.
    missingId: {
      id = R.id.iv_image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout.
      return new MainHomeItemBinding((ConstraintLayout) rootView, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
