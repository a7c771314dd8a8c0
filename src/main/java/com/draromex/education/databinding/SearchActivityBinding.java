/*
 * Binds the search_activity layout to typed fields, either by inflating the layout or by binding a
 * root that is already inflated. Both inflate overloads end in bind. bind finds each child by id
 * and throws a NullPointerException naming the first one missing, so a built binding never holds a
 * null view.
 */
package com.draromex.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;

import com.elrera.ssbh.R;

/**
 * Holds the views of the search_activity layout: the toolbar, the tag flow, the result grid and the
 * no-data text. All are required.
 */
public final class SearchActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final FlexboxLayout tagLayout;

  @NonNull
  public final RecyclerView imageRecycler;

  @NonNull
  public final TextView noDataText;

  private SearchActivityBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar,
      @NonNull FlexboxLayout tagLayout, @NonNull RecyclerView imageRecycler,
      @NonNull TextView noDataText) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.tagLayout = tagLayout;
    this.imageRecycler = imageRecycler;
    this.noDataText = noDataText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and layout params from a parent are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout root itself is returned, then attaches it by hand;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.search_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchActivityBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    // Each id is stored before its lookup, so after a break the id still names the view that was
    // not found.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.layout_tag;
      FlexboxLayout tagLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagLayout == null) {
        break missingId;
      }

      id = R.id.rv_image;
      RecyclerView imageRecycler = ViewBindings.findChildViewById(rootView, id);
      if (imageRecycler == null) {
        break missingId;
      }

      id = R.id.tv_no_data;
      TextView noDataText = ViewBindings.findChildViewById(rootView, id);
      if (noDataText == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws a ClassCastException.
      return new SearchActivityBinding((LinearLayout) rootView, toolbar, tagLayout, imageRecycler,
          noDataText);
    }
    // getResourceName gives the full package:type/entry name, such as one ending in id/tv_no_data.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
