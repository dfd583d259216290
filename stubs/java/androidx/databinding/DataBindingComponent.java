// Stands in for the androidx.databinding.DataBindingComponent interface that the Android data-binding
// compiler generates for an app (there is no such compiler in this Maven build). The app declares no
// binding adapters, so it has no members.
package androidx.databinding;

public interface DataBindingComponent {
}
