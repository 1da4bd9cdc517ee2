/*
 * Wraps the app's saved session and settings behind typed getters and setters, each bound to one
 * fixed key in store. Strings go through store's string helpers and flags through putBooleanPref.
 * The language, the unlock limit and the temporary-unlock end skip those helpers and use the
 * SharedPreferences in store.target directly. Readers turn a missing value into a blank object, an
 * empty list or an empty array, except the current asset and the chosen upgrade device, which read
 * as null.
 */
package com.weltalin.app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.weltalin.app.objects.AssetObject;
import com.weltalin.app.objects.LoanListItemObject;
import com.weltalin.app.objects.NotificationObject;
import com.weltalin.app.objects.Payment;
import com.weltalin.app.objects.ProvidersItem;
import com.weltalin.app.objects.ServiceDownObject;
import com.weltalin.app.objects.UpgradeDevicesItem;
import com.weltalin.app.objects.User;

import app.tasks.VersionHolder;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * The session and settings of the app, kept in the default SharedPreferences through store (a
 * VersionHolder in its pref mode). Callers also read and write store directly with the same keys.
 * Objects and lists are kept as Gson JSON. A missing string reads as "".
 */
public class AppPrefs {
    /**
     * Kept so clearUnlockState can build a new VersionHolder over the same context.
     */
    public Context context;
    /** Callers may replace it with a fresh VersionHolder(context) before reading. */
    public VersionHolder store;

    public AppPrefs(Context context) {
        this.context = context;
        // Every getter and setter goes through the store field as it is at call time, so replacing
        // store takes effect on the next call.
        this.store = new VersionHolder(context);
    }

    /** The bearer token of the signed-in device. */
    public String getAccessToken() {
        return store.getStringPref("Token");
    }

    public void setAccessToken(String token) {
        store.putStringPref("Token", token);
    }

    /** The id the lender gave this device at registration; it also serves as the user id. */
    public String getDeviceId() {
        return store.getStringPref("DeviceID");
    }

    public void setDeviceId(String deviceId) {
        store.putStringPref("DeviceID", deviceId);
    }

    /** The customer's phone number, which is also the login name. */
    public String getPhoneNumber() {
        return store.getStringPref("UserPhoneNumber");
    }

    public void setPhoneNumber(String phoneNumber) {
        store.putStringPref("UserPhoneNumber", phoneNumber);
    }

    public String getUserName() {
        return store.getStringPref("UserName");
    }

    public String getUserEmail() {
        return store.getStringPref("UserEmail");
    }

    /** The PIN saved on this device; "" when none was set. */
    public String getPin() {
        return store.getStringPref("UserPin");
    }

    /** Saves the PIN the customer chose (change-PIN screen). */
    public void setPin(String pin) {
        store.putStringPref("UserPin", pin);
    }

    /** The saved user, or a blank User when none was saved. */
    public User getUser() {
        // Gson returns null when there is no stored text, so the fallback keeps callers from
        // getting null.
        User user = new Gson().fromJson(store.getStringPref("UserObject"), User.class);
        return user != null ? user : new User();
    }

    public void setUser(User user) {
        // The whole User, both phone fields included, becomes one JSON string; Gson leaves out
        // null fields by default.
        store.putStringPref("UserObject", new Gson().toJson(user));
    }

    /** The app language, "en" until one is chosen. */
    public String getLanguage() {
        // Read directly from store.target so the default can be "en" instead of the "" that
        // getStringPref gives.
        return ((SharedPreferences) store.target).getString("Language", "en");
    }

    public String getCountryCode() {
        return store.getStringPref("UserCountryCode");
    }

    public String getSupportNumber() {
        return store.getStringPref("SupportNumber");
    }

    public void setSupportNumber(String number) {
        store.putStringPref("SupportNumber", number);
    }

    public String getWhatsAppNumber() {
        return store.getStringPref("WhatsAppNumber");
    }

    public void setWhatsAppNumber(String number) {
        store.putStringPref("WhatsAppNumber", number);
    }

