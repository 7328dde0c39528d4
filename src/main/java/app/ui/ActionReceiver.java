/*
 * One BroadcastReceiver class serves four roles picked by kind, casting its target to match: it
 * calls back a BroadcastRegistrar, hands the intent to an IntentListener, applies control actions
 * to an AudioService, or rebuilds a MainActivity's audio effects when a new audio session id
 * arrives. For the service, the action string is first mapped to an index, and the index decides
 * which extras are written into service fields and which service methods run. For the activity, a
 * new session tears down the old Visualizer and Equalizer, creates fresh ones on that session,
 * builds the band seek bars while bandBarsPending is set, and restarts the recording timer when
 * recording.
 */
package app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.audiofx.AudioEffect;
import android.media.audiofx.Equalizer;
import android.media.audiofx.Visualizer;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import app.ui2.BandLevelListener;
import app.ui2.BandTouchListener;
import app.ui2.CaptureAndTimerRunnable;
import app.ui2.SeekBarUtils;
import app.ui2.VerticalSeekBar;
import app.ui2.VisualizerCaptureListener;

import effects.EffectHelper;

import com.google.android.material.switchmaterial.SwitchMaterial;

import compat.ContextHelper;

import events.IntentListener;

import hearingaid.app.AudioService;
import hearingaid.app.MainActivity;
import hearingaid.app.R;

import java.util.ArrayList;

public final class ActionReceiver extends BroadcastReceiver {
    // 0: registrar callback, 1: intent listener, 2: service actions, otherwise audio session updates for the activity
    public final int kind;
    /**
     * The object onReceive casts according to kind: a BroadcastRegistrar, an IntentListener, an
     * AudioService or a MainActivity.
     */
    public final Object target;

    public ActionReceiver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Shortcut for kind 1, wrapping an IntentListener.
     */
    public ActionReceiver(IntentListener listener) {
        this.kind = 1;
        this.target = listener;
    }

