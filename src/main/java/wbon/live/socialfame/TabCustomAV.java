package wbon.live.socialfame;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The main screen a signed-in user lands on.
 */
public class TabCustomAV extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.av_mn_tab);
    }
}
