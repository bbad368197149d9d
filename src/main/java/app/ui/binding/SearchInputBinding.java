/*
 * Binds the search input layout: an edit field, a search icon, a nested container and two text
 * views. inflate builds the layout and passes its root to bind. bind finds five children by ID in
 * order and throws, naming the first one missing. Unlike the root, the search container is a
 * separate LinearLayout found by ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.melvibex.charge.R;

public final class SearchInputBinding implements ViewBinding {
    @NonNull public final LinearLayout rootView;

    @NonNull public final EditText searchInput;

    @NonNull public final ImageView searchIcon;

    @NonNull public final TextView firstText;

    @NonNull public final TextView secondText;

    @NonNull public final LinearLayout searchContainer;

    /**
     * Parameter order matches bind's lookups, which puts searchContainer before the two TextViews
     * even though its field is declared after them.
     */
    public SearchInputBinding(@NonNull LinearLayout rootView, @NonNull EditText searchInput,
            @NonNull ImageView searchIcon, @NonNull LinearLayout searchContainer,
            @NonNull TextView firstText, @NonNull TextView secondText) {
        this.rootView = rootView;
        this.searchInput = searchInput;
        this.searchIcon = searchIcon;
        this.firstText = firstText;
        this.secondText = secondText;
        this.searchContainer = searchContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SearchInputBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SearchInputBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false and attaching by hand returns the inflated root even when it is
        // attached. attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.search_input, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchInputBinding bind(@NonNull View rootView) {
        // Breaks out with id set to the first required view that is missing.
        int id;
        missingId: {
            id = R.id.search_input;
            EditText searchInput = ViewBindings.findChildViewById(rootView, id);
            if (searchInput == null) {
                break missingId;
            }

            id = R.id.search_icon;
            ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
            if (searchIcon == null) {
                break missingId;
            }

            // The container is found among the root's descendants, so it is a separate view from
            // rootView. If the layout gave the root this ID instead of a child, this lookup would
            // fail.
            id = R.id.search_container;
            LinearLayout searchContainer = ViewBindings.findChildViewById(rootView, id);
            if (searchContainer == null) {
                break missingId;
            }

            id = R.id.search_first_text;
            TextView firstText = ViewBindings.findChildViewById(rootView, id);
            if (firstText == null) {
                break missingId;
            }

            id = R.id.search_second_text;
            TextView secondText = ViewBindings.findChildViewById(rootView, id);
            if (secondText == null) {
                break missingId;
            }

            return new SearchInputBinding((LinearLayout) rootView, searchInput, searchIcon,
                    searchContainer, firstText, secondText);
        }
        // Example: a layout whose search_icon is absent stops at the second lookup and names that
        // ID, even if later ones are also missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
