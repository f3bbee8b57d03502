/*
 * Binds the recent notification row layout to typed fields for its LinearLayout root and three
 * text views. inflate builds the row and bind finds each child by ID, so a caller gets either a
 * binding with every field set or an exception naming the missing view.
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

public final class ItemRecentNotificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Public and final: set once in the constructor and never reassigned, so a binding always refers
   * to the views it was built from.
   */
  @NonNull
  public final TextView notifBodyText;

  @NonNull
  public final TextView notifTimeText;

  @NonNull
  public final TextView notifTitleText;

  private ItemRecentNotificationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView notifBodyText, @NonNull TextView notifTimeText,
      @NonNull TextView notifTitleText) {
    this.rootView = rootView;
    this.notifBodyText = notifBodyText;
    this.notifTimeText = notifTimeText;
    this.notifTitleText = notifTitleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecentNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment; to show the row, the caller adds getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecentNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the row root itself is returned to bind, not the parent.
    View root = inflater.inflate(R.layout.item_recent_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecentNotificationBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; id then holds that view's ID.
    int id;
    // The labeled block lets each failed lookup break straight to the throw below, skipping
    // construction.
    missingId: {
      id = R.id.notifBodyText;
      TextView notifBodyText = ViewBindings.findChildViewById(rootView, id);
      if (notifBodyText == null) {
        break missingId;
      }

      id = R.id.notifTimeText;
      TextView notifTimeText = ViewBindings.findChildViewById(rootView, id);
      if (notifTimeText == null) {
        break missingId;
      }

      id = R.id.notifTitleText;
      TextView notifTitleText = ViewBindings.findChildViewById(rootView, id);
      if (notifTitleText == null) {
        break missingId;
      }

      return new ItemRecentNotificationBinding((LinearLayout) rootView, notifBodyText,
          notifTimeText, notifTitleText);
    }
    // If notifTimeText is the first missing view, this resolves id to its full name, ending in
    // id/notifTimeText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
