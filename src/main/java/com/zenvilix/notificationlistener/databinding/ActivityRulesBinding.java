package com.zenvilix.notificationlistener.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvilix.notificationlistener.R;

/**
 * Typed handles to the four views of the activity_rules layout. Fields are non-null, because bind
 * throws unless each view is found.
 */
public final class ActivityRulesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView appListRecyclerView;

  @NonNull
  public final TextView rulesEmptyState;

  @NonNull
  public final TextView rulesSubtitle;

  @NonNull
  public final Toolbar toolbar;

  private ActivityRulesBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView appListRecyclerView, @NonNull TextView rulesEmptyState,
      @NonNull TextView rulesSubtitle, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appListRecyclerView = appListRecyclerView;
    this.rulesEmptyState = rulesEmptyState;
    this.rulesSubtitle = rulesSubtitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRulesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRulesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached by hand, never by the inflater. A null parent with attachToParent true
    // fails on addView.
    View root = inflater.inflate(R.layout.activity_rules, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRulesBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below, reporting its id.
    int id;
    missingId: {
      id = R.id.appListRecyclerView;
      RecyclerView appListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (appListRecyclerView == null) {
        break missingId;
      }

      id = R.id.rulesEmptyState;
      TextView rulesEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (rulesEmptyState == null) {
        break missingId;
      }

      id = R.id.rulesSubtitle;
      TextView rulesSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (rulesSubtitle == null) {
        break missingId;
      }

      // R.id.toolbar is also used by the app rule layout; the lookup stays under this rootView.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root type throws ClassCastException.
      return new ActivityRulesBinding((ConstraintLayout) rootView, appListRecyclerView,
          rulesEmptyState, rulesSubtitle, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
