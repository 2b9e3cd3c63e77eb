/*
 * Connects QuestionAnswerListFragment's annotated fields and click handlers to the views under a
 * given root. The constructor looks up each required view by id and type and stores it in the
 * fragment. It then attaches debouncing click listeners to the spinner area and the search icon,
 * which call clickSpinner and clickSearchImg. unbind reverses this once: it nulls the fragment's
 * fields, detaches both listeners and drops its own references, and a second call throws.
 */
package cn.com.telnevan.i.fragment.my_study.child.qa;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.view.LoadMoreRecyclerView;
import cn.com.telnevan.i.view.MultiStatusLayout;

public class QuestionAnswerListFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound; unbind sets it to null, which is how a repeated unbind is detected.
     */
    private QuestionAnswerListFragment target;

    /**
     * The two views that received click listeners are kept so that unbind can remove them.
     */
    private View view2131296727;
    private View view2131296646;

    @UiThread
    public QuestionAnswerListFragment_ViewBinding(final QuestionAnswerListFragment target, View source) {
        this.target = target;

        View view;
        target.recycle_view_qa = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycle_view_qa'", LoadMoreRecyclerView.class);
        target.action_edit = Utils.findRequiredViewAsType(source, R.id.action_edit, "field 'action_edit'", FloatingActionButton.class);
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.multi_status_layout_content_view, "field 'swipeLayout'", SwipeRefreshLayout.class);
        target.multi_status_layout = Utils.findRequiredViewAsType(source, R.id.multi_status_layout, "field 'multi_status_layout'", MultiStatusLayout.class);
        target.txtSpinner = Utils.findRequiredViewAsType(source, R.id.txt_spinner, "field 'txtSpinner'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_spinner, "method 'clickSpinner'");
        view2131296727 = view;
        // DebouncingOnClickListener forwards clicks to doClick, filtering out rapid repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSpinner();
            }
        });
        view = Utils.findRequiredView(source, R.id.img_search, "method 'clickSearchImg'");
        view2131296646 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSearchImg();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        QuestionAnswerListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycle_view_qa = null;
        target.action_edit = null;
        target.swipeLayout = null;
        target.multi_status_layout = null;
        target.txtSpinner = null;

        // Detaching the listeners drops the anonymous classes' hold on the fragment.
        view2131296727.setOnClickListener(null);
        view2131296727 = null;
        view2131296646.setOnClickListener(null);
        view2131296646 = null;
    }
}
