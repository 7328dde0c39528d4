/*
 * Runs the main screen for live microphone listening: it reads values from seek bars, switches and
 * spinners, starts AudioService with those values as intent extras, and stops listening and
 * recording with ACTION_STOP_LISTENING and ACTION_STOP_RECORDING broadcasts. The listening and
 * recording flags are the shared state that decides whether the stop methods do anything.
 * stopListening also releases the visualizer and equalizer held in fields. Lifecycle order
 * matters: onCreate builds the billing client, audio manager, receiver and controls; onResume
 * registers the receiver and onPause unregisters it; onDestroy stops listening before it drops the
 * audio route callback. A purchase starts in launchPurchaseFlow, which checks the selected product
 * and asks the billing client for a buy intent; onPurchasesUpdated then hands each purchase to
 * handlePurchase, which sets purchased and may acknowledge it.
 */
package hearingaid.app;

import android.Manifest;
import android.app.ActivityManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.audiofx.Equalizer;
import android.media.audiofx.Visualizer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.activity.f_2;
import androidx.appcompat.widget.j_2;
import androidx.appcompat.widget.z_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import media.AudioDeviceHelper;

import app.ui.ActionReceiver;
import app.ui.ActivityHost;
import app.ui.FeatureAdapter;

import billing.AcknowledgeParams;
import billing.BillingCallable;
import billing.BillingClientImpl;
import billing.BillingErrors;
import billing.BillingFlowParams;
import billing.BillingResult;
import billing.BillingUpdateListener;
import billing.BuyIntentCallable;
import billing.OfferDetails;
import billing.ProductDetails;
import billing.ProductDetailsParams;

import collections.BillingConstants;
import collections.ParamsCollection;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.play_billing.b_2;
import com.google.android.gms.internal.play_billing.s_2;
import com.google.android.gms.internal.play_billing.u2_2;
import com.google.android.gms.internal.play_billing.w2_2;
import com.google.android.gms.internal.play_billing.z1_2;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.skyfishjy.library.RippleBackground;

import compat.ContextHelper;

import dialogs.UpgradeDialog;

import events.BillingEvents;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONObject;

import params.ProrationParamsHolder;

import ripple.RippleCircle;

import seekbar.IndexedSeekBarListener;

import servicecompat.ServiceStarter;

import app.ui2.AudioRouteCallback;
import app.ui2.BillingCallbacks;
import app.ui2.CaptureAndTimerRunnable;
import app.ui2.ClickActionListener;
import app.ui2.DataLoadTask;
import app.ui2.FeatureItem;
import app.ui2.MicrophoneSelectListener;
import app.ui2.PresetSelectListener;
import app.ui2.PurchaseListener;
import app.ui2.SeekBarUtils;
import app.ui2.SettingClickCallback;
import app.ui2.SettingItem;
import app.ui2.ThemedSpinnerAdapter;
import app.ui2.ToggleListener;
import app.ui2.VolumeSeekListener;

import unnamed.CustomizedExceptionHandler;
import unnamed.MicrophoneClickListener;

public class MainActivity extends ActivityHost implements BillingUpdateListener, PurchaseListener, SettingClickCallback {
    public static final int DEFAULT_INDEX = 0;
    public Handler handler;
    /**
     * stopRecording removes this runnable from handler when both are non-null, so it does not run
     * after recording stops.
     */
    public CaptureAndTimerRunnable pendingRunnable;
    /**
     * The three parts of the elapsed recording time; stopRecording sets all three back to zero
     * together.
     */
    public int recordingSeconds = 0;
    public int recordingMinutes = 0;
    public int recordingHours = 0;
    public AudioManager audioManager;
    public AudioRouteCallback audioRouteCallback;
    /**
     * Highest STREAM_MUSIC volume index, read in onCreate; volumeScale is 100 times this value.
     */
    public int maxVolume;
    public VisualizerView visualizerView;
    /**
     * Holds SettingItem rows; applySetting casts the entry at a given position, so every entry
     * must be a SettingItem.
     */
    public List savedSettings;
    /**
     * startListening copies this and the values that follow (recording, loudnessGain, leftVolume,
     * rightVolume, noiseReductionStrength) into the service start intent.
     */
    public int microphonePosition = 0;
    public int defaultValue = 5;
    public int loudnessGain = 2;
    public double noiseReductionStrength = 0.0;
    public float leftVolume = 1.0F;
    public float rightVolume = 1.0F;
    /**
     * Preset spinner position; applySetting stores it even when the spinner cannot show it yet,
     * and onCreate selects it right after the adapter is set.
     */
    public int selectedPreset = 0;
    public boolean bandBarsPending = true;
    public int counter = 0;
    /**
     * These flags guard stopListening and stopRecording: a second call finds the flag false and
     * does nothing.
     */
    public boolean listening = false;
    public boolean recording = false;
    public boolean purchasePending = false;
    public boolean purchased = false;
    /**
     * stopListening releases these effects and sets them back to null, so no code may use them
     * after that.
     */
    public Visualizer visualizer = null;
    public Equalizer equalizer = null;
    public ThemedSpinnerAdapter presetAdapter = null;
    public IntentFilter intentFilter = null;
    public ActionReceiver receiver;
    public ImageButton listenButton;
    public Button recordButton;
    public RecyclerView recyclerView = null;
    /**
     * Created in onCreate. launchPurchaseFlow and handlePurchase read it without a null check and
     * so need onCreate to have run first; queryProductDetails tests it for null.
     */
    public BillingClientImpl billingClient = null;
    /**
     * When this is null, launchPurchaseFlow builds no flow and takes the purchasePending path
     * instead.
     */
    public ProductDetails selectedProduct = null;
    public z_2 resultSink = null;
    /**
     * Equals 100 * maxVolume; the boost bar runs from 0 to volumeScale + 4000 and starts at half
     * of volumeScale.
     */
    public int volumeScale;
    public UpgradeDialog upgradeDialog = null;
    public boolean isEqualizerLabel;
    public int audioSessionId;
    /**
     * Number of equalizer band bars; applySetting sets bars 0 to bandCount - 1, and each bar's
     * view id equals its band index.
     */
    public int bandCount;
    public boolean largeText;

