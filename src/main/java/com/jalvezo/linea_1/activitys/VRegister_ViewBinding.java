/*
 * Connects the annotated fields and handlers of VRegister to the layout for ButterKnife. The
 * constructor looks up each required view, assigns the six fields and attaches listeners. Spinner
 * selection is forwarded to __type_card, clicks on both register buttons go to __registrarme, and
 * clicks on the photo container go to __photo_cont. unbind reverses this after the base binding:
 * it clears the fields, removes the listeners and drops the kept view references.
 */
package com.jalvezo.linea_1.activitys;

import acs.utils.AcsBox;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jalvezo.linea_1.R;

public class VRegister_ViewBinding<T extends VRegister> extends _activity_ViewBinding<T> {
  private View typeCardView;
  private View btnRegistrarmeVView;
  private View btnRegistrarmeView;
  private View photoContView;

  /**
   * findRequiredView fails when the id is missing from the layout, and the description string
   * names the field or method for that error. The base constructor binds the views of _activity
   * first.
   */
  public VRegister_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    target._box = finder.findRequiredViewAsType(source, R.id.box, "field '_box'", AcsBox.class);
    target._title = finder.findRequiredViewAsType(source, R.id.title, "field '_title'", TextView.class);
    target._photo = finder.findRequiredViewAsType(source, R.id.photo, "field '_photo'", ImageView.class);
    target._texto = finder.findRequiredViewAsType(source, R.id.texto, "field '_texto'", TextView.class);
    View view;
    view = finder.findRequiredView(source, R.id.type_card, "field '_type_card' and method '__type_card'");
    target._type_card = finder.castView(view, R.id.type_card, "field '_type_card'", Spinner.class);
    // The spinner view is kept so that unbind can remove its listener. onNothingSelected does
    // nothing.
    typeCardView = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override public void onNothingSelected(AdapterView<?> parent) {
      }

      @Override public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
        target.__type_card();
      }
    });
    target._card_number = finder.findRequiredViewAsType(source, R.id.card_number, "field '_card_number'", EditText.class);
    view = finder.findRequiredView(source, R.id.btn_registrarmeV, "method '__registrarme'");
    btnRegistrarmeVView = view;
    // DebouncingOnClickListener ignores a click that arrives right after another. btn_registrarmeV
    // and btn_registrarme both call __registrarme.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.__registrarme();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_registrarme, "method '__registrarme'");
    btnRegistrarmeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.__registrarme();
      }
    });
    view = finder.findRequiredView(source, R.id.photo_cont, "method '__photo_cont'");
    photoContView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.__photo_cont();
      }
    });
  }

  /**
   * target is read into a local first. The base binding is then undone before this class nulls its
   * fields and detaches each listener, so the views stop calling into the activity.
   */
  @Override public void unbind() {
    T target = this.target;

    super.unbind();

    target._box = null;
    target._title = null;
    target._photo = null;
    target._texto = null;
    target._type_card = null;
    target._card_number = null;

    ((AdapterView<?>) typeCardView).setOnItemSelectedListener(null);
    typeCardView = null;

    btnRegistrarmeVView.setOnClickListener(null);
    btnRegistrarmeVView = null;
    btnRegistrarmeView.setOnClickListener(null);
    btnRegistrarmeView = null;
    photoContView.setOnClickListener(null);
    photoContView = null;
  }
}
