/*
 * Lets a signed-in user register devices in two steps inside one fragment whose root frame has its
 * content swapped. A device code typed on the code-entry layout is posted to the check endpoint.
 * The reply's Count sets pinCount and, on success, the frame is refilled with a layout of one, two
 * or three name fields. The add button collects that many names, and insertDevice posts them with
 * the checked code. On a successful add, or on reset, the frame returns to code entry, which
 * clears pinCount and deviceCode, and successful replies also post a RefreshDeviceEvent on the
 * default EventBus.
 */
package com.valremex.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valremex.R;
import com.valremex.models.RefreshDeviceEvent;
import com.valremex.models.User;
import com.valremex.utilities.APIConfig;
import com.valremex.utilities.BaseFragment;
import com.valremex.utilities.CallBackRequestListener;
import com.valremex.utilities.MainApplication;
import com.valremex.utilities.Tools;
import com.valremex.utilities.WebServices;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class checkDeviceFragment extends BaseFragment {
    /**
     * Number of name fields the server returned for the checked code; it is null until a check
     * reply arrives and again after the frame returns to code entry, and the add listener does
     * nothing while it is null.
     */
    Integer pinCount;
    /**
     * Names read from the fields for the current add attempt, in field order; insertDevice reads
     * the first pinCount entries.
     */
    ArrayList<String> arrayCodes = new ArrayList<>();
    /**
     * Code from the last check request, sent again as "code" when devices are added; it is cleared
     * together with pinCount.
     */
    String deviceCode;

    /**
     * Signed-in user read from preferences in onCreateView; when it is null, both requests return
     * before sending anything.
     */
    User user;
    /**
     * Current root used for findViewById; populateViewForCount points it at the container it
     * refills.
     */
    View view;
    WebServices webServices;
    Unbinder unbinder;
    /**
     * These bound fields are filled by checkDeviceFragment_ViewBinding from the first code-entry
     * layout, while the listeners look views up through view, so after a swap these still refer to
     * that first layout.
     */
    @BindView(R.id.reset_code)
    Button reset_code;
    @BindView(R.id.add_device1)
    Button add_device1;
    @BindView(R.id.check_device2)
    Button check_device2;
    @BindView(R.id.device_code2)
    EditText device_code2;
    @BindView(R.id.device_name1)
    EditText device_name1;
    @BindView(R.id.device_name2)
    EditText device_name2;
    @BindView(R.id.device_name3)
    EditText device_name3;

    /**
     * this method to reset the code
     */
    private View.OnClickListener resetCodeClickListener = new View.OnClickListener() {
        // Clears the bound code field, then resetview refills the frame with the code-entry
        // layout, which also clears pinCount and deviceCode.
        public void onClick(View v) {
            device_code2.getText().clear();
            resetview(view);

        }
    };

    private View.OnClickListener addDeviceClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            Log.d("Thisis resetview", "AddDeviceButton " + pinCount);

            // names from an earlier attempt must not be sent again
            arrayCodes.clear();

            // No code has been checked yet, so there is no field count to read.
            if (pinCount == null)
                return;
            // Each branch reads exactly pinCount name fields and sends nothing unless all of them
            // are non-empty; a value with no branch does nothing.
            if (pinCount == 1) {


                String deviceName1 = ((EditText) view.findViewById(R.id.device_name1)).getText().toString();

                if (!TextUtils.isEmpty(deviceName1)) {
                    arrayCodes.add(deviceName1);
                    insertDevice();
                } else {
                    Tools.ToastMessage(getActivity(), getString(R.string.error_device_name_empty));
                }


            } else if (pinCount == 2) {
                EditText deviceName1 = view.findViewById(R.id.device_name1);
                EditText deviceName2 = view.findViewById(R.id.device_name2);

                String strdeviceName1 = deviceName1.getText().toString();
                String strdeviceName2 = deviceName2.getText().toString();

                // For fields "Hall" and "Gate" the list becomes [Hall, Gate], and insertDevice
                // then sends titles "Hall,Gate".
                if (!TextUtils.isEmpty(strdeviceName1) && !TextUtils.isEmpty(strdeviceName2)) {
                    arrayCodes.add(strdeviceName1);
                    arrayCodes.add(strdeviceName2);
                    insertDevice();
                } else {
                    Tools.ToastMessage(getActivity(), getString(R.string.error_device_name_empty));
                }


            } else if (pinCount == 3) {
                EditText deviceName1 = view.findViewById(R.id.device_name1);
                EditText deviceName2 = view.findViewById(R.id.device_name2);
                EditText deviceName3 = view.findViewById(R.id.device_name3);

                String strdeviceName1 = deviceName1.getText().toString();
                String strdeviceName2 = deviceName2.getText().toString();
                String strdeviceName3 = deviceName3.getText().toString();

                if (!TextUtils.isEmpty(strdeviceName1) && !TextUtils.isEmpty(strdeviceName2) && !TextUtils.isEmpty(strdeviceName3)) {
                    arrayCodes.add(strdeviceName1);
                    arrayCodes.add(strdeviceName2);
                    arrayCodes.add(strdeviceName3);
                    insertDevice();
                } else {
                    Tools.ToastMessage(getActivity(), getString(R.string.error_device_name_empty));
                }

            }
        }
    };

    /**
     * Refills the fragment's root frame, getView(), with the code-entry layout through the count-0
     * path.
     */
    public void resetview(View view) {
        Log.d("Thisis resetview", "Omar");

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        populateViewForCount(inflater, (ViewGroup) getView(), 0);
    }

    /**
     * Joins the first pinCount names from arrayCodes with commas and posts them as "titles" along
     * with the checked deviceCode. Callers must have set pinCount to 1, 2 or 3 and filled
     * arrayCodes with at least that many names; the add listener ensures both before calling.
     */
    public void insertDevice() {
        String codes = "";
        if (pinCount == 1) {
            codes = arrayCodes.get(0);
        }

        if (pinCount == 2) {
            String code1 = arrayCodes.get(0);
            String code2 = arrayCodes.get(1);
            codes = code1 + ',' + code2;
        }

        if (pinCount == 3) {
            String code1 = arrayCodes.get(0);
            String code2 = arrayCodes.get(1);
            String code3 = arrayCodes.get(2);

            codes = code1 + ',' + code2 + ',' + code3;
        }

        // JSonMap changes only toString, which the response handler uses to log these parameters;
        // the request itself receives the map.
        final Map<String, String> params2 = new JSonMap<String, String>();
        params2.put("code", deviceCode);
        params2.put("titles", codes);

        // Without a user there is no id for the endpoint, so nothing is sent and no message is
        // shown.
        if (user == null) {
            return;
        }

        webServices.postRequest(APIConfig.addDevice(user.getId()), params2, false, new CallBackRequestListener() {
            @Override
            public void onResponse(String response) {
                try {
                    Log.d("params2 is2", params2.toString());
                    JSONObject jsonObject = new JSONObject(response);
                    // The reply is read as {"Status": {"success": ..., "message": ...}}; a missing
                    // success reads as false.
                    JSONObject status = jsonObject.optJSONObject("Status");
                    final boolean m_success = status.optBoolean("success");
                    final String m_message = status.optString("message");
                    // The screen drops this request when it is destroyed, so getActivity() is
                    // set here.
                    Toast.makeText(getActivity().getApplicationContext(), m_message, Toast.LENGTH_LONG).show();
                    // Only a successful add notifies listeners and returns to code entry; a failed
                    // one keeps the name fields so the user can edit them.
                    if (m_success == true) {
                        Log.d("the pin Count message ", "the message  is " + m_message);
                        Log.d("the pin Count Status ", "the Status is " + m_success);


                        EventBus.getDefault().post(new RefreshDeviceEvent(true));
                        LayoutInflater inflater = LayoutInflater.from(getActivity());
                        // A page the user has left has no view; it shows code entry when it
                        // comes back.
                        if (getView() != null)
                            populateViewForCount(inflater, (ViewGroup) getView(), 0);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                try {
                    JSONObject jsonObject = new JSONObject(error);
                    // optBoolean gives false when "status" is absent, so any JSON error body
                    // without status true shows its message; a body that is not JSON only prints
                    // the stack trace.
                    if (!jsonObject.optBoolean("status"))
                        Tools.ToastMessage(getActivity(), jsonObject.optString("message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Wires the three buttons on the initial code-entry layout without null checks, so that layout
     * must contain reset_code, add_device1 and check_device2.
     */
    public void setupButtons() {
        Log.d("Thisis setupButtons", "setupButtons");
        Button reset_code = view.findViewById(R.id.reset_code);
        reset_code.setOnClickListener(resetCodeClickListener);

        Button addDevice1 = view.findViewById(R.id.add_device1);
        addDevice1.setOnClickListener(addDeviceClickListener);

        Button checkDevice2 = view.findViewById(R.id.check_device2);
        checkDevice2.setOnClickListener(checkCodeClickListener);
    }

    /**
     * Clears the device code field when it is clicked
     */
    private View.OnClickListener editTextList = new View.OnClickListener() {
        public void onClick(View v) {
            Log.d("EditText", "is cleared");

            // v is the tapped field itself, and findViewById on a view returns that view when its
            // own id matches, so this clears the field that was tapped.
            EditText editText = v.findViewById(R.id.device_code2);
            editText.getText().clear();

        }
    };

    private View.OnClickListener checkCodeClickListener = new View.OnClickListener() {
        public void onClick(View v) {

            EditText editText = view.findViewById(R.id.device_code2);
            // Stored before validation so that the same code is available to insertDevice after a
            // successful check.
            deviceCode = editText.getText().toString();

            // An empty or null code fails here, and validationEditText has already shown the
            // empty-code toast.
            if (validationEditText(deviceCode)) {
                Map<String, String> params = new HashMap<>();

                params.put("code", deviceCode);
                if (user == null) {
                    return;
                }

                webServices.postRequest(APIConfig.checkDeviceCode(user.getId()), params, false, new CallBackRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);

                            JSONObject status = jsonObject.optJSONObject("Status");
                            // getInt throws when Count is missing or not a number, which jumps to
                            // the catch before any toast is shown; the count is stored even when
                            // success is false.
                            pinCount = jsonObject.getInt("Count");
                            final boolean m_success = status.optBoolean("success");
                            final String m_message = status.optString("message");
                            Toast.makeText(getActivity().getApplicationContext(), m_message, Toast.LENGTH_LONG).show();
                            // Only on success is the frame switched; for example, Count 2 inflates
                            // the two-name layout, and the add listener then reads two fields.
                            if (m_success == true) {
                                Log.d("the pin Count message ", "the message  is " + m_message);
                                Log.d("the pin Count Status ", "the Status is " + m_success);

                                Log.d("the pin Count is ", "the pint Count is " + pinCount);
                                EventBus.getDefault().post(new RefreshDeviceEvent(true));
                                LayoutInflater inflater = LayoutInflater.from(getActivity());
                                // A count outside 0 to 3 shows an error and keeps the current
                                // layout. A page the user has left has no view to change.
                                if (getView() != null)
                                    populateViewForCount(inflater, (ViewGroup) getView(), pinCount);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);

                            if (!jsonObject.optBoolean("status"))
                                Tools.ToastMessage(getActivity(), jsonObject.optString("message"));

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                Tools.ToastMessage(getActivity(), getString(R.string.error_device_code_empty));
            }
        }


    };

    /**
     * Replaces the content of viewGroup with the layout for count and rewires its buttons; view
     * always points to the newly inflated layout.
     */
    private void populateViewForCount(LayoutInflater inflater, ViewGroup viewGroup, int count) {
        // Counts 0 to 3 each clear the container before inflating, because inflate with a root
        // appends to it; inflate also returns that root, so view becomes the container rather than
        // the new layout's top view.
        if (count == 1) {
            viewGroup.removeAllViewsInLayout();

            view = inflater.inflate(R.layout.fragment_add_one_device, viewGroup);

            Button addDevice1 = view.findViewById(R.id.add_device1);
            // Only the add and reset buttons are wired on the name layouts; the add listener reads
            // the name fields when it runs.
            addDevice1.setOnClickListener(addDeviceClickListener);

            Button resetCode1 = view.findViewById(R.id.reset_code);
            resetCode1.setOnClickListener(resetCodeClickListener);


        } else if (count == 2) {
            viewGroup.removeAllViewsInLayout();
            view = inflater.inflate(R.layout.fragment_add_two_device, viewGroup);

            Button addDevice2 = view.findViewById(R.id.add_device1);
            addDevice2.setOnClickListener(addDeviceClickListener);

            Button resetCode2 = view.findViewById(R.id.reset_code);
            resetCode2.setOnClickListener(resetCodeClickListener);

        } else if (count == 3) {
            viewGroup.removeAllViewsInLayout();
            view = inflater.inflate(R.layout.fragment_add_three_device, viewGroup);
            Button addDevice3 = view.findViewById(R.id.add_device1);
            addDevice3.setOnClickListener(addDeviceClickListener);

            Button resetCode3 = view.findViewById(R.id.reset_code);
            resetCode3.setOnClickListener(resetCodeClickListener);
        } else if (count == 0) {
            viewGroup.removeAllViewsInLayout();
            view = inflater.inflate(R.layout.fragment_check_code, viewGroup);
            Button checkDevice0 = view.findViewById(R.id.check_device2);
            checkDevice0.setOnClickListener(checkCodeClickListener);
            // Returning to code entry ends the current attempt: a null pinCount makes the add
            // listener return early, and a new check must store a fresh code.
            pinCount = null;
            deviceCode = null;
            EditText editText = view.findViewById(R.id.device_code2);
            editText.setOnClickListener(editTextList);

        } else {
            // Any other count leaves both the container and view unchanged.
            Tools.ToastMessage(getActivity(), getString(R.string.unValid_Count));
        }
    }

    /**
     * populateViewForCount fills a new FrameLayout with the code-entry layout and makes it view.
     * That frame is what this method returns, so later swaps through getView() replace its
     * children, and binding runs against the same frame.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_check_code, container, false);
        populateViewForCount(inflater, new FrameLayout(getActivity()), 0);
        setupButtons();
        ButterKnife.bind(this, view);
        // Each bind call creates a binding; only the one from this second call is kept in
        // unbinder.
        unbinder = ButterKnife.bind(this, view);
        try {
            // The stored user is read from the "user" preference; any exception is printed and
            // leaves user null.
            this.user = Tools.getObject(MainApplication.preferenceManager.getString("user", ""), User.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        webServices = new WebServices(getActivity());
        return view;
    }

    /**
     * Returns false and shows the empty-code toast for a null or empty code; any other text,
     * including spaces only, passes.
     */
    private boolean validationEditText(String et1) {
        boolean isValid = true;

        if (TextUtils.isEmpty(et1)) {
            Tools.ToastMessage(getActivity(), getString(R.string.error_device_code_empty));
            isValid = false;
        }

        return isValid;
    }

    /**
     * This module is used to prepare the json format.
     */
    public static class JSonMap<K, V> extends HashMap<K, V> {

        private static final long serialVersionUID = 1L;

        private static final char CLOSINGQUOS = '}';
        private static final char QUOS = '{';
        private static final char QUOTE = '"';
        private static final char DOTS = ':';

        /**
         * Static, so every JSonMap shares one separator; toString sets it to ", " after the first
         * entry and back to "" before returning, which puts a comma only between entries.
         */
        private static String SEPARATOR = "";
        private static String SEPARATOR2 = "";

        @Override
        public String toString() {
            // Writes {"key":"value", ...} in HashMap iteration order, with a value whose text
            // starts with "[" written without quotes so that an array literal stays an array. For
            // example, code=AB12 and titles=Hall,Gate give {"code":"AB12", "titles":"Hall,Gate"},
            // or the two entries in the other order.
            StringBuilder sb = new StringBuilder();
            sb.append(QUOS);
            for (Entry<K, V> e : entrySet()) {
                sb.append(SEPARATOR);
                sb.append(QUOTE);
                sb.append(e.getKey());
                sb.append(QUOTE);
                sb.append(DOTS);
                if (!e.getValue().toString().startsWith("[")) {
                    sb.append(QUOTE);
                    sb.append(e.getValue());
                    sb.append(QUOTE);
                    SEPARATOR = ", ";
                } else {
                    sb.append(e.getValue());
                    SEPARATOR = ", ";
                }

            }
            sb.append(CLOSINGQUOS);
            SEPARATOR = "";
            return sb.toString();
        }
    }
}
