package com.zenvilix.notificationlistener.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvilix.notificationlistener.R;

/**
 * Typed handles to the views of the activity_app_rule layout. Every field is non-null, because
 * bind builds an instance only after each view has been found.
 */
public final class ActivityAppRuleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button addPatternButton;

  @NonNull
  public final Button additiveButton;

  @NonNull
  public final TextView defaultActionLabel;

  @NonNull
  public final Button normalButton;

  @NonNull
  public final TextView patternEmptyState;

  @NonNull
  public final LinearLayout patternRulesContainer;

  @NonNull
  public final TextView recentEmptyState;

  @NonNull
  public final LinearLayout recentNotificationsContainer;

  @NonNull
  public final Button silenceButton;

  @NonNull
  public final Button systemSettingsButton;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so instances come only from bind, after every view has been checked.
   */
  private ActivityAppRuleBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button addPatternButton, @NonNull Button additiveButton,
      @NonNull TextView defaultActionLabel, @NonNull Button normalButton,
      @NonNull TextView patternEmptyState, @NonNull LinearLayout patternRulesContainer,
      @NonNull TextView recentEmptyState, @NonNull LinearLayout recentNotificationsContainer,
      @NonNull Button silenceButton, @NonNull Button systemSettingsButton,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.addPatternButton = addPatternButton;
    this.additiveButton = additiveButton;
    this.defaultActionLabel = defaultActionLabel;
    this.normalButton = normalButton;
    this.patternEmptyState = patternEmptyState;
    this.patternRulesContainer = patternRulesContainer;
    this.recentEmptyState = recentEmptyState;
    this.recentNotificationsContainer = recentNotificationsContainer;
    this.silenceButton = silenceButton;
    this.systemSettingsButton = systemSettingsButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppRuleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container until some
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppRuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach the root; when attachToParent is set, the root is
    // added by hand below. Passing the parent still lets the inflater build fitting layout params.
    // A null parent with attachToParent true fails on addView.
    View root = inflater.inflate(R.layout.activity_app_rule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppRuleBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below, reporting its id.
    int id;
    missingId: {
      id = R.id.addPatternButton;
      // Only views under rootView are searched, so a view with the same id elsewhere in the window
      // cannot be returned.
      Button addPatternButton = ViewBindings.findChildViewById(rootView, id);
      if (addPatternButton == null) {
        break missingId;
      }

      id = R.id.additiveButton;
      Button additiveButton = ViewBindings.findChildViewById(rootView, id);
      if (additiveButton == null) {
        break missingId;
      }

      id = R.id.defaultActionLabel;
      TextView defaultActionLabel = ViewBindings.findChildViewById(rootView, id);
      if (defaultActionLabel == null) {
        break missingId;
      }

      id = R.id.normalButton;
      Button normalButton = ViewBindings.findChildViewById(rootView, id);
      if (normalButton == null) {
        break missingId;
      }

      id = R.id.patternEmptyState;
      TextView patternEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (patternEmptyState == null) {
        break missingId;
      }

      id = R.id.patternRulesContainer;
      LinearLayout patternRulesContainer = ViewBindings.findChildViewById(rootView, id);
      if (patternRulesContainer == null) {
        break missingId;
      }

      id = R.id.recentEmptyState;
      TextView recentEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (recentEmptyState == null) {
        break missingId;
      }

      id = R.id.recentNotificationsContainer;
      LinearLayout recentNotificationsContainer = ViewBindings.findChildViewById(rootView, id);
      if (recentNotificationsContainer == null) {
        break missingId;
      }

      id = R.id.silenceButton;
      Button silenceButton = ViewBindings.findChildViewById(rootView, id);
      if (silenceButton == null) {
        break missingId;
      }

      id = R.id.systemSettingsButton;
      Button systemSettingsButton = ViewBindings.findChildViewById(rootView, id);
      if (systemSettingsButton == null) {
        break missingId;
      }

      // R.id.toolbar is also used by the rules layout; the lookup stays inside this rootView, so
      // the two do not clash.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout. Any other root type throws
      // ClassCastException here, even though every child view was found.
      return new ActivityAppRuleBinding((ConstraintLayout) rootView, addPatternButton,
          additiveButton, defaultActionLabel, normalButton, patternEmptyState, patternRulesContainer,
          recentEmptyState, recentNotificationsContainer, silenceButton, systemSettingsButton,
          toolbar);
    }
    // This point is reached only through a break, so id holds the first absent view in the order
    // above. Views after it were never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
