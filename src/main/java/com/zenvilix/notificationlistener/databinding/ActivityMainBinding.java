package com.zenvilix.notificationlistener.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvilix.notificationlistener.R;

/**
 * Typed handles to the views of the activity_main layout. All thirteen fields are non-null,
 * because bind throws unless each view is found under the root.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button aboutButton;

  @NonNull
  public final LinearLayout actionRow;

  @NonNull
  public final Button batteryButton;

  @NonNull
  public final TextView emptyState;

  @NonNull
  public final Button grantAccessButton;

  @NonNull
  public final RecyclerView logRecyclerView;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final LinearLayout permissionBanner;

  @NonNull
  public final TextView permissionMessage;

  @NonNull
  public final Button rulesButton;

  @NonNull
  public final Button uploadButton;

  @NonNull
  public final TextView uploadStatus;

  @NonNull
  public final TextView versionText;

  /**
   * Private, so instances come only from bind, after every view has been checked.
   */
  private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull Button aboutButton,
      @NonNull LinearLayout actionRow, @NonNull Button batteryButton, @NonNull TextView emptyState,
      @NonNull Button grantAccessButton, @NonNull RecyclerView logRecyclerView,
      @NonNull ImageView logoImage, @NonNull LinearLayout permissionBanner,
      @NonNull TextView permissionMessage, @NonNull Button rulesButton,
      @NonNull Button uploadButton, @NonNull TextView uploadStatus, @NonNull TextView versionText) {
    this.rootView = rootView;
    this.aboutButton = aboutButton;
    this.actionRow = actionRow;
    this.batteryButton = batteryButton;
    this.emptyState = emptyState;
    this.grantAccessButton = grantAccessButton;
    this.logRecyclerView = logRecyclerView;
    this.logoImage = logoImage;
    this.permissionBanner = permissionBanner;
    this.permissionMessage = permissionMessage;
    this.rulesButton = rulesButton;
    this.uploadButton = uploadButton;
    this.uploadStatus = uploadStatus;
    this.versionText = versionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no container layout params until some caller adds
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach the root; when attachToParent is set, the root is
    // added by hand below. A null parent with attachToParent true fails on addView.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below, reporting its id.
    int id;
    missingId: {
      // Checks run in field order. If several views are absent, only the first one here is named
      // in the error.
      id = R.id.aboutButton;
      Button aboutButton = ViewBindings.findChildViewById(rootView, id);
      if (aboutButton == null) {
        break missingId;
      }

      id = R.id.actionRow;
      LinearLayout actionRow = ViewBindings.findChildViewById(rootView, id);
      if (actionRow == null) {
        break missingId;
      }

      id = R.id.batteryButton;
      Button batteryButton = ViewBindings.findChildViewById(rootView, id);
      if (batteryButton == null) {
        break missingId;
      }

      id = R.id.emptyState;
      TextView emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = R.id.grantAccessButton;
      Button grantAccessButton = ViewBindings.findChildViewById(rootView, id);
      if (grantAccessButton == null) {
        break missingId;
      }

      id = R.id.logRecyclerView;
      // The variable's type must match the view in the layout. A view with this id but another
      // class throws ClassCastException instead of the missing-view error.
      RecyclerView logRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (logRecyclerView == null) {
        break missingId;
      }

      id = R.id.logoImage;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.permissionBanner;
      LinearLayout permissionBanner = ViewBindings.findChildViewById(rootView, id);
      if (permissionBanner == null) {
        break missingId;
      }

      id = R.id.permissionMessage;
      TextView permissionMessage = ViewBindings.findChildViewById(rootView, id);
      if (permissionMessage == null) {
        break missingId;
      }

      id = R.id.rulesButton;
      Button rulesButton = ViewBindings.findChildViewById(rootView, id);
      if (rulesButton == null) {
        break missingId;
      }

      id = R.id.uploadButton;
      Button uploadButton = ViewBindings.findChildViewById(rootView, id);
      if (uploadButton == null) {
        break missingId;
      }

      id = R.id.uploadStatus;
      TextView uploadStatus = ViewBindings.findChildViewById(rootView, id);
      if (uploadStatus == null) {
        break missingId;
      }

      id = R.id.versionText;
      TextView versionText = ViewBindings.findChildViewById(rootView, id);
      if (versionText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout. Another root type throws
      // ClassCastException after all lookups have succeeded.
      return new ActivityMainBinding((ConstraintLayout) rootView, aboutButton, actionRow,
          batteryButton, emptyState, grantAccessButton, logRecyclerView, logoImage, permissionBanner,
          permissionMessage, rulesButton, uploadButton, uploadStatus, versionText);
    }
    // Reached only through a break, so id is the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
