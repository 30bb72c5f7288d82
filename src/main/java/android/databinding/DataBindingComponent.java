package android.databinding;

/**
 * The binding adapters' instances that bindings are given (generated form); the app's bindings
 * use none.
 */
public interface DataBindingComponent {
}
