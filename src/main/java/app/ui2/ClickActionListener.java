/*
 * Routes taps on main-screen buttons to the activity by a fixed action code, reading and changing
 * its listening and recording flags, dialogs and permission requests. Saving needs listening to be
 * active, recording starts by broadcasting an intent and scheduling a runnable on a new handler,
 * and the recordings screen opens only once audio read permission is granted.
 */
package app.ui2;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import compat.ContextHelper;

import hearingaid.app.MainActivity;
import hearingaid.app.R;
import hearingaid.app.RecordingsActivity;

/**
 * One listener for several buttons. action 0 starts the purchase, 1 closes the upgrade dialog, 2
 * opens the save dialog, 3 starts or stops listening, 4 records, and any other value opens the
 * recordings list.
 */
public final class ClickActionListener implements View.OnClickListener {

    public final int action;
    public final MainActivity activity;

    public ClickActionListener(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                MainActivity.launchPurchaseFlow(activity);
                return;

            case 1:
                // A tap while the dialog is already closed does nothing.
                if (activity.upgradeDialog.isShowing()) {
                    activity.upgradeDialog.dismiss();
                }

                return;

            case 2:
                // Saving requires listening; otherwise the tap only shows a toast.
                if (activity.listening) {
                    // A new dialog is inflated from item_save_settings on every tap, so nothing
                    // entered in an earlier dialog carries over.
                    View layout = activity.getLayoutInflater().inflate(R.layout.item_save_settings, null, false);
                    Dialog dialog = new Dialog(activity, R.style.AlertDialogTheme);
                    dialog.setContentView(layout);

                    TextView header = layout.findViewById(R.id.headerView);
                    // The header and both buttons each load the bahnschrift font from assets
                    // separately.
                    header.setTypeface(Typeface.createFromAsset(activity.getAssets(), "bahnschrift.ttf"));

                    Button cancel = layout.findViewById(R.id.cancelButton);
                    cancel.setTypeface(Typeface.createFromAsset(activity.getAssets(), "bahnschrift.ttf"));
                    // Cancel closes this dialog through DismissDialogListener with code 3; create
                    // hands the inflated layout and the dialog to SaveSettingsListener.
                    layout.findViewById(R.id.cancelButton).setOnClickListener(new DismissDialogListener(activity, 3, dialog));

                    Button create = layout.findViewById(R.id.createButton);
                    create.setTypeface(Typeface.createFromAsset(activity.getAssets(), "bahnschrift.ttf"));
                    layout.findViewById(R.id.createButton).setOnClickListener(new SaveSettingsListener(activity, layout, dialog));
                    dialog.show();
                    return;
                } else {
                    Toast.makeText(activity.getApplicationContext(), "TAP PLAY FIRST", Toast.LENGTH_LONG).show();
                    return;
                }

            case 3:
                // The same button toggles: a tap while listening stops, otherwise it starts.
                if (activity.listening) {
                    activity.stopListening();
                    return;
                } else {
                    activity.startListening();
                    return;
                }

            case 4: {
                // The microphone is checked first, then storage, and each missing permission ends
                // this tap after its request. Android 13 and later always deny write storage, and
                // files in Downloads need none there.
                boolean audioRecordPermissionGranted = ContextHelper.checkPermission(activity.getApplicationContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
                if (!audioRecordPermissionGranted) {
                    ContextHelper.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
                } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && ContextHelper.checkPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    activity.requestStoragePermission();
                } else if (1 != 0) {
                    // When listening and already recording, the tap stops recording and ends here;
                    // when not listening, recording is set to true before the checks below and
                    // stays true even if one of them then requests a permission instead.
                    if (activity.listening) {
                        if (activity.recording) {
                            activity.stopRecording();
                            return;
                        }
                    } else {
                        activity.recording = true;
                    }

                    if (activity.listening) {
                        // If storage is still denied, control falls through to
                        // requestStoragePermission below.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU || ContextHelper.checkPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                            // activity.handler and pendingRunnable are replaced on every start;
                            // the timer is posted 1000 ms later.
                            Intent startRecording = new Intent();
                            // Recording itself is asked for by broadcast; here the flag is set, a
                            // CaptureAndTimerRunnable with code 14 is scheduled and the button
                            // icon changes to stop.
                            startRecording.setAction("ACTION_START_RECORDING");
                            activity.sendBroadcast(startRecording);
                            activity.recording = true;
                            activity.handler = new Handler();
                            activity.pendingRunnable = new CaptureAndTimerRunnable(14, activity);
                            activity.handler.postDelayed(activity.pendingRunnable, 1000);
                            activity.recordButton.setCompoundDrawablesWithIntrinsicBounds(null, ContextHelper.getDrawable(activity, R.mipmap.round_stop_white), null, null);
                            return;
                        }
                    } else {
                        // The microphone check runs again on this path; a denial requests it with
                        // code 1 and returns with recording left true.
                        audioRecordPermissionGranted = ContextHelper.checkPermission(activity.getApplicationContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
                        if (!audioRecordPermissionGranted) {
                            ContextHelper.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
                            return;
                        }

                        // With both permissions in place, listening starts while recording is
                        // already true.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU || ContextHelper.checkPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                            activity.recording = true;
                            activity.startListening();
                            return;
                        }
                    }

                    // Reached only when storage is still denied, on either the listening or the
                    // not-listening path.
                    activity.requestStoragePermission();
                } else {
                    activity.upgradeDialog.show();
                }

                return;
            }

            default:
                // The recordings list needs read storage, which Android 13 and later grant as
                // READ_MEDIA_AUDIO; both are requested there, while earlier versions pair read
                // storage with INTERNET.
                boolean readExternalStoragePermissionGranted = ContextHelper.checkPermission(activity, Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_AUDIO : Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
                if (readExternalStoragePermissionGranted) {
                    // Opened from the activity so the recordings screen stacks on top of it.
                    Intent intent = new Intent(activity, RecordingsActivity.class);
                    activity.startActivity(intent);
                    return;
                } else {
                    // Uses request code 1, the same code as the microphone requests in case 4, and
                    // asks for READ_EXTERNAL_STORAGE on every version.
                    ContextHelper.requestPermissions(activity, new String[] {Manifest.permission.READ_EXTERNAL_STORAGE, Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_AUDIO : Manifest.permission.INTERNET}, 1);
                    return;
                }
        }
    }
}
