package extras;

/**
 * No extra creation arguments for a view model.
 */
public enum EmptyViewModelExtras {
    INSTANCE
}