    /** Which topics the support page shows. Throws when no valid config was saved. */
    public JSONObject getSupportPageConfigs() throws JSONException {
        return new JSONObject(store.getStringPref("SupportPageConfigs"));
    }

    public void setSupportPageConfigs(JSONObject configs) {
        store.putStringPref("SupportPageConfigs", configs.toString());
    }

    /**
     * Saves the service_down config value. The JSON is parsed first, so a malformed value throws
     * and leaves the saved one.
     */
    public void setServiceDown(String json) {
        // The round trip through ServiceDownObject keeps only its four fields; any other keys in
        // the config value are dropped before saving.
        ServiceDownObject serviceDown = new Gson().fromJson(json, ServiceDownObject.class);
        store.putStringPref("ServiceDownObject", new Gson().toJson(serviceDown));
    }

    /** The saved service-down notice; a blank one (service up) when none was saved. */
    public ServiceDownObject getServiceDownObject() {
        ServiceDownObject serviceDown = new Gson().fromJson(store.getStringPref("ServiceDownObject"), ServiceDownObject.class);
        // A blank object has serviceDown false.
        return serviceDown != null ? serviceDown : new ServiceDownObject();
    }

    public void setUpgradeFeatureEnabled(boolean enabled) {
        // This class has no getters for these flags, so anything reading them uses the key
        // strings; renaming a key leaves the stored value behind.
        store.putBooleanPref("upgrade_feature_enabled", enabled);
    }

    public void setHasTemporaryUnlockTooltip(boolean hasTooltip) {
        store.putBooleanPref("has_how_to_temporary_unlock_tooltip", hasTooltip);
    }

    public void setHasHowToPayTooltip(boolean hasTooltip) {
        store.putBooleanPref("has_how_to_pay_tooltip", hasTooltip);
    }

    public void setAccessibilityHasPayIcon(boolean hasPayIcon) {
        store.putBooleanPref("accessibility_has_pay_icon", hasPayIcon);
    }

    /** End of the temporary unlock in epoch milliseconds; 0 when none is running. */
    public void setTemporaryActiveTill(long activeTill) {
        ((SharedPreferences) store.target).edit().putLong("TemporaryActiveTill", activeTill).apply();
    }

    /**
     * Takes a fresh store over the same SharedPreferences, so the unlock values read next through
     * store.target are the ones saved last.
     */
    public void clearUnlockState() {
        // Only the store reference changes; this call writes or removes no key.
        store = new VersionHolder(context);
    }

    /** Whether the loan agreement was downloaded; the home screen and drawer show it if so. */
    public void setLoanAgreementDownloaded(boolean downloaded) {
        store.putBooleanPref("HasLoanAgreement", downloaded);
    }

    /** How many temporary unlocks are allowed (remote config MOB_APP_UNLOCK_MAX_COUNT). */
    public int getMaxUnlockCount() {
        // Read as an int straight from store.target, so the value must have been written with
        // putInt under this key; 0 when it never was.
        return ((SharedPreferences) store.target).getInt("TempUnlockConfig", 0);
    }

    /** The channels a code can be sent through, e.g. "sms", "whatsapp", "device". */
    public String[] getOtpMethods() {
        // An empty array takes the place of Gson's null, so callers can loop over the result
        // without a null check.
        String[] methods = new Gson().fromJson(store.getStringPref("UserChannels"), String[].class);
        return methods != null ? methods : new String[0];
    }

    /** The asset of the loan being looked at or paid; null when none was saved. */
    public AssetObject getCurrentAsset() {
        // No fallback here, so getLoanNumber can use null to tell "no current asset" apart from a
        // blank asset.
        return new Gson().fromJson(store.getStringPref("CurrentAssetObject"), AssetObject.class);
    }

    public void setCurrentAsset(AssetObject asset) {
        // Stored whole, with the loan number and any DeviceUpgradeObject the app set on it.
        store.putStringPref("CurrentAssetObject", new Gson().toJson(asset));
    }

