/*
 * Binds the tie_activity layout: toolbar, sticker list, StickerView and main image, each found
 * under the given root. Inflation always goes through bind. bind either returns a binding holding
 * all four views or throws a NullPointerException with the resource name of the first view it
 * could not find.
 */
package com.draromex.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sticker.StickerView;

import com.elrera.ssbh.R;

/**
 * Holds the views of the tie_activity layout: the toolbar, the sticker list, the sticker view and
 * the photo under it.
 */
public final class TieActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RecyclerView stickRecycler;

  @NonNull
  public final StickerView stickView;

  @NonNull
  public final AppCompatImageView mainImage;

  private TieActivityBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar,
      @NonNull RecyclerView stickRecycler, @NonNull StickerView stickView,
      @NonNull AppCompatImageView mainImage) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.stickRecycler = stickRecycler;
    this.stickView = stickView;
    this.mainImage = mainImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TieActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TieActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout's own root; attaching is then
    // done here, which needs a non-null parent.
    View root = inflater.inflate(R.layout.tie_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TieActivityBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    // Lookups run in field order (toolbar, rv_stick, stick_view, iv_main), and id is updated
    // before each one, so a break leaves it on the view that failed.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.rv_stick;
      RecyclerView stickRecycler = ViewBindings.findChildViewById(rootView, id);
      if (stickRecycler == null) {
        break missingId;
      }

      id = R.id.stick_view;
      // If the view under stick_view is of another class, this assignment throws a
      // ClassCastException rather than breaking out.
      StickerView stickView = ViewBindings.findChildViewById(rootView, id);
      if (stickView == null) {
        break missingId;
      }

      id = R.id.iv_main;
      AppCompatImageView mainImage = ViewBindings.findChildViewById(rootView, id);
      if (mainImage == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so the layout's root element must be one.
      return new TieActivityBinding((LinearLayout) rootView, toolbar, stickRecycler, stickView,
          mainImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
