package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.mikephil.charting.charts.LineChart;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import top.melvibex.charge.R;
import top.melvibex.charge.model.charge.TransactionModel;
import top.melvibex.charge.view.DataItemView;
import top.melvibex.lib.view.StatusBarHeightView;

/**
 * 充电交易记录详情的 DataBinding 绑定类。
 * 该类继承 {@link ViewDataBinding}，对应布局 {@code R.layout.activity_transaction}，
 * 持有布局中的数据模型变量及各个视图控件。
 */
public abstract class TransactionDetailBinding extends ViewDataBinding {
    /** 布局中绑定的交易数据模型。 */
    @Bindable
    public TransactionModel transaction;
    /** 复选框。 */
    @NonNull
    public final CheckBox checkAll;
    /** 复选框。 */
    @NonNull
    public final CheckBox checkNotify;
    /** 折线图控件。 */
    @NonNull
    public final LineChart chart;
    /** 数据条目控件。 */
    @NonNull
    public final DataItemView energyItem;
    /** 数据条目控件。 */
    @NonNull
    public final DataItemView powerItem;
    /** 数据条目控件。 */
    @NonNull
    public final DataItemView costItem;
    /** 数据条目控件。 */
    @NonNull
    public final DataItemView timeItem;
    /** 复选框。 */
    @NonNull
    public final CheckBox checkRemember;
    /** 图像控件。 */
    @NonNull
    public final ImageFilterView qrImage;
    /** 图标控件。 */
    @NonNull
    public final ImageView iconBack;
    /** 图标控件。 */
    @NonNull
    public final ImageView iconShare;
    /** 图标控件。 */
    @NonNull
    public final ImageView iconEdit;
    /** 图标控件。 */
    @NonNull
    public final ImageView iconPause;
    /** 图标控件。 */
    @NonNull
    public final ImageView iconStart;
    /** 图标控件。 */
    @NonNull
    public final ImageView iconStop;
    /** 图标控件。 */
    @NonNull
    public final ImageView iconPower;
    /** 图标控件。 */
    @NonNull
    public final ImageView iconTime;
    /** 图像控件。 */
    @NonNull
    public final ImageFilterView avatarImage;
    /** 图标控件。 */
    @NonNull
    public final ImageView iconMore;
    /** 布局容器。 */
    @NonNull
    public final LinearLayout layoutHeader;
    /** 布局容器。 */
    @NonNull
    public final LinearLayout layoutBody;
    /** 布局容器。 */
    @NonNull
    public final LinearLayout layoutFooter;
    /** 布局容器。 */
    @NonNull
    public final LinearLayout layoutCharge;
    /** 布局容器。 */
    @NonNull
    public final LinearLayout layoutRecord;
    /** 布局容器。 */
    @NonNull
    public final LinearLayout layoutPrice;
    /** 布局容器。 */
    @NonNull
    public final LinearLayout layoutStatus;
    /** 单选按钮。 */
    @NonNull
    public final RadioButton radioOne;
    /** 单选按钮。 */
    @NonNull
    public final RadioButton radioTwo;
    /** 单选组。 */
    @NonNull
    public final RadioGroup radioGroup;
    /** SeekBar 控件。 */
    @NonNull
    public final AppCompatSeekBar seekBar;
    /** 下拉刷新布局。 */
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    /** 状态栏占位视图。 */
    @NonNull
    public final StatusBarHeightView statusBarView;
    /** 文本视图。 */
    @NonNull
    public final TextView textTitle;
    /** 文本视图。 */
    @NonNull
    public final TextView textSubtitle;
    /** 文本视图。 */
    @NonNull
    public final TextView textAmount;
    /** 文本视图。 */
    @NonNull
    public final TextView textEnergy;
    /** 文本视图。 */
    @NonNull
    public final TextView textPower;
    /** 文本视图。 */
    @NonNull
    public final TextView textCost;
    /** 文本视图。 */
    @NonNull
    public final TextView textTime;
    /** 文本视图。 */
    @NonNull
    public final TextView textStatus;
    /** 文本视图。 */
    @NonNull
    public final TextView textOrder;
    /** 文本视图。 */
    @NonNull
    public final TextView textStation;
    /** 文本视图。 */
    @NonNull
    public final TextView textUser;
    /** 文本视图。 */
    @NonNull
    public final TextView textPlate;
    /** 文本视图。 */
    @NonNull
    public final TextView textRemark;
    /** 文本视图。 */
    @NonNull
    public final TextView textFooter;
    /** 分隔视图。 */
    @NonNull
    public final View dividerView;
    /** 分隔视图。 */
    @NonNull
    public final View footerDivider;

