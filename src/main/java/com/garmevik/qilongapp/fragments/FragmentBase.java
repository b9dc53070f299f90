package com.garmevik.qilongapp.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Common base for the app's fragments. The handler is created in onCreate, before any view exists,
 * and sends every message to handleMessage. Views are bound with injectViews and unbound once when
 * the view is destroyed.
 */
public abstract class FragmentBase extends Fragment implements Handler.Callback {

    protected Handler handler;
    private Unbinder unbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler(this);
    }

    /**
     * Binds the annotated fields of this fragment from the inflated view.
     */
    protected void injectViews(View view) {
        unbinder = ButterKnife.bind(this, view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A binder throws on a second unbind, so the reference is dropped after the first.
        if (null != unbinder) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Delayed messages must not reach a destroyed fragment.
        if (null != handler) handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    /**
     * Hook for fragments that reload their content; does nothing here.
     */
    public void onRefresh() {
    }
}
