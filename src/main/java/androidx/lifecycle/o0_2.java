package androidx.lifecycle;

import vpnmodel.VpnViewModel;

public final class o0_2 {
    public o0_2(int kind, Object owner) {
    }

    public w0_2 b() {
        return new w0_2() {
            @Override
            @SuppressWarnings("unchecked")
            public <T extends ViewModel> T create(Class<T> modelClass) {
                return (T) new VpnViewModel();
            }
        };
    }
}
