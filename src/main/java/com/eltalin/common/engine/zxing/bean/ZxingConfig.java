package com.eltalin.common.engine.zxing.bean;

import java.io.Serializable;

import lombok.Data;

/** Settings handed to the QR scanner screen (extra "zxingConfig"): what to decode and the frame and scan-line colours. */
@Data
public class ZxingConfig implements Serializable {
    private boolean decodeBarCode;
    private boolean fullScreenScan;
    private int reactColor;
    private int scanLineColor;
}
