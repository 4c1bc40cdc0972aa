/*
 * Runs only long enough to publish its view model store in a static field, start OnlyActivity and
 * finish.
 */
package mmiz.human.onlyvpn;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelStore;

/**
 * The launcher: hands its view model store to OnlyActivity, which takes its VpnViewModel from it.
 */
public class HumanActivity extends AppCompatActivity {
    public static ViewModelStore viewModelStore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before startActivity, so the store is in place before OnlyActivity is created.
        viewModelStore = getViewModelStore();
        startActivity(new Intent(this, OnlyActivity.class));
        // Finishing removes the launcher from the back stack, so back from OnlyActivity does not
        // return here.
        finish();
    }
}
