/*
 * Data-binding implementation for the transaction detail layout. It pulls the inflated tree into a
 * 49-slot bindings array, passes the slots as typed views to TransactionDetailBinding, and
 * refreshes three of them from a TransactionModel's status. setTransaction and invalidateAll
 * record in dirtyFlags, under the object's lock, that a refresh is owed, then request a rebind.
 * executeBindings later takes and clears those flags and, if either bit was set, asks
 * ChargeStatusHelper for the icon, colour, description and text of the status. The constructor
 * ends with invalidateAll, so a first pass is scheduled even without a model.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.github.mikephil.charting.charts.LineChart;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import top.melvibex.charge.R;
import top.melvibex.charge.model.charge.TransactionModel;
import top.melvibex.charge.view.DataItemView;
import top.melvibex.lib.view.StatusBarHeightView;
import app.util.ChargeStatusHelper;

public class TransactionDetailBindingImpl extends TransactionDetailBinding {

    /**
     * Null, so mapBindings is given no included sub-layouts to map.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes;

    // View id -> index of that view in the bindings array
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    /**
     * Slot 0 of the bindings array; it is assigned in the constructor after the superclass call,
     * because Java requires super to run first.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    // 0x1: transaction changed, 0x2: everything must be rebound
    public long dirtyFlags = -1L;

    static {
        includes = null;
        sViewsWithIds = new SparseIntArray();

        // Mapped indices run from 4 to 48, which is 45 entries. Slot 0 is read as the root, and
        // slots 1 to 3 are not filled from this map.
        sViewsWithIds.put(R.id.W3, 4);
        sViewsWithIds.put(R.id.b7, 5);
        sViewsWithIds.put(R.id.c7, 6);
        sViewsWithIds.put(R.id.U1, 7);
        sViewsWithIds.put(R.id.k6, 8);
        sViewsWithIds.put(R.id.X1, 9);
        sViewsWithIds.put(R.id.t2, 10);
        sViewsWithIds.put(R.id.x6, 11);
        sViewsWithIds.put(R.id.N3, 12);
        sViewsWithIds.put(R.id.j5, 13);
        sViewsWithIds.put(R.id.b2, 14);
        sViewsWithIds.put(R.id.p5, 15);
        sViewsWithIds.put(R.id.o2, 16);
        sViewsWithIds.put(R.id.l5, 17);
        sViewsWithIds.put(R.id.Y1, 18);
        sViewsWithIds.put(R.id.m2, 19);
        sViewsWithIds.put(R.id.Y5, 20);
        sViewsWithIds.put(R.id.n2, 21);
        sViewsWithIds.put(R.id.p6, 22);
        sViewsWithIds.put(R.id.R2, 23);
        sViewsWithIds.put(R.id.L5, 24);
        sViewsWithIds.put(R.id.g2, 25);
        sViewsWithIds.put(R.id.U2, 26);
        sViewsWithIds.put(R.id.j2, 27);
        sViewsWithIds.put(R.id.v6, 28);
        sViewsWithIds.put(R.id.H1, 29);
        sViewsWithIds.put(R.id.J2, 30);
        sViewsWithIds.put(R.id.c5, 31);
        sViewsWithIds.put(R.id.d0, 32);
        sViewsWithIds.put(R.id.W2, 33);
        sViewsWithIds.put(R.id.A6, 34);
        sViewsWithIds.put(R.id.f0, 35);
        sViewsWithIds.put(R.id.C3, 36);
        sViewsWithIds.put(R.id.w3, 37);
        sViewsWithIds.put(R.id.x3, 38);
        sViewsWithIds.put(R.id.B2, 39);
        sViewsWithIds.put(R.id.Y4, 40);
        sViewsWithIds.put(R.id.K3, 41);
        sViewsWithIds.put(R.id.M2, 42);
        sViewsWithIds.put(R.id.q0, 43);
        sViewsWithIds.put(R.id.v0, 44);
        sViewsWithIds.put(R.id.N2, 45);
        sViewsWithIds.put(R.id.w0, 46);
        sViewsWithIds.put(R.id.r0, 47);
        sViewsWithIds.put(R.id.l0, 48);
    }

    /**
     * mapBindings walks root and fills an array of 49 slots, one more than the highest index used
     * above, 48. The three-argument constructor then casts each slot.
     */
    public TransactionDetailBindingImpl(
            @Nullable androidx.databinding.DataBindingComponent component,
            @NonNull View root
    ) {
        this(
                component,
                root,
                ViewDataBinding.mapBindings(
                        component,
                        root,
                        49,
                        includes,
                        sViewsWithIds
                )
        );
    }

    /**
     * Only variable id 1 is recognised, and value is cast to TransactionModel, so a value of
     * another type throws ClassCastException. Any other id returns false, telling the caller this
     * binding has no such variable.
     */
    @Override
    public boolean setVariable(
            int variableId,
            @Nullable Object value
    ) {
        if (1 == variableId) {
            setTransaction((TransactionModel) value);
            return true;
        }

        return false;
    }

    /**
     * Reads dirtyFlags under the same lock the writers use; any set bit means a pass is still
     * owed.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs: bit 0x2 alone is enough because executeBindings tests
            // both bits with mask 0x3, so an earlier 0x1 is covered by the same pass.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Returning false means a field change reported here never marks this binding dirty or asks
     * for a rebind.
     */
    @Override
    public boolean onFieldChange(
            int localFieldId,
            Object object,
            int fieldId
    ) {
        return false;
    }

    @Override
    public void setTransaction(
            @Nullable TransactionModel transaction
    ) {
        // The model is written before the flag is raised under the lock. A later executeBindings
        // that takes the lock and sees the flag therefore also reads this value.
        this.transaction = transaction;

        synchronized (this) {
            dirtyFlags |= 0x1L;
        }

        // Notifies listeners with the same id 1 that setVariable accepts, then schedules a pass.
        // Repeated calls before that pass only OR the same bit again.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long runningDirtyFlags;
        synchronized (this) {
            // Flags are copied and cleared in one locked step, so a setTransaction arriving during
            // the pass sets 0x1 again and gets its own later pass instead of being lost.
            runningDirtyFlags = dirtyFlags;
            dirtyFlags = 0;
        }

        TransactionModel currentTransaction = transaction;
        String statusText = null;
        int statusColor = 0;
        String statusDescription = null;
        Drawable statusDrawable = null;

        int statusValue = 0;
        // Runs when either bit is set: after setTransaction, 0x1 & 0x3 = 1; after invalidateAll,
        // 0x2 & 0x3 = 2. With a null model, statusValue stays 0 and the helper is still queried
        // with 0, so the views show whatever it returns for 0.
        if ((runningDirtyFlags & 0x3L) != 0) {
            if (currentTransaction != null) {
                statusValue = currentTransaction.getStatus();
            }

            ChargeStatusHelper statusHelper = ChargeStatusHelper.INSTANCE;
            statusDrawable = statusHelper.getStatusIcon(
                    getRoot().getContext(),
                    statusValue
            );
            statusColor = statusHelper.getStatusColor(statusValue);
            statusDescription = statusHelper.getStatusDescription(statusValue);
            statusText = statusHelper.getStatusText(statusValue);
        }

        // All four values derive from one statusValue, so the icon, subtitle text, its colour and
        // the footer change together.
        if ((runningDirtyFlags & 0x3L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(iconMore, statusDrawable);
            TextViewBindingAdapter.setText(textSubtitle, statusText);
            textSubtitle.setTextColor(statusColor);
            TextViewBindingAdapter.setText(textFooter, statusDescription);
        }
    }

    /**
     * Casts each slot to the type the superclass expects; a view of another type under a mapped id
     * fails here with ClassCastException.
     */
    public TransactionDetailBindingImpl(
            androidx.databinding.DataBindingComponent component,
            View root,
            Object[] bindings
    ) {
        super(
                component,
                root,
                0,
                (CheckBox) bindings[32],
                (CheckBox) bindings[35],
                (LineChart) bindings[48],
                (DataItemView) bindings[43],
                (DataItemView) bindings[47],
                (DataItemView) bindings[44],
                (DataItemView) bindings[46],
                (CheckBox) bindings[29],
                (ImageFilterView) bindings[7],
                (ImageView) bindings[9],
                (ImageView) bindings[18],
                (ImageView) bindings[14],
                (ImageView) bindings[25],
                (ImageView) bindings[27],
                (ImageView) bindings[19],
                (ImageView) bindings[21],
                (ImageView) bindings[16],
                (ImageFilterView) bindings[10],
                (ImageView) bindings[2],
                (LinearLayout) bindings[39],
                (LinearLayout) bindings[30],
                (LinearLayout) bindings[42],
                (LinearLayout) bindings[45],
                (LinearLayout) bindings[23],
                (LinearLayout) bindings[26],
                (LinearLayout) bindings[33],
                (RadioButton) bindings[37],
                (RadioButton) bindings[38],
                (RadioGroup) bindings[36],
                (AppCompatSeekBar) bindings[41],
                (SmartRefreshLayout) bindings[12],
                (StatusBarHeightView) bindings[4],
                (TextView) bindings[31],
                (TextView) bindings[1],
                (TextView) bindings[13],
                (TextView) bindings[17],
                (TextView) bindings[15],
                (TextView) bindings[24],
                (TextView) bindings[20],
                (TextView) bindings[8],
                (TextView) bindings[22],
                (TextView) bindings[28],
                (TextView) bindings[11],
                (TextView) bindings[40],
                (TextView) bindings[34],
                (TextView) bindings[3],
                (View) bindings[5],
                (View) bindings[6]
        );
        // After mapping, the tags of the root and of the three views that executeBindings fills
        // are cleared. setRootTag then ties root to this binding, and invalidateAll schedules the
        // first pass, so the status views get filled even if setTransaction is never called.
        iconMore.setTag(null);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        textSubtitle.setTag(null);
        textFooter.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
