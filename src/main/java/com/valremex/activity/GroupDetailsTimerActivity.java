/*
 * Lets the user rename a group and view, create, change or delete the on/off timer attached to it,
 * talking to the server through WebServices. onCreate reads the group from the intent, fetches its
 * timer and wires the views. The date and time pickers fill both the Date fields and the text
 * views, and save reads the text views back as strings. The timer field decides the path: when it
 * is null, save adds a new timer; otherwise it updates the one whose id is the group's timer id.
 * Server replies refill the views through initTimer, and a successful delete clears them and sets
 * timer back to null.
 */
package com.valremex.activity;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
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
import com.valremex.models.Group;
import com.valremex.models.Timer;
import com.valremex.models.TimerItems;
import com.valremex.models.User;
import com.valremex.utilities.APIConfig;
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
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupDetailsTimerActivity extends AppCompatActivity {

    /**
     * Intent extra key under which the caller passes the Serializable Group; without it onCreate
     * sets no click listeners and the screen stays inert.
     */
    public static final String GROUP = "group";

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.toolbar_title)
    public TextView toolbar_title;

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

    /**
     * Last picked or loaded values. Each picker opens at its own value, and the date pickers use
     * startDate and endDate as bounds. They start at the current moment, and deleteTimer resets
     * them to it.
     */
    Date startDate = new Date();
    Date startTime = new Date();
    Date endDate = new Date();
    Date endTime = new Date();

    WebServices webServices;
    Group group;
    User user;
    /**
     * These patterns match what initTimer parses back from the server and what save sends.
     * Locale.ENGLISH keeps the digits ASCII whatever the device locale.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
    /**
     * Current timer of the group, or null when none was loaded or it was deleted; both save and
     * remove branch on it.
     */
    Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_details_timer);
        ButterKnife.bind(this);
        webServices = new WebServices(this);

        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
        // The toolbar's up arrow behaves like the back button: both return RESULT_OK with an empty
        // intent and finish.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent iData = new Intent();
                setResult(RESULT_OK, iData);
                finish();
            }
        });
        toolbar_title.setText(getString(R.string.group_timer));

        if (getIntent().hasExtra(GROUP)) {
            group = (Group) getIntent().getSerializableExtra(GROUP);
            group_name.setText(group.getName());
            // The fetch starts before the user is read; the user only matters for add and delete,
            // which happen later on a click.
            getTimer();
            try {
                // The user is stored as serialized text under the "user" preference; if it cannot
                // be read, user stays null, which makes addTimer and deleteTimer return without
                // sending.
                user = Tools.getObject(MainApplication.preferenceManager.getString("user", ""), User.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            webServices = new WebServices(this);

            edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String groupName = group_name.getText().toString();
                    if (validationEditText(groupName))
                        updateGroup(groupName);
                }
            });

            start_date.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setStartDate();
                }
            });

            start_time.setOnClickListener(new View.OnClickListener() {
                                              @Override
                                              public void onClick(View view) {
                                                  setStartTime();
                                              }
                                          }
            );

            end_date.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setEndDate();
                }
            });

            end_time.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                setEndTime();
                                            }
                                        }
            );

            // Reads the text views, not the Date fields, so what is sent is exactly the shown
            // text. Empty text means the value was never picked or was cleared by a delete.
            save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String startDate = start_date.getText().toString();
                    String endDate = end_date.getText().toString();
                    String startTime = start_time.getText().toString();
                    String endTime = end_time.getText().toString();
                    if (validationEditTextTimer(startDate, endDate, startTime, endTime)) {
                        // A null timer means none exists yet, so this creates one; otherwise the
                        // existing timer is updated by the group's timer id.
                        if (timer == null)
                            addTimer(startDate, endDate, startTime, endTime);
                        else
                            updateTimer(startDate, endDate, startTime, endTime);
                    }
                }
            });

            remove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removal needs a loaded timer, and a confirmation dialog comes before
                    // deleteTimer.
                    if (timer != null)
                        showConfirmRemoveTimer();
                    else
                        Tools.ToastMessage(GroupDetailsTimerActivity.this, getString(R.string.error_timer_empty));
                }
            });
        }
    }

    /**
     * Opens a date picker seeded from startDate. Only the year, month and day of the calendar are
     * replaced, so the time of day from startDate survives in the new value but is not shown.
     */
    void setStartDate() {
        final java.util.Calendar c = Calendar.getInstance();
        c.setTime(startDate);
        int year = c.get(java.util.Calendar.YEAR);
        int month = c.get(java.util.Calendar.MONTH);
        int day = c.get(java.util.Calendar.DAY_OF_MONTH);
        DatePickerDialog dpd = new DatePickerDialog(GroupDetailsTimerActivity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                c.set(java.util.Calendar.YEAR, year);
                c.set(java.util.Calendar.MONTH, monthOfYear);
                c.set(java.util.Calendar.DAY_OF_MONTH, dayOfMonth);
                startDate = c.getTime();
                start_date.setText(dateFormat.format(startDate));

            }
        }, year, month, day);
        // Start dates cannot be in the past, and when the end date lies in the future they cannot
        // pass it. For example, with endDate still at its initial "now" value, endDate.after(new
        // Date()) is false and no maximum is set.
        dpd.getDatePicker().setMinDate(new Date().getTime());
        if (endDate.after(new Date()))
            dpd.getDatePicker().setMaxDate(endDate.getTime());
        dpd.show();
    }

    /**
     * Opens a 24-hour time picker seeded from startTime. Seconds are zeroed, so the text reads
     * HH:mm:00, and the date part of the calendar is kept but never formatted.
     */
    void setStartTime() {
        final java.util.Calendar calendar = Calendar.getInstance();
        calendar.setTime(startTime);
        int hour = calendar.get(java.util.Calendar.HOUR_OF_DAY);
        int minute = calendar.get(java.util.Calendar.MINUTE);
        TimePickerDialog mTimePicker;
        mTimePicker = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                calendar.set(Calendar.MINUTE, minute);
                calendar.set(Calendar.SECOND, 0);
                startTime = calendar.getTime();
                start_time.setText(timeFormat.format(startTime));
            }
        }, hour, minute, true);
        mTimePicker.setTitle(getString(R.string.select_time));
        mTimePicker.show();
    }

    /**
     * Works like setStartDate for the end date, but the only bound is a minimum taken from
     * startDate; no upper bound is applied.
     */
    void setEndDate() {
        final java.util.Calendar c = Calendar.getInstance();
        c.setTime(endDate);
        int year = c.get(java.util.Calendar.YEAR);
        int month = c.get(java.util.Calendar.MONTH);
        int day = c.get(java.util.Calendar.DAY_OF_MONTH);
        DatePickerDialog dpd = new DatePickerDialog(GroupDetailsTimerActivity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                c.set(java.util.Calendar.YEAR, year);
                c.set(java.util.Calendar.MONTH, monthOfYear);
                c.set(java.util.Calendar.DAY_OF_MONTH, dayOfMonth);
                endDate = c.getTime();
                end_date.setText(dateFormat.format(endDate));

            }
        }, year, month, day);
        // The bound is read when the dialog opens, so an end date earlier than the currently
        // chosen start date cannot be picked.
        dpd.getDatePicker().setMinDate(startDate.getTime());
        dpd.show();
    }

    /**
     * Mirror of setStartTime for endTime; the start and end times are not compared with each other
     * anywhere here.
     */
    void setEndTime() {
        final java.util.Calendar calendar = Calendar.getInstance();
        calendar.setTime(endTime);
        int hour = calendar.get(java.util.Calendar.HOUR_OF_DAY);
        int minute = calendar.get(java.util.Calendar.MINUTE);
        TimePickerDialog mTimePicker;
        mTimePicker = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                calendar.set(Calendar.MINUTE, minute);
                calendar.set(Calendar.SECOND, 0);
                endTime = calendar.getTime();
                end_time.setText(timeFormat.format(endTime));

            }
        }, hour, minute, true);
        mTimePicker.setTitle(getString(R.string.select_time));
        mTimePicker.show();
    }

    /**
     * Checks only that the name is non-empty. TextUtils.isEmpty treats null and "" alike, and a
     * name made only of spaces passes.
     */
    private boolean validationEditText(String name) {
        if (TextUtils.isEmpty(name)) {
            Tools.ToastMessage(this, getString(R.string.error_group_name_empty));
            return false;
        }
        return true;
    }

    /**
     * Checks the four fields in a fixed order and stops at the first empty one, so only one toast
     * shows per click. Whether the end comes after the start is not checked.
     */
    private boolean validationEditTextTimer(String startDate, String endDate, String startTime, String endTime) {
        if (TextUtils.isEmpty(startDate)) {
            Tools.ToastMessage(this, getString(R.string.error_start_date_empty));
            return false;
        }
        if (TextUtils.isEmpty(endDate)) {
            Tools.ToastMessage(this, getString(R.string.error_end_date_empty));
            return false;
        }
        if (TextUtils.isEmpty(startTime)) {
            Tools.ToastMessage(this, getString(R.string.error_start_time_empty));
            return false;
        }
        if (TextUtils.isEmpty(endTime)) {
            Tools.ToastMessage(this, getString(R.string.error_end_time_empty));
            return false;
        }
        return true;
    }

    /**
     * Asks for confirmation. Only the confirm button calls deleteTimer; cancel, back or a touch
     * outside just close the dialog.
     */
    private void showConfirmRemoveTimer() {
        final SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
        pDialog.setTitleText(getString(R.string.remove));
        pDialog.setCancelable(true);
        pDialog.setCanceledOnTouchOutside(true);
        pDialog.setContentText(getString(R.string.msg_remove));
        pDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
                pDialog.dismissWithAnimation();
            }
        });
        pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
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
     * Sends the group id and the new name. When the reply's Status.success is true, the field is
     * set to the sent name.
     */
    void updateGroup(final String groupName) {
        Map<String, String> params = new HashMap<>();
        params.put("Id", String.valueOf(group.getId()));
        params.put("Name", groupName);

        webServices.postRequest(APIConfig.UPDATE_GROUP, params, false, new CallBackRequestListener() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    // Successful replies nest the message and the success flag inside a Status
                    // object. The message is shown whether or not the update succeeded.
                    final JSONObject msgObj = obj.optJSONObject("Status");
                    String msg = msgObj.optString("message");
                    Tools.ToastMessage(GroupDetailsTimerActivity.this, msg);
                    if (msgObj.optBoolean("success"))
                        group_name.setText(groupName);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    // Error bodies use a top-level status flag and message instead of the Status
                    // object. The message shows whenever status is false or absent, since
                    // optBoolean defaults to false.
                    if (!obj.optBoolean("status")) {
                        String message = obj.optString("message");
                        Tools.ToastMessage(GroupDetailsTimerActivity.this, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * Stores the timer and copies its four values into both the Date fields and the text views, so
     * the pickers reopen at the loaded values and save sends them unchanged.
     */
    void initTimer(Timer timer) {
        try {
            this.timer = timer;
            String start_d = this.timer.getSwitchOnDate();
            // Keeps the text before the first T, which must then parse as yyyy-MM-dd; for example,
            // a value of the form yyyy-MM-ddTHH:mm:ss yields yyyy-MM-dd. Without a T, indexOf
            // gives -1 and substring throws. The catch below then stops the method, so timer is
            // already assigned but the later fields keep their previous values.
            start_d = start_d.substring(0, start_d.indexOf("T"));
            startDate = dateFormat.parse(start_d);
            start_date.setText(start_d);
            String end_d = this.timer.getSwitchOffDate();
            end_d = end_d.substring(0, end_d.indexOf("T"));
            endDate = dateFormat.parse(end_d);
            end_date.setText(end_d);
            String start_t = this.timer.getSwitchOnTime();
            // Times are used as given, so they must parse as HH:mm:ss. A parse failure leaves this
            // text view and the ones after it untouched.
            startTime = timeFormat.parse(start_t);
            start_time.setText(start_t);
            String end_t = this.timer.getSwitchOffTime();
            endTime = timeFormat.parse(end_t);
            end_time.setText(end_t);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the group's timer by its timer id and shows it only when the parsed reply reports
     * success. Otherwise the views stay empty and timer stays null, so save will add.
     */
    void getTimer() {

        webServices.getRequest(APIConfig.getTimer(group.getTimerId()), false, new CallBackRequestListener() {
            @Override
            public void onResponse(String response) {
                try {
                    TimerItems timerItems = Tools.getObject(response, TimerItems.class);
                    if (timerItems != null && timerItems.getStatus().getSuccess())
                        initTimer(timerItems.getItem());

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    if (!obj.optBoolean("status")) {
                        String message = obj.optString("message");
                        Tools.ToastMessage(GroupDetailsTimerActivity.this, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Builds the add request from the shown strings plus the group and user ids. The map is filled
     * before the user check, so when user is null nothing is sent and no message is shown.
     */
    void addTimer(String startDate, String endDate, String startTime, String endTime) {
        Map<String, String> params = new HashMap<>();
        params.put("GroupId", String.valueOf(group.getId()));
        params.put("SwitchOnDate", startDate);
        params.put("SwitchOffDate", endDate);
        params.put("SwitchOnTime", startTime);
        params.put("SwitchOffTime", endTime);
        if (user == null) return;
        params.put("UserId", String.valueOf(user.getId()));

        webServices.postRequest(APIConfig.ADD_TIMER, params, false, new CallBackRequestListener() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    final JSONObject msgObj = obj.optJSONObject("Status");
                    String msg = msgObj.optString("message");
                    Tools.ToastMessage(GroupDetailsTimerActivity.this, msg);
                    // The new timer is now the group's, so the next save updates it and remove
                    // deletes it.
                    if (msgObj.optBoolean("success")) {
                        // The same reply is parsed a second time as TimerItems to reach the
                        // created item. Storing its id on group is what updateTimer and
                        // deleteTimer send later.
                        TimerItems timerItems = Tools.getObject(response, TimerItems.class);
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
                    JSONObject obj = new JSONObject(response);
                    if (!obj.optBoolean("status")) {
                        String message = obj.optString("message");
                        Tools.ToastMessage(GroupDetailsTimerActivity.this, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends the edited values under the group's timer id, which came with the group or was stored
     * by addTimer. Unlike the other calls, it shows no message on success. The reply item goes
     * through initTimer, so the views show what the server returned.
     */
    void updateTimer(String startDate, String endDate, String startTime, String endTime) {
        Map<String, String> params = new HashMap<>();
        params.put("Id", String.valueOf(group.getTimerId()));
        params.put("SwitchOnDate", startDate);
        params.put("SwitchOffDate", endDate);
        params.put("SwitchOnTime", startTime);
        params.put("SwitchOffTime", endTime);

        webServices.postRequest(APIConfig.UPDATE_TIMER, params, false, new CallBackRequestListener() {
            @Override
            public void onResponse(String response) {
                try {
                    TimerItems timerItems = Tools.getObject(response, TimerItems.class);
                    if (timerItems != null && timerItems.getStatus().getSuccess())
                        initTimer(timerItems.getItem());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    if (!obj.optBoolean("status")) {
                        String message = obj.optString("message");
                        Tools.ToastMessage(GroupDetailsTimerActivity.this, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Deletes by the group's timer id and also sends the user id; with no user it returns before
     * sending.
     */
    void deleteTimer() {
        Map<String, String> params = new HashMap<>();
        params.put("Id", String.valueOf(group.getTimerId()));
        if (user == null) return;
        params.put("UserId", String.valueOf(user.getId()));

        webServices.postRequest(APIConfig.DELETE_TIMER, params, false, new CallBackRequestListener() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    final JSONObject msgObj = obj.optJSONObject("Status");
                    final boolean success = msgObj.optBoolean("success");
                    String msg = msgObj.optString("message");
                    Tools.ToastMessage(GroupDetailsTimerActivity.this, msg);
                    // On success the screen returns to its no-timer state. The empty text makes
                    // validation block save until all four values are picked again, the null timer
                    // makes the next save add, and the Date fields go back to now so the pickers
                    // open at the current moment.
                    if (success) {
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
                    JSONObject obj = new JSONObject(response);
                    if (!obj.optBoolean("status")) {
                        String message = obj.optString("message");
                        Tools.ToastMessage(GroupDetailsTimerActivity.this, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Always reports RESULT_OK with an empty intent, whether or not anything was changed.
     */
    @Override
    public void onBackPressed() {
        Intent iData = new Intent();
        setResult(RESULT_OK, iData);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The request queue is started on each resume and cleared on each pause, which ties it to
        // the activity being in the foreground.
        if (webServices != null)
            webServices.startQueue();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webServices != null)
            webServices.clearQueue();
    }
}
