/*
 * Parcelable creator for HostBean: it rebuilds one through HostBean's parcel constructor and makes
 * arrays of the asked size with every slot null.
 */
package app.core.wifi.lib.antivirus.scan.network.host;

import android.os.Parcel;
import android.os.Parcelable;

import com.special.wifi.lib.antivirus.scan.network.wifi.HostBean;

public class HostBeanCreator implements Parcelable.Creator<HostBean> {
    @Override
    public HostBean createFromParcel(Parcel parcel) {
        return new HostBean(parcel);
    }

    @Override
    public HostBean[] newArray(int size) {
        return new HostBean[size];
    }
}
