/*
 * Gson model of a package policy document: a policy version, per-package rules under the JSON key
 * packageInfo, and two plain lists of package names. Each PackageInfo carries the same country,
 * sales, version-range, enable-mode and function fields as an AllowedAppInfo row. These fields use
 * the same Java names as those columns but shorter JSON keys, such as minSupportedUnihalVersion.
 */
package com.samsung.android.vtcamerasettings.model.entity;

import androidx.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PackagesInfo
{
    @SerializedName("policyVersion")
    public int policyVersion;

    /**
     * This field maps the JSON key packageInfo and has no initializer, so a document without that
     * key leaves it null, unlike the two name lists below.
     */
    @SerializedName("packageInfo")
    public List<PackageInfo> allowedPackageInfoList;

    /**
     * Starts empty, so a document missing this key yields an empty list rather than null, because
     * Gson builds PackagesInfo through its default constructor.
     */
    @SerializedName("allowedPackageNames")
    public ArrayList<String> allowedPackageNames = new ArrayList<String>();

    @SerializedName("blockedServerRequestPackageNames")
    public ArrayList<String> blockedServerRequestPackageNames = new ArrayList<>();

    public static class PackageInfo
    {
        @SerializedName("packageName")
        public String packageName;

        @Expose
        @SerializedName("unsupported_countries")
        public List<String> unsupportedCountries;

        @Expose
        @SerializedName("unsupported_sales")
        public List<String> unsupportedSales;

        @Expose
        @SerializedName("minSupportedUnihalVersion")
        public double minimumSupportedUnihalVersion;

        @Expose
        @SerializedName("maxSupportedUnihalVersion")
        public double maximumSupportedUnihalVersion;

        @Expose
        @SerializedName("minSupportedAppVersion")
        public int minimumSupportedAppVersion;

        @Expose
        @SerializedName("maxSupportedAppVersion")
        public int maximumSupportedAppVersion;

        @Expose
        @SerializedName("unihalEnableMode")
        public long unihalEnableMode;

        @Expose
        @SerializedName("allowedFunctions")
        public List<String> allowedFunctions;

        /**
         * Stores each argument as given; the three lists are kept by reference, not copied, so
         * later changes to them show through.
         */
        public PackageInfo(String packageName, List<String> unsupportedCountries,
                           List<String> unsupportedSales, double minimumSupportedUnihalVersion,
                           double maximumSupportedUnihalVersion, int minimumSupportedAppVersion,
                           int maximumSupportedAppVersion,
                           long unihalEnableMode, List<String> allowedFunctions) {
            this.packageName = packageName;
            this.unsupportedCountries = unsupportedCountries;
            this.unsupportedSales = unsupportedSales;
            this.minimumSupportedUnihalVersion = minimumSupportedUnihalVersion;
            this.maximumSupportedUnihalVersion = maximumSupportedUnihalVersion;
            this.minimumSupportedAppVersion = minimumSupportedAppVersion;
            this.maximumSupportedAppVersion = maximumSupportedAppVersion;
            this.unihalEnableMode = unihalEnableMode;
            this.allowedFunctions = allowedFunctions;
        }

        @NonNull
        @Override
        public String toString() {
            // Lists print through their own toString, and a null field prints as null.
            return "PackageInfo{" +
                    "packageName=" + packageName +
                    ",unsupportedCountries=" + unsupportedCountries +
                    ",unsupportedSales=" + unsupportedSales +
                    ",minimumSupportedUnihalVersion=" + minimumSupportedUnihalVersion +
                    ",maximumSupportedUnihalVersion=" + maximumSupportedUnihalVersion +
                    ",minimumSupportedAppVersion=" + minimumSupportedAppVersion +
                    ",maximumSupportedAppVersion=" + maximumSupportedAppVersion +
                    ",unihalEnableMode=" + unihalEnableMode +
                    ",allowedFunctions=" + allowedFunctions +
                    '}';
        }
    }
}
