package androidx.lifecycle;

public interface w0_2 extends ViewModelProvider.Factory {
}