    /**
     * 构造函数。
     * 按布局顺序传入各个视图。
     *
     * @param bindingComponent 绑定组件对象。
     * @param root 根视图。
     * @param localFieldCount 本地字段计数。
     * @param checkAll 复选框 {@link CheckBox}。
     * @param checkNotify 复选框 {@link CheckBox}。
     * @param chart 折线图 {@link LineChart}。
     * @param energyItem 数据条目 {@link DataItemView}。
     * @param powerItem 数据条目 {@link DataItemView}。
     * @param costItem 数据条目 {@link DataItemView}。
     * @param timeItem 数据条目 {@link DataItemView}。
     * @param checkRemember 复选框 {@link CheckBox}。
     * @param qrImage 图像 {@link ImageFilterView}。
     * @param iconBack 图标 {@link ImageView}。
     * @param iconShare 图标 {@link ImageView}。
     * @param iconEdit 图标 {@link ImageView}。
     * @param iconPause 图标 {@link ImageView}。
     * @param iconStart 图标 {@link ImageView}。
     * @param iconStop 图标 {@link ImageView}。
     * @param iconPower 图标 {@link ImageView}。
     * @param iconTime 图标 {@link ImageView}。
     * @param avatarImage 图像 {@link ImageFilterView}。
     * @param iconMore 图标 {@link ImageView}。
     * @param layoutHeader 布局容器 {@link LinearLayout}。
     * @param layoutBody 布局容器 {@link LinearLayout}。
     * @param layoutFooter 布局容器 {@link LinearLayout}。
     * @param layoutCharge 布局容器 {@link LinearLayout}。
     * @param layoutRecord 布局容器 {@link LinearLayout}。
     * @param layoutPrice 布局容器 {@link LinearLayout}。
     * @param layoutStatus 布局容器 {@link LinearLayout}。
     * @param radioOne 单选按钮 {@link RadioButton}。
     * @param radioTwo 单选按钮 {@link RadioButton}。
     * @param radioGroup 单选组 {@link RadioGroup}。
     * @param seekBar 进度条 {@link AppCompatSeekBar}。
     * @param refreshLayout 下拉刷新布局 {@link SmartRefreshLayout}。
     * @param statusBarView 状态栏占位视图 {@link StatusBarHeightView}。
     * @param textTitle 文本 {@link TextView}。
     * @param textSubtitle 文本 {@link TextView}。
     * @param textAmount 文本 {@link TextView}。
     * @param textEnergy 文本 {@link TextView}。
     * @param textPower 文本 {@link TextView}。
     * @param textCost 文本 {@link TextView}。
     * @param textTime 文本 {@link TextView}。
     * @param textStatus 文本 {@link TextView}。
     * @param textOrder 文本 {@link TextView}。
     * @param textStation 文本 {@link TextView}。
     * @param textUser 文本 {@link TextView}。
     * @param textPlate 文本 {@link TextView}。
     * @param textRemark 文本 {@link TextView}。
     * @param textFooter 文本 {@link TextView}。
     * @param dividerView 分隔视图 {@link View}。
     * @param footerDivider 分隔视图 {@link View}。
     */
    public TransactionDetailBinding(Object bindingComponent,
                                    View root,
                                    int localFieldCount,
                                    CheckBox checkAll,
                                    CheckBox checkNotify,
                                    LineChart chart,
                                    DataItemView energyItem,
                                    DataItemView powerItem,
                                    DataItemView costItem,
                                    DataItemView timeItem,
                                    CheckBox checkRemember,
                                    ImageFilterView qrImage,
                                    ImageView iconBack,
                                    ImageView iconShare,
                                    ImageView iconEdit,
                                    ImageView iconPause,
                                    ImageView iconStart,
                                    ImageView iconStop,
                                    ImageView iconPower,
                                    ImageView iconTime,
                                    ImageFilterView avatarImage,
                                    ImageView iconMore,
                                    LinearLayout layoutHeader,
                                    LinearLayout layoutBody,
                                    LinearLayout layoutFooter,
                                    LinearLayout layoutCharge,
                                    LinearLayout layoutRecord,
                                    LinearLayout layoutPrice,
                                    LinearLayout layoutStatus,
                                    RadioButton radioOne,
                                    RadioButton radioTwo,
                                    RadioGroup radioGroup,
                                    AppCompatSeekBar seekBar,
                                    SmartRefreshLayout refreshLayout,
                                    StatusBarHeightView statusBarView,
                                    TextView textTitle,
                                    TextView textSubtitle,
                                    TextView textAmount,
                                    TextView textEnergy,
                                    TextView textPower,
                                    TextView textCost,
                                    TextView textTime,
                                    TextView textStatus,
                                    TextView textOrder,
                                    TextView textStation,
                                    TextView textUser,
                                    TextView textPlate,
                                    TextView textRemark,
                                    TextView textFooter,
                                    View dividerView,
                                    View footerDivider) {
        // The parent constructor must run first; bindingComponent, root and localFieldCount are
        // passed through unchanged.
        super(bindingComponent, root, localFieldCount);
        // Fields are assigned one to one from the parameters in declaration order; the constructor
        // does no null checks, so the @NonNull on fields relies on the caller.
        this.checkAll = checkAll;
        this.checkNotify = checkNotify;
        this.chart = chart;
        this.energyItem = energyItem;
        this.powerItem = powerItem;
        this.costItem = costItem;
        this.timeItem = timeItem;
        this.checkRemember = checkRemember;
        this.qrImage = qrImage;
        this.iconBack = iconBack;
        this.iconShare = iconShare;
        this.iconEdit = iconEdit;
        this.iconPause = iconPause;
        this.iconStart = iconStart;
        this.iconStop = iconStop;
        this.iconPower = iconPower;
        this.iconTime = iconTime;
        this.avatarImage = avatarImage;
        this.iconMore = iconMore;
        this.layoutHeader = layoutHeader;
        this.layoutBody = layoutBody;
        this.layoutFooter = layoutFooter;
        this.layoutCharge = layoutCharge;
        this.layoutRecord = layoutRecord;
        this.layoutPrice = layoutPrice;
        this.layoutStatus = layoutStatus;
        this.radioOne = radioOne;
        this.radioTwo = radioTwo;
        this.radioGroup = radioGroup;
        this.seekBar = seekBar;
        this.refreshLayout = refreshLayout;
        this.statusBarView = statusBarView;
        this.textTitle = textTitle;
        this.textSubtitle = textSubtitle;
        this.textAmount = textAmount;
        this.textEnergy = textEnergy;
        this.textPower = textPower;
        this.textCost = textCost;
        this.textTime = textTime;
        this.textStatus = textStatus;
        this.textOrder = textOrder;
        this.textStation = textStation;
        this.textUser = textUser;
        this.textPlate = textPlate;
        this.textRemark = textRemark;
        this.textFooter = textFooter;
        this.dividerView = dividerView;
        this.footerDivider = footerDivider;
    }

