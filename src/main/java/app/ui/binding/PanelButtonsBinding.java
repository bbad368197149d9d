package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.melvibex.charge.R;

/**
 * 按钮区域的 ViewBinding 包装类。
 * 该类实现 {@link ViewBinding} 接口，绑定布局 {@code R.layout.layout_buttons}
 * 中的七个视图控件（四个 Button、一个容器、两个 TextView），向外暴露强类型访问入口。
 */
public final class PanelButtonsBinding implements ViewBinding {
    /** 根布局对象。 */
    @NonNull
    public final LinearLayout rootLayout;
    /** 第一个按钮，绑定自 {@code R.id.btn_first}。 */
    @NonNull
    public final Button button1;
    /** 第二个按钮，绑定自 {@code R.id.btn_second}。 */
    @NonNull
    public final Button button2;
    /** 第三个按钮，绑定自 {@code R.id.btn_third}。 */
    @NonNull
    public final Button button3;
    /** 第四个按钮，绑定自 {@code R.id.btn_fourth}。 */
    @NonNull
    public final Button button4;
    /** 容器布局，绑定自 {@code R.id.ll_action}。 */
    @NonNull
    public final LinearLayout actionLayout;
    /** 主文本，绑定自 {@code R.id.tv_primary}。 */
    @NonNull
    public final TextView textPrimary;
    /** 次要文本，绑定自 {@code R.id.tv_secondary}。 */
    @NonNull
    public final TextView textSecondary;

    /**
     * 构造函数。
     *
     * @param rootLayout 根线性布局容器。
     * @param button1 第一个按钮。
     * @param button2 第二个按钮。
     * @param button3 第三个按钮。
     * @param button4 第四个按钮。
     * @param actionLayout 容器布局。
     * @param textPrimary 主文本视图。
     * @param textSecondary 次要文本视图。
     */
    public PanelButtonsBinding(@NonNull LinearLayout rootLayout,
                               @NonNull Button button1,
                               @NonNull Button button2,
                               @NonNull Button button3,
                               @NonNull Button button4,
                               @NonNull LinearLayout actionLayout,
                               @NonNull TextView textPrimary,
                               @NonNull TextView textSecondary) {
        this.rootLayout = rootLayout;
        this.button1 = button1;
        this.button2 = button2;
        this.button3 = button3;
        this.button4 = button4;
        this.actionLayout = actionLayout;
        this.textPrimary = textPrimary;
        this.textSecondary = textSecondary;
    }

    /**
     * 将已有视图绑定为 {@link PanelButtonsBinding}。
     * 逐项通过 {@link ViewBindings#findChildViewById(View, int)} 获取各控件，
     * 任一 ID 缺失时抛出 {@link NullPointerException}。
     *
     * @param view 按钮区域对应的根视图。
     * @return 绑定完成的 {@link PanelButtonsBinding} 实例。
     * @throws NullPointerException 当任一必需视图未在布局中找到时抛出。
     */
    @NonNull
    public static PanelButtonsBinding bind(@NonNull View view) {
        // Seven lookups run in fixed order and stop at the first null; id is set before each so
        // the error names that view.
        int id = R.id.btn_first;
        Button button1 = ViewBindings.findChildViewById(view, id);
        if (button1 != null) {
            id = R.id.btn_second;
            Button button2 = ViewBindings.findChildViewById(view, id);
            if (button2 != null) {
                id = R.id.btn_third;
                Button button3 = ViewBindings.findChildViewById(view, id);
                if (button3 != null) {
                    id = R.id.btn_fourth;
                    Button button4 = ViewBindings.findChildViewById(view, id);
                    if (button4 != null) {
                        id = R.id.ll_action;
                        LinearLayout actionLayout = ViewBindings.findChildViewById(view, id);
                        if (actionLayout != null) {
                            id = R.id.tv_primary;
                            TextView textPrimary = ViewBindings.findChildViewById(view, id);
                            if (textPrimary != null) {
                                id = R.id.tv_secondary;
                                TextView textSecondary = ViewBindings.findChildViewById(view, id);
                                if (textSecondary != null) {
                                    // The top view must be a LinearLayout; a different root type
                                    // raises ClassCastException instead of the missing-view error.
                                    return new PanelButtonsBinding((LinearLayout) view,
                                            button1, button2, button3, button4, actionLayout,
                                            textPrimary, textSecondary);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only reached when a lookup returned null; id then holds the first missing child's ID.
        String s = view.getResources().getResourceName(id);
        // Throws instead of returning null, so no caller ever holds a partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(s));
    }

    /**
     * 使用指定的 {@link LayoutInflater} 加载按钮区域布局并绑定。
     * 等同于 {@code inflate(inflater, null, false)}。
     *
     * @param inflater 用于加载布局的 LayoutInflater。
     * @return 绑定后的 {@link PanelButtonsBinding} 实例。
     */
    @NonNull
    public static PanelButtonsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * 使用指定的 {@link LayoutInflater} 及父容器加载按钮区域布局并绑定。
     * 若 {@code attachToParent} 为 true，则会把加载出的根视图添加到 parent 中。
     *
     * @param inflater 用于加载布局的 LayoutInflater。
     * @param parent 加载后根视图的父容器，可能为 null。
     * @param attachToParent 是否将加载出的根视图附加到 parent 上。
     * @return 绑定后的 {@link PanelButtonsBinding} 实例。
     */
    @NonNull
    public static PanelButtonsBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        // attachToRoot is false during inflation so root stays the layout's own top view; parent
        // only provides layout params.
        View root = inflater.inflate(R.layout.layout_buttons, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws NullPointerException here.
            parent.addView(root);
        }
        // bind runs after addView, so a bind failure leaves root already added to parent.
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
