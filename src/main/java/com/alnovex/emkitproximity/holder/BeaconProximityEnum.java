package com.alnovex.emkitproximity.holder;

/**
 * Start or stop of a proximity (beacon or Gimbal) service, as posted on the event bus.
 */
public enum BeaconProximityEnum {
    START(1),
    STOP(0);

    private final int typeCode;

    BeaconProximityEnum(int typeCode) {
        this.typeCode = typeCode;
    }

    public int getTypeCode() {
        return typeCode;
    }
}
