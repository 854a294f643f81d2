/*
 * Holds one network host's device type, host name, IP address, MAC address and status, and carries
 * it across a Parcel. The Parcel constructor and CREATOR rebuild a copy by reading the fields back
 * in the same order that writeToParcel wrote them.
 */
package com.special.wifi.lib.antivirus.scan.network.wifi;

import android.os.Parcel;
import android.os.Parcelable;

import app.core.wifi.lib.antivirus.scan.network.host.HostBeanCreator;

public class HostBean implements Parcelable {
    public int status = 0;
    public int deviceType = 0;
    public String hostName = null;
    public String ipAddress = null;
    public String macAddress = "00:00:00:00:00:00";

    public static final Creator CREATOR = new HostBeanCreator();

    public HostBean() {
    }

    /**
     * Reads in exactly the write order of writeToParcel: an int, three strings, then an int.
     * Changing the order on one side alone would shift every field after the change.
     */
    public final void readFromParcel(Parcel parcel) {
        this.deviceType = parcel.readInt();
        this.hostName = parcel.readString();
        this.ipAddress = parcel.readString();
        this.macAddress = parcel.readString();
        this.status = parcel.readInt();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.deviceType);
        parcel.writeString(this.hostName);
        parcel.writeString(this.ipAddress);
        parcel.writeString(this.macAddress);
        parcel.writeInt(this.status);
    }

    public HostBean(Parcel parcel) {
        readFromParcel(parcel);
    }
}
