/*
 * Binds SearchActivity's four view fields and its click handlers to the layout, and releases them
 * in unbind. The search button is both a field and a click target, so it is found once and then
 * cast. The back image has no field but two handler methods, and its listener calls both. The two
 * clicked views are kept so unbind can remove their listeners.
 */
package com.garmevik.qilongapp.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garmevik.qilongapp.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View view2131296673;

  private View view2131296505;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Uses the decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", EditText.class);
    view = Utils.findRequiredView(source, R.id.searchButton, "field 'searchButton' and method 'onSearchButtonClick'");
    // castView type-checks the view already found, so one lookup serves both the field and the
    // click listener.
    target.searchButton = Utils.castView(view, R.id.searchButton, "field 'searchButton'", Button.class);
    view2131296673 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchButtonClick(p0);
      }
    });
    target.searchResultContainer = Utils.findRequiredViewAsType(source, R.id.searchResultContainer, "field 'searchResultContainer'", LinearLayout.class);
    target.searchResultEmpty = Utils.findRequiredViewAsType(source, R.id.searchResultEmpty, "field 'searchResultEmpty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imageViewForBack, "method 'onImageViewForBackClick' and method 'onToolbarBackButtonClick'");
    view2131296505 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both handlers run on every tap, first onImageViewForBackClick and then
        // onToolbarBackButtonClick.
        target.onImageViewForBackClick(p0);
        target.onToolbarBackButtonClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchView = null;
    target.searchButton = null;
    target.searchResultContainer = null;
    target.searchResultEmpty = null;

    view2131296673.setOnClickListener(null);
    view2131296673 = null;
    view2131296505.setOnClickListener(null);
    view2131296505 = null;
  }
}
