/*
 * Gives typed access to the main_mine_fragment layout: a banner image, an ad container frame and
 * five text views under a ConstraintLayout root. inflate creates the root unattached, attaches it
 * to the parent only on request and passes it to bind. bind resolves the seven children in
 * declaration order and constructs the binding only when all are present; otherwise it throws
 * NullPointerException naming the id it was looking up. So every public field is non-null once a
 * binding exists.
 */
package com.draromex.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrera.ssbh.R;

public final class MainMineFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView bannerImage;

  @NonNull
  public final FrameLayout adLayout;

  @NonNull
  public final TextView aboutText;

  @NonNull
  public final TextView clearText;

  @NonNull
  public final TextView contactText;

  @NonNull
  public final TextView xieyiText;

  @NonNull
  public final TextView yinsiText;

  private MainMineFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView bannerImage, @NonNull FrameLayout adLayout,
      @NonNull TextView aboutText, @NonNull TextView clearText, @NonNull TextView contactText,
      @NonNull TextView xieyiText, @NonNull TextView yinsiText) {
    this.rootView = rootView;
    this.bannerImage = bannerImage;
    this.adLayout = adLayout;
    this.aboutText = aboutText;
    this.clearText = clearText;
    this.contactText = contactText;
    this.xieyiText = xieyiText;
    this.yinsiText = yinsiText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainMineFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainMineFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated unattached and added by hand afterwards, so attachToParent set
    // to true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.main_mine_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainMineFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    // Each lookup first stores its id, so when a check breaks out of the block, id names the view
    // that was not found. For example, if iv_banner and layout_ad are found but tv_about is not,
    // the message reports tv_about and the four later ids are never checked.
    missingId: {
      id = R.id.iv_banner;
      AppCompatImageView bannerImage = ViewBindings.findChildViewById(rootView, id);
      if (bannerImage == null) {
        break missingId;
      }

      // Unlike the other children, this one is a FrameLayout container rather than a text or image
      // view.
      id = R.id.layout_ad;
      FrameLayout adLayout = ViewBindings.findChildViewById(rootView, id);
      if (adLayout == null) {
        break missingId;
      }

      id = R.id.tv_about;
      TextView aboutText = ViewBindings.findChildViewById(rootView, id);
      if (aboutText == null) {
        break missingId;
      }

      id = R.id.tv_clear;
      TextView clearText = ViewBindings.findChildViewById(rootView, id);
      if (clearText == null) {
        break missingId;
      }

      id = R.id.tv_contact;
      TextView contactText = ViewBindings.findChildViewById(rootView, id);
      if (contactText == null) {
        break missingId;
      }

      id = R.id.tv_xieyi;
      TextView xieyiText = ViewBindings.findChildViewById(rootView, id);
      if (xieyiText == null) {
        break missingId;
      }

      id = R.id.tv_yinsi;
      TextView yinsiText = ViewBindings.findChildViewById(rootView, id);
      if (yinsiText == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ConstraintLayout; any other root type
      // throws ClassCastException.
      return new MainMineFragmentBinding((ConstraintLayout) rootView, bannerImage, adLayout,
          aboutText, clearText, contactText, xieyiText, yinsiText);
    }
    // getResourceName turns the numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
