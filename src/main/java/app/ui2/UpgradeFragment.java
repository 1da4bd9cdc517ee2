/*
 * Builds the device upgrade screen from the stored current asset. It computes repayment progress,
 * shows the current device's specs, lists each offered upgrade device as a tappable row, and shows
 * the first one in the comparison panel through showSelectedDevice. If there is no asset, or the
 * asset has no upgrade data, the host activity is finished and LevelUpActivity is opened instead.
 * The host activity, context and AppPrefs are static fields set in onCreateView, and
 * showSelectedDevice reads context, so it needs onCreateView to have run first. Button clicks, row
 * taps and the REFRESH_KEY fragment result go to separate listener objects that receive this
 * fragment.
 */
package app.ui2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.weltalin.app.GeneralCommands;
import com.weltalin.app.LevelUpActivity;
import com.weltalin.app.UpgradeActivity;
import com.weltalin.app.font.FirmaTextView;
import com.weltalin.app.objects.AssetObject;
import com.weltalin.app.objects.CurrentDevice;
import com.weltalin.app.objects.DeviceUpgradeObject;
import com.weltalin.app.objects.UpgradeDevicesItem;
import com.weltalin.app.prefs.AppPrefs;
import com.balysv.materialripple.MaterialRippleLayout;

import app.ui.IdRes;
import app.ui.LayoutRes;
import app.ui.StringIds;
import app.imaging.ImageLoader;
import app.callbacks.ImageCallback;

import java.util.ArrayList;

public class UpgradeFragment extends androidx.fragment.app.Fragment {

    public View rootView;
    public RelativeLayout optionsContent, devicesContent;
    public FirmaTextView progressAmount, progressText, deviceName, newDeviceName, priceText, deviceDisplay, deviceRom, deviceCamera, deviceBattery, newDeviceDisplay, newDeviceRom, newDeviceCamera, newDeviceBattery;
    public SeekBar seekBar;
    public ImageView deviceImage, newDeviceImage;
    public LinearLayout optionsView;

    public RelativeLayout upgradeButton, upgradeWhatsappButton;
    public MaterialRippleLayout upgradeRipple, upgradeWhatsappRipple;

    public DeviceUpgradeObject upgradeObject;
    public boolean hasUpgradeOptions = false;
    public UpgradeDevicesItem selectedDevice;
    public AssetObject asset;
    public CurrentDevice currentDevice;
    /**
     * Raw list of UpgradeDevicesItem, so each get below is cast.
     */
    public ArrayList upgradeDevices;

    public static AppPrefs prefs;
    public static UpgradeActivity activity;
    public static Context context;

    public UpgradeFragment(){
        // required empty constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutRes.fragment_upgrade, container, false);

        activity = (UpgradeActivity) getActivity();
        context = activity.getApplicationContext();
        prefs = new AppPrefs(context);

        // get views
        optionsContent = (RelativeLayout) rootView.findViewById(IdRes.optionsContent);
        devicesContent = (RelativeLayout) rootView.findViewById(IdRes.devicesContent);

        progressAmount = (FirmaTextView) rootView.findViewById(IdRes.progressAmount);
        seekBar = (SeekBar) rootView.findViewById(IdRes.seekBar);
        progressText = (FirmaTextView) rootView.findViewById(IdRes.progressText);

        deviceName = (FirmaTextView) rootView.findViewById(IdRes.deviceName);
        deviceImage = (ImageView) rootView.findViewById(IdRes.deviceImage);
        deviceDisplay = (FirmaTextView) rootView.findViewById(IdRes.deviceDisplay);
        deviceRom = (FirmaTextView) rootView.findViewById(IdRes.deviceRom);
        deviceCamera = (FirmaTextView) rootView.findViewById(IdRes.deviceCamera);
        deviceBattery = (FirmaTextView) rootView.findViewById(IdRes.deviceBattery);

        // new device section
        newDeviceName = (FirmaTextView) rootView.findViewById(IdRes.newDeviceName);
        optionsView = (LinearLayout) rootView.findViewById(IdRes.optionsView);
        newDeviceImage = (ImageView) rootView.findViewById(IdRes.newDeviceImage);
        newDeviceDisplay = (FirmaTextView) rootView.findViewById(IdRes.newDeviceDisplay);
        newDeviceRom = (FirmaTextView) rootView.findViewById(IdRes.newDeviceRom);
        newDeviceCamera = (FirmaTextView) rootView.findViewById(IdRes.newDeviceCamera);
        newDeviceBattery = (FirmaTextView) rootView.findViewById(IdRes.newDeviceBattery);
        priceText = (FirmaTextView) rootView.findViewById(IdRes.deviceUpgradeAmount);
        upgradeButton = (RelativeLayout) rootView.findViewById(IdRes.btnUpgrade);
        upgradeWhatsappButton = (RelativeLayout) rootView.findViewById(IdRes.btnUpgradeWhatsApp);
        upgradeRipple = (MaterialRippleLayout) rootView.findViewById(IdRes.upgradeRips);
        upgradeWhatsappRipple = (MaterialRippleLayout) rootView.findViewById(IdRes.upgradeWhatsappRips);

        // retrieve upgrade objects
        asset = prefs.getCurrentAsset();
        // Null-safe read: no asset means no upgrade object, which sends the flow to the else
        // branch below.
        upgradeObject = asset != null ? asset.getDeviceUpgradeObject() : null;

        // if asset is initialized and upgrade object is not null
        if(asset != null && upgradeObject != null) {
            // get remaining balance and total repayment
            double remainingBalance, totalRepayment = 0, amountPaid;
            // Both amounts come from the asset as strings. For example, total 1000 and remaining
            // 250 give amountPaid 750.
            try {
                remainingBalance = Double.parseDouble(asset.getRemainingBalance());
                totalRepayment = Double.parseDouble(asset.getTotalRepayment());
                amountPaid = totalRepayment - remainingBalance;
            } catch (NumberFormatException e) {
                // A non-numeric amount aborts view creation with an unchecked exception instead of
                // showing partial data.
                throw new RuntimeException(e);
            }

            // totalRepayment minus amountPaid equals the remaining balance, so this is 250.0 in
            // the example, formatted for display.
            String totalUpgradeAmount = GeneralCommands.formatAmount(""+(totalRepayment - amountPaid));
            // calc progress
            Double progress = (totalRepayment > 0) ? (float) amountPaid / totalRepayment * 100 : 0;
            // All callbacks are empty, and the bar is disabled further down, so it only displays
            // progress.
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });

            // Posting defers the label update to the UI thread queue, so it runs after
            // onCreateView has returned.
            progressText.post(new androidx.appcompat.app.UpgradeProgressLabelRunnable(17, this, progress));
            // intValue truncates, so 75.9 shows as 75.
            seekBar.setProgress(progress.intValue());
            seekBar.setEnabled(false);

            // progress message
            if(progress < 100) {
                progressAmount.setText(Html.fromHtml(context.getResources().getString(
                        StringIds.youarejustfromupgrade, asset.getCurrencyCode()+" "+totalUpgradeAmount)));
                upgradeRipple.setVisibility(View.VISIBLE);
                upgradeWhatsappRipple.setVisibility(View.GONE);
            } else {
                // unlock phone
                progressAmount.setText(Html.fromHtml(context.getResources().getString(
                        StringIds.youcanunlock)));
                upgradeRipple.setVisibility(View.GONE);
                upgradeWhatsappRipple.setVisibility(View.VISIBLE);
            }

            // get contents
            currentDevice = upgradeObject.getCurrentDevice();
            upgradeDevices = (ArrayList) upgradeObject.getUpgradeDevices();

            // Each spec line is the localized label, a colon, then the value; the camera line puts
            // front and main on separate lines.
            if(currentDevice != null) {
            String imageUrl = currentDevice.getParams().getImageURL();
            ImageLoader.load(deviceImage, imageUrl, new ImageCallback(26));
                deviceName.setText(currentDevice.getName() + " " + currentDevice.getModelCode());
                deviceDisplay.setText(context.getResources().getString(StringIds.ram)+":"+currentDevice.getParams().getRAM());
                deviceRom.setText(context.getResources().getString(StringIds.rom)+":"+currentDevice.getParams().getStorage());
                deviceCamera.setText(context.getResources().getString(StringIds.camera)+":"+currentDevice.getAdditionalParams().getCamera().getFront()+"\n"+currentDevice.getAdditionalParams().getCamera().getMain());
                deviceBattery.setText(context.getResources().getString(StringIds.battery)+":"+currentDevice.getParams().getBattery());

                // show additional content if more options available
                if(upgradeObject != null) {
                    // A null or empty list leaves the options row empty and the comparison panel
                    // at its layout defaults.
                    if(upgradeDevices != null && upgradeDevices.size() > 0) {
                        // The first offered device is preselected, so the comparison panel is
                        // filled before any row is tapped.
                        selectedDevice = (UpgradeDevicesItem) upgradeDevices.get(0);
                        showSelectedDevice(selectedDevice);

                        // Row labels are "name modelCode", matching the heading format used for
                        // the current device.
                        String[] items = new String[upgradeDevices.size()];
                        for (int itemCount = 0; itemCount < upgradeDevices.size(); itemCount++) {
                            items[itemCount] = ((UpgradeDevicesItem)upgradeDevices.get(itemCount)).getName()+" "+((UpgradeDevicesItem)upgradeDevices.get(itemCount)).getModelCode();
                        }
                        LayoutInflater rowInflater = LayoutInflater.from(getContext());
                        // Clears earlier rows so a repeated build does not duplicate them.
                        optionsView.removeAllViews();

                        // iterate through each item in the items array
                        for (int i = 0; i < items.length; i++) {
                            final String item = items[i];
                            String itemImageLink = ((UpgradeDevicesItem)upgradeDevices.get(i)).getParams().getImageURL();
                            // Inflating against optionsView without attaching gives the row proper
                            // layout params; it is added explicitly below.
                            View view = rowInflater.inflate(LayoutRes.list_item_upgrade_device, optionsView, false);
                            RelativeLayout clickItemView = (RelativeLayout)view.findViewById(IdRes.newDeviceUpgradeImageView);
                            FirmaTextView itemNameTextView = (FirmaTextView)view.findViewById(IdRes.newDeviceUpgradeName);
                            ImageView itemImageView = view.findViewById(IdRes.newDeviceUpgradeImage);
                            itemNameTextView.setText(item);

                            // load image
                            ImageLoader.load(itemImageView, itemImageLink, new ImageCallback(27));

                            // Each row's listener gets its label and index i, which matches the
                            // position in upgradeDevices.
                            clickItemView.setOnClickListener(new UpgradeDeviceClickListener(UpgradeFragment.this, optionsView, item, i));

                            // add the item view to the container
                            optionsView.addView(view);
                        }
                    }
                }
            }

