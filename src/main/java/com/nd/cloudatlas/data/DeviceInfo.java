/*
 * Builds a device snapshot by storing each trait under its column name through DataItem's put.
 * Equality covers a fixed list of lasting traits, so repeated snapshots of an unchanged device
 * compare equal. hashCode uses one of those traits only, which keeps it consistent with equals.
 */
package com.nd.cloudatlas.data;

/**
 * A snapshot of the device. Two snapshots are equal when the device's lasting traits are (not
 * its battery, free memory, network or the time of the snapshot).
 */
public class DeviceInfo extends DataItem {

    /**
     * These are the traits that equals compares. remainRam, network, curBattery and validSince are
     * left out, so a snapshot that differs only in them still equals the earlier one.
     */
    private static final String[] LASTING = {"brand", "model", "capacity", "carrier", "channelId", "cpu",
            "cpuCoreNumber", "cpuFrequency", "lang", "manufacturer", "ram", "screenWidth", "screenHeight",
            "systemVersion"};

    public void setModel(String model) {
        put("model", model);
    }

    public void setScreenHeight(int screenHeight) {
        put("screenHeight", screenHeight);
    }

    public void setScreenWidth(int screenWidth) {
        put("screenWidth", screenWidth);
    }

    public void setSystemVersion(String systemVersion) {
        put("systemVersion", systemVersion);
    }

    public void setValidSince(long validSince) {
        put("validSince", validSince);
    }

    public void setBrand(String brand) {
        put("brand", brand);
    }

    public void setManufacturer(String manufacturer) {
        put("manufacturer", manufacturer);
    }

    public String getChannelId() {
        return (String) get("channelId");
    }

    public void setChannelId(String channelId) {
        put("channelId", channelId);
    }

    public void setCarrier(String carrier) {
        put("carrier", carrier);
    }

    public void setLang(String lang) {
        put("lang", lang);
    }

    public void setCpu(String cpu) {
        put("cpu", cpu);
    }

    public void setCpuFrequency(int cpuFrequency) {
        put("cpuFrequency", cpuFrequency);
    }

    public void setCpuCoreNumber(int cpuCoreNumber) {
        put("cpuCoreNumber", cpuCoreNumber);
    }

    public void setRam(String ram) {
        put("ram", ram);
    }

    public void setRemainRam(String remainRam) {
        put("remainRam", remainRam);
    }

    public void setCapacity(String capacity) {
        put("capacity", capacity);
    }

    public void setNetwork(String network) {
        put("network", network);
    }

    public void setCurBattery(int curBattery) {
        put("curBattery", curBattery);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DeviceInfo)) {
            return false;
        }
        // Each lasting trait is compared as text. An int read back from SQLite as a long, such as
        // screenWidth 1080, therefore still matches the int 1080 set on a fresh snapshot.
        for (String key : LASTING) {
            if (!String.valueOf(get(key)).equals(String.valueOf(((DeviceInfo) o).get(key)))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Model is one of the compared traits, so equal snapshots always get equal hashes.
        // Snapshots of different devices of one model share a hash.
        return String.valueOf(get("model")).hashCode();
    }
}
