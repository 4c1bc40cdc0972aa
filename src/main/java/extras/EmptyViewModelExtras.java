package extras;

public enum EmptyViewModelExtras {
    INSTANCE
}
