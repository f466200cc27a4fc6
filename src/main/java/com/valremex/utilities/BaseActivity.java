package com.valremex.utilities;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobileconnectors.iot.AWSIotMqttClientStatusCallback;
import com.amazonaws.mobileconnectors.iot.AWSIotMqttManager;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

import java.util.Objects;
import java.util.UUID;

public class BaseActivity extends AppCompatActivity {

    /**
     * Wrapping the context with Calligraphy lets custom fonts set in layouts apply to this
     * screen's views.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Drops the answers this screen and its fragments still wait for, so none reaches a fragment
     * that has already left the screen.
     */
    @Override
    protected void onDestroy() {
        MyVolley.getRequestQueue().cancelAll(this);
        super.onDestroy();
    }

    /**
     * Makes the screen's own toolbar its action bar, with an up arrow that does what back does.
     */
    protected void setUpToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        // setSupportActionBar has just installed the toolbar, so the action bar is present here.
        // If it is missing, this throws instead of failing later.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Connects to AWS IoT for the switch commands and keeps the client's status name
     * ("Connected", "Reconnecting", ...) under TAGS.STATUS, which the fragments read before they
     * publish.
     */
    protected AWSIotMqttManager connectMqtt() {
        // Each call gets a fresh random client id. An MQTT broker drops the older session when a
        // client id repeats, so two screens never evict each other.
        AWSIotMqttManager manager = new AWSIotMqttManager(UUID.randomUUID().toString(), APIConfig.CUSTOMER_SPECIFIC_ENDPOINT);
        CognitoCachingCredentialsProvider credentialsProvider = new CognitoCachingCredentialsProvider(
                getApplicationContext(), APIConfig.COGNITO_POOL_ID, APIConfig.MY_REGION);
        manager.connect(credentialsProvider, new AWSIotMqttClientStatusCallback() {
            @Override
            public void onStatusChanged(AWSIotMqttClientStatus status, Throwable throwable) {
                // Written on every status change, so the stored value is the latest status this
                // client reported.
                MainApplication.preferenceManager.addString(TAGS.STATUS, status.name());
            }
        });
        return manager;
    }
}
