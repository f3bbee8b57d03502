package com.zenvilix.notificationlistener.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvilix.notificationlistener.R;

/**
 * Typed handles for dialog_add_pattern_rule: one action spinner, three field-spinner and
 * pattern-input pairs, and a preview text. Unlike the activity bindings, the root here is a
 * ScrollView.
 */
public final class DialogAddPatternRuleBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Spinner actionSpinner;

  @NonNull
  public final Spinner matchFieldSpinner;

  @NonNull
  public final Spinner matchFieldSpinner2;

  @NonNull
  public final Spinner matchFieldSpinner3;

  @NonNull
  public final EditText patternInput;

  @NonNull
  public final EditText patternInput2;

  @NonNull
  public final EditText patternInput3;

  @NonNull
  public final TextView sourcePreviewText;

  /**
   * Private, so instances come only from bind, after every view has been checked.
   */
  private DialogAddPatternRuleBinding(@NonNull ScrollView rootView, @NonNull Spinner actionSpinner,
      @NonNull Spinner matchFieldSpinner, @NonNull Spinner matchFieldSpinner2,
      @NonNull Spinner matchFieldSpinner3, @NonNull EditText patternInput,
      @NonNull EditText patternInput2, @NonNull EditText patternInput3,
      @NonNull TextView sourcePreviewText) {
    this.rootView = rootView;
    this.actionSpinner = actionSpinner;
    this.matchFieldSpinner = matchFieldSpinner;
    this.matchFieldSpinner2 = matchFieldSpinner2;
    this.matchFieldSpinner3 = matchFieldSpinner3;
    this.patternInput = patternInput;
    this.patternInput2 = patternInput2;
    this.patternInput3 = patternInput3;
    this.sourcePreviewText = sourcePreviewText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddPatternRuleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddPatternRuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached by hand, never by the inflater. A null parent with attachToParent true
    // fails on addView.
    View root = inflater.inflate(R.layout.dialog_add_pattern_rule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddPatternRuleBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below, reporting its id.
    int id;
    missingId: {
      id = R.id.actionSpinner;
      Spinner actionSpinner = ViewBindings.findChildViewById(rootView, id);
      if (actionSpinner == null) {
        break missingId;
      }

      // All three numbered spinner and input pairs are required. Removing any of them from the
      // layout makes bind throw, even if that pair is left empty at run time.
      id = R.id.matchFieldSpinner;
      Spinner matchFieldSpinner = ViewBindings.findChildViewById(rootView, id);
      if (matchFieldSpinner == null) {
        break missingId;
      }

      id = R.id.matchFieldSpinner2;
      Spinner matchFieldSpinner2 = ViewBindings.findChildViewById(rootView, id);
      if (matchFieldSpinner2 == null) {
        break missingId;
      }

      id = R.id.matchFieldSpinner3;
      Spinner matchFieldSpinner3 = ViewBindings.findChildViewById(rootView, id);
      if (matchFieldSpinner3 == null) {
        break missingId;
      }

      id = R.id.patternInput;
      EditText patternInput = ViewBindings.findChildViewById(rootView, id);
      if (patternInput == null) {
        break missingId;
      }

      id = R.id.patternInput2;
      EditText patternInput2 = ViewBindings.findChildViewById(rootView, id);
      if (patternInput2 == null) {
        break missingId;
      }

      id = R.id.patternInput3;
      EditText patternInput3 = ViewBindings.findChildViewById(rootView, id);
      if (patternInput3 == null) {
        break missingId;
      }

      id = R.id.sourcePreviewText;
      TextView sourcePreviewText = ViewBindings.findChildViewById(rootView, id);
      if (sourcePreviewText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ScrollView. Changing the root type throws
      // ClassCastException here after all lookups succeed.
      return new DialogAddPatternRuleBinding((ScrollView) rootView, actionSpinner,
          matchFieldSpinner, matchFieldSpinner2, matchFieldSpinner3, patternInput, patternInput2,
          patternInput3, sourcePreviewText);
    }
    // Reached only through a break, so id names the first absent view in the order above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
