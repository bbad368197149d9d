/*
 * Binds the record list layout by gathering ten descendant views into final fields of one object
 * under a LinearLayout root. The views are of platform types, the androidx RecyclerView and the
 * app's own view classes. inflate creates the tree detached from any parent, adds it to the parent
 * only when attachToParent is true, and passes the result to bind. bind performs one lookup per
 * field in constructor order; after the last succeeds, it casts the root and calls the
 * constructor. The first lookup that returns null stops the sequence, and its id is reported in a
 * NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.melvibex.charge.R;
import top.melvibex.charge.view.CheckItemView;
import top.melvibex.charge.view.TitleBarLayout;
import top.melvibex.lib.view.StatusBarHeightView;

public final class RecordListBinding implements ViewBinding {
    /**
     * The same object bind received, cast to LinearLayout; getRoot returns this reference.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final Button btnLoading;

    /**
     * itemQueryStart and siCardNumber share the CheckItemView type and sit side by side in the
     * constructor, so swapping the two arguments would compile and bind each field to the other
     * view.
     */
    @NonNull
    public final CheckItemView itemQueryStart;

    @NonNull
    public final LinearLayout llQueryStart;

    @NonNull
    public final LinearLayout llStartTime;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final CheckItemView siCardNumber;

    @NonNull
    public final StatusBarHeightView statusBar;

    @NonNull
    public final TitleBarLayout titleBar;

    @NonNull
    public final TextView tvStartTime;

    @NonNull
    public final TextView tvStartTimeContent;

    public RecordListBinding(@NonNull LinearLayout rootView, @NonNull Button btnLoading,
            @NonNull CheckItemView itemQueryStart, @NonNull LinearLayout llQueryStart,
            @NonNull LinearLayout llStartTime, @NonNull RecyclerView recyclerView,
            @NonNull CheckItemView siCardNumber, @NonNull StatusBarHeightView statusBar,
            @NonNull TitleBarLayout titleBar, @NonNull TextView tvStartTime,
            @NonNull TextView tvStartTimeContent) {
        this.rootView = rootView;
        this.btnLoading = btnLoading;
        this.itemQueryStart = itemQueryStart;
        this.llQueryStart = llQueryStart;
        this.llStartTime = llStartTime;
        this.recyclerView = recyclerView;
        this.siCardNumber = siCardNumber;
        this.statusBar = statusBar;
        this.titleBar = titleBar;
        this.tvStartTime = tvStartTime;
        this.tvStartTimeContent = tvStartTimeContent;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecordListBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the inflated root's layout_ attributes get no parent to produce
        // layout params from, and with attachToParent false addView is never reached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecordListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching makes the call return the layout root itself, which bind
        // needs as its search root.
        View root = inflater.inflate(R.layout.record_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecordListBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first child view that is missing.
        int id;
        missingId: {
            // id is overwritten before each lookup so that, when a break fires, it still holds the
            // id of the view that was not found.
            id = R.id.btn_loading;
            Button btnLoading = ViewBindings.findChildViewById(rootView, id);
            if (btnLoading == null) {
                break missingId;
            }

            id = R.id.item_query_start;
            CheckItemView itemQueryStart = ViewBindings.findChildViewById(rootView, id);
            if (itemQueryStart == null) {
                break missingId;
            }

            id = R.id.ll_query_start;
            LinearLayout llQueryStart = ViewBindings.findChildViewById(rootView, id);
            if (llQueryStart == null) {
                break missingId;
            }

            id = R.id.ll_start_time;
            LinearLayout llStartTime = ViewBindings.findChildViewById(rootView, id);
            if (llStartTime == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            // The view under this id must be an androidx RecyclerView or a subclass, or the
            // implicit cast at this assignment throws a ClassCastException.
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.si_card_number;
            CheckItemView siCardNumber = ViewBindings.findChildViewById(rootView, id);
            if (siCardNumber == null) {
                break missingId;
            }

            id = R.id.status_bar;
            // status_bar and title_bar are also ids bound by the register form binding. Reusing
            // ids across layouts is harmless here because each bind searches only under the root
            // it is given.
            StatusBarHeightView statusBar = ViewBindings.findChildViewById(rootView, id);
            if (statusBar == null) {
                break missingId;
            }

            id = R.id.title_bar;
            TitleBarLayout titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.tv_start_time;
            TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
            if (tvStartTime == null) {
                break missingId;
            }

            id = R.id.tv_start_time_content;
            TextView tvStartTimeContent = ViewBindings.findChildViewById(rootView, id);
            if (tvStartTimeContent == null) {
                break missingId;
            }

            // This line runs only after all ten lookups returned non-null. The root cast comes
            // last, so a wrong root type surfaces only when every child is present.
            return new RecordListBinding((LinearLayout) rootView, btnLoading, itemQueryStart,
                    llQueryStart, llStartTime, recyclerView, siCardNumber, statusBar, titleBar,
                    tvStartTime, tvStartTimeContent);
        }
        // Example: if every view through si_card_number is found but status_bar is not, the
        // message names status_bar's package:type/name string. title_bar and the two later
        // TextViews are never searched, so further missing views show up one at a time.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
