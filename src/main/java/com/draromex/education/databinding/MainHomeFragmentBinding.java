/*
 * Gives typed access to the main_home_fragment layout: a nested ConstraintLayout, three
 * RecyclerViews and eight text views under a ConstraintLayout root. inflate creates the root
 * unattached, attaches it to the parent only when asked and passes it to bind. bind resolves
 * twelve children in a fixed order and constructs the binding only if all twelve are found;
 * otherwise it throws a NullPointerException naming the id it was looking up. Every public field
 * is therefore non-null once a binding exists.
 */
package com.draromex.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrera.ssbh.R;

public final class MainHomeFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layout1;

  @NonNull
  public final RecyclerView douRecycler;

  @NonNull
  public final RecyclerView reRecycler;

  @NonNull
  public final RecyclerView xinRecycler;

  @NonNull
  public final AppCompatTextView text1;

  @NonNull
  public final AppCompatTextView text2;

  @NonNull
  public final AppCompatTextView text3;

  @NonNull
  public final AppCompatTextView refreshText1;

  @NonNull
  public final AppCompatTextView refreshText2;

  @NonNull
  public final AppCompatTextView refreshText3;

  @NonNull
  public final AppCompatTextView searchText;

  /**
   * Typed as a plain TextView, unlike the other text fields, so only TextView methods are
   * available through it.
   */
  @NonNull
  public final TextView topText;

  private MainHomeFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layout1, @NonNull RecyclerView douRecycler,
      @NonNull RecyclerView reRecycler, @NonNull RecyclerView xinRecycler,
      @NonNull AppCompatTextView text1, @NonNull AppCompatTextView text2,
      @NonNull AppCompatTextView text3, @NonNull AppCompatTextView refreshText1,
      @NonNull AppCompatTextView refreshText2, @NonNull AppCompatTextView refreshText3,
      @NonNull AppCompatTextView searchText, @NonNull TextView topText) {
    this.rootView = rootView;
    this.layout1 = layout1;
    this.douRecycler = douRecycler;
    this.reRecycler = reRecycler;
    this.xinRecycler = xinRecycler;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.refreshText1 = refreshText1;
    this.refreshText2 = refreshText2;
    this.refreshText3 = refreshText3;
    this.searchText = searchText;
    this.topText = topText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainHomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching the result.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainHomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added by hand afterwards, so passing true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.main_home_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainHomeFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    // The lookups run in the order the fields are declared and each one reuses id, so a break
    // reports the first id that is absent. For example, if rv_dou, rv_re and rv_xin are found but
    // tv_1 is not, the exception names tv_1 and the later ids are never checked. findChildViewById
    // searches the root's children, so an id set on the root element itself is not matched.
    missingId: {
      id = R.id.layout_1;
      ConstraintLayout layout1 = ViewBindings.findChildViewById(rootView, id);
      if (layout1 == null) {
        break missingId;
      }

      id = R.id.rv_dou;
      RecyclerView douRecycler = ViewBindings.findChildViewById(rootView, id);
      if (douRecycler == null) {
        break missingId;
      }

      id = R.id.rv_re;
      RecyclerView reRecycler = ViewBindings.findChildViewById(rootView, id);
      if (reRecycler == null) {
        break missingId;
      }

      id = R.id.rv_xin;
      RecyclerView xinRecycler = ViewBindings.findChildViewById(rootView, id);
      if (xinRecycler == null) {
        break missingId;
      }

      id = R.id.tv_1;
      AppCompatTextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.tv_2;
      AppCompatTextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.tv_3;
      AppCompatTextView text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      id = R.id.tv_refresh_1;
      AppCompatTextView refreshText1 = ViewBindings.findChildViewById(rootView, id);
      if (refreshText1 == null) {
        break missingId;
      }

      id = R.id.tv_refresh_2;
      AppCompatTextView refreshText2 = ViewBindings.findChildViewById(rootView, id);
      if (refreshText2 == null) {
        break missingId;
      }

      id = R.id.tv_refresh_3;
      AppCompatTextView refreshText3 = ViewBindings.findChildViewById(rootView, id);
      if (refreshText3 == null) {
        break missingId;
      }

      id = R.id.tv_search;
      AppCompatTextView searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      id = R.id.tv_top;
      // Last lookup; reaching the constructor below means all twelve views were found.
      TextView topText = ViewBindings.findChildViewById(rootView, id);
      if (topText == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout, otherwise a
      // ClassCastException is thrown.
      return new MainHomeFragmentBinding((ConstraintLayout) rootView, layout1, douRecycler,
          reRecycler, xinRecycler, text1, text2, text3, refreshText1, refreshText2, refreshText3,
          searchText, topText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
