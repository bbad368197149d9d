package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.melvibex.charge.R;

/**
 * 筛选面板的 ViewBinding 包装类。
 * 该类实现 {@link ViewBinding} 接口，绑定布局 {@code R.layout.layout_filter}
 * 中的六个视图控件（两个 TextView、一个 {@link android.widget.AutoCompleteTextView}、三个 TextView），向外暴露强类型访问入口。
 */
public final class FilterBinding implements ViewBinding {
    /** 根布局对象（筛选面板容器）。 */
    @NonNull
    public final LinearLayout rootLayout;
    /** 筛选项名称标签视图，绑定自 {@code R.id.tv_label}。 */
    @NonNull
    public final TextView labelView;
    /** 筛选项当前值视图，绑定自 {@code R.id.tv_current}。 */
    @NonNull
    public final TextView valueView;
    /** 自动补全输入框，绑定自 {@code R.id.actv_input}。 */
    @NonNull
    public final AutoCompleteTextView inputView;
    /** 状态视图，绑定自 {@code R.id.tv_status}。 */
    @NonNull
    public final TextView statusView;
    /** 金额视图，绑定自 {@code R.id.tv_price}。 */
    @NonNull
    public final TextView priceView;
    /** 合计视图，绑定自 {@code R.id.tv_value}。 */
    @NonNull
    public final TextView totalView;

    /**
     * 构造函数。
     *
     * @param rootLayout 根线性布局容器。
     * @param labelView 筛选项名称标签。
     * @param valueView 筛选项当前值。
     * @param inputView 自动补全输入框。
     * @param statusView 状态视图。
     * @param priceView 金额视图。
     * @param totalView 合计视图。
     */
    public FilterBinding(@NonNull LinearLayout rootLayout,
                         @NonNull TextView labelView,
                         @NonNull TextView valueView,
                         @NonNull AutoCompleteTextView inputView,
                         @NonNull TextView statusView,
                         @NonNull TextView priceView,
                         @NonNull TextView totalView) {
        this.rootLayout = rootLayout;
        this.labelView = labelView;
        this.valueView = valueView;
        this.inputView = inputView;
        this.statusView = statusView;
        this.priceView = priceView;
        this.totalView = totalView;
    }

    /**
     * 将已有视图绑定为 {@link FilterBinding}。
     * 逐项通过 {@link ViewBindings#findChildViewById(View, int)} 获取各控件，
     * 任一 ID 缺失时抛出 {@link NullPointerException}。
     *
     * @param view 筛选面板对应的根视图。
     * @return 绑定完成的 {@link FilterBinding} 实例。
     * @throws NullPointerException 当任一必需视图未在布局中找到时抛出。
     */
    @NonNull
    public static FilterBinding bind(@NonNull View view) {
        // The id variable always holds the ID being looked up, so when a lookup returns null the
        // error below names exactly that missing view.
        int id = R.id.tv_label;
        TextView labelView = ViewBindings.findChildViewById(view, id);
        if (labelView != null) {
            id = R.id.tv_current;
            TextView valueView = ViewBindings.findChildViewById(view, id);
            if (valueView != null) {
                id = R.id.actv_input;
                AutoCompleteTextView inputView = ViewBindings.findChildViewById(view, id);
                if (inputView != null) {
                    id = R.id.tv_status;
                    TextView statusView = ViewBindings.findChildViewById(view, id);
                    if (statusView != null) {
                        id = R.id.tv_price;
                        TextView priceView = ViewBindings.findChildViewById(view, id);
                        if (priceView != null) {
                            id = R.id.tv_value;
                            TextView totalView = ViewBindings.findChildViewById(view, id);
                            if (totalView != null) {
                                // The cast assumes the layout's top view is a LinearLayout; any
                                // other root type fails here with ClassCastException, not the
                                // missing-view error.
                                return new FilterBinding((LinearLayout) view,
                                        labelView, valueView, inputView, statusView, priceView, totalView);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the numeric ID into
        // its resource name for the message.
        String s = view.getResources().getResourceName(id);
        // NullPointerException is thrown rather than returning null, so callers never receive a
        // partly bound instance.
        throw new NullPointerException("Missing required view with ID: ".concat(s));
    }

    /**
     * 使用指定的 {@link LayoutInflater} 加载筛选面板布局并绑定。
     * 等同于 {@code inflate(inflater, null, false)}。
     *
     * @param inflater 用于加载布局的 LayoutInflater。
     * @return 绑定后的 {@link FilterBinding} 实例。
     */
    @NonNull
    public static FilterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * 使用指定的 {@link LayoutInflater} 及父容器加载筛选面板布局并绑定。
     * 若 {@code attachToParent} 为 true，则会把加载出的根视图添加到 parent 中。
     *
     * @param inflater 用于加载布局的 LayoutInflater。
     * @param parent 加载后根视图的父容器，可能为 null。
     * @param attachToParent 是否将加载出的根视图附加到 parent 上。
     * @return 绑定后的 {@link FilterBinding} 实例。
     */
    @NonNull
    public static FilterBinding inflate(@NonNull LayoutInflater inflater,
                                        @Nullable ViewGroup parent,
                                        boolean attachToParent) {
        // The layout is always inflated with attachToRoot false, so the returned root is the
        // layout's own top view rather than parent; parent only supplies layout params here.
        View root = inflater.inflate(R.layout.layout_filter, parent, false);
        if (attachToParent) {
            // Attaching is done by hand after inflation; parent must be non-null when
            // attachToParent is true or this throws NullPointerException.
            parent.addView(root);
        }
        // bind runs after addView, so a missing child ID throws only once the root is already in
        // parent.
        return bind(root);
    }

    /**
     * 返回本绑定对应的根视图（筛选面板容器）。
     *
     * @return 根布局 {@link LinearLayout}。
     */
    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }
}
