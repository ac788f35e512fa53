// Stand-in for the Tencent IM SDK: the kinds of message elements.
package com.tencent.imsdk;

public enum TIMElemType {
    Text, Image, Sound, File, Face, Custom, Location, Video
}
