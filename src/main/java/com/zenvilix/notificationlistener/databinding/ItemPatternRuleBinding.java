/*
 * Binds the pattern rule row layout to typed fields: an ImageButton and two text views under a
 * LinearLayout root. inflate turns the layout into views and passes them to bind, which finds each
 * child by ID and fails with the first missing ID.
 */
package com.zenvilix.notificationlistener.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvilix.notificationlistener.R;

public final class ItemPatternRuleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as ImageButton, so bind's lookup assigns the found view to that type; a view of another
   * class under this ID fails there with ClassCastException.
   */
  @NonNull
  public final ImageButton deletePatternButton;

  @NonNull
  public final TextView patternDetailText;

  @NonNull
  public final TextView patternText;

  private ItemPatternRuleBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton deletePatternButton, @NonNull TextView patternDetailText,
      @NonNull TextView patternText) {
    this.rootView = rootView;
    this.deletePatternButton = deletePatternButton;
    this.patternDetailText = patternDetailText;
    this.patternText = patternText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPatternRuleBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the row is neither attached nor given layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPatternRuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_pattern_rule, parent, false);
    // With attachToParent true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPatternRuleBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; id then holds that view's ID.
    int id;
    missingId: {
      // Checked first, so if the button and a text view are both absent, the message names
      // deletePatternButton.
      id = R.id.deletePatternButton;
      ImageButton deletePatternButton = ViewBindings.findChildViewById(rootView, id);
      if (deletePatternButton == null) {
        break missingId;
      }

      id = R.id.patternDetailText;
      TextView patternDetailText = ViewBindings.findChildViewById(rootView, id);
      if (patternDetailText == null) {
        break missingId;
      }

      id = R.id.patternText;
      TextView patternText = ViewBindings.findChildViewById(rootView, id);
      if (patternText == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; the cast to LinearLayout still throws if the
      // root is another type.
      return new ItemPatternRuleBinding((LinearLayout) rootView, deletePatternButton,
          patternDetailText, patternText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
