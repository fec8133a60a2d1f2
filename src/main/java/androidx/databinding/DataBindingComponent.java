package androidx.databinding;

/**
 * Empty: every binding adapter of this app is a static function, so no instance adapters are
 * needed.
 */
public interface DataBindingComponent {
}
