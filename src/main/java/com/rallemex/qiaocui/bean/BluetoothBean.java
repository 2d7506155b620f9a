/*
 * Holds a scanned device's name, address and paired flag, and moves them between Android
 * components as a Parcelable. writeToParcel flattens the three fields, and CREATOR rebuilds a bean
 * through the protected Parcel constructor. The getters map a null name or address to "", so a
 * device with no name shows as blank text.
 */
package com.rallemex.qiaocui.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A Bluetooth device found by a scan; never read from JSON. connected marks a paired device.
 * The Parcel constructor must read the fields in the order writeToParcel writes them.
 */
public class BluetoothBean implements Parcelable {
    private String bluetoothName;
    private String bluetoothAddress;
    private boolean connected;

    public BluetoothBean() {
    }

    protected BluetoothBean(Parcel in) {
        bluetoothName = in.readString();
        bluetoothAddress = in.readString();
        // A boolean is carried as one byte, 1 for true and 0 for false, to match writeToParcel.
        // Any non-zero byte reads as connected.
        connected = in.readByte() != 0;
    }

    /**
     * The Parcelable contract requires this static field; Android uses it to rebuild single beans
     * and arrays.
     */
    public static final Creator<BluetoothBean> CREATOR = new Creator<BluetoothBean>() {
        @Override
        public BluetoothBean createFromParcel(Parcel in) {
            return new BluetoothBean(in);
        }

        @Override
        public BluetoothBean[] newArray(int size) {
            return new BluetoothBean[size];
        }
    };

    public String getBluetoothName() {
        return bluetoothName == null ? "" : bluetoothName;
    }

    public void setBluetoothName(String bluetoothName) {
        this.bluetoothName = bluetoothName;
    }

    public String getBluetoothAddress() {
        return bluetoothAddress == null ? "" : bluetoothAddress;
    }

    public void setBluetoothAddress(String bluetoothAddress) {
        this.bluetoothAddress = bluetoothAddress;
    }

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    @Override
    public int describeContents() {
        // None of the fields is a file descriptor, so no special content flags are needed.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null strings are written as null, so a bean without a name still has a null field after
        // the round trip.
        dest.writeString(bluetoothName);
        dest.writeString(bluetoothAddress);
        dest.writeByte((byte) (connected ? 1 : 0));
    }
}