    /**
     * The number of the loan being looked at: the current asset's, else the first saved loan's,
     * else "".
     */
    public String getLoanNumber() {
        // Example: with no current asset and saved loans A then B, this returns A's number; a
        // current asset whose loanNumber is null returns null and does not fall back.
        AssetObject asset = getCurrentAsset();
        if (asset != null) {
            return asset.getLoanNumber();
        }
        ArrayList<LoanListItemObject> loans = getLoanListItems();
        return loans.size() > 0 ? loans.get(0).getLoanNumber() : "";
    }

    /** The upgrade device the customer chose last; null when none was chosen. */
    public UpgradeDevicesItem getDeviceInfo() {
        // This class has no setter for this key.
        return new Gson().fromJson(store.getStringPref("CurrentUpgradeDevicesItem"), UpgradeDevicesItem.class);
    }

    public ArrayList<AssetObject> getAssets() {
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // AssetObject elements rather than maps; the list keys are the class name plus "Objects".
        return readList("AssetObjectObjects", new TypeToken<ArrayList<AssetObject>>() {}.getType());
    }

    public ArrayList<LoanListItemObject> getLoanListItems() {
        return readList("LoanListItemObjectObjects", new TypeToken<ArrayList<LoanListItemObject>>() {}.getType());
    }

    public ArrayList<Payment> getPayments() {
        return readList("PaymentObjects", new TypeToken<ArrayList<Payment>>() {}.getType());
    }

    /**
     * Adds one payment to the saved list, which stays newest first (the transactions screen reads
     * the first as the last payment). A payment already saved (same time, amount and currency), as
     * when a page is fetched again, is kept once.
     */
    public void addPayment(Payment payment) {
        ArrayList<Payment> payments = getPayments();
        // position counts saved payments dated strictly later than the new one; in a newest-first
        // list those are exactly the ones that belong before it.
        int position = 0;
        for (Payment saved : payments) {
            // equals is called on the saved payment's fields, so every payment needs a date,
            // amount and currency. Amounts compare as text, so "10" and "10.00" count as different
            // payments.
            if (saved.getPaymentDate().equals(payment.getPaymentDate()) && saved.getAmount().equals(payment.getAmount())
                    && saved.getCurrencyCode().equals(payment.getCurrencyCode())) {
                // Returning before the write leaves the stored JSON untouched for a duplicate.
                return;
            }
            // Example: saved times 50, 30, 10 and a new payment at 40 count only 50, so position
            // is 1 and the list becomes 50, 40, 30, 10. A payment at the same time but with
            // another amount is not counted, so the new one goes in front of it.
            if (saved.getPaymentDate().after(payment.getPaymentDate())) {
                position++;
            }
        }
        payments.add(position, payment);
        // The whole list is serialised again on each call, so the cost grows with the number of
        // saved payments.
        store.putStringPref("PaymentObjects", new Gson().toJson(payments));
    }

    public ArrayList<ProvidersItem> getProviders() {
        return readList("ProvidersItemObjects", new TypeToken<ArrayList<ProvidersItem>>() {}.getType());
    }

    public ArrayList<NotificationObject> getNotifications() {
        return readList("NotificationObjectObjects", new TypeToken<ArrayList<NotificationObject>>() {}.getType());
    }

    /**
     * The list is raw, so the compiler does not check its elements; getNotifications reads them
     * back as NotificationObject, so the list must hold only those.
     */
    public void saveNotifications(ArrayList notifications) {
        store.putStringPref("NotificationObjectObjects", new Gson().toJson(notifications));
    }

    /** A list saved as JSON under key; an empty list when nothing was saved. */
    private <T> ArrayList<T> readList(String key, Type type) {
        // type must be the full ArrayList<T> type from a TypeToken; with plain ArrayList.class,
        // Gson would build maps instead of T.
        ArrayList<T> list = new Gson().fromJson(store.getStringPref(key), type);
        return list != null ? list : new ArrayList<T>();
    }
}
