package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.melvibex.charge.R;
import top.melvibex.charge.view.TitleBarLayout;
import top.melvibex.lib.view.StatusBarHeightView;

/**
 * 表单页面的 ViewBinding 包装类。
 * 该类实现 {@link ViewBinding} 接口，绑定布局 {@code R.layout.activity_form}
 * 中的控件（按钮、两个输入框、状态栏占位、标题栏），向外暴露强类型访问入口。
 */
public final class FormActivityBinding implements ViewBinding {
    /** 根布局对象（页面最外层容器）。 */
    @NonNull
    public final LinearLayout rootLayout;
    /** 提交按钮，绑定自 {@code R.id.btn_submit}。 */
    @NonNull
    public final Button submitButton;
    /** 名称输入框，绑定自 {@code R.id.et_name}。 */
    @NonNull
    public final EditText nameInput;
    /** 补充输入框，绑定自 {@code R.id.et_code}。 */
    @NonNull
    public final EditText codeInput;
    /** 状态栏占位视图，绑定自 {@code R.id.status_bar}。 */
    @NonNull
    public final StatusBarHeightView statusBarView;
    /** 标题栏布局，绑定自 {@code R.id.title_bar}。 */
    @NonNull
    public final TitleBarLayout titleBar;

    /**
     * 构造函数。
     *
     * @param rootLayout 根布局容器。
     * @param submitButton 提交按钮。
     * @param nameInput 名称输入框。
     * @param codeInput 补充输入框。
     * @param statusBarView 状态栏占位视图。
     * @param titleBar 标题栏布局。
     */
    public FormActivityBinding(@NonNull LinearLayout rootLayout,
                               @NonNull Button submitButton,
                               @NonNull EditText nameInput,
                               @NonNull EditText codeInput,
                               @NonNull StatusBarHeightView statusBarView,
                               @NonNull TitleBarLayout titleBar) {
        this.rootLayout = rootLayout;
        this.submitButton = submitButton;
        this.nameInput = nameInput;
        this.codeInput = codeInput;
        this.statusBarView = statusBarView;
        this.titleBar = titleBar;
    }

    /**
     * 将已有视图绑定为 {@link FormActivityBinding}。
     * 逐项通过 {@link ViewBindings#findChildViewById(View, int)} 获取各控件，
     * 任一 ID 缺失时抛出 {@link NullPointerException}。
     *
     * @param view 表单页面对应的根视图。
     * @return 绑定完成的 {@link FormActivityBinding} 实例。
     * @throws NullPointerException 当任一必需视图未在布局中找到时抛出。
     */
    @NonNull
    public static FormActivityBinding bind(@NonNull View view) {
        // Lookups run in a fixed order and stop at the first null; id is updated before each
        // lookup so the message names the view that failed.
        int id = R.id.btn_submit;
        Button submitButton = ViewBindings.findChildViewById(view, id);
        if (submitButton != null) {
            id = R.id.et_name;
            EditText nameInput = ViewBindings.findChildViewById(view, id);
            if (nameInput != null) {
                id = R.id.et_code;
                EditText codeInput = ViewBindings.findChildViewById(view, id);
                if (codeInput != null) {
                    id = R.id.status_bar;
                    StatusBarHeightView statusBarView = ViewBindings.findChildViewById(view, id);
                    if (statusBarView != null) {
                        id = R.id.title_bar;
                        TitleBarLayout titleBar = ViewBindings.findChildViewById(view, id);
                        if (titleBar != null) {
                            // The root must be a LinearLayout; another root type fails with
                            // ClassCastException here.
                            return new FormActivityBinding((LinearLayout) view,
                                    submitButton, nameInput, codeInput, statusBarView, titleBar);
                        }
                    }
                }
            }
        }
        // Only reached when a lookup returned null; the resource name of the last tried ID goes
        // into the message.
        String s = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(s));
    }

    /**
     * 使用指定的 {@link LayoutInflater} 加载表单页面布局并绑定。
     * 等同于 {@code inflate(inflater, null, false)}。
     *
     * @param inflater 用于加载布局的 LayoutInflater。
     * @return 绑定后的 {@link FormActivityBinding} 实例。
     */
    @NonNull
    public static FormActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * 使用指定的 {@link LayoutInflater} 及父容器加载表单页面布局并绑定。
     * 若 {@code attachToParent} 为 true，则会把加载出的根视图添加到 parent 中。
     *
     * @param inflater 用于加载布局的 LayoutInflater。
     * @param parent 加载后根视图的父容器，可能为 null。
     * @param attachToParent 是否将加载出的根视图附加到 parent 上。
     * @return 绑定后的 {@link FormActivityBinding} 实例。
     */
    @NonNull
    public static FormActivityBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        // Inflation never attaches directly, so root is the layout's own top view; parent, when
        // given, only supplies layout params.
        View root = inflater.inflate(R.layout.activity_form, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, otherwise this call throws
            // NullPointerException.
            parent.addView(root);
        }
        // Binding runs after the view is added, so a missing ID throws while root already sits
        // inside parent.
        return bind(root);
    }

    /**
     * 返回本绑定对应的根视图（页面最外层容器）。
     *
     * @return 根布局 {@link LinearLayout}。
     */
    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }
}
