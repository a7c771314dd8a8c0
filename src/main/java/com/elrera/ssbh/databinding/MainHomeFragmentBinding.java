/*
 * Holds typed references to the home fragment layout: the root ConstraintLayout, an inner
 * ConstraintLayout, three RecyclerViews, three tab labels, three refresh labels, a search label
 * and a top label. inflate creates the view tree and hands it to bind. bind resolves the twelve
 * children by ID in a fixed order and throws a NullPointerException naming the first one that is
 * missing. The constructor is private, so bind is the only way to build a binding, and every
 * public field is non-null.
 */
package com.elrera.ssbh.databinding;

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

  /**
   * Bound to the child with ID R.id.layout_1, not to the root, which is kept separately in
   * rootView.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final RecyclerView douRecycler;

  @NonNull
  public final RecyclerView reRecycler;

  @NonNull
  public final RecyclerView xinRecycler;

  /**
   * firstTab, secondTab and thirdTab map to R.id.tv_1, tv_2 and tv_3. The refresh fields map to
   * tv_refresh_1 through tv_refresh_3 in the same order.
   */
  @NonNull
  public final AppCompatTextView firstTab;

  @NonNull
  public final AppCompatTextView secondTab;

  @NonNull
  public final AppCompatTextView thirdTab;

  @NonNull
  public final AppCompatTextView refreshFirst;

  @NonNull
  public final AppCompatTextView refreshSecond;

  @NonNull
  public final AppCompatTextView refreshThird;

  @NonNull
  public final AppCompatTextView searchText;

  /**
   * Typed as a plain TextView, unlike the other labels, so only TextView methods are available
   * without a cast.
   */
  @NonNull
  public final TextView topText;

  private MainHomeFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layout, @NonNull RecyclerView douRecycler,
      @NonNull RecyclerView reRecycler, @NonNull RecyclerView xinRecycler,
      @NonNull AppCompatTextView firstTab, @NonNull AppCompatTextView secondTab,
      @NonNull AppCompatTextView thirdTab, @NonNull AppCompatTextView refreshFirst,
      @NonNull AppCompatTextView refreshSecond, @NonNull AppCompatTextView refreshThird,
      @NonNull AppCompatTextView searchText, @NonNull TextView topText) {
    this.rootView = rootView;
    this.layout = layout;
    this.douRecycler = douRecycler;
    this.reRecycler = reRecycler;
    this.xinRecycler = xinRecycler;
    this.firstTab = firstTab;
    this.secondTab = secondTab;
    this.thirdTab = thirdTab;
    this.refreshFirst = refreshFirst;
    this.refreshSecond = refreshSecond;
    this.refreshThird = refreshThird;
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
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainHomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the view by hand when attachToParent is true, so a null parent
    // is allowed only when attachToParent is false.
    View root = inflater.inflate(R.layout.main_home_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainHomeFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in constructor order, and each stores its ID in id first. If tv_refresh_2 were
    // missing, the eight lookups before it would succeed, the break would leave id as
    // R.id.tv_refresh_2, and the message would name that resource.
    missingId: {
      id = R.id.layout_1;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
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
      AppCompatTextView firstTab = ViewBindings.findChildViewById(rootView, id);
      if (firstTab == null) {
        break missingId;
      }

      id = R.id.tv_2;
      AppCompatTextView secondTab = ViewBindings.findChildViewById(rootView, id);
      if (secondTab == null) {
        break missingId;
      }

      id = R.id.tv_3;
      AppCompatTextView thirdTab = ViewBindings.findChildViewById(rootView, id);
      if (thirdTab == null) {
        break missingId;
      }

      id = R.id.tv_refresh_1;
      AppCompatTextView refreshFirst = ViewBindings.findChildViewById(rootView, id);
      if (refreshFirst == null) {
        break missingId;
      }

      id = R.id.tv_refresh_2;
      AppCompatTextView refreshSecond = ViewBindings.findChildViewById(rootView, id);
      if (refreshSecond == null) {
        break missingId;
      }

      id = R.id.tv_refresh_3;
      AppCompatTextView refreshThird = ViewBindings.findChildViewById(rootView, id);
      if (refreshThird == null) {
        break missingId;
      }

      id = R.id.tv_search;
      AppCompatTextView searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      id = R.id.tv_top;
      TextView topText = ViewBindings.findChildViewById(rootView, id);
      if (topText == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed; the root itself must be a ConstraintLayout,
      // or the cast throws.
      return new MainHomeFragmentBinding((ConstraintLayout) rootView, layout, douRecycler,
          reRecycler, xinRecycler, firstTab, secondTab, thirdTab, refreshFirst, refreshSecond,
          refreshThird, searchText, topText);
    }
    // getResourceName turns the stored ID into its full resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