            // upgrade buttons
            upgradeButton.setOnClickListener(new UpgradeClickListener(this, 1));
            upgradeWhatsappButton.setOnClickListener(new UpgradeClickListener(this, 2));
        }
        else {
            // finish only schedules the close; onCreateView keeps running, sets the back button
            // and result listeners, and returns the view.
            activity.finish();
            Intent intent = new Intent(activity, LevelUpActivity.class);
            // The extra tells LevelUpActivity where the flow came from.
            intent.putExtra("start_from", "user_accounts");
            GeneralCommands.openActivity(activity, intent, false);
        }

         /* --------------------------------------------------------------------------------------------------
         * Click Listeners
         * -------------------------------------------------------------------------------------------------- */

        // back button
        activity.backButton.setOnClickListener(new UpgradeClickListener(this, 0));

        // this is how you receive the result from the Bundle
        getParentFragmentManager().setFragmentResultListener("REFRESH_KEY", this, new CallbackDispatcher(this, 14));

        return rootView;
    }

    /**
     * Fills the right-hand comparison panel in the same format as the current device. A null
     * device shows a cannot-upgrade toast and blanks the spec fields. The price label gets the
     * same fixed text in both cases.
     */
    public void showSelectedDevice(UpgradeDevicesItem selectedDevice) {
        if(selectedDevice != null) {
            String imageUrl = selectedDevice.getParams().getImageURL();
            ImageLoader.load(newDeviceImage, imageUrl, new ImageCallback(26));
            newDeviceName.setText(selectedDevice.getName() + " " + selectedDevice.getModelCode());
            newDeviceDisplay.setText(context.getResources().getString(StringIds.ram)+":" + selectedDevice.getParams().getRAM());
            newDeviceRom.setText(context.getResources().getString(StringIds.rom)+":" + selectedDevice.getParams().getStorage());
            newDeviceCamera.setText(context.getResources().getString(StringIds.camera)+":" + selectedDevice.getAdditionalParams().getCamera().getFront() + "\n" + selectedDevice.getAdditionalParams().getCamera().getMain());
            newDeviceBattery.setText(context.getResources().getString(StringIds.battery)+":" + selectedDevice.getParams().getBattery());
        }
        else {
            Toast.makeText(activity, context.getResources().getString(StringIds.cannotupgrade), Toast.LENGTH_SHORT).show();
            newDeviceName.setText("");
            newDeviceDisplay.setText("");
            newDeviceRom.setText("");
            newDeviceCamera.setText("");
            newDeviceBattery.setText("");
        }

        // price
        priceText.setText("NGN 20,000");
    }

    /**
     * Logs a view_page event only when the fragment is already added, shown and attached and the
     * hint is true, so calls made before the view exists log nothing.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if(isVisible() && isVisibleToUser){
            GeneralCommands.logEvent(activity, "view_page", "view_page");
        }
    }

}
