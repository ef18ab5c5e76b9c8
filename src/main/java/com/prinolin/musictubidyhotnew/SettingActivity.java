/*
 * Edits two settings stored through NetworkUtil. The play mode is written as soon as the radio
 * choice changes, as 1 for one song and 0 for all. The timer field is filled with the saved
 * minutes, and pressing start saves a positive value and then hands it to PlayerState.startTimer.
 */
package com.prinolin.musictubidyhotnew;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.prinolin.musictubidyhotnew.util.NetworkUtil;
import com.prinolin.musictubidyhotnew.util.PlayerState;

// the sleep timer and the play mode
public class SettingActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        final EditText timerInput = findViewById(R.id.setting_timer);
        timerInput.setText("" + NetworkUtil.getTimerValue(this));
        RadioGroup playMode = findViewById(R.id.setting_play_mode);
        // Any stored mode other than 1 shows as the all option.
        playMode.check(NetworkUtil.getPlayMode(this) == 1 ? R.id.play_mode_one : R.id.play_mode_all);
        playMode.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                NetworkUtil.setPlayMode(SettingActivity.this, checkedId == R.id.play_mode_one ? 1 : 0);
            }
        });
        findViewById(R.id.setting_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = timerInput.getText().toString().trim();
                // Blank input becomes 0, so it falls into the refusal below along with negative
                // numbers.
                int minutes = text.equals("") ? 0 : Integer.parseInt(text);
                if (minutes <= 0) {
                    Toast.makeText(SettingActivity.this, R.string.msg_invalid_timer, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The minutes are saved before the timer starts, so the field shows them next
                // time. For example, entering 30 stores 30 and passes 30 to startTimer.
                NetworkUtil.setTimerValue(SettingActivity.this, minutes);
                PlayerState.startTimer(minutes);
                Toast.makeText(SettingActivity.this, getString(R.string.msg_timer_started, minutes), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
