// Stand-in for the reward component's panel (com.nd.social.playingreward): it takes no payment, so
// it says so and answers unpaid (RESULT_CANCELED, no reward) at once.
package com.nd.social.playingreward;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.nd.app.factory.leadership.R;

public class RewardPanelActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toast.makeText(this, R.string.weibo_reward_unpaid, Toast.LENGTH_SHORT).show();
        setResult(RESULT_CANCELED);
        finish();
    }
}
