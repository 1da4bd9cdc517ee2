/*
 * Gson model holding a loan's asset type, vehicle names and money values, all kept as the strings
 * the server sent. Two fields are not filled from the loan details reply: the app sets the loan
 * number and the upgrade data afterwards. AppPrefs saves the whole object as JSON under one key.
 */
package com.weltalin.app.objects;

/**
 * Gson model of a loan's asset as the loan details call returns it. The upgrade data and the
 * loan number are set afterwards by the app.
 */
public class AssetObject {
    /**
     * Read back by AppPrefs.getLoanNumber from the saved current asset; null until setLoanNumber
     * is called.
     */
    private String loanNumber;
    /**
     * 0 when the reply has no assetTypeId key, because Gson leaves an int field at its default.
     */
    private int assetTypeId;
    private String assetTypeName;
    private String currencyCode;
    private String vehicleMakeName;
    private String vehicleModelName;
    /**
     * Balance and repayment amounts are strings; nothing in this class parses them or does
     * arithmetic on them.
     */
    private String remainingBalance;
    private String totalRepayment;
    private String dailyAmount;
    private String weeklyAmount;
    private String monthlyAmount;
    /**
     * Null until setDeviceUpgradeObject is called; serialised with the rest of the asset when
     * AppPrefs.setCurrentAsset saves it.
     */
    private DeviceUpgradeObject deviceUpgradeObject;

    public String getLoanNumber() {
        return loanNumber;
    }

    public void setLoanNumber(String loanNumber) {
        this.loanNumber = loanNumber;
    }

    public int getAssetTypeId() {
        return assetTypeId;
    }

    public String getAssetTypeName() {
        return assetTypeName;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getVehicleMakeName() {
        return vehicleMakeName;
    }

    public String getVehicleModelName() {
        return vehicleModelName;
    }

    public String getRemainingBalance() {
        return remainingBalance;
    }

    public String getTotalRepayment() {
        return totalRepayment;
    }

    /** The instalment of the daily plan; the weekly and monthly plans have their own. */
    public String getDailyAmount() {
        return dailyAmount;
    }

    public String getWeeklyAmount() {
        return weeklyAmount;
    }

    public String getMonthlyAmount() {
        return monthlyAmount;
    }

    public DeviceUpgradeObject getDeviceUpgradeObject() {
        return deviceUpgradeObject;
    }

    public void setDeviceUpgradeObject(DeviceUpgradeObject deviceUpgradeObject) {
        this.deviceUpgradeObject = deviceUpgradeObject;
    }
}