    // Builds the billing flow parameters for the selected product and launches the purchase screen.
    public static void launchPurchaseFlow(MainActivity activity) {
        // Cleared on entry. Only the two fallback paths (no product, or no offer list in h) set it
        // back to true, so an attempt that builds a flow always ends with it false.
        activity.purchasePending = false;
        ProductDetails productDetails = activity.selectedProduct;
        // With no selected product the flow is not built; billingClient.b is called again with
        // fresh callbacks for this activity.
        if (productDetails == null) {
            activity.purchasePending = true;
            activity.billingClient.b(new BillingCallbacks(activity));
        } else if (productDetails.h != null) {
            z_2 paramsBuilder = new z_2();
            paramsBuilder.a = productDetails;
            if (productDetails.a() != null) {
                paramsBuilder.b = productDetails.a().a;
            }
            // The offer token sent with the purchase comes from the first OfferDetails in h, so h
            // must hold at least one entry or get(0) throws.
            paramsBuilder.b = ((OfferDetails) activity.selectedProduct.h.get(0)).offerToken;
            String offerToken = (String) paramsBuilder.b;
            // Both checks throw NullPointerException before any parameter object is made, so a
            // null offer token in the first offer ends the flow here.
            if ((ProductDetails) paramsBuilder.a == null) {
                throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
            }
            if (offerToken == null) {
                throw new NullPointerException("offerToken is required for constructing ProductDetailsParams.");
            }
            ProductDetailsParams detailsParams = new ProductDetailsParams(paramsBuilder);
            int marker = BillingConstants.MARKER;
            ParamsCollection paramsCollection = new ParamsCollection(detailsParams);
            ArrayList list = new ArrayList<>(paramsCollection);
            // An empty list is rejected with IllegalArgumentException; hasProducts is used again
            // later when flowParams.a is set.
            boolean hasProducts = !list.isEmpty();
            if (!hasProducts) {
                throw new IllegalArgumentException("Details of the products must be provided.");
            }
            ProductDetailsParams firstEntry = (ProductDetailsParams) list.get(0);
            // Each entry must be non-null, and every entry after the first must have the first
            // entry's product type in field d unless its type is "play_pass_subs". For example,
            // "subs" followed by "inapp" throws, while "subs" followed by "play_pass_subs" passes.
            // A one-entry list is only checked for null.
            for (int i = 0; i < list.size(); i++) {
                ProductDetailsParams entry = (ProductDetailsParams) list.get(i);
                if (entry == null) {
                    throw new IllegalArgumentException("ProductDetailsParams cannot be null.");
                }
                if (i != 0) {
                    ProductDetails entryDetails = entry.a;
                    if (!entryDetails.d.equals(firstEntry.a.d) && !entryDetails.d.equals("play_pass_subs")) {
                        throw new IllegalArgumentException("All products should have same ProductType.");
                    }
                }
            }
            // optString gives an empty string for a missing key, so a product without packageName
            // does not cause a NullPointerException in the equals calls below.
            String packageName = firstEntry.a.b.optString("packageName");
            // Every package name must match the first entry's, but the check is skipped for any
            // pair in which either side is "play_pass_subs".
            for (ProductDetailsParams entry : (ArrayList<ProductDetailsParams>) list) {
                if (!firstEntry.a.d.equals("play_pass_subs") && !entry.a.d.equals("play_pass_subs")
                        && !packageName.equals(entry.a.b.optString("packageName"))) {
                    throw new IllegalArgumentException("All products must have the same package name.");
                }
            }
            BillingFlowParams flowParams = new BillingFlowParams();
            // True when the first product has a non-empty packageName. That alone makes
            // hasExtraParams 1 further down, because every other extra field is left null, zero or
            // false here.
            flowParams.a = hasProducts && !((ProductDetailsParams) list.get(0)).a.b.optString("packageName").isEmpty();
            flowParams.b = null;
            flowParams.c = null;
            int hasOldSku = TextUtils.isEmpty(null) && TextUtils.isEmpty(null) ? 0 : 1;
            boolean hasExternalTransactionId = !TextUtils.isEmpty(null);
            if (hasOldSku != 0 && hasExternalTransactionId) {
                throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
            }
            // All subscription-update fields stay null or zero, so the bundle gets no
            // prorationMode, oldSkuPurchaseToken or originalExternalTransactionId key for this
            // flow.
            ProrationParamsHolder subscriptionUpdate = new ProrationParamsHolder(0);
            subscriptionUpdate.oldPurchaseToken = null;
            subscriptionUpdate.replaceProrationMode = 0;
            subscriptionUpdate.replacementMode = 0;
            subscriptionUpdate.originalExternalTransactionId = null;
            flowParams.d = subscriptionUpdate;
            flowParams.f = new ArrayList<>();
            flowParams.g = false;
            // flowParams.e is the list that the launch code below walks as productParamsList.
            flowParams.e = w2_2.k(list);
            BillingClientImpl client = activity.billingClient;
            boolean ready = client.a();
            Handler handler = client.c;
            // Each failure branch sets logger, result and event, and all of them end in the shared
            // report at the end of the method. The success path returns before it.
            z_2 logger;
            BillingResult result;
            z1_2 event;
            // When ready is false no request is made, and the outcome is SERVICE_DISCONNECTED with
            // reason 2.
            if (!ready) {
                logger = client.f;
                result = BillingErrors.SERVICE_DISCONNECTED;
                event = BillingEvents.failure(2, 2, result);
            } else {
                ArrayList skuDetailsList = new ArrayList<>();
                // flowParams.f was set to a new empty list above, so skuDetailsList starts empty
                // and the bundle is built by the product-details branch.
                skuDetailsList.addAll(flowParams.f);
                w2_2 productParamsList = flowParams.e;
                Iterator skuIterator = skuDetailsList.iterator();
                f_2.j(skuIterator.hasNext() ? skuIterator.next() : null);
                Iterator paramsIterator = productParamsList.iterator();
                // firstParams.a is read without a null check, so productParamsList must hold at
                // least one entry; that entry supplies the product id and type for the request.
                ProductDetailsParams firstParams = (ProductDetailsParams) (paramsIterator.hasNext() ? paramsIterator.next() : null);
                ProductDetails firstDetails = firstParams.a;
                String productId = firstDetails.c;
                String productType = firstDetails.d;
                // Subscriptions need client.i to be true; otherwise the flow ends with
                // SUBSCRIPTIONS_NOT_SUPPORTED and reason 9.
                if (productType.equals("subs") && !client.i) {
                    s_2.e("BillingClient", "Current client doesn't support subscriptions.");
                    logger = client.f;
                    result = BillingErrors.SUBSCRIPTIONS_NOT_SUPPORTED;
                    event = BillingEvents.failure(9, 2, result);
                } else {
                    ProrationParamsHolder updateCheck;
                    int hasExtraParams;
                    // hasExtraParams is 1 if any extra is set: account id, profile id, original
                    // external transaction id, a proration or replacement mode, flowParams.a or
                    // flowParams.g. Only flowParams.a can be true here, so a product with a
                    // package name gives 1 and then needs client.k.
                    if (flowParams.b == null && flowParams.c == null
                            && (String) (updateCheck = flowParams.d).originalExternalTransactionId == null
                            && updateCheck.replaceProrationMode == 0 && updateCheck.replacementMode == 0
                            && !flowParams.a && !flowParams.g) {
                        hasExtraParams = 0;
                    } else {
                        hasExtraParams = 1;
                    }
                    int reason;
                    // The checks run in a fixed order, and the first one that fails decides the
                    // result: extra params without client.k (18), more than one sku entry without
                    // client.o (19), then product details without client.p (20).
                    if (hasExtraParams != 0 && !client.k) {
                        s_2.e("BillingClient", "Current client doesn't support extra params for buy intent.");
                        logger = client.f;
                        result = BillingErrors.EXTRA_PARAMS_NOT_SUPPORTED;
                        reason = 18;
                        event = BillingEvents.failure(reason, 2, result);
                    } else if (skuDetailsList.size() > 1 && !client.o) {
                        s_2.e("BillingClient", "Current client doesn't support multi-item purchases.");
                        logger = client.f;
                        result = BillingErrors.MULTI_ITEM_NOT_SUPPORTED;
                        reason = 19;
                        event = BillingEvents.failure(reason, 2, result);
                    } else if (productParamsList.isEmpty() || client.p) {
                        int failureReason;
                        launchFailed: {
                            Callable callable;
                            // With client.k the request carries the full extras bundle. Without
                            // it, a BillingCallable with code 2 is submitted carrying only the
                            // product id and type.
                            if (client.k) {
                                boolean pendingPurchases = client.l;
                                boolean alternativeBilling = client.s;
                                Bundle bundle = new Bundle();
                                bundle.putString("playBillingLibraryVersion", client.b);
                                ProrationParamsHolder updateData = flowParams.d;
                                int replacementMode = updateData.replacementMode;
                                // A non-zero replacementMode takes precedence over
                                // replaceProrationMode under the same prorationMode key. For
                                // example, replacementMode 3 with replaceProrationMode 1 stores 3.
                                // Both are 0 here, so the key is not written.
                                if (replacementMode != 0) {
                                    bundle.putInt("prorationMode", replacementMode);
                                } else {
                                    int prorationMode = updateData.replaceProrationMode;
                                    if (prorationMode != 0) {
                                        bundle.putInt("prorationMode", prorationMode);
                                    }
                                }
                                if (!TextUtils.isEmpty(flowParams.b)) {
                                    bundle.putString("accountId", flowParams.b);
                                }
                                if (!TextUtils.isEmpty(flowParams.c)) {
                                    bundle.putString("obfuscatedProfileId", flowParams.c);
                                }
                                if (flowParams.g) {
                                    bundle.putBoolean("isOfferPersonalizedByDeveloper", true);
                                }
                                if (!TextUtils.isEmpty(null)) {
                                    bundle.putStringArrayList("skusToReplace",
                                            new ArrayList<>(Arrays.asList(new String[]{null})));
                                }
                                if (!TextUtils.isEmpty((String) flowParams.d.oldPurchaseToken)) {
                                    bundle.putString("oldSkuPurchaseToken", (String) flowParams.d.oldPurchaseToken);
                                }
                                if (!TextUtils.isEmpty(null)) {
                                    bundle.putString("oldSkuPurchaseId", null);
                                }
                                if (!TextUtils.isEmpty((String) flowParams.d.originalExternalTransactionId)) {
                                    bundle.putString("originalExternalTransactionId",
                                            (String) flowParams.d.originalExternalTransactionId);
                                }
                                if (!TextUtils.isEmpty(null)) {
                                    bundle.putString("paymentsPurchaseParams", null);
                                }
                                // These two flags come from client.l and client.s and are written
                                // only when they are true.
                                if (pendingPurchases) {
                                    bundle.putBoolean("enablePendingPurchases", true);
                                }
                                if (alternativeBilling) {
                                    bundle.putBoolean("enableAlternativeBilling", true);
                                }
                                if (!skuDetailsList.isEmpty()) {
                                    ArrayList<String> skuDetailsTokens = new ArrayList<>();
                                    new ArrayList<>();
                                    new ArrayList<>();
                                    new ArrayList<>();
                                    new ArrayList<>();
                                    Iterator detailsIterator = skuDetailsList.iterator();
                                    if (detailsIterator.hasNext()) {
                                        f_2.j(detailsIterator.next());
                                        throw null;
                                    }
                                    if (!skuDetailsTokens.isEmpty()) {
                                        bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                                    }
                                    if (skuDetailsList.size() > 1) {
                                        ArrayList<String> additionalSkus = new ArrayList<>(skuDetailsList.size() - 1);
                                        ArrayList<String> additionalSkuTypes = new ArrayList<>(skuDetailsList.size() - 1);
                                        if (1 < skuDetailsList.size()) {
                                            f_2.j(skuDetailsList.get(1));
                                            throw null;
                                        }
                                        bundle.putStringArrayList("additionalSkus", additionalSkus);
                                        bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                    }
                                } else {
                                    // Each product adds its offer token, even an empty or null
                                    // one. It also adds a sku details token from f and a doc id
                                    // from g when those are non-empty. Only entries after the
                                    // first go into additionalSkus; for example, two products give
                                    // two offer tokens and one additional sku holding the second
                                    // product's id and type.
                                    ArrayList<String> additionalSkus = new ArrayList<>(productParamsList.size() - 1);
                                    ArrayList<String> additionalSkuTypes = new ArrayList<>(productParamsList.size() - 1);
                                    ArrayList<String> skuDetailsTokens = new ArrayList<>();
                                    ArrayList<String> offerTokens = new ArrayList<>();
                                    ArrayList<String> serializedDocIds = new ArrayList<>();
                                    for (int index = 0; index < productParamsList.size(); index++) {
                                        ProductDetailsParams entry = (ProductDetailsParams) productParamsList.get(index);
                                        ProductDetails entryDetails = entry.a;
                                        if (!entryDetails.f.isEmpty()) {
                                            skuDetailsTokens.add(entryDetails.f);
                                        }
                                        offerTokens.add(entry.b);
                                        String serializedDocId = entryDetails.g;
                                        if (!TextUtils.isEmpty(serializedDocId)) {
                                            serializedDocIds.add(serializedDocId);
                                        }
                                        if (index > 0) {
                                            additionalSkus.add(((ProductDetailsParams) productParamsList.get(index)).a.c);
                                            additionalSkuTypes.add(((ProductDetailsParams) productParamsList.get(index)).a.d);
                                        }
                                    }
                                    // This key is written every time on this path, so the client.m
                                    // check that follows applies to every product-details launch.
                                    bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerTokens);
                                    if (!skuDetailsTokens.isEmpty()) {
                                        bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                                    }
                                    if (!serializedDocIds.isEmpty()) {
                                        bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds);
                                    }
                                    if (!additionalSkus.isEmpty()) {
                                        bundle.putStringArrayList("additionalSkus", additionalSkus);
                                        bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                    }
                                }
                                // Without client.m the offer tokens cannot be sent, and the launch
                                // fails with OFFER_TOKEN_NOT_SUPPORTED and reason 21.
                                if (bundle.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !client.m) {
                                    logger = client.f;
                                    result = BillingErrors.OFFER_TOKEN_NOT_SUPPORTED;
                                    failureReason = 21;
                                    break launchFailed;
                                }
                                ProductDetails firstProduct = firstParams.a;
                                int hasPackage;
                                // hasPackage feeds the choice of api version below: version 15
                                // needs both client.n and a package name.
                                if (!TextUtils.isEmpty(firstProduct.b.optString("packageName"))) {
                                    bundle.putString("skuPackageName", firstProduct.b.optString("packageName"));
                                    hasPackage = 1;
                                } else {
                                    hasPackage = 0;
                                }
                                if (!TextUtils.isEmpty(null)) {
                                    bundle.putString("accountName", null);
                                }
                                // The activity's own launch intent is read. A PROXY_PACKAGE extra
                                // is copied along with that package's versionName, or with the
                                // text "package not found" when the package manager does not know
                                // the package. A null intent skips the proxy keys.
                                Intent intent = activity.getIntent();
                                if (intent == null) {
                                    s_2.e("BillingClient", "Activity's intent is null.");
                                } else if (!TextUtils.isEmpty(intent.getStringExtra("PROXY_PACKAGE"))) {
                                    String proxyPackage = intent.getStringExtra("PROXY_PACKAGE");
                                    bundle.putString("proxyPackage", proxyPackage);
                                    try {
                                        bundle.putString("proxyPackageVersion",
                                                client.e.getPackageManager().getPackageInfo(proxyPackage, 0).versionName);
                                    } catch (PackageManager.NameNotFoundException e) {
                                        bundle.putString("proxyPackageVersion", "package not found");
                                    }
                                }
                                // The first matching rule wins: 17 with client.p and a non-empty
                                // product list, else 15 with client.n and a package name, else 9
                                // with client.l, else 6. For example, p false, n true and
                                // hasPackage 1 give 15.
                                int apiVersion = client.p && !productParamsList.isEmpty() ? 17
                                        : client.n && hasPackage != 0 ? 15 : client.l ? 9 : 6;
                                callable = new BuyIntentCallable(client, apiVersion, productId, productType, flowParams, bundle);
                            } else {
                                callable = new BillingCallable(client, productId, productType, 2);
                            }
                            // The request goes through client.f with a 5000 ms limit, and
                            // future.get waits up to the same 5000 ms, so the calling thread can
                            // block for up to five seconds.
                            Future future = client.f(callable, 5000L, null, handler);
                            Exception timeoutError;
                            timedOut: {
                                try {
                                    try {
                                        Bundle response = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                                        int responseCode = s_2.a("BillingClient", response);
                                        String debugMessage = s_2.c("BillingClient", response);
                                        // A non-zero response code becomes a BillingResult
                                        // carrying that code and the message, passed to client.f.k
                                        // with reason 3. The result is posted to handler unless
                                        // Thread.interrupted() is true; that call also clears the
                                        // thread's interrupt status.
                                        if (responseCode != 0) {
                                            s_2.e("BillingClient", "Unable to buy item, Error response code: " + responseCode);
                                            BillingResult resultBuilder = BillingResult.b();
                                            resultBuilder.b = responseCode;
                                            resultBuilder.c = debugMessage;
                                            BillingResult errorResult = resultBuilder.a();
                                            client.f.k(BillingEvents.failure(3, 2, errorResult));
                                            if (Thread.interrupted()) {
                                                return;
                                            }
                                            handler.post(new j_2(client, errorResult, 8));
                                            return;
                                        }
                                        // On code 0 the PendingIntent stored under BUY_INTENT is
                                        // handed to ProxyBillingActivity, which this activity
                                        // starts; nothing is passed to logger on this path.
                                        Intent intent = new Intent(activity, ProxyBillingActivity.class);
                                        intent.putExtra("BUY_INTENT",
                                                (PendingIntent) response.getParcelable("BUY_INTENT"));
                                        activity.startActivity(intent);
                                    } catch (TimeoutException e) {
                                        timeoutError = e;
                                        break timedOut;
                                    } catch (CancellationException e) {
                                        timeoutError = e;
                                        break timedOut;
                                    }
                                } catch (Exception e) {
                                    s_2.f("BillingClient", "Exception while launching billing flow. Try to reconnect", e);
                                    logger = client.f;
                                    result = BillingErrors.SERVICE_DISCONNECTED;
                                    failureReason = 5;
                                    break launchFailed;
                                }
                                BillingResult okResult = BillingErrors.OK;
                                return;
                            }
                            s_2.f("BillingClient", "Time out while launching billing flow. Try to reconnect", timeoutError);
                            logger = client.f;
                            result = BillingErrors.SERVICE_TIMEOUT;
                            failureReason = 4;
                        }
                        event = BillingEvents.failure(failureReason, 2, result);
                    } else {
                        s_2.e("BillingClient", "Current client doesn't support purchases with ProductDetails.");
                        logger = client.f;
                        result = BillingErrors.PRODUCT_DETAILS_NOT_SUPPORTED;
                        reason = 20;
                        event = BillingEvents.failure(reason, 2, result);
                    }
                }
            }
            // Shared end of every failure path: event goes to logger.k, and result is posted to
            // handler as a j_2 with code 8 unless the thread was interrupted.
            logger.k(event);
            if (!Thread.interrupted()) {
                handler.post(new j_2(client, result, 8));
            }
        } else {
            // Same fallback as a null product, taken when the product has no offer list.
            activity.purchasePending = true;
            activity.billingClient.b(new BillingCallbacks(activity));
        }
    }

    @Override
    public final void onBackPressed() {
        // Back opens the home screen in a new task instead of calling super, so pressing back does
        // not finish this activity and does not reach onDestroy.
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(startMain);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // custom handler for uncaught exceptions
        Thread.setDefaultUncaughtExceptionHandler(new CustomizedExceptionHandler("StackTraces"));
        // requestWindowFeature must be called before setContentView, which is why the window setup
        // runs ahead of super.onCreate and the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // From Lollipop on, both system bars are drawn in deepAshColor; the translucent flags are
        // cleared so the color shows solid.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            getWindow().setNavigationBarColor(ContextHelper.getColor(this, R.color.deepAshColor));
            getWindow().setStatusBarColor(ContextHelper.getColor(this, R.color.deepAshColor));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        super.onCreate(savedInstanceState);
        // The hardware volume keys then change STREAM_MUSIC, the same stream whose maximum sets
        // volumeScale below.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        setContentView(R.layout.activity_main);
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        boolean isRunning = false;
        // Get the list of currently running services
        List<ActivityManager.RunningServiceInfo> runningServices = manager.getRunningServices(Integer.MAX_VALUE);
        // Check if the service is running
        for (ActivityManager.RunningServiceInfo runningService : runningServices) {
            if (AudioService.class.getName().equals(runningService.service.getClassName())) {
                isRunning = true;
                break;
            }
        }
        // If AudioService is already running when the screen is created, ACTION_STOP_LISTENING is
        // broadcast, which matches the listening flag starting out false.
        if (isRunning) {
            Intent broadcastIntent = new Intent();
            broadcastIntent.setAction("ACTION_STOP_LISTENING");
            sendBroadcast(broadcastIntent);
        }

        // The array has twelve entries. Each version-gated permission that the device's version
        // lacks falls back to WAKE_LOCK, which is already listed, so the length never changes. The
        // request uses code 3.
        String[] permissions = new String[]{
                Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.BROADCAST_STICKY,
                Manifest.permission.BLUETOOTH,
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) ? Manifest.permission.BLUETOOTH_CONNECT : Manifest.permission.WAKE_LOCK,
                Manifest.permission.MODIFY_AUDIO_SETTINGS,
                Manifest.permission.WRITE_SETTINGS,
                Manifest.permission.WAKE_LOCK,
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) ? Manifest.permission.FOREGROUND_SERVICE : Manifest.permission.WAKE_LOCK,
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) ? Manifest.permission.FOREGROUND_SERVICE_MICROPHONE : Manifest.permission.WAKE_LOCK,
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) ? Manifest.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS : Manifest.permission.WAKE_LOCK,
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) ? Manifest.permission.READ_MEDIA_AUDIO : Manifest.permission.WAKE_LOCK,
        };

        ContextHelper.requestPermissions(MainActivity.this, permissions, 3);

        // isEqualizerLabel is true only when the label text equals "Equalizer" ignoring case, for
        // example "EQUALIZER"; any other text gives false. It is read only inside the upgrade
        // dialog block.
        TextView textViewEqualizer = findViewById(R.id.textview_equalizer);
        String labelEqualizer = textViewEqualizer.getText().toString();
        isEqualizerLabel = labelEqualizer.equalsIgnoreCase("Equalizer");

        // This activity, which implements BillingUpdateListener, is passed as both arguments.
        // billingClient.b is then called once with callbacks for it, the same call that
        // launchPurchaseFlow repeats when no product is selected.
        billingClient = new BillingClientImpl(this, this);
        BillingCallbacks billingCallbacks = new BillingCallbacks(this);
        billingClient.b(billingCallbacks);

        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // MODE_NORMAL clears any call or communication mode left set on the audio manager.
        audioManager.setMode(AudioManager.MODE_NORMAL);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The audio route callback is registered only on API 23 and above, until onDestroy.
            AudioDeviceHelper.registerCallback(audioManager, audioRouteCallback = new AudioRouteCallback(this));
        }
        // Create an IntentFilter instance and add the actions.
        intentFilter = new IntentFilter();
        // The filter and receiver are only built here. onResume registers them and onPause
        // unregisters them, so they must exist before the first onResume.
        intentFilter.addAction("RECEIVER_NOT_EXPORTED");
        intentFilter.addAction("ACTION_AUDIO_SESSION");
        receiver = new ActionReceiver(3, this);
        visualizerView = findViewById(R.id.visualizerView);
        SwitchMaterial switchBoost = findViewById(R.id.switch_boost);
        switchBoost.setChecked(true);
        SwitchMaterial switchEqualizer = findViewById(R.id.switch_equalizer);
        switchEqualizer.setChecked(true);
        ArrayList<String> presets = new ArrayList<String>();
        presets.add("OFF");
        // The preset list starts with the single item "OFF", and selectedPreset is 0 at this
        // point, so the setSelection below stays in range.
        presetAdapter = new ThemedSpinnerAdapter(this, this, presets, 0);
        presetAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Spinner spinnerPreset = findViewById(R.id.spinner_preset);
        spinnerPreset.setAdapter(presetAdapter);
        spinnerPreset.setOnItemSelectedListener(new PresetSelectListener(3, this));
        spinnerPreset.setSelection(selectedPreset);
        Typeface myCustomFont = Typeface.createFromAsset(getAssets(), "bahnschrift.ttf");
        TextView buttonLogo = findViewById(R.id.textview_microphone);
        buttonLogo.setOnClickListener(new MicrophoneClickListener());
        TextView textViewBoost = findViewById(R.id.textview_boost);
        textViewBoost.setTypeface(myCustomFont);
        TextView textViewReduction = findViewById(R.id.textview_noise_reduction);
        textViewReduction.setTypeface(myCustomFont);
        TextView textViewBalance = findViewById(R.id.textview_balance);
        textViewBalance.setTypeface(myCustomFont);
        TextView textViewLeft = findViewById(R.id.textview_left);
        textViewLeft.setTypeface(myCustomFont);
        TextView textViewRight = findViewById(R.id.textview_right);
        textViewRight.setTypeface(myCustomFont);
        TextView textViewEq = findViewById(R.id.textview_equalizer);
        textViewEq.setTypeface(myCustomFont);
        Button buttonRecord = findViewById(R.id.button_record);
        buttonRecord.setTypeface(myCustomFont);
        Button buttonFolder = findViewById(R.id.button_folder);
        buttonFolder.setTypeface(myCustomFont);
        TextView textViewSettings = findViewById(R.id.textview_settings);
        textViewSettings.setTypeface(myCustomFont);
        Typeface rucksackFont = Typeface.createFromAsset(getAssets(), "circular_std_medium.ttf");
        Button buttonApply = findViewById(R.id.button_save_current_setting);
        buttonApply.setTypeface(rucksackFont);
        // For example, a maximum music volume of 15 gives volumeScale 1500 and a boost range of 0
        // to 5500. The bar starts at 750, which is half of volumeScale, not half of the bar.
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        volumeScale = 100 * maxVolume;
        SeekBar seekBarBoost = findViewById(R.id.seekbar_boost);
        seekBarBoost.setProgressDrawable(ContextHelper.getDrawable(this, R.drawable.ronasoft_progress));
        seekBarBoost.setThumb(ContextHelper.getDrawable(this, R.drawable.thumb_vertical));
        seekBarBoost.setMax(volumeScale + 4000);
        seekBarBoost.setOnSeekBarChangeListener(new VolumeSeekListener(this, seekBarBoost, 0));
        // The listener is attached before setProgress, so VolumeSeekListener receives this
        // starting value whenever it is not 0.
        seekBarBoost.setProgress(volumeScale / 2);
        SeekBar seekBarNR = findViewById(R.id.seekbar_noise_reduction);
        seekBarNR.setProgressDrawable(ContextHelper.getDrawable(this, R.drawable.ronasoft_progress));
        seekBarNR.setThumb(ContextHelper.getDrawable(this, R.drawable.thumb_vertical));
        // Noise reduction runs from 0 to 20 and starts at 0; its progress is set before the
        // listener is attached.
        seekBarNR.setMax(20);
        seekBarNR.setProgress(0);
        seekBarNR.setOnSeekBarChangeListener(new VolumeSeekListener(this, seekBarNR, 1));
        SeekBar seekBarBalance = findViewById(R.id.seekbar_balance);
        seekBarBalance.setThumb(ContextHelper.getDrawable(this, R.drawable.thumb_vertical));
        // Balance runs from 0 to 10 and starts at 5, the middle. The value is set before
        // IndexedSeekBarListener is attached, so that listener does not receive it.
        seekBarBalance.setMax(10);
        seekBarBalance.setProgress(5);
        seekBarBalance.setProgressDrawable(ContextHelper.getDrawable(this, R.drawable.ronasoft_progress_balance));
        seekBarBalance.setOnSeekBarChangeListener(new IndexedSeekBarListener(1, this));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            SeekBarUtils.disableSeekBarSplitTrack(seekBarBoost);
            SeekBarUtils.disableSeekBarSplitTrack(seekBarBalance);
            SeekBarUtils.disableSeekBarSplitTrack(seekBarNR);
        }
        // This is the same view as switchBoost. It was checked above before the listener was
        // attached, so that initial state is never reported to ToggleListener.
        SwitchMaterial switchButton = findViewById(R.id.switch_boost);
        switchButton.setOnCheckedChangeListener(new ToggleListener(this, 0));
        SwitchMaterial switchButtonNR = findViewById(R.id.switch_noise_reduction);
        // Noise reduction, like boost, is checked before its ToggleListener is attached.
        // switchEqualizer was checked earlier and gets its listener only now.
        switchButtonNR.setChecked(true);
        switchButtonNR.setOnCheckedChangeListener(new ToggleListener(this, 1));
        switchEqualizer.setOnCheckedChangeListener(new ToggleListener(this, 2));
        // applySetting selects from this list by SettingItem.microphonePosition: 0 is the phone, 1
        // the headset and 2 bluetooth.
        ArrayList<String> microphones = new ArrayList<String>();
        microphones.add(getString(R.string.phone_mic));
        microphones.add(getString(R.string.headset_mic));
        microphones.add(getString(R.string.bluetooth_mic));
        ArrayAdapter<String> microphoneAdapter = new ThemedSpinnerAdapter(this, this, microphones, 1);
        microphoneAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Spinner spinnerMicrophone = findViewById(R.id.spinner_microphone);
        spinnerMicrophone.setAdapter(microphoneAdapter);
        spinnerMicrophone.setOnItemSelectedListener(new MicrophoneSelectListener(this, spinnerMicrophone));
        spinnerMicrophone.setSelection(0, true);
        listenButton = (ImageButton) findViewById(R.id.button_listen);
        // ClickActionListener codes: 3 for listen, 4 for record and 5 for the folder button;
        // setupSavedSettingsList uses 2 for the save button.
        listenButton.setOnClickListener(new ClickActionListener(this, 3));
        recordButton = (Button) findViewById(R.id.button_record);
        recordButton.setOnClickListener(new ClickActionListener(this, 4));
        View buttonFolderStorage = findViewById(R.id.button_folder);
        buttonFolderStorage.setOnClickListener(new ClickActionListener(this, 5));
        // the upgrade dialog is never built in this version
        if (1 == 0) {
            ArrayList<FeatureItem> features = new ArrayList<>();
            String eqT = getString(R.string.full_boost_title);

            String eqD = getString(R.string.full_boost_subtitle);
            features.add(new FeatureItem(eqT, eqD));
            String eqT1 = getString(R.string.full_equalizer_title);

            String eqD1 = getString(R.string.full_equalizer_subtitle);
            features.add(new FeatureItem(eqT1, eqD1));
            String eqT2 = getString(R.string.use_sound_recorder_title);

            String eqD2 = getString(R.string.use_sound_recorder_subtitle);
            features.add(new FeatureItem(eqT2, eqD2));
            String eqT3 = getString(R.string.use_phone_microphone_title);

            String eqD3 = getString(R.string.use_phone_microphone_subtitle);
            features.add(new FeatureItem(eqT3, eqD3));
            String eqT4 = getString(R.string.use_headset_microphone_title);

            String eqD4 = getString(R.string.use_headset_microphone_subtitle);
            features.add(new FeatureItem(eqT4, eqD4));
            String eqT5 = getString(R.string.use_bluetooth_microphone_title);

            String eqD5 = getString(R.string.use_bluetooth_microphone_subtitle);
            features.add(new FeatureItem(eqT5, eqD5));
            upgradeDialog = new UpgradeDialog(this);
            upgradeDialog.setContentView(R.layout.layout_upgrade);
            // set peek height to the full screen height
            if (upgradeDialog.behavior == null) {
                upgradeDialog.ensureBehavior();
            }
            upgradeDialog.behavior.setPeekHeight(Resources.getSystem().getDisplayMetrics().heightPixels);
            FeaturesListView listViewFeatures = (FeaturesListView) upgradeDialog.findViewById(R.id.listview_features);
            listViewFeatures.setAdapter(new FeatureAdapter(MainActivity.this, features));
            FeaturesListView featuresListView = (FeaturesListView) upgradeDialog.findViewById(R.id.listview_features);
            featuresListView.setDividerHeight(1);
            Typeface upgradeFont = Typeface.createFromAsset(getAssets(), (isEqualizerLabel) ? "google_sans_medium.ttf" : "sharp_grotesk.ttf");
            TextView textViewUpgrade = (TextView) upgradeDialog.findViewById(R.id.textview_upgrade);
            textViewUpgrade.setTypeface(upgradeFont);
            Typeface ctaFont = Typeface.createFromAsset(getAssets(), "google_sans_medium.ttf");
            Button buttonUpgrade = (Button) upgradeDialog.findViewById(R.id.button_upgrade);
            buttonUpgrade.setTypeface(ctaFont);
            buttonUpgrade.setOnClickListener(new ClickActionListener(this, 0));
            if (!isEqualizerLabel) {
                TextView textViewTrial = (TextView) upgradeDialog.findViewById(R.id.textview_prompt);
                textViewTrial.setText("");
            }
            upgradeDialog.findViewById(R.id.button_exit).setOnClickListener(new ClickActionListener(this, 1));

            upgradeDialog.setCancelable(true);
        }
        // Starts as true so that devices below M, which have no battery-optimization setting, skip
        // the request.
        boolean isIgnoringOptimizations = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PowerManager powerManager = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
            isIgnoringOptimizations = powerManager.isIgnoringBatteryOptimizations(this.getPackageName());
        }
        if (!isIgnoringOptimizations && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                // The system prompt is opened with request code 2. If no activity handles the
                // intent, the ActivityNotFoundException is caught and startup goes on with
                // resetState.
                Intent intentOptimization = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                intentOptimization.setData(Uri.parse("package:" + this.getPackageName()));
                startActivityForResult(intentOptimization, 2);
            } catch (ActivityNotFoundException ignored) {
                resetState();
            }
        } else {
            resetState();
        }
        setupSavedSettingsList();
    }

    public final void handlePurchase(Purchase purchase) {
        // purchaseState defaults to 1 when the JSON lacks it, so a purchase with no state is
        // treated like any state other than 4.
        int purchaseState = purchase.c.optInt("purchaseState", 1);
        // reason starts at 2, the code used when the client is not ready; the other failure
        // branches overwrite it.
        int reason = 2;
        // 4 marks a pending purchase in the purchase JSON
        if (purchaseState != 4) {
            // For any state other than 4, purchased is set and the upgrade dialog is closed before
            // acknowledgment is tried.
            purchased = true;
            if (upgradeDialog != null && upgradeDialog.isShowing()) {
                upgradeDialog.dismiss();
            }
            JSONObject jsonObject = purchase.c;
            // A missing acknowledged key reads as true, so only a purchase that explicitly says
            // false is acknowledged here.
            boolean acknowledged = jsonObject.optBoolean("acknowledged", true);
            if (!acknowledged) {
                // The token is read from "token" with "purchaseToken" as the fallback; an empty
                // result is caught by the isEmpty check below with reason 26.
                String token = jsonObject.optString("token", jsonObject.optString("purchaseToken"));
                if (token == null) {
                    throw new IllegalArgumentException("Purchase token must be set");
                }
                AcknowledgeParams params = new AcknowledgeParams(1);
                params.purchaseToken = token;
                BillingCallbacks billingCallbacks = new BillingCallbacks(this);
                z_2 logger;
                BillingResult result;
                if (!billingClient.a()) {
                    logger = billingClient.f;
                    result = BillingErrors.SERVICE_DISCONNECTED;
                } else if (TextUtils.isEmpty(params.purchaseToken)) {
                    s_2.e("BillingClient", "Please provide a valid purchase token.");
                    logger = billingClient.f;
                    result = BillingErrors.INVALID_PURCHASE_TOKEN;
                    reason = 26;
                } else {
                    // With client.l the acknowledge request is submitted with a 30000 ms limit. A
                    // null return from client.f adds reason 25 with the result of client.d().
                    // Either way the method returns here and skips the shared report below.
                    if (billingClient.l) {
                        if (billingClient.f(new BillingCallable(billingClient, params, billingCallbacks, 1), 30000L,
                                new j_2(billingClient, billingCallbacks, 5), billingClient.c()) == null) {
                            BillingResult errorResult = billingClient.d();
                            billingClient.f.k(BillingEvents.failure(25, 3, errorResult));
                        }
                        return;
                    }
                    // Without client.l the acknowledgment fails with ACKNOWLEDGE_NOT_SUPPORTED and
                    // reason 27.
                    logger = billingClient.f;
                    result = BillingErrors.ACKNOWLEDGE_NOT_SUPPORTED;
                    reason = 27;
                }
                // Failures here pass 3 as the second failure argument, where the purchase flow
                // passes 2 and product queries pass 9.
                logger.k(BillingEvents.failure(reason, 3, result));
            }
        }
    }

    /**
     * savedSettings is replaced with a new empty list before DataLoadTask runs. The list scrolls
     * horizontally.
     */
    public final void setupSavedSettingsList() {
        savedSettings = new ArrayList<>();
        recyclerView = findViewById(R.id.recyclerView);
        // The layout manager is set before the load task starts, because a RecyclerView without
        // one lays out no rows.
        LinearLayoutManager horizontalManager = new LinearLayoutManager(MainActivity.this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(horizontalManager);
        new DataLoadTask(this, 0).execute();
        // Registering the list for a context menu lets a long press on it open one.
        MainActivity.this.registerForContextMenu(recyclerView);
        Button buttonApply = findViewById(R.id.button_save_current_setting);
        // Code 2 sends the save button's clicks through ClickActionListener.
        buttonApply.setOnClickListener(new ClickActionListener(this, 2));
    }

    @Override
    public final void onDestroy() {
        // stopListening runs first, so the effects are released and the stop broadcasts are sent.
        // The audio route callback, which is only set on M and above, is unregistered after that.
        stopListening();
        if (audioRouteCallback != null) audioManager.unregisterAudioDeviceCallback(audioRouteCallback);
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        // Paired with the registration in onResume, so the receiver is registered only while the
        // activity is resumed. Unregistering a receiver that is not registered throws
        // IllegalArgumentException, so the pairing must be kept.
        unregisterReceiver(receiver);
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Registers the BroadcastReceiver.
        ContextHelper.registerReceiverCompat(this, receiver, intentFilter);
        if (1 == 0) {
            queryProductDetails("subs");
            queryProductDetails("inapp");
            queryProductDetails("subs");
        }
    }

    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List purchases) {
        // Only a response code of 0 with a non-null list is handled, and each purchase then goes
        // through handlePurchase in list order. Any other code, or a null list, is ignored.
        if (billingResult.b == 0 && purchases != null) {
            for (Purchase purchase : (List<Purchase>) purchases) {
                handlePurchase(purchase);
            }
        }
    }

    public final void queryProductDetails(String productType) {
        // Nothing happens while billingClient is null. A failure is passed to logger.k with 9 as
        // the second argument and is also handed straight to billingCallbacks.handlePurchases with
        // the failure result.
        if (billingClient != null) {
            BillingCallbacks billingCallbacks = new BillingCallbacks(this);
            z_2 logger;
            BillingResult result;
            int reason;
            // A client that is not ready gives SERVICE_DISCONNECTED with reason 2; a null or empty
            // product type gives INVALID_PRODUCT_TYPE with reason 50.
            if (!billingClient.a()) {
                logger = billingClient.f;
                result = BillingErrors.SERVICE_DISCONNECTED;
                reason = 2;
            } else if (TextUtils.isEmpty(productType)) {
                s_2.e("BillingClient", "Please provide a valid product type.");
                logger = billingClient.f;
                result = BillingErrors.INVALID_PRODUCT_TYPE;
                reason = 50;
            } else {
                // The query is submitted with code 3 and a 30000 ms limit. A non-null Future
                // returns at once; a null one falls through with reason 25 and the result of
                // client.d().
                if (billingClient.f(new BillingCallable(billingClient, productType, billingCallbacks, 3), 30000L,
                        new j_2(billingClient, billingCallbacks, 6), billingClient.c()) != null) {
                    return;
                }
                result = billingClient.d();
                logger = billingClient.f;
                reason = 25;
            }
            logger.k(BillingEvents.failure(reason, 9, result));
            u2_2 emptyList = w2_2.b;
            billingCallbacks.handlePurchases(result, b_2.e);
        }
    }

    public final void requestStoragePermission() {
        // Uses request code 1, the same code startListening uses for RECORD_AUDIO.
        // onRequestPermissionsResult only forwards to super, so this class does not tell the two
        // requests apart.
        ContextHelper.requestPermissions(MainActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
    }

    public final void startListening() {
        // Without RECORD_AUDIO nothing starts: the permission is requested with code 1, and
        // nothing here starts listening after it is granted.
        boolean permissionGranted = ContextHelper.checkPermission(this.getApplicationContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
        if (permissionGranted) {
            // The service receives the current state as extras: microphone index, recording flag,
            // loudness gain, left and right volume, noise-reduction strength, and whether the
            // noise-reduction switch is on.
            Intent startIntent = new Intent(this, AudioService.class);
            startIntent.setAction("ACTION_START_LISTENING");
            startIntent.putExtra("microphonePosition", microphonePosition);
            startIntent.putExtra("isRecording", recording);
            startIntent.putExtra("loudnessGain", loudnessGain);
            startIntent.putExtra("leftVolume", leftVolume);
            startIntent.putExtra("rightVolume", rightVolume);
            startIntent.putExtra("noiseReductionStrength", noiseReductionStrength);
            SwitchMaterial switchButtonNR = findViewById(R.id.switch_noise_reduction);
            boolean isChecked = switchButtonNR.isChecked();
            startIntent.putExtra("isChecked", isChecked);
            // Android O limits starting services from the background, which is why the start goes
            // through the foreground-service path on O and above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ServiceStarter.startForegroundService(this, startIntent);
            } else {
                startService(startIntent);
            }
            listening = true;
            listenButton.setImageResource(R.mipmap.round_stop_white);
            RippleBackground rippleBackground = findViewById(R.id.content);
            // This block runs only while rippleBackground.j is false and then sets it to true, so
            // a second start does not restart the animation; stopListening undoes it the same way.
            if (!rippleBackground.j) {
                for (RippleCircle circle : (ArrayList<RippleCircle>) rippleBackground.n) {
                    circle.setVisibility(View.VISIBLE);
                }
                rippleBackground.k.start();
                rippleBackground.j = true;
            }
            SeekBar seekBarBoost = findViewById(R.id.seekbar_boost);
            // Boost is set back to half of volumeScale on every start, the same value onCreate
            // uses; for example, 750 when volumeScale is 1500.
            seekBarBoost.setProgress(volumeScale / 2);
            Button buttonApply = findViewById(R.id.button_save_current_setting);
            buttonApply.setVisibility(View.VISIBLE);
        } else {
            ContextHelper.requestPermissions(MainActivity.this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
        }
    }

    public final void stopListening() {
        // listening is cleared first. A call while not listening does nothing, which lets
        // onDestroy call this method unconditionally.
        if (listening) {
            listening = false;

            // Recording is stopped before the listen stop is broadcast, so ACTION_STOP_RECORDING
            // goes out ahead of ACTION_STOP_LISTENING.
            stopRecording();
            Intent stopIntent = new Intent();
            stopIntent.setAction("ACTION_STOP_LISTENING");
            sendBroadcast(stopIntent);
            visualizerView.setVisibility(View.GONE);
            listenButton.setImageResource(R.mipmap.ic_play);
            RippleBackground rippleBackground = findViewById(R.id.content);
            if (rippleBackground.j) {
                rippleBackground.k.end();
                rippleBackground.j = false;
            }
            // Each effect is disabled and released with any exception swallowed. It is then set to
            // null whether or not the release succeeded, so a later stop skips it.
            if (visualizer != null) {
                try {
                    visualizer.setEnabled(false);
                    visualizer.release();
                } catch (Exception ignored) {
                }
                visualizer = null;
            }
            if (equalizer != null) {
                try {
                    equalizer.setEnabled(false);
                    equalizer.release();
                } catch (Exception ignored) {
                }
                equalizer = null;
            }
            resetState();
        }
    }

    public final void stopRecording() {
        if (recording) {
            recording = false;
            // Both handler and pendingRunnable may be null; the removal is done only when both are
            // set.
            if (handler != null && pendingRunnable != null) {
                handler.removeCallbacks(pendingRunnable);
            }
            // The button and counters go back to their start values (the ic_record icon, the
            // record label, zero hours, minutes and seconds), and the service is then told by
            // broadcast.
            recordButton.setCompoundDrawablesWithIntrinsicBounds(null, ContextHelper.getDrawable(this, R.mipmap.ic_record), null, null);
            recordButton.setText(getString(R.string.record));
            recordingSeconds = 0;
            recordingMinutes = 0;
            recordingHours = 0;
            Intent stopIntent = new Intent();
            stopIntent.setAction("ACTION_STOP_RECORDING");
            sendBroadcast(stopIntent);
        }
    }

    public final void resetState() {

    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    // Moves each control to the saved row's value; the controls' listeners pass the values on.
    // Band bars are set only for bands that exist in the running session.
    @Override
    public final void applySetting(int position) {
        // position must be a valid index into savedSettings, otherwise get throws
        // IndexOutOfBoundsException.
        SettingItem item = (SettingItem) savedSettings.get(position);
        ((Spinner) findViewById(R.id.spinner_microphone)).setSelection(item.microphonePosition);
        ((SeekBar) findViewById(R.id.seekbar_boost)).setProgress(item.loudnessGain);
        ((SeekBar) findViewById(R.id.seekbar_balance)).setProgress(item.balance);
        ((SeekBar) findViewById(R.id.seekbar_noise_reduction)).setProgress(item.noiseReductionStrength);
        // Before the first audio session the preset spinner holds only "OFF": the position is kept
        // for the session, since selecting past the spinner's items throws when it lays out.
        selectedPreset = item.presetPosition;
        Spinner presetSpinner = findViewById(R.id.spinner_preset);
        // For example, with only "OFF" present getCount is 1, so a saved position of 3 is kept in
        // selectedPreset but not selected.
        if (item.presetPosition < presetSpinner.getCount()) {
            presetSpinner.setSelection(item.presetPosition, false);
        }
        // The spinner posts the news of a new preset to its listener, which moves the band bars to
        // the preset's levels: the saved levels are posted after it.
        presetSpinner.post(() -> {
            // The loop stops at the smaller of bandCount and the saved length. For example,
            // bandCount 5 with three saved levels sets bars 0, 1 and 2, each found by using the
            // band index as its view id.
            for (int band = 0; band < bandCount && band < item.bandLevels.length; band++) {
                ((SeekBar) findViewById(band)).setProgress(item.bandLevels[band]);
            }
        });
    }

}
