/*
 * Wraps the views of the chart layout so callers reach its bar chart, tab strip, progress bar,
 * summary text, status bar spacer and title bar through typed fields instead of repeated lookups.
 * Both inflate overloads end in bind. bind looks up each required child by ID in a fixed order and
 * either builds the binding or throws, naming the first ID it could not find. The fields are final
 * and set once in the constructor, so a binding stays tied to the view tree it was built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.BarChart;
import com.google.android.material.tabs.TabLayout;

import top.melvibex.charge.R;
import top.melvibex.charge.view.TitleBarLayout;
import top.melvibex.lib.view.StatusBarHeightView;

public final class ChartBinding implements ViewBinding {
    @NonNull public final LinearLayout rootView;

    @NonNull public final BarChart barChart;

    @NonNull public final TabLayout tabLayout;

    @NonNull public final ProgressBar loadingBar;

    @NonNull public final TextView summaryText;

    @NonNull public final StatusBarHeightView statusBar;

    @NonNull public final TitleBarLayout titleBar;

    /**
     * Parameters follow the lookup order in bind rather than the field order, so code that calls
     * the constructor directly must pass the views in that order.
     */
    public ChartBinding(@NonNull LinearLayout rootView, @NonNull BarChart barChart,
            @NonNull ProgressBar loadingBar, @NonNull StatusBarHeightView statusBar,
            @NonNull TabLayout tabLayout, @NonNull TitleBarLayout titleBar,
            @NonNull TextView summaryText) {
        this.rootView = rootView;
        this.barChart = barChart;
        this.tabLayout = tabLayout;
        this.loadingBar = loadingBar;
        this.summaryText = summaryText;
        this.statusBar = statusBar;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChartBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root is not attached and gets no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with false lets the inflater derive the root's layout params from parent
        // while the attach step is done by hand below. When attachToParent is true, parent must be
        // non-null or addView throws.
        View root = inflater.inflate(R.layout.chart, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChartBinding bind(@NonNull View rootView) {
        // Breaks out with id set to the first required view that is missing.
        int id;
        missingId: {
            id = R.id.bar_chart;
            BarChart barChart = ViewBindings.findChildViewById(rootView, id);
            if (barChart == null) {
                break missingId;
            }

            id = R.id.loading_bar;
            ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
            if (loadingBar == null) {
                break missingId;
            }

            id = R.id.status_bar;
            StatusBarHeightView statusBar = ViewBindings.findChildViewById(rootView, id);
            if (statusBar == null) {
                break missingId;
            }

            id = R.id.tab_layout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.title_bar;
            TitleBarLayout titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.summary_text;
            TextView summaryText = ViewBindings.findChildViewById(rootView, id);
            if (summaryText == null) {
                break missingId;
            }

            // The cast runs only after every lookup has succeeded, so a root that is not a
            // LinearLayout fails with ClassCastException rather than a missing-view message.
            return new ChartBinding((LinearLayout) rootView, barChart, loadingBar, statusBar,
                    tabLayout, titleBar, summaryText);
        }
        // getResourceName returns the package:type/entry form, so a missing bar chart is reported
        // with a name ending in id/bar_chart.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