    /**
     * 绑定已有视图为 {@link TransactionDetailBinding}。
     * 使用默认的 binding 组件进行绑定。
     *
     * @param view 充电交易详情对应的根视图。
     * @return 绑定完成的 {@link TransactionDetailBinding} 实例。
     */
    public static TransactionDetailBinding bind(@NonNull View view) {
        // Delegates using the default binding component from DataBindingUtil.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * 使用指定的 binding 组件将已有视图绑定为 {@link TransactionDetailBinding}。
     *
     * @param view 充电交易详情对应的根视图。
     * @param bindingComponent 绑定组件对象。
     * @return 绑定完成的 {@link TransactionDetailBinding} 实例。
     * @deprecated 请使用 {@link #bind(View)}。
     */
    @Deprecated
    public static TransactionDetailBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The result of ViewDataBinding.bind is cast to this type; it depends on the binding
        // registered for R.layout.activity_transaction.
        return (TransactionDetailBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.activity_transaction);
    }

    /**
     * 使用指定的 {@link LayoutInflater} 加载充电交易详情布局并绑定。
     *
     * @param inflater 用于加载布局的 LayoutInflater。
     * @return 绑定后的 {@link TransactionDetailBinding} 实例。
     */
    @NonNull
    public static TransactionDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default component, with no parent and no attaching.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * 使用指定的 {@link LayoutInflater} 及父容器加载充电交易详情布局并绑定。
     *
     * @param inflater 用于加载布局的 LayoutInflater。
     * @param root 加载后根视图的父容器，可能为 null。
     * @param attachToRoot 是否将加载出的根视图附加到 root 上。
     * @return 绑定后的 {@link TransactionDetailBinding} 实例。
     */
    @NonNull
    public static TransactionDetailBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup root,
                                                   boolean attachToRoot) {
        // Passes root and attachToRoot through unchanged and adds the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * 使用指定的 {@link LayoutInflater}、父容器及 binding 组件加载并绑定充电交易详情布局。
     *
     * @param inflater 用于加载布局的 LayoutInflater。
     * @param root 加载后根视图的父容器，可能为 null。
     * @param attachToRoot 是否将加载出的根视图附加到 root 上。
     * @param bindingComponent 绑定组件对象。
     * @return 绑定后的 {@link TransactionDetailBinding} 实例。
     * @deprecated 请使用 {@link #inflate(LayoutInflater, ViewGroup, boolean)}。
     */
    @Deprecated
    @NonNull
    public static TransactionDetailBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup root,
                                                   boolean attachToRoot,
                                                   @Nullable Object bindingComponent) {
        // Unlike the ViewBinding classes, attaching is left to inflateInternal, so attachToRoot is
        // passed through rather than handled with addView.
        return (TransactionDetailBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_transaction,
                root, attachToRoot, bindingComponent);
    }

    /**
     * 使用指定的 {@link LayoutInflater} 及 binding 组件加载并绑定充电交易详情布局。
     * 不指定父容器，也不附加到父容器。
     *
     * @param inflater 用于加载布局的 LayoutInflater。
     * @param bindingComponent 绑定组件对象。
     * @return 绑定后的 {@link TransactionDetailBinding} 实例。
     * @deprecated 请使用 {@link #inflate(LayoutInflater)}。
     */
    @Deprecated
    @NonNull
    public static TransactionDetailBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable Object bindingComponent) {
        // Same as the four-argument form with a null parent and attachToRoot false.
        return (TransactionDetailBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_transaction,
                null, false, bindingComponent);
    }

    /**
     * 获取布局中绑定的交易数据模型。
     *
     * @return 充电交易数据模型，可能为 null。
     */
    @Nullable
    public TransactionModel getTransaction() {
        // Returns the field as last stored; it stays null until a subclass sets it.
        return transaction;
    }

    /**
     * 设置布局中绑定的交易数据模型。
     *
     * @param transaction 充电交易数据模型。
     */
    public abstract void setTransaction(@Nullable TransactionModel transaction);
}
