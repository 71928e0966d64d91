// Stand-in for the phone-number authentication SDK (a sign-in service).
package com.mobile.auth.gatewayauth;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class AuthUIConfig {
    public static final int DEFAULT_NAV_COLOR = 0xFF026ED2;

    public final Map<String, Object> values = new HashMap<>();

    public static class Builder {
        private final AuthUIConfig config = new AuthUIConfig();

        /**
         * Each setter here only records its argument in values under a fixed name. The real
         * builder's setters return the builder for chaining, and the real config exposes no such
         * map.
         */
        private void set(String name, Object value) {
            config.values.put(name, value);
        }

        public void setStatusBarColor(int color) { set("statusBarColor", color); }
        public void setLightColor(boolean light) { set("lightColor", light); }
        public void setNavText(String text) { set("navText", text); }
        public void setLogoHidden(boolean hidden) { set("logoHidden", hidden); }
        public void setLogoImgPath(String path) { set("logoImgPath", path); }
        public void setSwitchAccHidden(boolean hidden) { set("switchAccHidden", hidden); }
        public void setSloganHidden(boolean hidden) { set("sloganHidden", hidden); }
        public void setSloganText(String text) { set("sloganText", text); }
        public void setLogBtnText(String text) { set("logBtnText", text); }
        public void setProtocolGravity(int gravity) { set("protocolGravity", gravity); }
        public void setCheckboxHidden(boolean hidden) { set("checkboxHidden", hidden); }
        public void setPrivacyBefore(String text) { set("privacyBefore", text); }
        public void setVendorPrivacyPrefix(String text) { set("vendorPrivacyPrefix", text); }
        public void setVendorPrivacySuffix(String text) { set("vendorPrivacySuffix", text); }
        public void setAppPrivacyOne(String name, String url) { set("appPrivacyOne", Arrays.asList(name, url)); }
        public void setAppPrivacyTwo(String name, String url) { set("appPrivacyTwo", Arrays.asList(name, url)); }
        public void setAppPrivacyThree(String name, String url) { set("appPrivacyThree", Arrays.asList(name, url)); }
        public void setPrivacyEnd(String text) { set("privacyEnd", text); }
        public void setScreenOrientation(int orientation) { set("screenOrientation", orientation); }

        public AuthUIConfig create() {
            return config;
        }
    }
}
