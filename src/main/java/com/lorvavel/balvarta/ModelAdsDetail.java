/*
 * Gson model for a JSON reply that nests ad settings under "data": Data holds the "adsdetail"
 * object and a "success" number, and Adsdetail holds the ad unit IDs as strings. Gson fills each
 * field by its SerializedName key when a reply is parsed into ModelAdsDetail, so callers reach
 * values as data.adsdetail.getX(). Most IDs are paired with a matching status string. The
 * accessors only read and write fields and do no checking or conversion.
 */
package com.lorvavel.balvarta;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ModelAdsDetail {
    @SerializedName("data")
    @Expose
    public Data data;

    /**
     * Declared as a non-static inner class, so creating one with new needs an enclosing
     * ModelAdsDetail instance.
     */
    public class Adsdetail {

        /**
         * A key missing from the JSON leaves its field null. Every field is a String, so values
         * arrive as text and a caller reading a status must compare strings itself.
         */
        @SerializedName("ads_id")
        @Expose
        private String adsId;

        @SerializedName("admob_id")
        @Expose
        private String admobId;

        @SerializedName("app_id")
        @Expose
        private String appId;

        /**
         * app_id, banner_id, interstitial_id, native_banner_id and reward_id each have a _status
         * field beside them; ads_id and admob_id have none.
         */
        @SerializedName("app_id_status")
        @Expose
        private String appIdStatus;

        @SerializedName("banner_id")
        @Expose
        private String bannerId;

        @SerializedName("banner_id_status")
        @Expose
        private String bannerIdStatus;

        @SerializedName("interstitial_id")
        @Expose
        private String interstitialId;

        @SerializedName("interstitial_id_status")
        @Expose
        private String interstitialIdStatus;

        @SerializedName("native_banner_id")
        @Expose
        private String nativeBannerId;

        @SerializedName("native_banner_id_status")
        @Expose
        private String nativeBannerIdStatus;

        @SerializedName("reward_id")
        @Expose
        private String rewardId;

        @SerializedName("reward_id_status")
        @Expose
        private String rewardIdStatus;

        /**
         * The inmobi_ group repeats the pattern: the app, banner, interstitial and reward IDs each
         * carry a status field, while inmobi_id has none.
         */
        @SerializedName("inmobi_id")
        @Expose
        private String inmobiId;

        @SerializedName("inmobi_app_id")
        @Expose
        private String inmobiAppId;

        @SerializedName("inmobi_app_id_status")
        @Expose
        private String inmobiAppIdStatus;

        @SerializedName("inmobi_banner_id")
        @Expose
        private String inmobiBannerId;

        @SerializedName("inmobi_banner_id_status")
        @Expose
        private String inmobiBannerIdStatus;

        @SerializedName("inmobi_interstitial_id")
        @Expose
        private String inmobiInterstitialId;

        @SerializedName("inmobi_interstitial_id_status")
        @Expose
        private String inmobiInterstitialIdStatus;

        @SerializedName("inmobi_reward_id")
        @Expose
        private String inmobiRewardId;

        @SerializedName("inmobi_reward_id_status")
        @Expose
        private String inmobiRewardIdStatus;

        /**
         * home_interstitial stands alone with no status field.
         */
        @SerializedName("home_interstitial")
        @Expose
        private String homeInterstitial;

        /**
         * Plain accessors: getters return the stored value as is, null included, and setters
         * overwrite it without validation. Nothing else in this class reads the fields.
         */
        public String getAdsId() {
            return adsId;
        }

        public void setAdsId(String adsId) {
            this.adsId = adsId;
        }

        public String getAdmobId() {
            return admobId;
        }

        public void setAdmobId(String admobId) {
            this.admobId = admobId;
        }

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getAppIdStatus() {
            return appIdStatus;
        }

        public void setAppIdStatus(String appIdStatus) {
            this.appIdStatus = appIdStatus;
        }

        public String getBannerId() {
            return bannerId;
        }

        public void setBannerId(String bannerId) {
            this.bannerId = bannerId;
        }

        public String getBannerIdStatus() {
            return bannerIdStatus;
        }

        public void setBannerIdStatus(String bannerIdStatus) {
            this.bannerIdStatus = bannerIdStatus;
        }

        public String getInterstitialId() {
            return interstitialId;
        }

        public void setInterstitialId(String interstitialId) {
            this.interstitialId = interstitialId;
        }

        public String getInterstitialIdStatus() {
            return interstitialIdStatus;
        }

        public void setInterstitialIdStatus(String interstitialIdStatus) {
            this.interstitialIdStatus = interstitialIdStatus;
        }

        public String getNativeBannerId() {
            return nativeBannerId;
        }

        public void setNativeBannerId(String nativeBannerId) {
            this.nativeBannerId = nativeBannerId;
        }

        public String getNativeBannerIdStatus() {
            return nativeBannerIdStatus;
        }

        public void setNativeBannerIdStatus(String nativeBannerIdStatus) {
            this.nativeBannerIdStatus = nativeBannerIdStatus;
        }

        public String getRewardId() {
            return rewardId;
        }

        public void setRewardId(String rewardId) {
            this.rewardId = rewardId;
        }

        public String getRewardIdStatus() {
            return rewardIdStatus;
        }

        public void setRewardIdStatus(String rewardIdStatus) {
            this.rewardIdStatus = rewardIdStatus;
        }

        public String getInmobiId() {
            return inmobiId;
        }

        public void setInmobiId(String inmobiId) {
            this.inmobiId = inmobiId;
        }

        public String getInmobiAppId() {
            return inmobiAppId;
        }

        public void setInmobiAppId(String inmobiAppId) {
            this.inmobiAppId = inmobiAppId;
        }

        public String getInmobiAppIdStatus() {
            return inmobiAppIdStatus;
        }

        public void setInmobiAppIdStatus(String inmobiAppIdStatus) {
            this.inmobiAppIdStatus = inmobiAppIdStatus;
        }

        public String getInmobiBannerId() {
            return inmobiBannerId;
        }

        public void setInmobiBannerId(String inmobiBannerId) {
            this.inmobiBannerId = inmobiBannerId;
        }

        public String getInmobiBannerIdStatus() {
            return inmobiBannerIdStatus;
        }

        public void setInmobiBannerIdStatus(String inmobiBannerIdStatus) {
            this.inmobiBannerIdStatus = inmobiBannerIdStatus;
        }

        public String getInmobiInterstitialId() {
            return inmobiInterstitialId;
        }

        public void setInmobiInterstitialId(String inmobiInterstitialId) {
            this.inmobiInterstitialId = inmobiInterstitialId;
        }

        public String getInmobiInterstitialIdStatus() {
            return inmobiInterstitialIdStatus;
        }

        public void setInmobiInterstitialIdStatus(String inmobiInterstitialIdStatus) {
            this.inmobiInterstitialIdStatus = inmobiInterstitialIdStatus;
        }

        public String getInmobiRewardId() {
            return inmobiRewardId;
        }

        public void setInmobiRewardId(String inmobiRewardId) {
            this.inmobiRewardId = inmobiRewardId;
        }

        public String getInmobiRewardIdStatus() {
            return inmobiRewardIdStatus;
        }

        public void setInmobiRewardIdStatus(String inmobiRewardIdStatus) {
            this.inmobiRewardIdStatus = inmobiRewardIdStatus;
        }

        public String getHomeInterstitial() {
            return homeInterstitial;
        }

        public void setHomeInterstitial(String homeInterstitial) {
            this.homeInterstitial = homeInterstitial;
        }
    }

    /**
     * Wrapper for the "data" object. Its two fields are public and have no accessors, so callers
     * read them directly.
     */
    public class Data {

        @SerializedName("adsdetail")
        @Expose
        public Adsdetail adsdetail;

        /**
         * A boxed Integer rather than int, so a reply without "success" leaves it null and can be
         * told apart from a reply that sends 0.
         */
        @SerializedName("success")
        @Expose
        public Integer success;

    }
}
