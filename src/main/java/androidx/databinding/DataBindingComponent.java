package androidx.databinding;

/**
 * The component that data binding hands to every binding class. The app's bindings use only static
 * binding adapters, so it carries no adapter instances.
 */
public interface DataBindingComponent {
}