    /**
     * The kind field fixes the cast applied to target, so a receiver built with a target of the
     * wrong type fails with ClassCastException on its first broadcast.
     */
    public final void onReceive(Context context, Intent intent) {
        // i walks the equalizer bands in the preset branch below; actionIndex stays -1 for an
        // unknown action, which lands in the default case and does nothing.
        int i = 0;
        int actionIndex = -1;
        int kind = this.kind;
        Object obj = this.target;
        switch (kind) {
            case 0:
                ((BroadcastRegistrar) obj).onRegistrationEvent();
                return;
            case 1:
                ((IntentListener) obj).onIntent(intent);
                return;
            case 2:
                // A null intent or a null action is ignored for service actions.
                if (intent != null && intent.getAction() != null) {
                    String action = intent.getAction();
                    switch (action) {
                        case "ACTION_CHANGE_MICROPHONE":
                            actionIndex = 0;
                            break;
                        case "ACTION_SET_BALANCE":
                            actionIndex = 1;
                            break;
                        case "ACTION_SET_NOISE_REDUCTION_STATUS":
                            actionIndex = 2;
                            break;
                        case "ACTION_SET_NOISE_REDUCTION_STRENGTH":
                            actionIndex = 3;
                            break;
                        case "ACTION_SET_LOUDNESS_ENHANCER_STATUS":
                            actionIndex = 4;
                            break;
                        case "ACTION_SET_LOUDNESS_GAIN":
                            actionIndex = 5;
                            break;
                        case "ACTION_START_RECORDING":
                            actionIndex = 6;
                            break;
                        case "ACTION_STOP_RECORDING":
                            actionIndex = 7;
                            break;
                        case "ACTION_STOP_LISTENING":
                            actionIndex = 8;
                            break;
                    }
                    // Each extra read below falls back to the service's current value, so a
                    // broadcast that omits a key leaves that setting unchanged; only the loudness
                    // status in case 4 defaults to false instead.
                    switch (actionIndex) {
                        case 0: {
                            AudioService service = (AudioService) obj;
                            // The order is release, store the new position, apply it, then start
                            // capture, so capture restarts with the newly applied microphone.
                            AudioService.releaseAudio(service);
                            service.microphonePosition = intent.getIntExtra("microphonePosition", service.microphonePosition);
                            service.applyMicrophonePosition();
                            service.startCapture();
                            return;
                        }
                        case 1: {
                            AudioService service = (AudioService) obj;
                            service.leftVolume = intent.getFloatExtra("leftVolume", service.leftVolume);
                            service.rightVolume = intent.getFloatExtra("rightVolume", service.rightVolume);
                            return;
                        }
                        case 2: {
                            AudioService service = (AudioService) obj;
                            service.noiseReductionEnabled = intent.getBooleanExtra("isChecked", service.noiseReductionEnabled);
                            return;
                        }
                        case 3: {
                            AudioService service = (AudioService) obj;
                            service.noiseReductionStrength = intent.getDoubleExtra("noiseReductionStrength", service.noiseReductionStrength);
                            return;
                        }
                        case 4: {
                            AudioService service = (AudioService) obj;
                            if (service.loudnessEnhancer != null) {
                                boolean isChecked = intent.getBooleanExtra("isChecked", false);
                                // The enhancer is first set from the extra, then forced off
                                // whenever loudnessGain is 2 or less: a gain of 2 with isChecked
                                // true ends disabled, while a gain of 3 stays enabled.
                                EffectHelper.setEffectEnabled(service.loudnessEnhancer, isChecked);
                                if (service.loudnessGain <= 2) {
                                    EffectHelper.disableEffect(service.loudnessEnhancer);
                                    return;
                                }
                                return;
                            }
                            return;
                        }
                        case 5: {
                            AudioService service = (AudioService) obj;
                            // The gain is stored before applyLoudnessGain runs, so the service
                            // applies the received value.
                            service.loudnessGain = intent.getIntExtra("loudnessGain", service.loudnessGain);
                            service.applyLoudnessGain();
                            return;
                        }
                        case 6: {
                            AudioService service = (AudioService) obj;
                            service.startRecordingToFile();
                            return;
                        }
                        case 7:
                            // Unlike ACTION_STOP_LISTENING, this only finalizes the recording and
                            // does not call releaseAudio.
                            AudioService.finalizeRecording((AudioService) obj);
                            return;
                        case 8: {
                            AudioService service = (AudioService) obj;
                            // Shutdown order: release audio, finish any recording, detach this
                            // receiver, then remove the foreground notification and stop the
                            // service.
                            AudioService.releaseAudio(service);
                            AudioService.finalizeRecording(service);
                            service.unregisterReceiver(service.receiver);
                            service.receiver = null; // onDestroy unregisters only a receiver still set
                            service.stopForeground(true);
                            service.stopSelf();
                            return;
                        }
                        default:
                            return;
                    }
                } else {
                    return;
                }
            default:
                MainActivity activity = (MainActivity) obj;
                // Only ACTION_AUDIO_SESSION is handled; a missing audioSessionId extra gives
                // session 0.
                if (intent.getAction() != null && intent.getAction().equals("ACTION_AUDIO_SESSION")) {
                    activity.audioSessionId = intent.getIntExtra("audioSessionId", 0);
                    Visualizer visualizer = activity.visualizer;
                    if (visualizer != null) {
                        // The previous Visualizer is disabled and released before a new one is
                        // made for the new session; exceptions during teardown are ignored so the
                        // rebuild still goes ahead.
                        try {
                            visualizer.setEnabled(false);
                            activity.visualizer.release();
                        } catch (Exception ignored) {
                        }
                    }
                    try {
                        // If the Visualizer constructor throws for this session, the field is
                        // cleared and the visualizer view is hidden.
                        activity.visualizer = new Visualizer(activity.audioSessionId);
                    } catch (Exception ignored) {
                        activity.visualizer = null;
                        activity.visualizerView.setVisibility(View.GONE);
                    }
                    if (activity.visualizer != null) {
                        activity.visualizerView.setVisibility(View.VISIBLE);
                        // Visualizer.setCaptureSize is only allowed while the visualizer is
                        // disabled, so it is disabled first; index 1 of getCaptureSizeRange is the
                        // largest capture size.
                        activity.visualizer.setEnabled(false);
                        activity.visualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
                        // Waveform capture only (waveform true, FFT false) at the maximum rate,
                        // delivered to VisualizerCaptureListener; enabling comes last, after all
                        // configuration.
                        activity.visualizer.setDataCaptureListener(new VisualizerCaptureListener(activity), Visualizer.getMaxCaptureRate(), true, false);
                        activity.visualizer.setEnabled(true);
                    }
                    AudioEffect audioEffect = activity.equalizer;
                    if (audioEffect != null) {
                        // Same teardown as for the visualizer, applied to the old equalizer.
                        try {
                            audioEffect.setEnabled(false);
                            activity.equalizer.release();
                        } catch (Exception ignored) {
                        }
                    }
                    try {
                        // Priority 0 on the new session; if construction throws, the field is null
                        // and the whole equalizer block below is skipped.
                        activity.equalizer = new Equalizer(0, activity.audioSessionId);
                    } catch (Exception ignored) {
                        activity.equalizer = null;
                    }
                    AudioEffect equalizerEffect = activity.equalizer;
                    if (equalizerEffect != null) {
                        // The new equalizer starts in the on or off state of the equalizer switch.
                        equalizerEffect.setEnabled(((SwitchMaterial) activity.findViewById(R.id.switch_equalizer)).isChecked());
                        // The band UI is built only while bandBarsPending is set, and the flag is
                        // cleared at the end, so later sessions take the else branch and reuse the
                        // existing bars.
                        if (activity.bandBarsPending) {
                            LinearLayout linearLayout = (LinearLayout) activity.findViewById(R.id.layout_equalizer);
                            linearLayout.removeAllViews();
                            activity.findViewById(R.id.layout_equalizer).setVisibility(View.VISIBLE);
                            activity.findViewById(R.id.layout_below_spinner_preset).setVisibility(View.GONE);
                            // Preset names are added in index order, so spinner positions equal
                            // preset numbers, which both setSelection and usePreset rely on
                            // through selectedPreset.
                            ArrayList arrayList = new ArrayList();
                            for (short s = 0; s < activity.equalizer.getNumberOfPresets(); s = (short) (s + 1)) {
                                arrayList.add(activity.equalizer.getPresetName(s));
                            }
                            activity.presetAdapter.clear();
                            activity.presetAdapter.addAll(arrayList);
                            activity.presetAdapter.notifyDataSetChanged();
                            // Bars hold offsets from the lowest band level: with a range of -1500
                            // to 1500 millibels the bar max is 3000, and a band at 0 shows
                            // progress 1500.
                            short minLevel = activity.equalizer.getBandLevelRange()[0];
                            short maxLevel = activity.equalizer.getBandLevelRange()[1];
                            activity.bandCount = activity.equalizer.getNumberOfBands();
                            short band = 0;
                            while (band < activity.equalizer.getNumberOfBands()) {
                                LinearLayout bandLayout = new LinearLayout(activity);
                                bandLayout.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
                                bandLayout.setOrientation(LinearLayout.VERTICAL);
                                bandLayout.setWeightSum(10.0f);
                                VerticalSeekBar verticalSeekBar = new VerticalSeekBar(activity);
                                // The bar id is the band index, which the else branch uses to find
                                // each bar with findViewById(i).
                                verticalSeekBar.setId(band);
                                verticalSeekBar.setProgressDrawable(ContextHelper.getDrawable(activity, R.drawable.ronasoft_progress));
                                verticalSeekBar.setThumb(ContextHelper.getDrawable(activity, R.drawable.thumb_vertical));
                                // With a weight of 10 out of the layout's weightSum of 10, the bar
                                // takes all the height left over after the fixed 110-pixel label.
                                verticalSeekBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 10, 10.0f));
                                verticalSeekBar.setMax(maxLevel - minLevel);
                                verticalSeekBar.setProgress(activity.equalizer.getBandLevel(band) - minLevel);
                                verticalSeekBar.setOnTouchListener(new BandTouchListener(2, activity));
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    SeekBarUtils.disableVerticalSplitTrack(verticalSeekBar);
                                }
                                // The listener gets the same band index and minLevel offset that
                                // were used to set the progress.
                                verticalSeekBar.setOnSeekBarChangeListener(new BandLevelListener(activity, band, minLevel));
                                TextView textView = new TextView(activity);
                                textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 110));
                                textView.setPadding(0, 0, 0, 5);
                                textView.setGravity(Gravity.CENTER_HORIZONTAL);
                                // getCenterFreq returns milliHertz, so dividing by 1000 gives Hz;
                                // values of 1000 or more become a one-decimal kHz label built from
                                // the first two digits: 3600000 gives 3600 and then 3.6k, while
                                // 910000 gives 910.
                                int centerFrequency = activity.equalizer.getCenterFreq(band) / 1000;
                                String str = "" + centerFrequency;
                                if (centerFrequency >= 1000) {
                                    str = String.valueOf(centerFrequency).charAt(0) + "." + String.valueOf(centerFrequency).charAt(1) + "k";
                                }
                                // a five-digit frequency would otherwise read as 1.4k
                                if (str.equals("1.4k")) {
                                    str = "14k";
                                }
                                textView.setText(str);
                                textView.setTextAppearance(activity, android.R.style.TextAppearance_Medium);
                                textView.setTextColor(activity.getResources().getColor(android.R.color.white));
                                textView.setTypeface(Typeface.createFromAsset(activity.getAssets(), "lab_grotesque_medium.ttf"));
                                textView.setAllCaps(false);
                                bandLayout.addView(verticalSeekBar);
                                bandLayout.addView(textView);
                                linearLayout.addView(bandLayout);
                                band = (short) (band + 1);
                            }
                            ((Spinner) activity.findViewById(R.id.spinner_preset)).setSelection(activity.selectedPreset);
                            activity.bandBarsPending = false;
                        } else if (activity.equalizer != null) {
                            try {
                                // On later sessions the stored preset is applied first, then each
                                // band is overwritten with its bar's progress plus the lowest
                                // level, so the visible bars win over the preset values; any
                                // exception stops this part of the update and is ignored.
                                activity.equalizer.usePreset((short) activity.selectedPreset);
                                short lowestLevel = activity.equalizer.getBandLevelRange()[0];
                                while (i < activity.equalizer.getNumberOfBands()) {
                                    VerticalSeekBar bandSeekBar = (VerticalSeekBar) activity.findViewById(i);
                                    activity.equalizer.setBandLevel((short) i, (short) (bandSeekBar.getProgress() + lowestLevel));
                                    i = (short) (i + 1);
                                }
                            } catch (Exception ignored) {
                            }
                        }
                    }
                    if (activity.recording) {
                        // A timer still queued from an earlier session is cancelled before a new
                        // Handler posts CaptureAndTimerRunnable one second later, so two are not
                        // left pending.
                        if (activity.handler != null && activity.pendingRunnable != null) activity.handler.removeCallbacks(activity.pendingRunnable);
                        activity.handler = new Handler();
                        activity.pendingRunnable = new CaptureAndTimerRunnable(14, activity);
                        activity.handler.postDelayed(activity.pendingRunnable, 1000);
                        // The record button shows the stop icon while recording continues.
                        activity.recordButton.setCompoundDrawablesWithIntrinsicBounds(null, ContextHelper.getDrawable(activity, R.mipmap.round_stop_white), null, null);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
