/*
 * Binds the app summary row layout to typed fields for its root and three text views. inflate
 * builds the view tree and passes it to bind, which finds each child by ID and throws
 * NullPointerException naming the first one absent.
 */
package com.zenvilix.notificationlistener.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvilix.notificationlistener.R;

public final class ItemAppSummaryBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which narrows the return type to LinearLayout so callers need no
   * cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView actionBadge;

  @NonNull
  public final TextView appLabelText;

  @NonNull
  public final TextView countText;

  private ItemAppSummaryBinding(@NonNull LinearLayout rootView, @NonNull TextView actionBadge,
      @NonNull TextView appLabelText, @NonNull TextView countText) {
    this.rootView = rootView;
    this.actionBadge = actionBadge;
    this.appLabelText = appLabelText;
    this.countText = countText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAppSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAppSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to addView below, so parent only supplies layout parameters here;
    // attachToParent true with a null parent fails at that call.
    View root = inflater.inflate(R.layout.item_app_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAppSummaryBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; id then holds that view's ID.
    int id;
    missingId: {
      id = R.id.actionBadge;
      TextView actionBadge = ViewBindings.findChildViewById(rootView, id);
      if (actionBadge == null) {
        break missingId;
      }

      id = R.id.appLabelText;
      TextView appLabelText = ViewBindings.findChildViewById(rootView, id);
      if (appLabelText == null) {
        break missingId;
      }

      id = R.id.countText;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root isn't a LinearLayout, even when
      // all three children were found.
      return new ItemAppSummaryBinding((LinearLayout) rootView, actionBadge, appLabelText,
          countText);
    }
    // getResourceName returns the package:type/entry form, so the message ends with, for example,
    // id/countText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
