/*
 * Declares five native upgrade calls, each returning int. Unlike its siblings, it has no init or
 * destroy.
 */
package com.ixvevan.client.business;

final class NativeUpgrade {

    public native int getCanUpdateToHmDevList();

    public native int checkVersion(String pszDevId);

    public native int downVersion(String pszDevId);

    public native int updateVersion(String pszDevId);

    public native int cancelDownVersion(String pszDevId);

}
