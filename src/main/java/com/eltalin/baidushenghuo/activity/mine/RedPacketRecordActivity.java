package com.eltalin.baidushenghuo.activity.mine;

import com.eltalin.o2o.activity.mine.RedPacketListActivityV2;

/** The user's red packets, also to pick one for an order; all of it is in RedPacketListActivityV2. */
public class RedPacketRecordActivity extends RedPacketListActivityV2 {
}
