/*
 * Binds a list item layout whose ConstraintLayout root holds one image view. inflate creates the
 * tree, and bind resolves the image by ID or throws.
 */
package com.elrera.ssbh.databinding;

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
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainHomeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; when attachToParent is true the view is added to parent, which then
    // must not be null.
    View root = inflater.inflate(R.layout.main_home_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainHomeItemBinding bind(@NonNull View rootView) {
    // With a single child there is no labeled block. The lookup for R.id.iv_image is checked
    // directly, and a missing view throws a NullPointerException carrying its resource name.
    int id = R.id.iv_image;
    AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
    if (image == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a ConstraintLayout, otherwise this cast throws.
    return new MainHomeItemBinding((ConstraintLayout) rootView, image);
  }
}
