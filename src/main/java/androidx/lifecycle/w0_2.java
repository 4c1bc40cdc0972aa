package androidx.lifecycle;

/**
 * The view model factory type that OnlyActivity hands to its provider.
 */
public interface w0_2 extends ViewModelProvider.Factory {
}
