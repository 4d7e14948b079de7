/*
 * Looks up VLogin's box, two text fields and two buttons in the given source, stores them on the
 * target, and attaches listeners that call back into it. Every text change in either field calls
 * __changed, and a click on either button calls __go_on. The views and both watcher instances are
 * also kept in this object's own fields, because unbind must remove exactly those listener objects
 * before it drops the references. unbind is meant to run after the constructor has bound
 * everything.
 */
package com.jalvezo.linea_1.activitys;

import acs.utils.AcsBox;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jalvezo.linea_1.R;

public class VLogin_ViewBinding<T extends VLogin> extends _activity_ViewBinding<T> {
  private View view7f090074;

  private View view7f09007e;

  private View view7f09006c;

  private View view7f09006d;

  private TextWatcher view7f090074TextWatcher;

  private TextWatcher view7f09007eTextWatcher;

  public VLogin_ViewBinding(T target, Finder finder, Object source) {
    super(target, finder, source);

    // A missing id, or a view of the wrong class, makes the lookup throw with the quoted
    // description in the error.
    target._box = finder.findRequiredViewAsType(source, R.id.box, "field '_box'", AcsBox.class);
    View view;
    view = finder.findRequiredView(source, R.id.document, "field '_document' and method '__changed'");
    target._document = finder.castView(view, R.id.document, "field '_document'", EditText.class);
    view7f090074 = view;
    // Only onTextChanged forwards to the target, so __changed runs once per edit of the text; the
    // before and after callbacks stay empty.
    view7f090074TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.__changed();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view7f090074TextWatcher);
    view = finder.findRequiredView(source, R.id.card_number, "field '_card_number' and method '__changed'");
    target._card_number = finder.castView(view, R.id.card_number, "field '_card_number'", EditText.class);
    view7f09007e = view;
    view7f09007eTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.__changed();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view7f09007eTextWatcher);
    // Both buttons, go_off and go_on, call the same __go_on method.
    view = finder.findRequiredView(source, R.id.go_off, "field '_go_off' and method '__go_on'");
    target._go_off = finder.castView(view, R.id.go_off, "field '_go_off'", Button.class);
    view7f09006c = view;
    // DebouncingOnClickListener ignores a click that comes too soon after another one, so a double
    // tap runs __go_on once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.__go_on();
      }
    });
    view = finder.findRequiredView(source, R.id.go_on, "field '_go_on' and method '__go_on'");
    target._go_on = finder.castView(view, R.id.go_on, "field '_go_on'", Button.class);
    view7f09006d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.__go_on();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is held in a local taken before super.unbind(), and the clearing below goes
    // through that local.
    T target = this.target;

    super.unbind();

    target._box = null;
    target._document = null;
    target._card_number = null;
    target._go_off = null;
    target._go_on = null;

    ((TextView) view7f090074).removeTextChangedListener(view7f090074TextWatcher);
    // The watcher is set to null only after it has been removed with this same instance, since
    // removeTextChangedListener finds it by instance.
    view7f090074TextWatcher = null;
    view7f090074 = null;
    ((TextView) view7f09007e).removeTextChangedListener(view7f09007eTextWatcher);
    view7f09007eTextWatcher = null;
    view7f09007e = null;
    // Removing the click listeners stops the buttons from holding objects that refer to the
    // target.
    view7f09006c.setOnClickListener(null);
    view7f09006c = null;
    view7f09006d.setOnClickListener(null);
    view7f09006d = null;
  }
}
