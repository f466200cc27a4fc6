/*
 * Shows one group's name and its single switch-on/switch-off timer, and lets the user rename the
 * group and add, change or delete that timer through WebServices requests. The group must be
 * passed in through setGroup before the view is created, because onCreateView uses it to fill the
 * name and to fetch the timer by the group's timer id. Picker dialogs write both the Date fields
 * and the TextViews, but save sends only the four TextView strings. The timer field chooses the
 * path: when it is null, save sends an add request, and otherwise an update. Successful add,
 * update and delete responses then reset timer, the Date fields and the texts.
 */
package com.valremex.fragment;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.valremex.R;
import com.valremex.activity.GroupDetailsActivity;
import com.valremex.models.Group;
import com.valremex.models.Timer;
import com.valremex.models.TimerItems;
import com.valremex.models.User;
import com.valremex.utilities.APIConfig;
import com.valremex.utilities.BaseFragment;
import com.valremex.utilities.CallBackRequestListener;
import com.valremex.utilities.MainApplication;
import com.valremex.utilities.Tools;
import com.valremex.utilities.WebServices;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupDetailsFragment extends BaseFragment {

    /**
     * GroupDetailsFragment_ViewBinding assigns these fields directly from the same package, so
     * they cannot be private.
     */
    @BindView(R.id.group_name)
    EditText group_name;
    @BindView(R.id.edit)
    ImageView edit;
    @BindView(R.id.start_date)
    TextView start_date;
    @BindView(R.id.start_time)
    TextView start_time;
    @BindView(R.id.end_date)
    TextView end_date;
    @BindView(R.id.end_time)
    TextView end_time;
    @BindView(R.id.remove)
    Button remove;
    @BindView(R.id.save)
    Button save;

    WebServices webServices;
    /**
     * The signed-in user is read from preferences in onCreateView and stays null if that read
     * throws, which makes addTimer and deleteTimer return without sending anything.
     */
    User user;
    /**
     * Must be set through setGroup before onCreateView runs. Its id is sent on rename and add, and
     * its timer id is used to fetch, update and delete the timer.
     */
    Group group;
    /**
     * Holds the loaded timer, or null when none exists yet or after a successful delete; save and
     * remove both branch on it.
     */
    Timer timer;

    /**
     * Current picker values. They start at the moment the fragment is built, so each picker first
     * opens at today or at the current time. startDate is also the earliest day the end-date
     * picker allows.
     */
    Date startDate = new Date();
    Date startTime = new Date();
    Date endDate = new Date();
    Date endTime = new Date();

    /**
     * initTimer parses server strings with these patterns, and the pickers write text in the same
     * form. Locale.ENGLISH keeps the digits ASCII whatever the device language is.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);

    public void setGroup(Group group) {
        this.group = group;
    }

    public Group getGroup() {
        return group;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_group_details, container, false);
        ButterKnife.bind(this, v);

        try {
            // Tools.getObject turns the JSON stored under "user" into a User. Any exception is
            // only logged, which leaves user null.
            user = Tools.getObject(MainApplication.preferenceManager.getString("user", ""), User.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        webServices = new WebServices(getActivity());

        // Without a group, nothing is prefilled and no timer request is made.
        if (getGroup() != null) {
            group = getGroup();
            group_name.setText(group.getName());
            getTimer();
        }


        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty name is rejected. The rename is sent even when the text is
                // unchanged.
                String group_n = group_name.getText().toString();
                if (validationEditText(group_n))
                    updateGroup(group_n);
            }
        });


        start_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setStartDate();
            }
        });
        start_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setStartTime();
            }
        });


        end_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setEndDate();
            }
        });
        end_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setEndTime();
            }
        });

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The texts are sent, not the Date fields, so they must already be in yyyy-MM-dd
                // and HH:mm:ss form, as the pickers and initTimer write them.
                String start_d = start_date.getText().toString();
                String end_d = end_date.getText().toString();
                String start_t = start_time.getText().toString();
                String end_t = end_time.getText().toString();

                if (validationEditTextTimer(start_d, end_d, start_t, end_t)) {
                    // A null timer means none has been loaded or added yet, so save creates one;
                    // once addTimer succeeds, save updates that timer.
                    if (timer == null) {
                        addTimer(start_d, end_d, start_t, end_t);
                    } else
                        updateTimer(start_d, end_d, start_t, end_t);
                }
            }
        });

        remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no loaded timer there is nothing to delete, so only a toast is shown and no
                // dialog opens.
                if (timer != null)
                    showConfirmRemoveTimer();
                else
                    Tools.ToastMessage(getActivity(), getString(R.string.error_timer_empty));
            }
        });

        return v;
    }

    void setStartDate() {
        // The calendar is seeded with startDate, so the picker opens on the last chosen day.
        // Because only year, month and day are replaced, the time of day already held in startDate
        // carries over into the new value.
        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(startDate);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                startDate = calendar.getTime();
                start_date.setText(dateFormat.format(startDate));
            }
        }, year, month, day);

        // Days before today cannot be picked. The upper bound is set only when endDate lies in the
        // future, so an endDate still at its creation moment, already past, never limits the start
        // date.
        datePickerDialog.getDatePicker().setMinDate(new Date().getTime());

        if (endDate.after(new Date()))
            datePickerDialog.getDatePicker().setMaxDate(endDate.getTime());

        datePickerDialog.show();


    }

    void setStartTime() {
        // The calendar is seeded with startTime so the 24-hour picker opens at the last chosen
        // hour and minute.
        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(startTime);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(),
                new TimePickerDialog.OnTimeSetListener() {

                    @Override
                    public void onTimeSet(TimePicker view, int hour, int minute) {
                        calendar.set(Calendar.HOUR_OF_DAY, hour);
                        calendar.set(Calendar.MINUTE, minute);
                        // Seconds are zeroed so the text for a picked 8:30 reads 08:30:00, the
                        // same shape timeFormat parses in initTimer.
                        calendar.set(Calendar.SECOND, 0);
                        startTime = calendar.getTime();
                        start_time.setText(timeFormat.format(startTime));
                    }
                }, hour, minute, true);
        timePickerDialog.setTitle(getString(R.string.select_time));

        timePickerDialog.show();

    }


    void setEndDate() {
        final Calendar calendar = Calendar.getInstance();
        // The calendar is seeded with endDate, so the dialog opens on the last chosen end day.
        calendar.setTime(endDate);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                endDate = calendar.getTime();
                end_date.setText(dateFormat.format(endDate));
            }
        }, year, month, day);

        // The end day cannot come before startDate. Before any pick, or after a delete, startDate
        // is the current moment, so the minimum is today.
        datePickerDialog.getDatePicker().setMinDate(startDate.getTime());

        datePickerDialog.show();

    }

    /**
     * Start and end times are picked independently, and neither picker limits the other.
     */
    void setEndTime() {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(endTime);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(),
                new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hour, int minute) {
                        calendar.set(Calendar.HOUR_OF_DAY, hour);
                        calendar.set(Calendar.MINUTE, minute);
                        // Zeroing seconds gives the same HH:mm:00 shape as the start time, for
                        // example 17:45 becomes 17:45:00.
                        calendar.set(Calendar.SECOND, 0);
                        endTime = calendar.getTime();
                        end_time.setText(timeFormat.format(endTime));
                    }
                }, hour, minute, true);
        timePickerDialog.setTitle(getString(R.string.select_time));
        timePickerDialog.show();

    }


    private boolean validationEditText(String group_n) {


        // A name is rejected only when TextUtils.isEmpty is true. Spaces alone count as a name.
        if (TextUtils.isEmpty(group_n)) {
            Tools.ToastMessage(getActivity(), getString(R.string.error_group_name_empty));
            return false;
        }
        return true;
    }

    private boolean validationEditTextTimer(String s_date, String e_date, String s_time, String e_time) {
        // Fields are checked in the order start date, end date, start time, end time. Only the
        // first empty one is reported and only emptiness is checked.
        if (TextUtils.isEmpty(s_date)) {
            Tools.ToastMessage(getActivity(), getString(R.string.error_start_date_empty));
            return false;
        }

        if (TextUtils.isEmpty(e_date)) {
            Tools.ToastMessage(getActivity(), getString(R.string.error_end_date_empty));
            return false;
        }

        if (TextUtils.isEmpty(s_time)) {
            Tools.ToastMessage(getActivity(), getString(R.string.error_start_time_empty));
            return false;
        }

        if (TextUtils.isEmpty(e_time)) {
            Tools.ToastMessage(getActivity(), getString(R.string.error_end_time_empty));
            return false;
        }


        return true;
    }

    private void showConfirmRemoveTimer() {
        // The dialog is cancelable by the back key, by tapping outside, or by the cancel button.
        // Each of these only dismisses it, and deleteTimer runs from the confirm button alone.
        final SweetAlertDialog pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
        pDialog.setTitleText(getString(R.string.remove));
        pDialog.setCancelable(true);
        pDialog.setCanceledOnTouchOutside(true);
        pDialog.setContentText(getString(R.string.msg_remove));
        pDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                pDialog.dismissWithAnimation();
            }
        });

        pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                // The dialog is dismissed before the request is sent, and the fields are cleared
                // only when the delete response reports success.
                pDialog.dismissWithAnimation();
                deleteTimer();
            }
        });

        pDialog.showCancelButton(true);
        pDialog.showContentText(true);
        pDialog.setCancelText(getString(R.string.cancel));
        pDialog.setConfirmText(getString(R.string.confirm));
        pDialog.show();
    }

    /**
     * Posts the group id with the new name. The server message is toasted whatever the outcome,
     * and the name field and the activity toolbar title change only on success.
     */
    void updateGroup(final String group_n) {
        Map<String, String> map = new HashMap<>();
        map.put("Id", String.valueOf(group.getId()));
        map.put("Name", group_n);
        webServices.postRequest(APIConfig.UPDATE_GROUP, map, false, new CallBackRequestListener() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    JSONObject status = object.optJSONObject("Status");
                    String message = status.optString("message");
                    Tools.ToastMessage(getActivity(), message);
                    if (status.optBoolean("success")) {
                        group_name.setText(group_n);
                        ((GroupDetailsActivity) getActivity()).toolbar_title.setText(group_n);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String response) {
                try {
                    // Error bodies are parsed as JSON. optBoolean yields false when "status" is
                    // absent, so the message of any JSON error body is shown, while a non-JSON
                    // body is only logged.
                    JSONObject jsonObject = new JSONObject(response);
                    boolean status = jsonObject.optBoolean("status");
                    if (!status) {
                        Tools.ToastMessage(getActivity(), jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Stores t as the current timer and copies its switch-on and switch-off dates and times into
     * the Date fields and the four TextViews.
     */
    void initTimer(Timer t) {
        try {
            // timer is set before any parsing, so even if a string fails to parse, timer is
            // non-null and save takes the update path.
            timer = t;

            // Server dates carry a time part after 'T'; only the date is kept
            String start_d = timer.getSwitchOnDate().substring(0, timer.getSwitchOnDate().indexOf("T"));
            // Fields are parsed and shown one after another. An exception, such as a date without
            // 'T' or a time not in HH:mm:ss, stops the rest and leaves the later Date fields and
            // texts as they were.
            startDate = dateFormat.parse(start_d);
            start_date.setText(start_d);


            String end_d = timer.getSwitchOffDate().substring(0, timer.getSwitchOffDate().indexOf("T"));
            endDate = dateFormat.parse(end_d);
            end_date.setText(end_d);


            // Times are used exactly as the server sends them, so a value like 08:30:00 appears
            // unchanged in the field.
            String start_t = timer.getSwitchOnTime();
            startTime = timeFormat.parse(start_t);
            start_time.setText(start_t);


            String end_t = timer.getSwitchOffTime();
            endTime = timeFormat.parse(end_t);
            end_time.setText(end_t);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the group's timer by its timer id. On a successful status, initTimer fills the
     * screen.
     */
    void getTimer() {
        webServices.getRequest(APIConfig.getTimer(group.getTimerId()), false, new CallBackRequestListener() {
            @Override
            public void onResponse(String response) {
                try {
                    TimerItems timerItems = Tools.getObject(response, TimerItems.class);
                    // A failed status or an unparsable body leaves timer null, so the first save
                    // creates a new timer instead of updating.
                    if (timerItems != null && (timerItems.getStatus().getSuccess())) {
                        initTimer(timerItems.getItem());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    boolean status = jsonObject.optBoolean("status");
                    if (!status) {
                        Tools.ToastMessage(getActivity(), jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Creates a timer for the group from the four validated strings plus the user id.
     */
    void addTimer(String s_date, String e_date, String s_time, String e_time) {
        Map<String, String> map = new HashMap<>();
        map.put("GroupId", String.valueOf(group.getId()));
        map.put("SwitchOnDate", s_date);
        map.put("SwitchOffDate", e_date);
        map.put("SwitchOnTime", s_time);
        map.put("SwitchOffTime", e_time);
        // With no user, the request is dropped after the map is built, and no toast is shown.
        if (user == null)
            return;
        map.put("UserId", String.valueOf(user.getId()));

        webServices.postRequest(APIConfig.ADD_TIMER, map, false, new CallBackRequestListener() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    JSONObject status = object.optJSONObject("Status");
                    String message = status.optString("message");
                    Tools.ToastMessage(getActivity(), message);
                    // The new timer is now the group's, so the next save updates it and remove
                    // deletes it.
                    if (status.optBoolean("success")) {
                        // The same body is read a second time, now as TimerItems, to get the
                        // created timer.
                        TimerItems timerItems = Tools.getObject(response, TimerItems.class);
                        // updateTimer and deleteTimer send this stored id, not timer.getId().
                        group.setTimerId(timerItems.getItem().getId());
                        initTimer(timerItems.getItem());
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    boolean status = jsonObject.optBoolean("status");
                    if (!status) {
                        Tools.ToastMessage(getActivity(), jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Identifies the timer by the group's timer id and sends only the four schedule values. On
     * success, the fields are refilled from the timer in the response, and no toast is shown.
     */
    void updateTimer(String s_date, String e_date, String s_time, String e_time) {
        Map<String, String> map = new HashMap<>();
        map.put("Id", String.valueOf(group.getTimerId()));
        map.put("SwitchOnDate", s_date);
        map.put("SwitchOffDate", e_date);
        map.put("SwitchOnTime", s_time);
        map.put("SwitchOffTime", e_time);

        webServices.postRequest(APIConfig.UPDATE_TIMER, map, false, new CallBackRequestListener() {
            @Override
            public void onResponse(String response) {
                try {
                    // Unlike addTimer, success is read from the TimerItems status rather than a
                    // raw JSONObject. Any parse failure is caught and logged, leaving the screen
                    // as the user left it.
                    TimerItems timerItems = Tools.getObject(response, TimerItems.class);
                    if (timerItems != null && (timerItems.getStatus().getSuccess())) {
                        initTimer(timerItems.getItem());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    boolean status = jsonObject.optBoolean("status");
                    if (!status) {
                        Tools.ToastMessage(getActivity(), jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Deletes the group's timer by its timer id together with the user id. It returns without a
     * request when user is null.
     */
    void deleteTimer() {
        Map<String, String> map = new HashMap<>();
        map.put("Id", String.valueOf(group.getTimerId()));

        if (user == null)
            return;
        map.put("UserId", String.valueOf(user.getId()));
        webServices.postRequest(APIConfig.DELETE_TIMER, map, false, new CallBackRequestListener() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    JSONObject status = object.optJSONObject("Status");
                    boolean success = status.optBoolean("success");
                    String message = status.optString("message");

                    Tools.ToastMessage(getActivity(), message);
                    if (success) {
                        // Clearing the texts and nulling timer makes the next save add a new timer
                        // and makes remove show the empty-timer toast. The Date fields go back to
                        // now so the pickers reopen at today. The group's timer id is left as it
                        // was and is replaced by the next successful add.
                        start_date.setText("");
                        end_date.setText("");
                        start_time.setText("");
                        end_time.setText("");

                        timer = null;
                        startDate = new Date();
                        startTime = new Date();
                        endDate = new Date();
                        endTime = new Date();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    boolean status = jsonObject.optBoolean("status");
                    if (!status) {
                        Tools.ToastMessage(getActivity(), jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
