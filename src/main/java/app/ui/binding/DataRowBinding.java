package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.melvibex.charge.R;

/**
 * 数据行的 ViewBinding 包装类。
 * 该类实现 {@link ViewBinding} 接口，绑定布局 {@code R.layout.layout_row}
 * 中的三个视图控件（一个容器、两个 TextView），向外暴露强类型访问入口。
 */
public final class DataRowBinding implements ViewBinding {
    /** 根布局对象。 */
    @NonNull
    public final LinearLayout rootLayout;
    /** 行布局容器，绑定自 {@code R.id.ll_row}。 */
    @NonNull
    public final LinearLayout rowLayout;
    /** 行标签（键）视图，绑定自 {@code R.id.tv_key}。 */
    @NonNull
    public final TextView labelView;
    /** 行内容（值）视图，绑定自 {@code R.id.tv_value}。 */
    @NonNull
    public final TextView valueView;

    /**
     * 构造函数。
     *
     * @param rootLayout 根线性布局容器。
     * @param rowLayout 行布局容器。
     * @param labelView 行标签（键）视图。
     * @param valueView 行内容（值）视图。
     */
    public DataRowBinding(@NonNull LinearLayout rootLayout,
                          @NonNull LinearLayout rowLayout,
                          @NonNull TextView labelView,
                          @NonNull TextView valueView) {
        this.rootLayout = rootLayout;
        this.rowLayout = rowLayout;
        this.labelView = labelView;
        this.valueView = valueView;
    }

    /**
     * 将已有视图绑定为 {@link DataRowBinding}。
     * 逐项通过 {@link ViewBindings#findChildViewById(View, int)} 获取各控件，
     * 任一 ID 缺失时抛出 {@link NullPointerException}。
     *
     * @param view 数据行对应的根视图。
     * @return 绑定完成的 {@link DataRowBinding} 实例。
     * @throws NullPointerException 当任一必需视图未在布局中找到时抛出。
     */
    @NonNull
    public static DataRowBinding bind(@NonNull View view) {
        // id always tracks the current lookup, so the failure message below reports the first
        // missing child.
        int id = R.id.ll_row;
        LinearLayout rowLayout = ViewBindings.findChildViewById(view, id);
        if (rowLayout != null) {
            id = R.id.tv_key;
            TextView labelView = ViewBindings.findChildViewById(view, id);
            if (labelView != null) {
                id = R.id.tv_value;
                TextView valueView = ViewBindings.findChildViewById(view, id);
                if (valueView != null) {
                    // The cast requires the layout's top view to be a LinearLayout, separate from
                    // the ll_row child.
                    return new DataRowBinding((LinearLayout) view, rowLayout, labelView, valueView);
                }
            }
        }
        // Reached only on a null lookup; converts the failing ID to its resource name.
        String s = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(s));
    }

    /**
     * 使用指定的 {@link LayoutInflater} 加载数据行布局并绑定。
     * 等同于 {@code inflate(inflater, null, false)}。
     *
     * @param inflater 用于加载布局的 LayoutInflater。
     * @return 绑定后的 {@link DataRowBinding} 实例。
     */
    @NonNull
    public static DataRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * 使用指定的 {@link LayoutInflater} 及父容器加载数据行布局并绑定。
     * 若 {@code attachToParent} 为 true，则会把加载出的根视图添加到 parent 中。
     *
     * @param inflater 用于加载布局的 LayoutInflater。
     * @param parent 加载后根视图的父容器，可能为 null。
     * @param attachToParent 是否将加载出的根视图附加到 parent 上。
     * @return 绑定后的 {@link DataRowBinding} 实例。
     */
    @NonNull
    public static DataRowBinding inflate(@NonNull LayoutInflater inflater,
                                         @Nullable ViewGroup parent,
                                         boolean attachToParent) {
        // attachToRoot is always false at inflation, so the returned view is the row's own top
        // view, not parent.
        View root = inflater.inflate(R.layout.layout_row, parent, false);
        if (attachToParent) {
            // Adding is manual and requires a non-null parent when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * 返回本绑定对应的根视图。
     *
     * @return 根布局 {@link LinearLayout}。
     */
    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }
}
