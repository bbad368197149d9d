// Stand-in for androidx.databinding:databinding-runtime, which Maven Central does not serve:
// the component that generated bindings receive; this app declares no binding adapters of its own.
package androidx.databinding;

public interface DataBindingComponent {
}
