package com.valremex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valremex.R;
import com.valremex.utilities.APIConfig;
import com.valremex.utilities.BaseActivity;
import com.valremex.utilities.CallBackRequestListener;
import com.valremex.utilities.MainApplication;
import com.valremex.utilities.TAGS;
import com.valremex.utilities.Tools;
import com.valremex.utilities.WebServices;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Signs in with user name and password and keeps the returned user for every other screen.
 */
public class LoginActivity extends BaseActivity {

    @BindView(R.id.user_name)
    EditText user_name;
    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.login)
    Button login;

    WebServices webServices;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        webServices = new WebServices(this);

        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = user_name.getText().toString();
                String pass = password.getText().toString();
                if (validationEditText(name, pass)) {
                    login(name, pass);
                }
            }
        });
    }

    private boolean validationEditText(String name, String pass) {
        if (TextUtils.isEmpty(name)) {
            Tools.ToastMessage(this, getString(R.string.error_user_name_empty));
            return false;
        }
        if (TextUtils.isEmpty(pass)) {
            Tools.ToastMessage(this, getString(R.string.error_password_empty));
            return false;
        }
        return true;
    }

    void login(String name, String pass) {
        Map<String, String> params = new HashMap<>();
        params.put(APIConfig.USER_NAME, name);
        params.put(APIConfig.PASSWORD, pass);
        webServices.postRequest(APIConfig.LOGIN, params, false, new CallBackRequestListener() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    JSONObject status = object.optJSONObject("Status");
                    Tools.ToastMessage(LoginActivity.this, status.optString("message"));
                    if (status.optBoolean("success")) {
                        MainApplication.preferenceManager.addString(TAGS.USER, object.getJSONObject("Item").toString());
                        startActivity(new Intent(LoginActivity.this, MainActivity.class));
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                try {
                    JSONObject object = new JSONObject(error);
                    if (!object.optBoolean("status")) {
                        Tools.ToastMessage(LoginActivity.this, object.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
