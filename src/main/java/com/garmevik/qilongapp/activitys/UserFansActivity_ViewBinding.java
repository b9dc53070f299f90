/*
 * Connects a UserFansActivity to its layout. The constructor looks up the title, list and refresh
 * views into the activity's fields and wires the back image to onToolbarBackButtonClick. unbind
 * reverses this and may run only once; a second call throws.
 */
package com.garmevik.qilongapp.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garmevik.qilongapp.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class UserFansActivity_ViewBinding implements Unbinder {
    private UserFansActivity target;

    /**
     * Holds the back image so unbind can detach its click listener.
     */
    private View view2131296505;

    @UiThread
    public UserFansActivity_ViewBinding(UserFansActivity target) {
        // With no root given, views are searched under the window's decor view, so the activity's
        // content must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserFansActivity_ViewBinding(final UserFansActivity target, View source) {
        this.target = target;

        View view;
        target.textViewForTitle = Utils.findRequiredViewAsType(source, R.id.textViewForTitle, "field 'textViewForTitle'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.imageViewForBack, "method 'onToolbarBackButtonClick'");
        view2131296505 = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // calls finish only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onToolbarBackButtonClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UserFansActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first is what makes any later unbind call hit the exception above.
        this.target = null;

        target.textViewForTitle = null;
        target.recyclerView = null;
        target.refreshLayout = null;

        view2131296505.setOnClickListener(null);
        view2131296505 = null;
    }
}
