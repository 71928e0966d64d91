/*
 * Plain holder for the phone-number login page options, with public fields named like the call's
 * JSON keys: title, logo and slogan settings, button text, checkbox flag, up to three privacy
 * links with their surrounding text, and a timeout.
 */
package com.lt.plugin.alipns.model;

import com.lt.plugin.IPluginModel;

public class LoginPageParams implements IPluginModel {
    public String titleText;
    public boolean showLogo;
    public String sloganText;
    public String loginButtonText;
    public boolean privacyHideCheckbox;
    public String privacyPrefixText;
    public String privacyVendorPrefix;
    public String privacyVendorSuffix;
    public String privacy1Text;
    public String privacy1Url;
    public String privacy2Text;
    public String privacy2Url;
    public String privacy3Text;
    public String privacy3Url;
    public String privacySuffixText;
    public int timeout;
}
