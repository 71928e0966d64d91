// Stand-in for the Facebook SDK (a sign-in service).
package com.facebook;

import android.content.Intent;

import com.facebook.login.LoginManager;

import java.util.Collections;
import java.util.Date;
import java.util.Set;

public class AccessToken {
    private final Intent page;
    private final Set<String> permissions, declinedPermissions;
    private final long time = System.currentTimeMillis();

    public AccessToken(Intent page, Set<String> permissions, Set<String> declinedPermissions) {
        this.page = page;
        this.permissions = permissions;
        this.declinedPermissions = declinedPermissions;
    }

    public String getToken() { return page.getStringExtra("token"); }
    public String getUserId() { return page.getStringExtra("userId"); }
    public String getApplicationId() { return page.getStringExtra("applicationId"); }
    public String getGraphDomain() { return page.getStringExtra("graphDomain"); }
    public String getSource() { return LoginManager.PAGE; }
    public Set<String> getPermissions() { return permissions; }
    public Set<String> getDeclinedPermissions() { return declinedPermissions; }
    /**
     * Always empty here, and the dates below are fixed offsets from creation time, whereas the
     * real SDK takes these from the issued token.
     */
    public Set<String> getExpiredPermissions() { return Collections.emptySet(); }
    public Date getLastRefresh() { return new Date(time); }
    public Date getExpires() { return new Date(time + 60 * 86400000L); }
    public Date getDataAccessExpirationTime() { return new Date(time + 90 * 86400000L); }
}
